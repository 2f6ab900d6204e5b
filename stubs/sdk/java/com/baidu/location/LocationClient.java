// Stand-in for the Baidu map SDK, in-process: no device, no network. Written from the app's callers.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stands in for the phone's positioning. start() delivers one fix to every registered listener, posted
 * to the main looper (and dropped if stop() comes first). The fix is read, at start(), from Java system
 * properties:
 * <ul>
 * <li>{@value #PROP_LAT} latitude (default {@value #DEFAULT_LAT})</li>
 * <li>{@value #PROP_LNG} longitude (default {@value #DEFAULT_LNG})</li>
 * <li>{@value #PROP_CITY} city (default {@value #DEFAULT_CITY})</li>
 * <li>{@value #PROP_ADDR} address (default {@value #DEFAULT_ADDR})</li>
 * </ul>
 * City and address are delivered only when the option set with setLocOption asks for an address
 * (setIsNeedAddress(true)); otherwise they are null.
 */
public class LocationClient {
    public static final String PROP_LAT = "stub.location.lat";
    public static final String PROP_LNG = "stub.location.lng";
    public static final String PROP_CITY = "stub.location.city";
    public static final String PROP_ADDR = "stub.location.addr";

    public static final String DEFAULT_LAT = "30.2741";
    public static final String DEFAULT_LNG = "120.1551";
    public static final String DEFAULT_CITY = "杭州市";
    public static final String DEFAULT_ADDR = "浙江省杭州市上城区延安路100号";

    private final Context context;
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    public LocationClient(Context context) {
        this.context = context;
    }

    public synchronized void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    /** Starts locating: one fix goes to the listeners, posted to the main looper. */
    public void start() {
        final BDLocation fix = readFix();
        started = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                List<BDLocationListener> targets;
                synchronized (LocationClient.this) {
                    if (!started) {
                        return;
                    }
                    targets = new ArrayList<BDLocationListener>(listeners);
                }
                for (BDLocationListener listener : targets) {
                    listener.onReceiveLocation(fix);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private synchronized BDLocation readFix() {
        BDLocation fix = new BDLocation();
        fix.setLatitude(parse(System.getProperty(PROP_LAT), DEFAULT_LAT));
        fix.setLongitude(parse(System.getProperty(PROP_LNG), DEFAULT_LNG));
        if (option.isNeedAddress()) {
            fix.setCity(System.getProperty(PROP_CITY, DEFAULT_CITY));
            fix.setAddrStr(System.getProperty(PROP_ADDR, DEFAULT_ADDR));
        }
        return fix;
    }

    private static double parse(String value, String fallback) {
        try {
            return Double.parseDouble(value == null ? fallback : value.trim());
        } catch (NumberFormatException e) {
            return Double.parseDouble(fallback);
        }
    }
}
