// Stand-in for the Baidu map SDK, in-process: no device, no network. Written from the app's callers.
package com.baidu.location;

/** Receives the fixes of a LocationClient, on the main thread. */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
