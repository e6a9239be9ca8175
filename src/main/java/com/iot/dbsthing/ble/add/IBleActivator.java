/*
 * Contract for pairing Bluetooth devices: start a task, stop one or all, ask whether any is
 * running, and tear down.
 */
package com.iot.dbsthing.ble.add;

public interface IBleActivator {

    /**
     * 对蓝牙设备进行配对
     */
    void startActivator(BleActivatorBean bleActivatorBean, IBleActivatorListener listener);

    /**
     * 停止指定设备的连接
     */
    void stopActivator(String devId);

    void stopAllActivator();

    /**
     * 是否存在配网中的设备
     */
    boolean hasBleConnecting();

    void onDestroy();
}
