/*
 * Mutable holder for one device's name, online flag, soc and ma_current readings, with a getter
 * and setter for each field.
 */
package com.iot.dbsthing.user.bean;

public class BmsDeviceDataVO {

    private String deviceName;
    /**
     * A primitive int, so an instance that never calls setOnline reports 0; no value range is
     * enforced here.
     */
    private int online;
    /**
     * soc and ma_current are kept as text, and nothing here parses or validates them.
     */
    private String soc;
    private String ma_current;

    public BmsDeviceDataVO() {
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public String getSoc() {
        return soc;
    }

    public void setSoc(String soc) {
        this.soc = soc;
    }

    public String getMa_current() {
        return ma_current;
    }

    public void setMa_current(String ma_current) {
        this.ma_current = ma_current;
    }
}
