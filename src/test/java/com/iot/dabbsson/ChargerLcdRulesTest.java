/*
 * Drives the charger and display screens through UiDriver against the simulated BLE devices in
 * BleDevices, checking each step both on screen and on the simulated device. The first test opens
 * the 10 A charger, reads the power limit its dialog offers, starts charging and then has the
 * charger send a stop notice, checking the toast and which buttons are enabled afterwards. The
 * second pairs the display, asks it to bind a battery name that is not nearby and checks nothing
 * is bound, then scans a QR code of a battery that is nearby and checks the binding reaches the
 * display, the detail row and the stored device bean.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.view.View;

import com.iot.dbsthing.DbsThingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ble.BleDevices;
import standin.ble.SimCharger;
import standin.ble.SimLcd;

/** Rules the charger and display screens rest on: the model's power limit, stop notices, refused and scanned bindings. */
@RunWith(RobolectricTestRunner.class)
public class ChargerLcdRulesTest {

    @Test
    public void tenAmpModelOffersEightHundredWattsAndAStopNoticeEndsCharging() throws Exception {
        UiDriver ui = BleJobs.start();
        SimCharger charger = BleDevices.charger10;
        ChargerTest.openCharger(ui, charger);
        ui.click("poweritem");
        // The expected text is built from the app's own format string filled with 800, so the
        // check does not depend on the locale's wording.
        assertEquals(String.format(ui.current.getString(R.string.max_charging_power), 800), ui.text("msg"));
        ui.click("confirm");

        ui.click("onitem");
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> charger.charging, 5_000);
        // The on button is disabled while charging; waiting for this makes sure the app has taken
        // in the charging status before the stop notice is sent.
        BleJobs.waitFor(ui, () -> !ui.current.findViewById(R.id.onitem).isEnabled(), 10_000);
        // Code 0x02 is the stop reason the next line expects to appear as the battery-mismatch
        // toast.
        charger.stopWith(0x02);
        DeviceSettingsTest.toast(ui, ui.current.getString(R.string.charging_stop_battery_mismatch));
        // the buttons follow once the 5 s window after a command has passed
        BleJobs.waitFor(ui, () -> ui.current.findViewById(R.id.onitem).isEnabled(), 10_000);
        // With charging stopped, off stays disabled while on is enabled again.
        assertFalse(ui.current.findViewById(R.id.offitem).isEnabled());
    }

    @Test
    public void aNameNotNearbyIsRefusedAndAScannedCodeBindsFromTheNearbyList() throws Exception {
        UiDriver ui = BleJobs.start();
        SimLcd lcd = BleDevices.lcd;
        BleJobs.pair(ui, lcd);
        BleJobs.clickInRow(ui, lcd.name, "slidView");
        android.app.Activity detail = ui.current;
        // Waiting until packB is listed shows it is nearby, which the QR binding at the end
        // depends on.
        BleJobs.waitFor(ui, () -> BleJobs.shows(detail, BleDevices.packB.name), 10_000);

        ui.click("add_slave");
        LcdTest.clickRow(ui, ui.current.getString(R.string.manually_add_device));
        ui.type("etEmail", "01PK-FAR-AWAY");
        ui.click("confirm");
        // The typed name is still sent to the display as an AT+setConName command; waiting for it
        // makes the checks below run after the refusal, not before the command went out.
        LcdTest.waitInStep(ui, () -> lcd.received.stream().anyMatch(b -> new String(b).startsWith("AT+setConName=01PK-FAR-AWAY")), 5_000);
        ui.idle(1000);
        assertNull(lcd.slave);
        assertEquals(View.GONE, detail.findViewById(R.id.connectView).getVisibility());

        // a QR code with the battery's name: bound, and the row shows it from the nearby list
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        System.setProperty("camera.stub.image", ChargerTest.qrImage(BleDevices.packB.name).getPath());
        ui.click("scan");
        // Hands the finished scan screen's result to the detail screen, which reads the battery
        // name from it.
        ChargerTest.backWithResult(ui, detail);
        LcdTest.waitInStep(ui, () -> lcd.slave == BleDevices.packB, 5_000);
        LcdTest.waitInStep(ui, () -> BleDevices.packB.address.equals(ui.text("blemac")), 10_000);
        // The stored bean for the display keeps the bound battery's MAC, not just its name.
        assertEquals(BleDevices.packB.address, DbsThingManager.getDeviceBean(lcd.address).getSlaveMac());
    }
}
