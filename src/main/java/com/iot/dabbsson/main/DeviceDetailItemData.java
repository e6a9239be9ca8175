/*
 * Holds one data-point row, made of its id and its value as text.
 */
package com.iot.dabbsson.main;

public class DeviceDetailItemData {
    private String dpid;
    private String value;
    public DeviceDetailItemData(String keys,String value){
        this.value=value;
        this.dpid=keys;
    }
    /**
     * A String argument selects the constructor above instead, which stores the value as given;
     * here String.valueOf turns a null into the text "null" and 5.0 into "5.0".
     */
    public DeviceDetailItemData(String keys,Object value){
        this.value=String.valueOf(value);
        this.dpid=keys;
    }


    public String getDpid() {
        return dpid;
    }

    public void setDpid(String dpid) {
        this.dpid = dpid;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
