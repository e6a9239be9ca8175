// Stands in for AMap's AMapLocationClientOption (the AMap location SDK is not served): how the client locates, as data.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        /** GPS and network. */
        Hight_Accuracy
    }

    public enum GeoLanguage {
        ZH, EN
    }

    /** Time between fixes when not locating once. */
    static final long INTERVAL_MS = 2000;

    boolean onceLocation;
    boolean needAddress = true;
    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    GeoLanguage geoLanguage = GeoLanguage.ZH;

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }

    public AMapLocationClientOption setGeoLanguage(GeoLanguage language) {
        geoLanguage = language;
        return this;
    }
}
