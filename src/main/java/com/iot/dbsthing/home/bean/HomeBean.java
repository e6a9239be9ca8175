/*
 * Holds a home's device list. getDeviceList returns the internal list itself, so a caller's
 * changes to it show up in the bean.
 */
package com.iot.dbsthing.home.bean;

import com.iot.dbsthing.model.DeviceBean;

import java.util.ArrayList;
import java.util.List;

public class HomeBean {

    private final List<DeviceBean> deviceList = new ArrayList<>();

    public List<DeviceBean> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceBean> deviceList) {
        this.deviceList.clear();
        // A null argument makes addAll throw NullPointerException after the list has already been
        // cleared.
        this.deviceList.addAll(deviceList);
    }

    @Override
    public String toString() {
        return "HomeBean{" +
                ", deviceList=" + deviceList +
                '}';
    }
}
