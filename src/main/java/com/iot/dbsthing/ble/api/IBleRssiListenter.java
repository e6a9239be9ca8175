/*
 * Callback that reports a new RSSI value for a device named by a string.
 */
package com.iot.dbsthing.ble.api;

public interface IBleRssiListenter {
    void onRssiChange(String uuid,int rssi);
}
