/*
 * Reports OTA progress updates and a per-device final result with success flag and error text.
 */
package com.iot.dbsthing.devices.ota;

public interface OtaCallback {
    void onOtaFinish(String deviceID, boolean success, String errorMsg, OtaProgress otaProgress);

    void onOtaProgress(OtaProgress otaProgress);
}
