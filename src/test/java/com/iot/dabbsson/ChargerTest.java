package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.NumberPicker;

import com.iot.dabbsson.ble.ChargerControlActivity;
import com.iot.dabbsson.view.ProgressWithTextAndScaleView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;

import standin.ble.BleDevices;
import standin.ble.SimCharger;

/** A charger's screens — control from its status frames and the batteries it charged, then its settings, device and bound batteries; its BLE module upgrade. */
@RunWith(RobolectricTestRunner.class)
public class ChargerTest {

    static void openCharger(UiDriver ui, SimCharger charger) throws Exception {
        BleJobs.pair(ui, charger);
        BleJobs.clickInRow(ui, charger.name, "slidView");
        assertTrue(String.valueOf(ui.current), ui.current instanceof ChargerControlActivity);
    }

    static void turnWheel(UiDriver ui, int to) throws Exception {
        NumberPicker wheel = (NumberPicker) ((android.view.ViewGroup) ui.view("whellLayout")).getChildAt(0);
        Method step = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        step.setAccessible(true);
        step.invoke(wheel, to, true);
        ui.click("confirm");
    }

    @Test
    public void controlFollowsTheStatusFrameAndItsCommandsReachTheCharger() throws Exception {
        UiDriver ui = BleJobs.start();
        SimCharger charger = BleDevices.charger;
        charger.powerW = 300;
        charger.names.add(BleDevices.packA.name);
        openCharger(ui, charger);
        android.app.Activity control = ui.current;
        BleJobs.waitFor(ui, () -> "300W".equals(((com.iot.dabbsson.view.SettingsLayout) ui.view("poweritem")).getRightTextView().getText().toString()), 10_000);
        assertEquals("65.300V", ui.text("voltage"));
        assertEquals("0.000A", ui.text("current"));
        assertEquals(View.GONE, ui.current.findViewById(R.id.waring).getVisibility());

        // on, after the confirmation; the next status frame carries the current
        ui.click("onitem");
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> charger.charging, 5_000);
        BleJobs.waitFor(ui, () -> String.format("%.3fA", charger.currentMa() / 1000f).equals(ui.text("current")), 10_000);
        assertFalse(ui.view("onitem").isEnabled());

        // a 2 h timer
        ui.click("add");
        ui.click("add");
        ui.click("btntime");
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> charger.timerHours == 2, 5_000);

        // power: the slider pulled past its end stops at the 5 A model's 400 W
        ui.click("poweritem");
        ProgressWithTextAndScaleView bar = (ProgressWithTextAndScaleView) ui.view("customProgressView");
        if (bar.getWidth() == 0) bar.layout(0, 0, 800, 160);
        long now = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 80, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5000, 80, 0));
        assertEquals("400W", ui.text("tvPower"));
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> charger.powerW == 400, 5_000);

        // 72 V, then smart mode, which hides the power and voltage rows
        ui.click("volageitem");
        turnWheel(ui, 1);
        BleJobs.waitFor(ui, () -> charger.voltageMode == 2, 5_000);
        ui.click("chargMode");
        turnWheel(ui, 1);
        BleJobs.waitFor(ui, () -> charger.mode == 2 && charger.voltageMode == 2, 5_000);
        assertEquals(ui.current.getString(R.string.smart_charging_mode), ui.text("mode"));
        assertEquals(View.GONE, ui.current.findViewById(R.id.poweritem).getVisibility());
        BleJobs.waitFor(ui, () -> "78.400V".equals(ui.text("voltage")), 10_000);

        // the mode tip
        ui.click("question");
        assertTrue(ui.texts().toString().contains(ui.current.getString(R.string.smart_mode_tip)));

        // faults: over-current and over-voltage bits in the status frame
        charger.errorBits = 0x05;
        BleJobs.waitFor(ui, () -> ui.current.findViewById(R.id.waring).getVisibility() == View.VISIBLE, 10_000);
        ui.view("waring").performClick();
        ui.idle(2000);
        String shown = ui.texts().toString();
        assertTrue(shown, shown.contains(ui.current.getString(R.string.over_current_protection))
                && shown.contains(ui.current.getString(R.string.over_voltage_protection))
                && !shown.contains(ui.current.getString(R.string.short_circuit_protection)));
        ui.click("cancel");

        // off
        ui.click("offitem");
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> !charger.charging, 5_000);
        BleJobs.waitFor(ui, () -> "0.000A".equals(ui.text("current")), 10_000);

        // the charging records: the battery bound to it while it charged
        ui.click("setting");
        ui.click("records_item");
        BleJobs.waitFor(ui, () -> BleJobs.shows(ui.current, BleDevices.packA.name), 10_000);

        // the closed control screen no longer listens for the signal strength
        new android.app.Instrumentation().callActivityOnDestroy(control);
        assertFalse(((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(
                com.iot.dbsthing.home.DbsEventManager.getInstance(), "bleRssiListenters")).contains(control));
    }

    /** Once the screen opened for a result has finished, hands its result back to the caller, which shows again. */
    static void backWithResult(UiDriver ui, android.app.Activity caller) throws Exception {
        android.app.Activity done = ui.current;
        BleJobs.waitFor(ui, done::isFinishing, 10_000);
        org.robolectric.shadows.ShadowActivity shadow = org.robolectric.Shadows.shadowOf(done);
        org.robolectric.Shadows.shadowOf(caller).receiveResult(done.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        ui.current = caller;
        ui.idle(500);
    }

    /** A QR code image of the text, as a PNG file the stand-in camera sees. */
    static java.io.File qrImage(String text) throws Exception {
        com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode(text,
                com.google.zxing.BarcodeFormat.QR_CODE, 240, 240);
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(),
                java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
        }
        java.io.File f = java.io.File.createTempFile("qrcode", ".png");
        f.deleteOnExit();
        javax.imageio.ImageIO.write(img, "png", f);
        return f;
    }

    @Test
    public void settingsShowTheServersActivationAndBindBatteriesByScanAndQr() throws Exception {
        UiDriver ui = BleJobs.start();
        BleJobs.register(ui, "chg");
        SimCharger charger = BleDevices.charger10;
        // the cloud has this charger activated, with its warranty; pairing binds it to the account
        standin.backend.Iot.Device cloud = standin.backend.Iot.addDevice(charger.name, 0, 0);
        cloud.actStatus = 1;
        cloud.actStatusTime = "2026-03-01 10:00:00";
        cloud.dueDate = "2028-03-01";
        openCharger(ui, charger);

        ui.click("setting");
        assertTrue(String.valueOf(ui.current), ui.current instanceof com.iot.dabbsson.ble.ChargingSettingActivity);
        ui.settle();
        ui.click("devic_item");
        ui.settle();
        assertTrue(ui.text("activitetime"), ui.text("activitetime").contains("2026-03-01 10:00:00"));
        assertTrue(ui.text("duetime"), ui.text("duetime").contains("2028-03-01"));
        assertTrue(ui.text("version"), ui.text("version").contains(charger.softwareRevision));
        ui.current.onBackPressed();
        ui.idle(1000);

        // bound batteries: one picked from a BLE scan, one from its QR code (a person takes longer than the
        // second that the SDK wants between two scans; it drops a scan started sooner)
        Thread.sleep(1000);
        ui.click("bind_item");
        android.app.Activity devices = ui.current;
        ui.click("img_setting");
        LcdTest.clickRow(ui, ui.current.getString(R.string.scan_add_device));
        android.app.Activity scanning = ui.current;
        BleJobs.waitFor(ui, () -> BleJobs.shows(scanning, BleDevices.packA.name), 10_000);
        BleJobs.clickInRow(ui, BleDevices.packA.name, "add");
        backWithResult(ui, devices);
        BleJobs.waitFor(ui, () -> charger.names.contains(BleDevices.packA.name), 5_000);
        BleJobs.waitFor(ui, () -> BleJobs.shows(ui.current, BleDevices.packA.name), 10_000);

        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        System.setProperty("camera.stub.image", qrImage(BleDevices.packB.name).getPath());
        ui.click("img_setting");
        LcdTest.clickRow(ui, ui.current.getString(R.string.qr_add_device));
        backWithResult(ui, devices);
        BleJobs.waitFor(ui, () -> charger.names.contains(BleDevices.packB.name), 10_000);
        BleJobs.waitFor(ui, () -> BleJobs.shows(ui.current, BleDevices.packB.name), 10_000);

        ui.click("clear_btn");
        BleJobs.waitFor(ui, () -> charger.names.isEmpty(), 5_000);
        BleJobs.waitFor(ui, () -> !BleJobs.shows(ui.current, BleDevices.packA.name), 10_000);
        ui.current.onBackPressed();
        ui.idle(1000);

        // factory restore, confirmed
        charger.timerHours = 5;
        ui.click("restore_item");
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> charger.restores == 1 && charger.timerHours == 0, 5_000);

        // the BLE module: a release for the 10 A charger, its image beginning with its revision; the
        // charger takes it over service 5453, restarts on it, and the app reads the new revision
        byte[] image = new byte[6002];
        new java.util.Random(16).nextBytes(image);
        System.arraycopy("VA0106\0".getBytes(java.nio.charset.StandardCharsets.US_ASCII), 0, image, 0, 7);
        standin.backend.Firmware.publishBle("xh900_Charger_10a", "VA0106", image, new byte[64]);
        ui.click("devic_item");
        ui.click("ota");
        android.app.Activity ota = ui.current;
        ui.until(() -> ota.findViewById(R.id.bleupdateView).isShown());
        assertEquals("VA0106", ((com.iot.dabbsson.view.SettingsLayout) ui.view("bleupdateView")).getRightTextView().getText().toString());
        ui.click("bleupdateView");
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> ota.getString(R.string.ota_update_success).equals(ui.text("tvstate")), 60_000);
        assertEquals("VA0106", charger.softwareRevision);
        BleJobs.waitFor(ui, () -> "VA0106".equals(com.iot.dbsthing.DbsThingManager.getDeviceBean(charger.address).getBleVersion()), 30_000);
        ui.current.onBackPressed();
        ui.idle(1000);

        // unbind from "my device": the charger leaves the app and the server
        ui.click("unbind");
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> com.iot.dbsthing.DbsThingManager.getDeviceBean(charger.address) == null, 10_000);
        BleJobs.waitFor(ui, () -> standin.backend.Devices.devices.values().stream().noneMatch(d -> charger.address.equals(d.mac)), 10_000);
    }
}
