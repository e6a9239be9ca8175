/*
 * Public fields describing one IoT SIM card's usage and dates for a device, with no getters,
 * setters or checks.
 */
package com.iot.dbsthing.user.bean;

public class IotCardBean {
    /**
     * 物联卡iccid.
     */
    public String iccid;
    /**
     * 联系方式.
     */
    public String msisdn;
    /**
     * status has no documented values here and defaults to 0.
     */
    public int status;
    /**
     * 累计使用情况
     */
    public double periodHasUse;
    /**
     * 累计可用情况
     */
    public double periodCanUsage;
    /**
     * 套餐名称
     */
    public String clientPackName;
    /**
     * 激活时间
     */
    public String activeTime;
    /**
     * 到期时间
     */
    public String exitTime;
    /**
     * 设备名称.
     */
    public String deviceName;
}
