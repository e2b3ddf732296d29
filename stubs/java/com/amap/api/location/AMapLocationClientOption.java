// Stand-in for AMap location's AMapLocationClientOption (not served by any registry).
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode { Battery_Saving, Device_Sensors, Hight_Accuracy }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private long httpTimeOut = 30000;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationMode getLocationMode() {
        return locationMode;
    }

    public void setHttpTimeOut(long millis) {
        httpTimeOut = millis;
    }

    public long getHttpTimeOut() {
        return httpTimeOut;
    }
}
