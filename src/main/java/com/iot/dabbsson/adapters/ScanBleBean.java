package com.iot.dabbsson.adapters;

/**
 * A BLE device found nearby: name, MAC address and signal strength.
 */
public class ScanBleBean {

    public String name;
    public String mac;
    public int rssi;

    public ScanBleBean(String name, String mac, int rssi) {
        this.name = name;
        this.mac = mac;
        this.rssi = rssi;
    }
}
