package com.iot.dabbsson;

import standin.backend.Backend;

/**
 * Robolectric runs this in place of IotApplication (its "Test" prefix): it starts the backend
 * stand-in first, so the app's fixed hosts point at it from the start.
 */
public class TestIotApplication extends IotApplication {
    @Override
    public void onCreate() {
        Backend.start();
        standin.ble.BleDevices.start(this);
        super.onCreate();
    }
}
