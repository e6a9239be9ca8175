/*
 * Keeps the current device id in one lazily created instance shared across the app. initDevice
 * stores the id and asks DbsThingManager for that device's bean, discarding the returned value.
 */
package com.iot.dabbsson.devices;

import com.iot.dbsthing.DbsThingManager;

/**
 * UI层数据存储类
 */
public class DeviceModel {

    private String deviceId;

    private static DeviceModel instance = null;

    public static synchronized DeviceModel getInstance() {
        if (instance == null) {
            instance = new DeviceModel();
        }
        return instance;
    }


    /**
     * The share screens read getDeviceId() for every query, add and remove, so this must run
     * first.
     */
    public void initDevice(String devId) {
        deviceId = devId;
        DbsThingManager.getDeviceBean(deviceId);
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}
