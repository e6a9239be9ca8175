/*
 * Holds one device reported by a BLE scan as plain fields with accessors: its name, address, ids,
 * product id, signal strength and a type code. Most fields have a getter and a setter, but mac and
 * deviceType have getters only.
 */
package com.iot.dbsthing.ble.api;

/**
 * A device found by a BLE scan, as handed to BleScanResponse.onResult.
 */
public class ScanDeviceBean {
    private String name;
    private String address;
    private String mac;
    private String uuid;
    private String productId;
    private int rssi;
    private int deviceType;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getMac() {
        return mac;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public int getDeviceType() {
        return deviceType;
    }
}
