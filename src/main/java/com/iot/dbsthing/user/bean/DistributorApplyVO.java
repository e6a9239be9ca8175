package com.iot.dbsthing.user.bean;

/**
 * A dealer or agent application, sent as the JSON body.
 */
public class DistributorApplyVO {
    /** 2 dealer, 3 agent. */
    public int userType;
    public String parentMobile;
    public String corporation;
    public String area;
    public String name;
    public String mobile;
    public String businessLicense;
    public String location;
}
