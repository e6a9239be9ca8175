/*
 * Holds the shared user's member id, user name, remark name and icon URL as getter-only fields, so
 * nothing in this class changes them.
 */
package com.iot.dbsthing.devices.share.bean;

/**
 * A user a device is shared with.
 */
public class SharedUserInfoBean {
    private String memeberId;
    private String userName;
    private String remarkName;
    private String iconUrl;

    public String getMemeberId() {
        return memeberId;
    }

    public String getUserName() {
        return userName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
