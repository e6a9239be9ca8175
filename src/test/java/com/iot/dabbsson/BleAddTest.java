package com.iot.dabbsson;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BleAddTest {
    @Test
    public void scanListsAndPairs() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        UiDriver ui = new UiDriver().launch();
        ui.click("confirm");
        ui.click("add");
        for (int i = 0; i < 20; i++) { Thread.sleep(50); ui.idle(200); }
        ui.print();
    }
}
