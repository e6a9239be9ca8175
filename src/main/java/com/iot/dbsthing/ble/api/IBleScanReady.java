/*
 * Single callback that signals a preparation step has finished, with a boolean status.
 */
package com.iot.dbsthing.ble.api;

public interface IBleScanReady {
    void onComplete(boolean status);
}
