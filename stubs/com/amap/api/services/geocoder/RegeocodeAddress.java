// Stands in for AMap's RegeocodeAddress (the AMap SDK is not served): the address found for a point, as data.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    /** Only the formatted address is known here; the parts are empty. */
    public RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() {
        return formatAddress;
    }

    public String getDistrict() {
        return "";
    }

    public String getTownship() {
        return "";
    }

    public String getNeighborhood() {
        return "";
    }

    public String getBuilding() {
        return "";
    }
}
