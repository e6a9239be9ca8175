package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.iot.dabbsson.ble.DbsBleOtaActivity;
import com.iot.dabbsson.view.SettingsLayout;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.devices.ota.ble.XHBleUpgrand;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.Firmware;
import standin.backend.Iot;
import standin.ble.BleDevices;
import standin.ble.SimPack;

/**
 * The firmware upgrade screen of a 4G pack: "already newest", then a 4G module upgrade run to its
 * end, then a BMS (MCU) upgrade over BLE from a downloaded image.
 */
@RunWith(RobolectricTestRunner.class)
public class FirmwareTest {

    @Test
    public void fourGModuleUpgradesToTheReleasedVersion() throws Exception {
        UiDriver ui = BleJobs.start();
        BleJobs.register(ui, "firmware");
        SimPack pack = BleDevices.packG;
        Iot.Device cloud = Iot.addDevice(pack.name, 22.54, 114.05);
        cloud.version4G = "C1.0.7";
        FourGTest.pair(ui, pack);
        BleJobs.clickInRow(ui, pack.name, "slidView");
        Activity dashboard = ui.current;
        BleJobs.waitFor(ui, () -> ui.texts().toString().contains(dashboard.getString(R.string.please_activate_device)), 10_000);
        ui.click("cancel");

        // nothing released yet: the screen says the firmware is the newest, with the versions
        ActivityController<? extends Activity> ota = DeviceSettingsTest.menu(ui, dashboard, R.string.ota_upgrade);
        assertTrue(ota.get() instanceof DbsBleOtaActivity);
        ui.until(() -> ui.current.findViewById(R.id.ll_latest_version).isShown());
        assertEquals(ui.current.getString(R.string.firmware_latest_version), ui.text("tv_latest_version_title"));
        assertTrue(ui.text("tv_latest_version_info").contains(":C1.0.7"));
        DeviceSettingsTest.close(ui, ota, dashboard);

        // a release: the 4G row offers it, and the main button offers it before any row is tapped;
        // confirmed, the cloud runs the upgrade to its end
        Firmware.publish4G("C1.0.8");
        ota = DeviceSettingsTest.menu(ui, dashboard, R.string.ota_upgrade);
        SettingsLayout row = (SettingsLayout) ui.view("g4updateView");
        assertEquals("C1.0.8", row.getRightTextView().getText().toString());
        ui.click("tv_operation");
        ui.click("confirm");
        Activity screen = ota.get();
        ui.until(() -> screen.getString(R.string.ota_update_success).equals(ui.text("tvstate")));
        assertEquals("100%", ui.text("progresstv"));
        assertEquals("C1.0.8", cloud.version4G);
        DeviceSettingsTest.close(ui, ota, dashboard);

        // an MCU release (one pairing per JVM, so it goes on here): an image whose first four bytes are its build date, the version the pack reports
        long built = 1780272000L;
        byte[] image = new byte[4352];
        for (int i = 0; i < image.length; i++) image[i] = (byte) (i * 7);
        for (int i = 0; i < 4; i++) image[i] = (byte) (built >> (8 * i));
        Firmware.publishMcu("2026-06-01 00:00:00", image);

        ota = DeviceSettingsTest.menu(ui, dashboard, R.string.ota_upgrade);
        row = (SettingsLayout) ui.view("mcuupdateView");
        assertEquals("2026-06-01 00:00:00", row.getRightTextView().getText().toString());
        ui.click("mcuupdateView");
        ui.click("confirm");
        Activity mcuScreen = ota.get();
        // the SDK waits 10 s after the last ack for the pack to take the image
        BleJobs.waitFor(ui, () -> mcuScreen.getString(R.string.ota_update_success).equals(ui.text("tvstate")), 40_000);
        assertEquals(built, pack.firmware);
        DeviceSettingsTest.close(ui, ota, dashboard);
        // the app reads the new version from the pack's data frames
        BleJobs.waitFor(ui, () -> "2026-06-01 00:00:00".equals(
                ThingDevListCacheManagerImpl.getInstance().getDeviceByBleName(pack.name).getBmsVer()), 20_000);
    }

    /** The BLE module upgrade moves to the next sector only when the device's bitmap holds every segment sent, from bit 0 of byte 0. */
    @Test
    public void aSectorCountsOnlyWithAllItsSegments() {
        assertTrue(XHBleUpgrand.hasContinuousOnes(new byte[]{(byte) 0xFF, 0x01, 0}, 9));
        assertFalse(XHBleUpgrand.hasContinuousOnes(new byte[]{(byte) 0xFF, 0x00, 0}, 9));
        assertFalse(XHBleUpgrand.hasContinuousOnes(new byte[]{(byte) 0xFE, 0x03, 0}, 9));
    }
}
