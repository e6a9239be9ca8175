package com.iot.dbsthing.home.impl;

import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.devices.ThingDeviceImpl;
import com.iot.dbsthing.home.IThingHome;
import com.iot.dbsthing.receiver.NetworkBroadcastReceiver;

/**
 * 工厂管理类，负责创建IThingHome和IThingDevice的实例
 */
public class ThingHomeManager {
    /**
     * Created on the first call and reused afterwards. onDestroy does not reset it; each call
     * registers the network receiver again if onDestroy unregistered it.
     */
    private static IThingHome instance;

    /**
     * Despite the name, every call after the first returns the same shared home.
     */
    public static IThingHome newHomeInstance() {
        if (instance == null) {
            instance = new ThingHomeImpl(DbsThingManager.application);
        }
        NetworkBroadcastReceiver.registerReceiver(DbsThingManager.application);

        return instance;
    }

    /**
     * Each call builds a separate device object.
     */
    public static IThingDevice newDeviceInstance(String deviceId) {
        return new ThingDeviceImpl(deviceId);
    }
}
