/*
 * Public-field message detail record with getters and the same derived read and level checks as
 * MessageBean.
 */
package com.iot.dbsthing.user.bean;

public class MessageDetailBean {
    /**
     * msgType: 0，报警，1系统提醒，2产品升级
     */
    public String deviceName;
    /**
     * 消息类型：0报警、1系统提醒、2产品升级
     */
    public int msgType;
    public String title;
    public String content;
    public int isRead;
    public String createTime;
    /**
     * 通知级别0= 一级报警(直接报警不可忽略)；1报警级别=2  二级报警时（存在可点击消除的继续骑行，或者停车的报警提示）2报警级别=3报警类型携带29，SOC过低报警（电池管理报警）4报警类型30以外的报警的时候携带30报警原因高温报警（设备管理）
     */
    public int level;
    public int id;

    public int getId() {
        return id;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Returns true only when the stored code is exactly 1.
     */
    public boolean isRead() {
        return isRead == 1;
    }

    public int getLevel() {
        return level;
    }

    public String getCreateTime() {
        return createTime;
    }

    /**
     * Returns true for levels 0 and 1 only; levels 2, 3 and 4 give false.
     */
    public boolean isWaringMessage(){
        return level == 0 || level == 1;
    }
}
