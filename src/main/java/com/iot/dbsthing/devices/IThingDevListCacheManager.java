/*
 * Contract for a local device cache: add or replace devices, look them up by id, and remove by id
 * with a success flag.
 */
package com.iot.dbsthing.devices;

import com.iot.dbsthing.model.DeviceBean;

import java.util.List;

public interface IThingDevListCacheManager {
    public void addDev(DeviceBean dev);
    public void addDevList(List<DeviceBean> list);
    public void updateDevList(List<DeviceBean> list);
    public boolean removeDev(String id);
    public DeviceBean getDev(String id);
    public List<DeviceBean> getDevList();
}
