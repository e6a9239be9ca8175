package com.iot.dbsthing.user.bean;

/**
 * Request to bind, unbind or activate one device for a user.
 */
public class DeviceBindVO {
    private Long userId;
    private String deviceName;
    private String phone;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
