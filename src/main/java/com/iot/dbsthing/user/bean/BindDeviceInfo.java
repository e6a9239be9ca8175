package com.iot.dbsthing.user.bean;

/**
 * A device bound to the user, from the cloud device list.
 */
public class BindDeviceInfo {
    private int id;
    private String deviceName;
    private String mac;
    private String deviceModel;
    private String blueVersion;

    public int getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getMac() {
        return mac;
    }

    public String getDeviceModel() {
        return deviceModel;
    }

    public String getBlueVersion() {
        return blueVersion;
    }
}
