/*
 * Receives a pairing task's result: the paired device, or a failure code with a reason.
 */
package com.iot.dbsthing.ble.add;

import com.iot.dbsthing.model.DeviceBean;

public interface IBleActivatorListener {

    void onSuccess(DeviceBean deviceBean);

    void onFailure(int code, String error, Object handle);
}
