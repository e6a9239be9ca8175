package com.iot.dbsthing.user.bean;

/**
 * The newest MCU firmware for a device model.
 */
public class BmsMcuUpgrandInfo {
    private String version;
    private String downloadUrl;

    public String getVersion() {
        return version;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
