/*
 * Holds one message list entry: its text, time, device name, and read and selection flags, plus
 * two static helpers that format the current date. The constructor normalises the time and inverts
 * the read flag it is given, and getMessage decorates the text with the device name when one is
 * set.
 */
package com.iot.dabbsson.mine.bean;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MessageItemData {
    private int messageID;
    private String msgSrcId;
    private String message;
    private String typetime;
    private boolean unRead;//是否未读标识
    private boolean selected;//是否选中标识
    private String icon;
    private String typename;
    public String contant;
    public String deviceName;


    public MessageItemData(int messageID, String message, String typetime, String deviceName, String contant, String typename, boolean unRead) {
        this.messageID = messageID;
        this.message = message;
        // Dashes become slashes only here, since setTypetime stores its argument unchanged; a null
        // typetime throws a NullPointerException at this line.
        this.typetime = typetime.replace("-", "/");
        // The flag is stored inverted: passing true makes isUnRead return false.
        this.unRead = !unRead;
        this.contant = contant;
        this.deviceName = deviceName;
        selected = false;
        this.typename = typename;
    }
    public int getMessageID() {
        return messageID;
    }

    public String getMsgSrcId() {
        return msgSrcId;
    }

    public void setMsgSrcId(String msgSrcId) {
        this.msgSrcId = msgSrcId;
    }

    public void setMessageID(int messageID) {
        this.messageID = messageID;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * With deviceName "A1" and message "Low" this returns "(A1) Low"; a null or empty name returns
     * the bare message.
     */
    public String getMessage() {
        if (TextUtils.isEmpty(this.deviceName))
            return message;
        else
            return "(" + this.deviceName + ") " + message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Both values are computed once when the class is initialised, so they keep that day's date
     * and do not change if the process lives past midnight.
     */
    private static String nowtime = stampToDate3();
    private static String nowtime1 = stampToDate1();
    public static String stampToDate3() {

        // M/d does not pad, so month 3 day 5 formats as 3/5, whereas the MM/dd pattern in
        // stampToDate1 gives 03/05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy/M/d");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }

    public static String stampToDate1() {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat( "yyyy/MM/dd");
        return simpleDateFormat.format(new Date(System.currentTimeMillis()));
    }


    public String getRealTime() {
        return typetime;
    }

    public String getTypetime() {
        return typetime;
    }

    public void setTypetime(String typetime) {
        this.typetime = typetime;
    }

    public boolean isUnRead() {
        return unRead;
    }

    public void setUnRead(boolean unRead) {
        this.unRead = unRead;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}
