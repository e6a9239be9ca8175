/*
 * Exercises each settings screen of a 4G pack as a user reaches it from the dashboard, and checks
 * that each change reaches the cloud device record or the pack. The helpers chain together: menu
 * finds a row and hands its click to open, which starts the recorded intent as a live activity and
 * makes it ui.current. close then tears the screen down and gives ui.current back to the screen it
 * came from, so opens and closes must nest. toast waits for a given toast text and then resets, so
 * consecutive "success" toasts are each awaited on their own.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.ble.settings.DeviceUnbindActivity;
import com.iot.dabbsson.ble.settings.RemoteSettingsActivity;
import com.iot.dabbsson.ble.settings.WaringSocSettingActivity;
import com.iot.dabbsson.view.SettingsSbLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Accounts;
import standin.backend.Iot;
import standin.backend.Mine;
import standin.ble.BleDevices;
import standin.ble.SimPack;

/** A 4G pack's settings screens, each from its place on the 4G dashboard; what they save is kept. */
@RunWith(RobolectricTestRunner.class)
public class DeviceSettingsTest {

    /** Taps and opens the screen that the tap started; close it with close(). */
    static ActivityController<? extends Activity> open(UiDriver ui, Activity from, Runnable tap) throws Exception {
        // If the tap starts no activity, next is null and getComponent throws
        // NullPointerException.
        tap.run();
        // Robolectric's getNextStartedActivity also removes the intent from the queue, so each
        // tap's intent is consumed once.
        Intent next = shadowOf(from).getNextStartedActivity();
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // setup drives the new activity through create, start and resume; visible attaches its
        // window so views report isShown.
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(cls, next).setup().visible();
        // Later ui calls act on ui.current, so the new screen must be set here before idling.
        ui.current = screen.get();
        ui.idle(0);
        return screen;
    }

    /** Taps the dashboard menu's row that shows this entry's text, as a person does (a row not laid out can't be). */
    static ActivityController<? extends Activity> menu(UiDriver ui, Activity dashboard, int entry) throws Exception {
        RecyclerView recy = dashboard.findViewById(R.id.menu_recy);
        String text = dashboard.getString(entry);
        // A one-slot array because the lambda can only capture effectively final locals but must
        // hand the row out.
        View[] row = new View[1];
        ui.until(() -> {
            for (View v : UiDriver.all(recy)) {
                // Every shown TextView with exactly this text is checked, and the last match wins;
                // findContainingItemView climbs to the row's item view, which carries the click
                // listener.
                if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) row[0] = recy.findContainingItemView(v);
            }
            return row[0] != null;
        });
        return open(ui, dashboard, row[0]::performClick);
    }

    static void close(UiDriver ui, ActivityController<? extends Activity> screen, Activity back) throws Exception {
        // Lifecycle calls must run in this order; ui.current then returns to back, so closing an
        // inner screen before its parent keeps the driver on the right activity.
        screen.pause().stop().destroy();
        ui.current = back;
        ui.idle(0);
    }

    /** Picks the entry at this position in the bottom list popup that is showing. */
    static void pick(UiDriver ui, int position) throws Exception {
        RecyclerView list = (RecyclerView) ui.view("rcy_normal_setting_popup");
        // findViewHolderForAdapterPosition gives null when that position is not laid out, which
        // would throw here.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ui.idle(500);
    }

    static String config(Iot.Device d, String key) throws Exception {
        // Gives null for an absent key, so an assertEquals on a missing setting fails with a
        // message instead of throwing.
        return Iot.config(d).has(key) ? Iot.config(d).get(key).getAsString() : null;
    }

    static void toast(UiDriver ui, String text) throws Exception {
        // String.valueOf turns a missing toast into "null" rather than throwing. The reset
        // afterwards matters: with three "success" toasts in a row, the second wait would
        // otherwise pass at once on the first toast's text.
        ui.until(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        ShadowToast.reset();
    }

    @Test
    public void settingsAreSavedAndShownAgain() throws Exception {
        UiDriver ui = BleJobs.start();
        String owner = BleJobs.register(ui, "settings");
        SimPack pack = BleDevices.packG;
        Iot.Device cloud = Iot.addDevice(pack.name, 22.54, 114.05);
        cloud.imei = "861234567890123";
        cloud.iccid = "89860012345678901234";
        cloud.version4G = "C1.0.7";
        // The data card screen later shows the remainder: 1024 minus 100.5 gives 923.50 M.
        cloud.periodCanUsage = 1024;
        cloud.periodHasUse = 100.5;
        cloud.exitTime = "2027-12-31";
        Mine.addMessage(owner, true, 1, pack.name, "Fence", "Left the fence Home");
        FourGTest.pair(ui, pack);
        BleJobs.clickInRow(ui, pack.name, "slidView");
        Activity dashboard = ui.current;
        BleJobs.waitFor(ui, () -> ui.texts().toString().contains(dashboard.getString(R.string.please_activate_device)), 10_000);
        // The pack is not activated, so the dashboard first asks for activation; cancel dismisses
        // that prompt so the menu can be reached.
        ui.click("cancel");
        // Clears any toast left over from pairing so the first success wait can't match it.
        ShadowToast.reset();

        // remote settings: locate now, locate mode, the alarms, the SOC warning and the charger type
        ActivityController<? extends Activity> remote = menu(ui, dashboard, R.string.device_setting);
        Activity settings = remote.get();
        assertTrue(settings instanceof RemoteSettingsActivity);
        ui.settle();
        ui.click("locate_now");
        toast(ui, settings.getString(R.string.success));
        assertEquals(1, cloud.pullRequests);
        ui.click("locate_mode");
        // Position 1 in the locate-mode popup is saved as gpsType "2".
        pick(ui, 1);
        toast(ui, settings.getString(R.string.success));
        assertEquals("2", config(cloud, "gpsType"));
        ui.click("bms_alarm");
        pick(ui, 0);
        toast(ui, settings.getString(R.string.success));
        assertEquals("1", config(cloud, "levelTwoAlarmStatus"));
        ui.click("remote_power");
        pick(ui, 0);
        toast(ui, settings.getString(R.string.success));
        assertEquals("1", config(cloud, "gpsStatus"));
        ((com.google.android.material.tabs.TabLayout) ui.view("tablayout")).getTabAt(1).select();
        ui.click("charger_settings");
        pick(ui, 1);
        // The charger choice goes to the pack over BLE with no toast awaited, so the pack's own
        // mode is polled instead.
        BleJobs.waitFor(ui, () -> pack.chargingMode == 2, 5_000);
        ui.click("socWaring");
        toast(ui, settings.getString(R.string.success));
        assertEquals("1", config(cloud, "socAlarmStatus"));
        // the warning level on its own screen
        ActivityController<? extends Activity> level = open(ui, settings, () -> ui.view("lowItem").performClick());
        assertTrue(level.get() instanceof WaringSocSettingActivity);
        // The level screen opens showing 20, and 35 replaces it.
        assertEquals("20", ui.text("tv_percent_value"));
        ui.type("tv_percent_value", "35");
        ui.click("save");
        toast(ui, settings.getString(R.string.success));
        assertEquals("35", config(cloud, "socAlarm"));
        // Closes the inner screen first so ui.current steps back to settings and then to the
        // dashboard.
        close(ui, level, settings);
        close(ui, remote, dashboard);
        // reopened, it shows what was saved
        remote = menu(ui, dashboard, R.string.device_setting);
        ui.settle();
        ((com.google.android.material.tabs.TabLayout) ui.view("tablayout")).getTabAt(1).select();
        // A fresh screen proves the 35 and the switch came back from saved state, not from the
        // previous instance.
        ui.until(() -> "35%".equals(ui.text("soctext")));
        assertTrue(((com.iot.dabbsson.view.SwitchButton) ui.view("socWaring")).isChecked());
        close(ui, remote, dashboard);

        // about: the pack and its 4G module
        ActivityController<? extends Activity> about = menu(ui, dashboard, R.string.device_detail);
        String shown = ui.texts().toString();
        assertTrue(shown, shown.contains(cloud.imei) && shown.contains(cloud.iccid) && shown.contains(cloud.version4G));
        close(ui, about, dashboard);

        // the IoT card
        ActivityController<? extends Activity> card = menu(ui, dashboard, R.string.value_added_service);
        ui.until(() -> "1024.00 M".equals(ui.text("total_data")));
        // 1024.00 total minus 100.5 used gives 923.50 M remaining.
        assertEquals("923.50 M", ui.text("remaining"));
        close(ui, card, dashboard);

        // SMS alarms: leaving the fence turned on, saved, and on when reopened
        ActivityController<? extends Activity> sms = menu(ui, dashboard, R.string.message_setting);
        ui.settle();
        SettingsSbLayout outFence = (SettingsSbLayout) ui.view("out_fence");
        // The out-of-fence SMS alarm starts off, so one click on its switch turns it on.
        assertFalse(outFence.getSwitchButtonState());
        outFence.findViewById(R.id.chargeState).performClick();
        ui.click("sava");
        toast(ui, sms.get().getString(R.string.success));
        close(ui, sms, dashboard);
        sms = menu(ui, dashboard, R.string.message_setting);
        ui.until(() -> ((SettingsSbLayout) ui.view("out_fence")).getSwitchButtonState());
        // Low battery stays off, showing that only the toggled alarm changed.
        assertFalse(((SettingsSbLayout) ui.view("low_battery")).getSwitchButtonState());
        close(ui, sms, dashboard);

        // the alarm messages, from "more"
        ActivityController<? extends Activity> alarms = open(ui, dashboard, () -> ui.view("more").performClick());
        // The message added at the start is listed as the pack name in parentheses followed by its
        // title.
        ui.until(() -> ui.texts().toString().contains("(" + pack.name + ") Fence"));
        close(ui, alarms, dashboard);

        // unbinding with an SMS code, from the menu's last entry
        ActivityController<? extends Activity> unbind = menu(ui, dashboard, R.string.unbind);
        assertTrue(unbind.get() instanceof DeviceUnbindActivity);
        assertEquals(pack.name, ui.text("deviceId"));
        ui.click("send");
        // The SMS code is only known once the account record holds one, so it is polled before
        // typing.
        ui.until(() -> Accounts.codeFor(owner) != null);
        ui.type("code", Accounts.codeFor(owner));
        ui.click("unbind");
        ui.until(() -> unbind.get().isFinishing());
        // A null owner shows the cloud record was released by the unbind.
        assertNull(cloud.owner);
    }
}
