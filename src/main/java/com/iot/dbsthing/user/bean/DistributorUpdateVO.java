/*
 * Carries the fields of a dealer or agent record update, plus the licence as a local File. Ids and
 * userType are boxed (Long, Integer), so any of them can be null rather than zero. Only userId has
 * a setter; every other value is read through its getter.
 */
package com.iot.dbsthing.user.bean;

import java.io.File;

/**
 * Changes to a dealer or agent record, sent as multipart text parts plus a licence file.
 */
public class DistributorUpdateVO {
    private Long applyId;
    private Long userId;
    private Integer userType;
    private String mobile;
    private String location;
    private String detailedAddress;
    private String expectedSales;
    private String corporation;
    private String businessLicense;
    private String name;
    private String idNumber;
    private String area;
    private Long agentId;
    private File file;

    public Long getApplyId() {
        return applyId;
    }

    public Long getUserId() {
        return userId;
    }

    /**
     * The only setter, so the user id is the one value filled in on an existing object.
     */
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getUserType() {
        return userType;
    }

    public String getMobile() {
        return mobile;
    }

    public String getLocation() {
        return location;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getExpectedSales() {
        return expectedSales;
    }

    public String getCorporation() {
        return corporation;
    }

    public String getBusinessLicense() {
        return businessLicense;
    }

    public String getName() {
        return name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public String getArea() {
        return area;
    }

    public Long getAgentId() {
        return agentId;
    }

    public File getFile() {
        return file;
    }
}
