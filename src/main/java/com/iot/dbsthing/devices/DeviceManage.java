/*
 * Hands out a lazily created DeviceManage singleton, one shared IDeviceShare, and a new
 * ThingDeviceImpl for each requested device key.
 */
package com.iot.dbsthing.devices;

import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.devices.share.IDeviceShare;
import com.iot.dbsthing.devices.share.impl.DeviceShareImpl;

public class DeviceManage {

    private static DeviceManage instance;

    private static IDeviceShare iDeviceShare;

    private DeviceManage() {

    }

    public static DeviceManage getInstance() {
        if (instance == null) {
            instance = new DeviceManage();
        }
        return instance;
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one DeviceShareImpl.
     */
    public synchronized static IDeviceShare getiDeviceShare(){
        if (iDeviceShare == null){
            iDeviceShare = new DeviceShareImpl();
        }
        return iDeviceShare;
    }

    /**
     * Nothing is cached: each call builds a new instance with its own worker thread.
     */
    public IThingDevice newDeviceInstance(String key) {
        return new ThingDeviceImpl(key);
    }
}
