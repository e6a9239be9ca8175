package com.iot.dbsthing.user.bean;

import java.util.List;

/**
 * Request to bind or unbind several devices for a user.
 */
public class DeviceBatchBindVO {
    private Long userId;
    private List<String> deviceNames;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public void setDeviceNames(List<String> deviceNames) {
        this.deviceNames = deviceNames;
    }
}
