/*
 * Callback that reports whether an RSSI read succeeded, and the value it read.
 */
package com.iot.dbsthing.ble.api;

public interface BleRssiListener {
    void onResult(boolean success, int rssi);
}
