/*
 * Holds one device-binding row for display, copying name, id, activation status and due date from
 * a DeviceBindSimpleVO, and keeps a label string that matches the activation status.
 */
package com.iot.dabbsson.main;

import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dbsthing.user.bean.DeviceBindSimpleVO;

import java.time.OffsetDateTime;

public class DeviceBindItemBean {
    long userId;
    public String deviceName;
    long deviceId;

    public OffsetDateTime time;
    public int actState;

    public String actString;

    public DeviceBindItemBean(DeviceBindSimpleVO deviceBindSimpleVO){
        this.deviceName=deviceBindSimpleVO.getDeviceName();
        this.deviceId=deviceBindSimpleVO.getId();
        this.actState=deviceBindSimpleVO.getActStatus();
        // time stays null when the source has no due date, so readers of getTime must allow null.
        if(deviceBindSimpleVO.getDueDate()!=null){
            this.time= deviceBindSimpleVO.getDueDate();

        }
        // An activation status of 1 gives the cancel-activation label; any other value, such as 0
        // or 2, gives the activate label.
        this.actString= StringUtils.getString(deviceBindSimpleVO.getActStatus()==1?R.string.device_activation_cancel:R.string.device_activate)  ;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public OffsetDateTime getTime() {
        return time;
    }

    public void setDueTime(OffsetDateTime time) {
        this.time = time;
    }

    public int getActState() {
        return actState;
    }

    /**
     * Recomputes the label with the same rule as the constructor, so status and label stay
     * matched.
     */
    public void setActState(int actState) {
        this.actState = actState;
        this.actString =  StringUtils.getString(actState==1?R.string.device_activation_cancel:R.string.device_activate);
    }

    public String getActString() {
        return actString;
    }

    /**
     * Overrides the label directly; the next setActState call replaces it again with the
     * status-derived text.
     */
    public void setActString(String actString) {
        this.actString = actString;
    }
}
