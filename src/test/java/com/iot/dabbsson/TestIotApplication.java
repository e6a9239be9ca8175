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
        freshDeviceCache();
        super.onCreate();
    }

    /**
     * The app's end (onTerminate) releases the SDK's device cache, whose singleton stays; the next
     * test's app runs in the same JVM, where a new process would have a new cache: so it gets one.
     */
    static void freshDeviceCache() {
        try {
            java.lang.reflect.Field f = com.iot.dbsthing.devices.ThingDevListCacheManagerImpl.class.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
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
