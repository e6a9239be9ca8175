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

/** J15: a charger's screens — control from its status frames, then its settings, device and bound batteries. */
@RunWith(RobolectricTestRunner.class)
public class ChargerTest {

    static void openCharger(UiDriver ui, SimCharger charger) throws Exception {
        LcdTest.pairQuiet(ui, charger);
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
        openCharger(ui, charger);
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
    }
}
