package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.ble.SuperAiBmsActivity;
import com.iot.dabbsson.view.BatteryAiRingView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import standin.backend.Iot;
import standin.backend.Mine;
import standin.ble.BleDevices;
import standin.ble.SimPack;

/** The 4G dashboard of a pack with a 4G module, opened from the device list. */
@RunWith(RobolectricTestRunner.class)
public class FourGTest {

    static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /** Draws the ring (which places its icons), then touches the icon whose corner is in this field. */
    static void tapRing(UiDriver ui, BatteryAiRingView ring, String point) throws Exception {
        if (ring.getWidth() == 0) ring.layout(0, 0, 900, 900);
        ring.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(ring.getWidth(), ring.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        android.graphics.PointF p = (android.graphics.PointF) field(ring, point);
        long now = android.os.SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, p.x + 2, p.y + 2, 0));
        ui.idle(500);
    }

    /** Opens the menu entry that shows this text, lets it load, and closes it again; gives its class. */
    static Class<?> menu(UiDriver ui, Activity dashboard, int entry) throws Exception {
        org.robolectric.android.controller.ActivityController<? extends Activity> screen = DeviceSettingsTest.menu(ui, dashboard, entry);
        ui.idle(1500);
        DeviceSettingsTest.close(ui, screen, dashboard);
        return screen.get().getClass();
    }

    /** The pack starts advertising, then BleJobs.pair. */
    static void pair(UiDriver ui, SimPack pack) throws Exception {
        BleDevices.advertise(org.robolectric.RuntimeEnvironment.getApplication(), pack);
        BleJobs.pair(ui, pack);
    }

    @Test
    public void dashboardShowsPackAndCloudAndOpensItsMenu() throws Exception {
        UiDriver ui = BleJobs.start();
        String owner = BleJobs.register(ui, "fourg");
        SimPack pack = BleDevices.packG;
        Iot.Device cloud = Iot.addDevice(pack.name, 22.543096, 114.057865);
        cloud.signal = 3;
        Iot.addTrackPoint(pack.name, 22.553096, 114.057865, 12, 9, System.currentTimeMillis());
        for (int i = 0; i < 6; i++) Mine.addMessage(owner, true, 3, pack.name, "Low " + i, "SOC low " + i);
        pair(ui, pack);

        BleJobs.clickInRow(ui, pack.name, "slidView");
        assertTrue(String.valueOf(ui.current), ui.current instanceof SuperAiBmsActivity);
        Activity dashboard = ui.current;
        // a pack not yet activated is asked to be; "Next" leads to activation
        BleJobs.waitFor(ui, () -> ui.texts().toString().contains(dashboard.getString(R.string.please_activate_device)), 10_000);
        ui.click("cancel");

        // the ring: the pack's SOC and current, cloud and BLE online, the last fix's satellites and speed
        BatteryAiRingView ring = (BatteryAiRingView) ui.view("battery_view");
        BleJobs.waitFor(ui, () -> {
            try {
                return Boolean.TRUE.equals(field(ring, "bleOnline")) && Boolean.TRUE.equals(field(ring, "cloundOnline"))
                        && Integer.valueOf(9).equals(field(ring, "gpsCount"));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 10_000);
        assertEquals(58, field(ring, "batteryPercent"));
        assertEquals("1.500A", field(ring, "currentText"));
        assertEquals(3, field(ring, "signal"));
        assertEquals(12f, (float) field(ring, "speed"), 1e-6);
        // map, address, today's mileage and the total
        assertEquals("22.553096, 114.057865", ui.text("location"));
        assertEquals("1.11", ui.text("tv_value"));
        assertEquals("1.11Km", ui.text("totlemil"));
        // the last five alarms
        assertEquals(5, ((RecyclerView) ui.view("alart_recy")).getAdapter().getItemCount());
        // the heartbeat reaches the server
        BleJobs.waitFor(ui, () -> cloud.heartbeats.contains(1), 10_000);

        // the nine menu entries open their screens
        assertEquals(9, ((RecyclerView) ui.view("menu_recy")).getAdapter().getItemCount());
        String[] screens = {"settings.RemoteSettingsActivity", "map.GeoFenceAlarmActivity", "settings.DeviceAboatActivity",
                "map.TrackPlayActivity", "settings.IotCardAboatActivity", "settings.MessageSettingsActivity",
                "DbsBleOtaActivity", "BleDeviceDetailActivity", "settings.DeviceUnbindActivity"};
        int[] entries = {R.string.device_setting, R.string.area_fence, R.string.device_detail, R.string.historical_track,
                R.string.value_added_service, R.string.message_setting, R.string.ota_upgrade, R.string.bms, R.string.unbind};
        for (int i = 0; i < screens.length; i++) {
            Class<?> opened = menu(ui, dashboard, entries[i]);
            assertTrue(opened.getName(), opened.getName().endsWith(screens[i]));
        }

        // restart from the ring's power icon, confirmed: the pack restarts
        tapRing(ui, ring, "mBatteryPoint");
        ui.click("confirm");
        BleJobs.waitFor(ui, () -> pack.restarts == 1, 5_000);
        // leaving the screen tells the server the app stopped watching
        new android.app.Instrumentation().callActivityOnPause(dashboard);
        new android.app.Instrumentation().callActivityOnDestroy(dashboard);
        BleJobs.waitFor(ui, () -> cloud.heartbeats.contains(0), 10_000);
    }
}
