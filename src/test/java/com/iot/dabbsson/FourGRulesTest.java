/*
 * Checks two sets of 4G rules with no BLE link. First, the cloud index alone feeds the battery
 * ring's SOC and current and the SDK's charging flag. Second, it checks what the unbind and
 * warning-level screens refuse. Each test logs in and opens the 4G screen for a cloud device
 * created on the spot, then reads private ring fields through field or asserts on toasts and on
 * the cloud record.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.iot.dabbsson.ble.settings.DeviceUnbindActivity;
import com.iot.dabbsson.ble.settings.WaringSocSettingActivity;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dabbsson.view.BatteryAiRingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.Iot;

/** Rules the 4G screens rest on: the cloud index drives a pack out of BLE reach; what the settings refuse. */
@RunWith(RobolectricTestRunner.class)
public class FourGRulesTest {

    @Test
    public void outOfBleReachTheCloudIndexGivesSocAndCurrentAndChargingStartsAbove100mA() throws Exception {
        String owner = MapsTest.login("rules4g");
        String name = "01DG000000000100000000R1";
        String mac = "20:26:02:28:04:01";
        Iot.Device cloud = Iot.addDevice(name, 22.54, 114.05);
        cloud.soc = "64";
        cloud.maCurrent = "100";
        UiDriver ui = MapsTest.fourGScreen(name, mac);
        BatteryAiRingView ring = (BatteryAiRingView) ui.view("battery_view");
        // 100 mA is shown as 0.100A, the milliamp value divided by 1000 with three decimals.
        ui.until(() -> "0.100A".equals(field(ring, "currentText")));
        assertEquals(64, field(ring, "batteryPercent"));
        assertEquals(64, DbsThingManager.getDeviceBean(mac).getSoc());
        // At exactly 100 mA the pack is not counted as charging.
        assertFalse(DbsThingManager.getDeviceBean(mac).isChargState());
        cloud.maCurrent = "101";
        ui.until(() -> "0.101A".equals(field(ring, "currentText")));
        // 101 mA counts as charging, so the threshold is strictly above 100.
        assertTrue(DbsThingManager.getDeviceBean(mac).isChargState());
        cloud.soc = "63";
        cloud.maCurrent = "-2500";
        // SOC and current change together, so the wait is on SOC and the current is then asserted;
        // -2500 mA reads -2.500A, and a negative current clears the charging flag.
        ui.until(() -> Integer.valueOf(63).equals(field(ring, "batteryPercent")));
        assertEquals("-2.500A", field(ring, "currentText"));
        assertFalse(DbsThingManager.getDeviceBean(mac).isChargState());
    }

    @Test
    public void unbindWantsSixDigitsAndTheRightCodeAndWarningLevelStaysWithin1To90() throws Exception {
        String owner = MapsTest.login("rulesunbind");
        String name = "01DG000000000100000000R2";
        String mac = "20:26:02:28:04:02";
        Iot.Device cloud = Iot.addDevice(name, 22.54, 114.05);
        UiDriver ui = MapsTest.fourGScreen(name, mac);
        Activity dashboard = ui.current;

        // A separate driver, whose current screen is set by menu's open to the unbind activity.
        UiDriver unbind = new UiDriver();
        DeviceSettingsTest.menu(unbind, dashboard, R.string.unbind);
        assertTrue(unbind.current instanceof DeviceUnbindActivity);
        ShadowToast.reset();
        unbind.type("code", "12345");
        unbind.click("unbind");
        // Five digits are refused on the spot with the format message, so no wait is needed before
        // reading the toast.
        assertEquals(unbind.current.getString(R.string.smscode_err_msg), ShadowToast.getTextOfLatestToast());
        unbind.click("send");
        // waits for the screen's "sent" toast, so that it can't land after the wrong code's
        DeviceSettingsTest.toast(unbind, unbind.current.getString(com.iot.dbsthing.R.string.success_send_verify_code));
        // Picks a six-digit code that differs from the real one: "000001" if the sent code is
        // "000000", otherwise "000000".
        String wrong = standin.backend.Accounts.codeFor(owner).equals("000000") ? "000001" : "000000";
        ShadowToast.reset();
        unbind.type("code", wrong);
        unbind.click("unbind");
        DeviceSettingsTest.toast(unbind, "Wrong verification code");
        // The wrong code leaves the device bound and the screen open.
        assertEquals(owner, cloud.owner);
        assertFalse(unbind.current.isFinishing());

        // the warning level takes 1 to 90 only; minus and plus stop there
        UiDriver level = new UiDriver().start(new Intent(dashboard, WaringSocSettingActivity.class).putExtra("id", (int) cloud.id).putExtra("soc", 90));
        level.type("tv_percent_value", "95");
        // 95 is above the limit, so the field is left empty rather than clamped.
        assertEquals("", level.text("tv_percent_value"));
        level.type("tv_percent_value", "90");
        level.click("tv_plus");
        // Plus at 90 and minus at 1 leave the value unchanged, so both ends hold.
        assertEquals("90", level.text("tv_percent_value"));
        level.type("tv_percent_value", "1");
        level.click("tv_minus");
        assertEquals("1", level.text("tv_percent_value"));
        // "10" with its first digit deleted reads "0", which the input filter can't stop; saving sends nothing
        level.type("tv_percent_value", "10");
        ((android.widget.EditText) level.view("tv_percent_value")).getText().delete(0, 1);
        // Deleting the leading 1 of "10" leaves "0", below the range.
        assertEquals("0", level.text("tv_percent_value"));
        level.click("save");
        DeviceSettingsTest.toast(level, level.current.getString(R.string.not_null));
        // Saving 0 shows the not_null toast, and the cloud's socAlarm never becomes "0".
        assertFalse("0".equals(DeviceSettingsTest.config(cloud, "socAlarm")));
    }

    /**
     * Wraps the reflection read so its checked exceptions become an AssertionError, letting the
     * until lambdas call it without a try block; int fields come back boxed as Integer.
     */
    static Object field(Object o, String name) {
        try {
            return FourGTest.field(o, name);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
