package com.iot.dbsthing.devices.ota;

/**
 * One firmware line on the upgrade screen. otaType: 0 MCU, 1 BLE module, 2 4G module.
 * upgradeType: 0 up to date, 1 a new version is available, 2 an upgrade is running.
 */
public class UpgradeInfoBean {
    public int otaType;
    public int upgradeType;
    /** Display order, highest first. */
    public int sort;
    public String typeDesc;
    public String currentVersion;
    public String version;
    public String fileUrl;
    public String signUrl;
    public String msgId;

    public int getOtaType() {
        return otaType;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }
}
