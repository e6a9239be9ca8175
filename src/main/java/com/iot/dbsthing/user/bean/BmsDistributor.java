package com.iot.dbsthing.user.bean;

/**
 * The user's own dealer or agent application.
 */
public class BmsDistributor {
    /** 2 dealer, 3 agent (the apply screen's two tabs). */
    private int userType;
    /** 1 approved, 0 rejected, anything else under review. */
    private int isPass;
    private String parentMobile;
    private String corporation;
    private String area;
    private String name;
    private String mobile;
    private String businessLicense;
    private String location;

    public int getUserType() {
        return userType;
    }

    public int getIsPass() {
        return isPass;
    }

    public String getParentMobile() {
        return parentMobile;
    }

    public String getCorporation() {
        return corporation;
    }

    public String getArea() {
        return area;
    }

    public String getName() {
        return name;
    }

    public String getMobile() {
        return mobile;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getLocation() {
        return location;
    }
}
