// Stand-in for the Baidu map SDK, in-process: no device, no network. Written from the app's callers.
package com.baidu.location;

/**
 * How a LocationClient locates. Only isNeedAddress changes what the stand-in delivers (city and address
 * are filled only when it is true); the other settings mean nothing without a device.
 */
public class LocationClientOption {
    private boolean needAddress;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setOpenGps(boolean openGps) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }
}
