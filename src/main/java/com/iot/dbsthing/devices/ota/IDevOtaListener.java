/*
 * Per-device OTA events: incoming raw byte buffers and each write's outcome.
 */
package com.iot.dbsthing.devices.ota;

public interface IDevOtaListener {
    void onOtaDataUpdate(String deviceId,byte[] buffer);
    void onOtaWriteState(String deviceId, boolean success);
}
