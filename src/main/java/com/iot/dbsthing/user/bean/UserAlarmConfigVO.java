package com.iot.dbsthing.user.bean;

/**
 * The flags read 0 as on, so a default instance has every channel enabled. isDeleted is an Object
 * and keeps whatever type parsing gives it.
 */
public class UserAlarmConfigVO {

    /**id*/
    public int id;

    /**运营公司id*/
    public long userId;

    /**alarmtype*/
    public String alarmType;

    /**短信报警开关状态，0开启，1关闭*/
    public int smsEnabled;

    /**语音报警开关状态，0开启，1关闭*/
    public int voiceEnabled;

    /**APP报警开关状态，0开启，1关闭*/
    public int appEnabled;

    /**修改时间*/
    public String updateTime;

    /**修改人*/
    public long updateBy;

    /**创建时间*/
    public String createTime;

    /**创建人*/
    public long createBy;

    /**是否删除：1删除，0未删除*/
    public Object isDeleted;
}
