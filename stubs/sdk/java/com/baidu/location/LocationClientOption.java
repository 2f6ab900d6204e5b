// Stand-in for the Baidu map SDK, in-process: no device, no network. Written from the app's callers.
package com.baidu.location;

/**
 * How a LocationClient locates. Only isNeedAddress changes what the stand-in delivers (city and address
 * are filled only when it is true); the others are kept for reading back.
 */
public class LocationClientOption {
    private boolean needAddress;
    private boolean openGps;
    private String coorType = "gcj02";
    private int scanSpan;

    public void setIsNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
    }

    public boolean isNeedAddress() {
        return needAddress;
    }

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public boolean isOpenGps() {
        return openGps;
    }

    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    public String getCoorType() {
        return coorType;
    }

    public void setScanSpan(int scanSpan) {
        this.scanSpan = scanSpan;
    }

    public int getScanSpan() {
        return scanSpan;
    }
}
