/*
 * Callbacks for a device joining or leaving the home, identified by its id.
 */
package com.iot.dbsthing.home.api;

public interface IThingHomeStatusListener {
    void onDeviceAdded(String devId);
    void onDeviceRemoved(String devId);
}
