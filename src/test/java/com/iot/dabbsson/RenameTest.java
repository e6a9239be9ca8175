/*
 * Takes one simulated pack through pairing, then opens its detail screen from its list row and
 * renames it on the name screen. The test then checks that the new name, trimmed, appears in the
 * SDK's stored device bean, in the detail screen's title and in the main list.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.iot.dabbsson.ble.BleDeviceDetailActivity;
import com.iot.dabbsson.ble.DeviceNameSetting;
import com.iot.dbsthing.DbsThingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ble.BleDevices;

/** Rename a pack from its detail screen; the detail and the device list show the new name. */
@RunWith(RobolectricTestRunner.class)
public class RenameTest {

    @Test
    public void newNameShowsOnTheDetailAndInTheList() throws Exception {
        UiDriver ui = BleJobs.start();
        // Kept before any click, because ui.current moves on to the detail and name screens and
        // the list screen must still be searched at the end.
        Activity main = ui.current;
        BleJobs.pair(ui, BleDevices.packA);
        BleJobs.clickInRow(ui, BleDevices.packA.name, "slidView");
        Activity detail = ui.current;
        assertTrue(detail instanceof BleDeviceDetailActivity);

        ui.click("img_setting");
        assertTrue(ui.current instanceof DeviceNameSetting);
        // The surrounding spaces test trimming: the stored name, the title and the list are all
        // expected to read "Garage pack" without them.
        ui.type("et_name", "  Garage pack  ");
        ui.click("modify_name");
        // The name screen closing is the sign that the change went through; ui.current still
        // points at it here.
        BleJobs.waitFor(ui, () -> ui.current.isFinishing(), 5_000);
        assertEquals("Garage pack", DbsThingManager.getDeviceBean(BleDevices.packA.address).getName());
        assertEquals("Garage pack", ((TextView) detail.findViewById(R.id.title)).getText().toString());
        BleJobs.waitFor(ui, () -> BleJobs.shows(main, "Garage pack"), 5_000);
    }
}
