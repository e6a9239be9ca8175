/*
 * A read-only row of the bound-device list with a numeric id, the device name, an activation flag
 * and a due date. The due date is an OffsetDateTime, so it keeps the offset it arrived with.
 */
package com.iot.dbsthing.user.bean;

import java.time.OffsetDateTime;

/**
 * A row of the paged list of bound devices.
 */
public class DeviceBindSimpleVO {
    private long id;
    private String deviceName;
    /** 1 activated. */
    private int actStatus;
    private OffsetDateTime dueDate;

    public long getId() {
        return id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public int getActStatus() {
        return actStatus;
    }

    public OffsetDateTime getDueDate() {
        return dueDate;
    }
}
