package com.iot.dbsthing.ble.add;

public interface IBleAddCallBack {
    void onTaskStarted(String macAddress);

    /**
     * This can arrive twice for one task (stop, then releaseGatt), so handling must tolerate
     * repeats.
     */
    void onTaskCompleted(String macAddress);
}
