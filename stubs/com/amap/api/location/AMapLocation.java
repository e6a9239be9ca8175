// Stands in for AMap's AMapLocation (the AMap location SDK is not served): an Android Location plus an error code and address text.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    /** No error. */
    public static final int LOCATION_SUCCESS = 0;
    /** No provider had a location, or location access was refused. */
    public static final int ERROR_CODE_FAILURE_LOCATION = 1;

    private int errorCode = LOCATION_SUCCESS;
    private String address = "";

    public AMapLocation(Location location) {
        super(location);
    }

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    /** Only the full address is known here; the parts are empty. */
    public String getDistrict() {
        return "";
    }

    public String getStreet() {
        return "";
    }

    public String getStreetNum() {
        return "";
    }

    public String getPoiName() {
        return "";
    }
}
