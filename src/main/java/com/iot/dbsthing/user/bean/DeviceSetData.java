/*
 * Maps a device's settings to and from JSON through Gson's SerializedName keys, and builds update
 * maps through toMap. Every setter returns this, so calls can be chained. Boxed Integer fields
 * stay null until they are set. toMap sends id plus only the settings fields that are non-null, so
 * a caller sets just the settings it wants to change before calling it.
 */
package com.iot.dbsthing.user.bean;

import com.google.gson.annotations.SerializedName;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DeviceSetData {

    /*
            "id": "1",
            "deviceName": "DEVICE0001",
            "gpsType": 1,   //1 gps ,2 lbs
            "gpsStatus": 0,   //0 开，1 关
            "socAlarmStatus": 1, //0 开，1 关
            "levelTwoAlarmStatus": 1, //0 开，1 关
            "socAlarm": 15,
    * */


    @SerializedName("id")
    private int id;

    @SerializedName("deviceName")
    private String deviceName;

    /**
     * userId, createTime, createBy, updateTime, updateBy and isDeleted are filled from JSON, but
     * toMap never copies them.
     */
    @SerializedName("userId")
    private Integer userId;

    @SerializedName("gpsType")
    private Integer gpsType;

    @SerializedName("gpsStatus")
    private Integer gpsStatus;

    @SerializedName("socAlarmStatus")
    private Integer socAlarmStatus;

    @SerializedName("socAlarm")
    private Integer socAlarm;

    @SerializedName("createTime")
    private String createTime;

    /**
     * createBy and updateBy are primitive ints, so they read 0 when the JSON omits them.
     * getCreateBy boxes the value and therefore never returns null.
     */
    @SerializedName("createBy")
    private int createBy;

    @SerializedName("updateTime")
    private String updateTime;

    @SerializedName("updateBy")
    private int updateBy;

    /**
     * Declared as Object, so it holds whatever value type Gson builds from the JSON for this key.
     */
    @SerializedName("isDeleted")
    private Object isDeleted;

    public Integer getLevelTwoAlarmStatus() {
        return levelTwoAlarmStatus;
    }

    /**
     * Each setter takes a primitive int and autoboxes it. Once set, a field cannot go back to null
     * through its setter, so it appears in every later toMap result.
     */
    public DeviceSetData setLevelTwoAlarmStatus(int levelTwoAlarmStatus) {
        this.levelTwoAlarmStatus = levelTwoAlarmStatus;
        return this;
    }

    /**
     * This field has no SerializedName annotation, so Gson uses the field name itself as its JSON
     * key.
     */
    private Integer levelTwoAlarmStatus;

    public int getId() {
        return id;
    }

    public DeviceSetData setId(int id) {
        this.id = id;
        return this;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public DeviceSetData setDeviceName(String deviceName) {
        this.deviceName = deviceName;
        return this;
    }

    public Integer getUserId() {
        return userId;
    }

    public DeviceSetData setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public Integer getGpsType() {
        return gpsType;
    }

    public DeviceSetData setGpsType(int gpsType) {
        this.gpsType = gpsType;
        return this;
    }

    public Integer getGpsStatus() {
        return gpsStatus;
    }

    public DeviceSetData setGpsStatus(int gpsStatus) {
        this.gpsStatus = gpsStatus;
        return this;
    }

    /**
     * Returns a primitive int by unboxing socAlarm. Call it only after socAlarm has been set,
     * because unboxing null throws NullPointerException.
     */
    public int getSocAlarm() {
        return socAlarm;
    }

    public DeviceSetData setSocAlarm(int socAlarm) {
        this.socAlarm = socAlarm;
        return this;
    }

    public Integer getSocAlarmStatus() {
        return socAlarmStatus;
    }

    public DeviceSetData setSocAlarmStatus(int socAlarmStatus) {
        this.socAlarmStatus = socAlarmStatus;
        return this;
    }

    public String getCreateTime() {
        return createTime;
    }

    public DeviceSetData setCreateTime(String createTime) {
        this.createTime = createTime;
        return this;
    }

    public Integer getCreateBy() {
        return createBy;
    }

    public DeviceSetData setCreateBy(int createBy) {
        this.createBy = createBy;
        return this;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public DeviceSetData setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
        return this;
    }

    public int getUpdateBy() {
        return updateBy;
    }

    public DeviceSetData setUpdateBy(int updateBy) {
        this.updateBy = updateBy;
        return this;
    }

    public Object getIsDeleted() {
        return isDeleted;
    }

    public DeviceSetData setIsDeleted(Object isDeleted) {
        this.isDeleted = isDeleted;
        return this;
    }

    /**
     * Example: with id 1, gpsType 1, socAlarm 15 and the other settings null, the result has
     * exactly the keys id, gpsType and socAlarm. ConcurrentHashMap keeps no insertion order, so
     * callers must not rely on key order.
     */
    public Map<String,Object> toMap() {
        // ConcurrentHashMap rejects null values with NullPointerException. For that reason each
        // boxed field is checked before put, while the primitive id is always added.
        Map<String,Object> map = new ConcurrentHashMap<>();
        map.put("id", id);
        if(deviceName != null)
            map.put("deviceName", deviceName);

        if(gpsType != null)
            map.put("gpsType", gpsType);

        if(gpsStatus != null)
            map.put("gpsStatus", gpsStatus);

        if(socAlarmStatus != null)
            map.put("socAlarmStatus", socAlarmStatus);

        if(levelTwoAlarmStatus != null)
            map.put("levelTwoAlarmStatus", levelTwoAlarmStatus);

        if(socAlarm != null)
            map.put("socAlarm", socAlarm);

        return map;
    }
}
