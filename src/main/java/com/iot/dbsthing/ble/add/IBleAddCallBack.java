package com.iot.dbsthing.ble.add;

public interface IBleAddCallBack {
    void onTaskStarted(String macAddress);

    /**
     * Arrives once per task, from whichever of stop or releaseGatt ends it first.
     */
    void onTaskCompleted(String macAddress);
}
