/*
 * Callback through which an OTA task reports that it has finished.
 */
package com.iot.dbsthing.devices.ota.ble;

public interface IBleOtaCallBack {
    /**
     * 升级任务完结
     */
    void onTaskCompleted(String deviceId);

}
