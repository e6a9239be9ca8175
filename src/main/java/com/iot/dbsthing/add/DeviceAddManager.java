/*
 * A lazily created singleton that hands out one shared BLE activator and can stop its activations.
 */
package com.iot.dbsthing.add;

import com.iot.dbsthing.ble.add.BleAddActivatorImpl;
import com.iot.dbsthing.ble.add.IBleActivator;

// 设备激活器工厂类，可以拿到入网激活接口
public class DeviceAddManager {

    public volatile static DeviceAddManager instance;

    /**
     * It is static and created on first request, so every caller of newBleActivator gets this same
     * object.
     */
    public static volatile BleAddActivatorImpl bleAddActivator;


    public static DeviceAddManager getInstance() {
        if (instance == null) {
            instance = new DeviceAddManager();
        }
        return instance;
    }

    /**
     * 获取蓝牙添加设备的实例
     *
     * @return 添加实例
     */
    public IBleActivator newBleActivator() {
        if (bleAddActivator == null) {
            bleAddActivator = new BleAddActivatorImpl();
        }
        return bleAddActivator;
    }

    /**
     * 停止所有的激活过程
     */
    public void stopAllActivator(){
        // The guard keeps a stop request from creating an activator that was never asked for.
        if (bleAddActivator != null){
            bleAddActivator.stopAllActivator();
        }
    }
}
