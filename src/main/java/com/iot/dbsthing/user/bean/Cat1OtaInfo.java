/*
 * Carries a device's current and latest version strings, an upgrade flag and a message id, each
 * with a getter and setter.
 */
package com.iot.dbsthing.user.bean;

public class Cat1OtaInfo {
    /**当前版本号*/
    private String nowVersion;
    /**最新版本号*/
    private String lastVersion;
    /**是否有新版本更新：0否，1是*/
    private int isUpgrade;
    /**
     * Unlike the other fields this one is package-private, so code in the same package can assign
     * it without calling setMsgId.
     */
    String msgId;

    public String getNowVersion() {
        return nowVersion;
    }

    public void setNowVersion(String nowVersion) {
        this.nowVersion = nowVersion;
    }

    public String getLastVersion() {
        return lastVersion;
    }

    public void setLastVersion(String lastVersion) {
        this.lastVersion = lastVersion;
    }

    public int getIsUpgrade() {
        return isUpgrade;
    }

    public void setIsUpgrade(int isUpgrade) {
        this.isUpgrade = isUpgrade;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }
}
