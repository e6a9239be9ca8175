/*
 * Mutable record of one device's battery and sales fields, with a getter and setter for each
 * field.
 */
package com.iot.dbsthing.user.bean;

import java.time.OffsetDateTime;

public class DeviceSampleData {
    /**
     * id is a primitive long and defaults to 0, while distributor is a boxed Long, so only
     * distributor can be null to show it was never set.
     */
    private long id;
    private Long distributor;
    private String deviceName;
    private String batteryModel;
    /**
     * soh, batteryLeel, bindingStatus and the other String fields hold text as given; nothing here
     * parses or range-checks them.
     */
    private String soh;
    private String batteryLeel;
    /**
     * OffsetDateTime keeps the zone offset along with the instant, so two values for the same
     * moment can carry different offsets.
     */
    private OffsetDateTime dueDate;
    private String salesLabel;
    private String  bindingStatus;
    private String code;
    private String orgCode;
    /**
     * Primitive int, so it reads 0 when unset; no allowed values are checked here.
     */
    private int actStatus;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Long getDistributor() {
        return distributor;
    }

    public void setDistributor(Long distributor) {
        this.distributor = distributor;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getBatteryModel() {
        return batteryModel;
    }

    public void setBatteryModel(String batteryModel) {
        this.batteryModel = batteryModel;
    }

    public String getSoh() {
        return soh;
    }

    public void setSoh(String soh) {
        this.soh = soh;
    }

    public String getBatteryLeel() {
        return batteryLeel;
    }

    public void setBatteryLeel(String batteryLeel) {
        this.batteryLeel = batteryLeel;
    }

    public OffsetDateTime getDueDate() {
        return dueDate;
    }

    public void setDueDate(OffsetDateTime dueDate) {
        this.dueDate = dueDate;
    }

    public String getSalesLabel() {
        return salesLabel;
    }

    public void setSalesLabel(String salesLabel) {
        this.salesLabel = salesLabel;
    }

    public String getBindingStatus() {
        return bindingStatus;
    }

    public void setBindingStatus(String bindingStatus) {
        this.bindingStatus = bindingStatus;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public int getActStatus() {
        return actStatus;
    }

    public void setActStatus(int actStatus) {
        this.actStatus = actStatus;
    }
}
