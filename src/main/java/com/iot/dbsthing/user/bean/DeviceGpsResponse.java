/*
 * Pairs a list of DeviceTrackPoint entries with a mileage total in one response object.
 */
package com.iot.dbsthing.user.bean;

import java.util.List;

public class DeviceGpsResponse {

    /**
     * Stays null until setDeviceGpsVoList is called; the setter stores the given list reference
     * and the getter returns that same reference.
     */
    private List<DeviceTrackPoint> deviceGpsVoList;
    private double mileage;

    public List<DeviceTrackPoint> getDeviceGpsVoList() {
        return deviceGpsVoList;
    }

    public void setDeviceGpsVoList(List<DeviceTrackPoint> deviceGpsVoList) {
        this.deviceGpsVoList = deviceGpsVoList;
    }

    public double getMileage() {
        return mileage;
    }

    public void setMileage(double mileage) {
        this.mileage = mileage;
    }
}
