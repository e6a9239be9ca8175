/*
 * Describes one row of the BLE add-device list for a multi-type adapter: getItemType separates
 * title rows (0) from device rows (1), and device rows carry the scan result, signal strength,
 * device id and an adding state.
 */
package com.iot.dabbsson.ble;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.iot.dbsthing.ble.api.ScanDeviceBean;

/**
 * A row of the BLE add list: item type 0 is a section title (name only), type 1 a device with
 * its scan result and adding state.
 */
public class BlueAddDeviceItemData implements MultiItemEntity {

    /**
     * Progress of adding one device; a row starts at nomal, and the other values are set through
     * setState.
     */
    public enum Addstate {
        nomal, adding, fail, pass
    }

    /**
     * Defaults to 0, so a row reads as a title until setItemType(1) is called.
     */
    private int itemType;
    private String mac;
    /**
     * Public, so it can also be read or written without the accessors below.
     */
    public String address;
    private String icon;
    private String name;
    private boolean select;
    private Addstate state = Addstate.nomal;
    /**
     * May be null, for example on a title row; getUuid allows for that.
     */
    private ScanDeviceBean scanDeviceBean;
    public int rssi;
    public String devID;
    private int progress;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public Addstate getState() {
        return state;
    }

    public void setState(Addstate state) {
        this.state = state;
    }

    public ScanDeviceBean getScanDeviceBean() {
        return scanDeviceBean;
    }

    public void setScanDeviceBean(ScanDeviceBean scanDeviceBean) {
        this.scanDeviceBean = scanDeviceBean;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setDevID(String devID) {
        this.devID = devID;
    }

    /**
     * The uuid of the scanned device; the row's progress ring is keyed by it.
     */
    public String getUuid() {
        // Returns null when no scan result is attached instead of throwing.
        return scanDeviceBean == null ? null : scanDeviceBean.getUuid();
    }

    public int getProgress() {
        return progress;
    }
}
