package com.iot.dabbsson;

import standin.backend.Backend;

/**
 * Robolectric runs this in place of IotApplication (its "Test" prefix): it starts the backend
 * stand-in and the BLE device stand-in first, so the app's fixed hosts point at the backend and a
 * scan finds the devices from the start.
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
     * A device never calls this, but Robolectric does after each test, and the app's cleanup here
     * would shut the SDK's device cache, a singleton that the next test in this JVM still uses.
     */
    @Override
    public void onTerminate() {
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
