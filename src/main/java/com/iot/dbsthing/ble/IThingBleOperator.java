package com.iot.dbsthing.ble;

import com.iot.dbsthing.ble.api.BleRssiListener;
import com.iot.dbsthing.ble.api.BleScanResponse;
import com.iot.dbsthing.ble.api.LeScanSetting;

/**
 * BleManager hands out one shared instance. BleDeviceController skips its heartbeat while
 * isScanning returns true.
 */
public interface IThingBleOperator {

    /**
     * Scan nearby ble devices
     * @param scanTimes - 扫描时间长度(ms)
     * @param response - 用于接收扫描结果
     */
    void startLeScan(int scanTimes, BleScanResponse response);

    /**
     * Scan nearby ble devices, in configure type
     * @param scanType
     * @param response - 用于接收扫描结果
     */
    void startLeScan(LeScanSetting scanType, BleScanResponse response);

    /**
     * 判断是否正在扫描BLE设备
     */
    boolean isScanning();

    /**
     * 手动停止扫描
     */
    void stopLeScan();

    /**
     * 读取设备Signal Strength 蓝牙信号强度 RSSI
     */

    void readBluetoothRssi(String bLeMac, BleRssiListener BleRssiListener);

}
