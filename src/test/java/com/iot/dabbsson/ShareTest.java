package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.iot.dabbsson.devices.share.DeviceShareDetailActivity;
import com.iot.dabbsson.main.DeviceDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Devices;
import standin.ble.BleDevices;
import standin.ble.SimJsonDevice;

/** Share a device with another user by name, see the list, remove the user. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    @Test
    public void addAUserByNameListAndRemove() throws Exception {
        UiDriver ui = BleJobs.start();
        String friend = BleJobs.register(ui, "friend");
        BleJobs.register(ui, "owner");
        SimJsonDevice meter = BleDevices.meter;
        BleJobs.cacheJsonDevice(meter);
        BleJobs.waitFor(ui, () -> Devices.devices.values().stream().anyMatch(d -> meter.address.equals(d.mac)), 5_000);
        Devices.Device onServer = Devices.devices.values().stream().filter(d -> meter.address.equals(d.mac)).findFirst().get();
        // the server may have the device before the list shows its row
        BleJobs.waitFor(ui, () -> ui.texts().toString().contains(meter.name), 5_000);

        BleJobs.clickInRow(ui, meter.name, "slidView");
        Activity detail = ui.current;
        assertTrue(detail instanceof DeviceDetailActivity);
        ui.click("img_setting");
        assertTrue(ui.current instanceof DeviceShareDetailActivity);

        // an unknown name is refused in the popup
        ui.click("add");
        ui.type("modify_name_edit", "nobody@mail.example");
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> "No such user".equals(ui.text("tv_error")), 5_000);

        ui.type("modify_name_edit", friend);
        ui.click("confirm");
        // the name typed in the popup is no sign: wait for the screen's own list row
        BleJobs.waitFor(ui, () -> BleJobs.shows(ui.current, friend), 5_000);
        assertEquals(1, onServer.sharedWith.size());

        // the list comes back from the server when the screen opens again
        ui.click("back");
        ui.current = detail;
        ui.click("img_setting");
        assertTrue(ui.current instanceof DeviceShareDetailActivity && !ui.current.isFinishing());
        BleJobs.waitFor(ui, () -> ui.texts().toString().contains(friend), 5_000);

        BleJobs.clickInRow(ui, friend, "delete");
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> !BleJobs.shows(ui.current, friend), 5_000);
        assertTrue(onServer.sharedWith.isEmpty());
        assertFalse(ui.current.isFinishing());
    }
}
