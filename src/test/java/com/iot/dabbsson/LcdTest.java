package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.iot.dabbsson.ble.BleLcdDetailActivity;
import com.iot.dbsthing.DbsThingManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.ble.BleDevices;
import standin.ble.SimLcd;

/** An LCD display's screen lists the batteries nearby, binds one as its slave, reads it back and lets it go. */
@RunWith(RobolectricTestRunner.class)
public class LcdTest {

    /**
     * Like BleJobs.waitFor, but simulated time keeps pace with real time: the screen's AT sequences
     * pause on a worker thread in real time while its poll runs on simulated time.
     */
    static void waitInStep(UiDriver ui, java.util.function.BooleanSupplier condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            long t = System.currentTimeMillis();
            Thread.sleep(30);
            ui.idle(System.currentTimeMillis() - t);
        }
    }

    /** Taps the list row (in any window) that shows this text. */
    static void clickRow(UiDriver ui, String text) throws Exception {
        java.util.List<android.view.View> roots = UiDriver.windows();
        for (int w = roots.size() - 1; w >= 0; w--) {
            for (android.view.View v : UiDriver.all(roots.get(w))) {
                if (!(v instanceof android.widget.TextView) || !v.isShown() || !text.equals(((android.widget.TextView) v).getText().toString())) continue;
                android.view.View row = v;
                while (row.getParent() instanceof android.view.View && !(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (android.view.View) row.getParent();
                row.performClick();
                ui.idle(2000);
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void bindsASlaveByNameReadsItBackAndDisconnects() throws Exception {
        UiDriver ui = BleJobs.start();
        BleJobs.register(ui, "lcd");
        SimLcd lcd = BleDevices.lcd;
        BleJobs.pair(ui, lcd);

        BleJobs.clickInRow(ui, lcd.name, "slidView");
        assertTrue(String.valueOf(ui.current), ui.current instanceof BleLcdDetailActivity);
        assertEquals(lcd.address, ui.text("mac"));
        // the nearby list: a scan showing every battery around, a display left out by its name
        BleJobs.waitFor(ui, () -> BleJobs.shows(ui.current, BleDevices.packB.name), 10_000);

        // manual entry by name
        ui.click("add_slave");
        clickRow(ui, ui.current.getString(R.string.manually_add_device));
        ui.type("etEmail", BleDevices.packA.name);
        ui.click("confirm");
        waitInStep(ui, () -> lcd.slave == BleDevices.packA, 5_000);
        // the poll reads the slave's name and MAC back
        // (the replies carry no command, so the name row may show the MAC for a while; see the report)
        waitInStep(ui, () -> BleDevices.packA.address.equals(ui.text("blemac")), 30_000);
        assertEquals(BleDevices.packA.address, DbsThingManager.getDeviceBean(lcd.address).getSlaveMac());

        ui.click("disconnect");
        BleJobs.waitFor(ui, () -> lcd.slave == null, 5_000);
        BleJobs.waitFor(ui, () -> ui.current.findViewById(R.id.connectView).getVisibility() != android.view.View.VISIBLE, 10_000);

        // its settings: firmware row, rename, delete (from the app and the server)
        android.app.Activity detail = ui.current;
        ui.click("img_setting");
        android.app.Activity settings = ui.current;
        assertTrue(String.valueOf(settings), settings instanceof com.iot.dabbsson.ble.settings.DeviceLCDSetting);
        assertEquals(lcd.softwareRevision, ((com.iot.dabbsson.view.SettingsLayout) ui.view("frimupdate")).getRightTextView().getText().toString());
        ui.click("device_name");
        ui.type("et_name", "Dash display");
        ui.click("modify_name");
        BleJobs.waitFor(ui, () -> ui.current.isFinishing(), 5_000);
        // back on the settings screen, which shows again
        ui.current = settings;
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().callActivityOnResume(settings);
        BleJobs.waitFor(ui, () -> "Dash display".equals(((com.iot.dabbsson.view.SettingsLayout) settings.findViewById(R.id.device_name)).getRightTextView().getText().toString()), 5_000);
        assertEquals("Dash display", DbsThingManager.getDeviceBean(lcd.address).getName());
        ui.click("unbind");
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> DbsThingManager.getDeviceBean(lcd.address) == null, 10_000);
        BleJobs.waitFor(ui, () -> settings.isFinishing() && detail.isFinishing(), 5_000);
        BleJobs.waitFor(ui, () -> standin.backend.Devices.devices.values().stream().noneMatch(d -> lcd.address.equals(d.mac)), 10_000);
    }
}
