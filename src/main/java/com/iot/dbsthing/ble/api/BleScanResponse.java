/*
 * Receives scan events: start, each device found, and stop with a reason string.
 */
package com.iot.dbsthing.ble.api;

public interface BleScanResponse {
    String MSG_STOP_STOP = "SCAN_TIMEOUT_OR_ERROR";
    String MSG_STOP_CANCEL = "SCAN_CANCEL";
    void onScanStart();
    void onResult(ScanDeviceBean deviceDO);
    void onScanStop(String msg);
}
