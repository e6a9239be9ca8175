package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.NumberPicker;

import com.iot.dabbsson.ble.BleDeviceDetailActivity;
import com.iot.dabbsson.view.BatteryRingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.Locale;

import standin.ble.BleDevices;
import standin.ble.SimPack;

/** A battery pack's detail screen shows what its frames carry; its commands reach the pack. */
@RunWith(RobolectricTestRunner.class)
public class BmsDetailTest {

    @Test
    public void detailShowsThePackAndItsCommandsChangeIt() throws Exception {
        UiDriver ui = BleJobs.start();
        SimPack pack = BleDevices.packA;
        BleJobs.pair(ui, pack);

        BleJobs.clickInRow(ui, pack.name, "slidView");
        assertTrue(ui.current instanceof BleDeviceDetailActivity);
        String shown = ui.texts().toString();
        assertTrue(shown, shown.contains(String.format(Locale.getDefault(), "%.3fV", pack.voltageMv() / 1000f)));
        assertTrue(shown, shown.contains("22 °C"));
        assertTrue(shown, shown.contains(String.format(ui.current.getString(R.string.cycle_count), 37)));
        assertEquals(ui.current.getString(R.string.on), ui.text("tvinmos"));
        assertEquals(ui.current.getString(R.string.on), ui.text("tvoutmos"));
        assertEquals(ui.current.getString(R.string.show_battery), ((com.iot.dabbsson.view.SettingsLayout) ui.view("screenMode")).getRightTextView().getText().toString());
        ui.click("cellitem");
        shown = ui.texts().toString();
        assertTrue(shown, shown.contains("NO.20") && shown.contains("3.300") && shown.contains("3.312"));

        // display mode: the wheel turned to its second item to "voltage", confirmed; the pack switches
        ui.click("screenMode");
        NumberPicker wheel = (NumberPicker) ((android.view.ViewGroup) ui.view("whellLayout")).getChildAt(0);
        Method step = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        step.setAccessible(true);
        step.invoke(wheel, 1, true);
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> pack.displayMode == 1, 5_000);

        // ten quick taps on the cycles row clear the pack's count; its next frame shows 0
        for (int i = 0; i < 10; i++) ui.view("cycitem").performClick();
        BleJobs.waitFor(ui, () -> pack.cycles == 0, 5_000);
        BleJobs.waitFor(ui, () -> ui.texts().toString().contains(String.format(ui.current.getString(R.string.cycle_count), 0)), 10_000);

        // discharge MOS off through its switch (the screen keeps the row hidden), confirmed
        View sw = ui.current.findViewById(R.id.chargeState);
        sw.performClick();
        ui.idle(500);
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> !pack.dischargeMos, 5_000);
        BleJobs.waitFor(ui, () -> ui.current.getString(R.string.off).equals(ui.text("tvoutmos")), 10_000);
        assertEquals(ui.current.getString(R.string.on), ui.text("tvinmos"));
        assertEquals(ui.current.getString(R.string.show_voltage), ((com.iot.dabbsson.view.SettingsLayout) ui.view("screenMode")).getRightTextView().getText().toString());

        // restart: a tap on the ring's power icon, confirmed; the pack reboots with both MOS on
        BleJobs.tapRingIcon(ui, (BatteryRingView) ui.view("batteryView"), "mPowerP");
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> pack.restarts == 1, 5_000);
        BleJobs.waitFor(ui, () -> ui.current.getString(R.string.on).equals(ui.text("tvoutmos")), 10_000);
        assertFalse(ui.current.isFinishing());

        // the heartbeat's time frame sets the pack's clock to now: month 1 to 12, hour 0 to 23
        byte[] f = pack.received.stream().filter(b -> b.length == 16 && b[3] == 0x11).reduce((a, b) -> b).get();
        Calendar sent = Calendar.getInstance();
        sent.set((f[6] & 0xFF) | (f[7] & 0xFF) << 8, f[8] - 1, f[9], f[10], f[11], f[12]);
        assertTrue(sent.getTime().toString(), Math.abs(System.currentTimeMillis() - sent.getTimeInMillis()) < 120_000);
    }
}
