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
        androidCallbacks();
        standin.ble.BleDevices.start(this);
        super.onCreate();
    }

    /**
     * On a device Retrofit hands its callbacks to the main thread (it tells Android by the VM's
     * name); under Robolectric the name differs, so its platform is set up here as on Android.
     */
    static void androidCallbacks() {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, TestIotApplication.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }
}
