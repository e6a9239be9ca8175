package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.iot.dabbsson.map.DeviceMapActivity;
import com.iot.dabbsson.popup.DeviceInfoPopupWindow;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.user.ILoginCallback;
import com.iot.dbsthing.user.bean.User;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.BmsDeviceDetailVo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.backend.Accounts;
import standin.backend.Iot;

/** Device location, geofences, track replay: a 4G device reported to the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {

    /** Registers and logs in a fresh account through the SDK's own calls. */
    static String login(String name) throws Exception {
        String email = name + System.nanoTime() + "@example.com";
        AtomicReference<String> err = new AtomicReference<>();
        boolean[] sent = {false};
        UserManager.getUserInstance().sendVerifyCodeWithUserName(email, "1", new IResultCallback() {
            @Override public void onSuccess() { sent[0] = true; }
            @Override public void onError(int code, String msg) { err.set(msg); }
        });
        await(() -> sent[0] || err.get() != null);
        assertTrue(String.valueOf(err.get()), sent[0]);
        User[] user = {null};
        UserManager.getUserInstance().registerWithEmail("86", email, "secret12", Accounts.codeFor(email), new ILoginCallback() {
            @Override public void onSuccess(User u) { user[0] = u; }
            @Override public void onError(int code, String msg) { err.set(msg); }
        });
        await(() -> user[0] != null || err.get() != null);
        assertNotNull(String.valueOf(err.get()), user[0]);
        return email;
    }

    /** Lets the main looper run while the stand-in answers over the network (real time). */
    static void await(BooleanSupplier done) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AMap map(Activity a) {
        for (View v : UiDriver.all(a.getWindow().getDecorView())) if (v instanceof MapView) return ((MapView) v).getMap();
        throw new AssertionError("no map");
    }

    static android.content.pm.PackageInfo pkg(String name) {
        android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
        p.packageName = name;
        return p;
    }

    /**
     * A plain activity standing for the 4G screen that opens these maps (that screen needs a BLE
     * device); the start with its privacy notice is StartTest's, and its consent would outlive this test.
     */
    static UiDriver host() {
        UiDriver ui = new UiDriver();
        ui.current = org.robolectric.Robolectric.buildActivity(Activity.class).setup().visible().get();
        return ui;
    }

    /** The device (its BLE name and MAC) joins this phone's list, which binds it to the account, as pairing does. */
    static void bind(String bleName, String mac) throws Exception {
        com.iot.dbsthing.model.DeviceBean b = new com.iot.dbsthing.model.DeviceBean();
        b.setDevId(mac);
        b.setMac(mac);
        b.setBleName(bleName);
        b.setBleVersion("V1");
        com.iot.dbsthing.devices.ThingDevListCacheManagerImpl.getInstance().addDev(b);
        await(() -> com.iot.dbsthing.DbsThingManager.getDeviceBean(mac).isBind());
    }

    /** The 4G screen of a device bound on this phone (its BLE name and MAC), as the device list opens it. */
    static UiDriver fourGScreen(String bleName, String mac) throws Exception {
        bind(bleName, mac);
        UiDriver ui = host();
        com.iot.dabbsson.ble.SuperAiBmsActivity.start(ui.current, mac);
        ui.idle(0);
        assertTrue(ui.current instanceof com.iot.dabbsson.ble.SuperAiBmsActivity);
        return ui;
    }

    static String toast() {
        return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceLocationShowsMarkerAddressInfoWindowAndNavigation() throws Exception {
        login("location");
        Iot.addDevice("DBS4G-LOC", 22.543096, 114.057865);

        // The device-info popup on the 4G screen, filled as that screen fills it
        UiDriver ui = fourGScreen("DBS4G-LOC", "20:26:02:28:02:01");
        Activity host = ui.current;
        ui.idle(3000);
        AtomicReference<BmsDeviceDetailVo> detail = new AtomicReference<>();
        UserManager.getDistributorInstance().detailByName("DBS4G-LOC", new IThingResultCallback<BmsDeviceDetailVo>() {
            @Override public void onSuccess(BmsDeviceDetailVo vo) { detail.set(vo); }
            @Override public void onError(String code, String msg) { throw new AssertionError(msg); }
        });
        await(() -> detail.get() != null);
        DeviceInfoPopupWindow popup = new DeviceInfoPopupWindow(host);
        popup.setDeviceInfo(detail.get(), "DBS4G-LOC", true, "Futian");
        popup.showPopupWindow();
        ui.idle(500);
        assertTrue(ui.text("device_name").contains("Futian"));
        // with a map app installed, navigation hands it the route to the device
        shadowOf(host.getPackageManager()).installPackage(pkg("com.autonavi.minimap"));
        ui.view("navigation").performClick();
        Intent nav = shadowOf(host).getNextStartedActivity();
        assertEquals("amapuri://route/plan/?dlat=22.543096&dlon=114.057865&dname=DBS4G-LOC&dev=0&t=0", nav.getDataString());
        shadowOf(host.getPackageManager()).deletePackage("com.autonavi.minimap");
        ui.click("track");
        DeviceMapActivity screen = (DeviceMapActivity) ui.current;
        assertEquals(22.543096, screen.getIntent().getDoubleExtra("lat", 0), 1e-9);

        await(() -> !map(screen).getMarkers().isEmpty() && ui.text("location").startsWith("22.543096"));
        assertEquals("DBS4G-LOC", ui.text("devicename"));
        assertEquals("22.543096, 114.057865", ui.text("location"));
        Marker marker = map(screen).getMarkers().get(0);
        assertEquals(114.057865, marker.getPosition().longitude, 1e-9);

        // the info window: name, online, the address
        map(screen).performMarkerClick(marker);
        assertTrue(marker.isInfoWindowShown());
        String info = ((TextView) marker.getInfoWindowView().findViewById(R.id.device_name)).getText().toString();
        assertTrue(info, info.contains("DBS4G-LOC"));
        assertTrue(info, info.contains(screen.getString(R.string.device_online)));
        assertTrue(info, info.contains("22.543096, 114.057865"));

        // the device moves; the next poll moves the marker
        Iot.addTrackPoint("DBS4G-LOC", 22.55, 114.06, 30, 9, System.currentTimeMillis());
        ui.idle(10_000);
        await(() -> marker.getPosition().latitude == 22.55);

        // no map app installed: the screen says so
        ui.click("nav");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ui.texts().toString().contains(screen.getString(R.string.no_nav_app)));

        // the 4G screen's map panel opens it at the device's last position too
        ui.current = host;
        ui.click("navlayout");
        assertTrue(ui.current instanceof DeviceMapActivity);
        assertEquals("DBS4G-LOC", ui.current.getIntent().getStringExtra("deviceName"));
        assertEquals(22.55, ui.current.getIntent().getDoubleExtra("lat", 0), 1e-9);
    }

    @Test
    public void geofencesAreCreatedListedEditedAndDeleted() throws Exception {
        login("fence");
        String name = "01DG000000001000000000F2";
        Iot.addDevice(name, 22.54, 114.05);

        // from the 4G screen's geofence button
        UiDriver ui = fourGScreen(name, "20:26:02:28:02:02");
        // the screen takes the device's position with its detail, shown with the total mileage
        ui.until(() -> ui.text("totlemil").endsWith("Km"), 20_000);
        ui.click("geofence");
        assertTrue(ui.current instanceof com.iot.dabbsson.map.GeoFenceAlarmActivity);
        Activity create = ui.current;
        ui.idle(100);
        AMap map = map(create);
        assertEquals("22.540000, 114.050000", ui.text("location"));

        // circle: tap the centre, set the radius, name it, save
        map.performMapClick(new com.amap.api.maps.model.LatLng(22.545, 114.055));
        ((android.widget.SeekBar) ui.view("sb_fence_radius")).setProgress(300);
        ui.click("fenceadd");
        assertEquals(1, map.getCircles().size());
        assertEquals(301, map.getCircles().get(0).getRadius(), 1e-9);
        assertEquals(22.545, map.getCircles().get(0).getCenter().latitude, 1e-9);
        ui.type("etfenceName", "Home");
        ui.click("cb_entry_alarm");
        org.robolectric.shadows.ShadowToast.reset();
        ui.click("btn_save");
        await(() -> toast().equals(create.getString(R.string.success)));

        // polygon: two vertices are refused, the third makes it
        ((com.google.android.material.tabs.TabLayout) ui.view("tablayout")).getTabAt(1).select();
        ui.idle(0);
        map.performMapClick(new com.amap.api.maps.model.LatLng(22.50, 114.00));
        map.performMapClick(new com.amap.api.maps.model.LatLng(22.50, 114.02));
        ui.type("etfenceName", "Yard");
        org.robolectric.shadows.ShadowToast.reset();
        ui.click("btn_save");
        assertEquals(create.getString(R.string.geofence_error_polygon_points), toast());
        map.performMapClick(new com.amap.api.maps.model.LatLng(22.52, 114.01));
        assertEquals(3, map.getPolygons().get(0).getPoints().size());
        org.robolectric.shadows.ShadowToast.reset();
        ui.click("btn_save");
        await(() -> toast().equals(create.getString(R.string.success)));

        // the list, from the title bar
        ui.click("img_setting");
        assertTrue(ui.current instanceof com.iot.dabbsson.map.GeoFenceListActivity);
        Activity list = ui.current;
        await(() -> ui.texts().toString().contains(create.getString(R.string.fence_name) + "Yard"));
        ui.settle(); // the list loads twice as it opens (create and resume); both replies are in
        String rows = ui.texts().toString();
        assertTrue(rows, rows.contains(create.getString(R.string.fence_name) + "Home"));
        assertTrue(rows, rows.contains(create.getString(R.string.fence_type) + create.getString(R.string.geofence_mode_polygon)));

        // edit the circle: it opens as saved; a new name and radius are kept
        androidx.recyclerview.widget.RecyclerView recy = list.findViewById(R.id.recy);
        recy.findViewHolderForAdapterPosition(0).itemView.performClick();
        ui.idle(0);
        assertTrue(ui.current instanceof com.iot.dabbsson.map.EditGeoFenceAlarmActivity);
        Activity edit = ui.current;
        await(() -> ui.text("etfenceName").equals("Home"));
        assertTrue(((android.widget.CheckBox) ui.view("cb_entry_alarm")).isChecked());
        assertFalse(((android.widget.CheckBox) ui.view("cb_leave_alarm")).isChecked());
        assertEquals(301, ((android.widget.SeekBar) ui.view("sb_fence_radius")).getProgress());
        assertEquals(22.545, map(edit).getCircles().get(0).getCenter().latitude, 1e-9);
        ui.type("etfenceName", "Home 2");
        ui.click("fencesub");
        org.robolectric.shadows.ShadowToast.reset();
        ui.click("btn_save");
        await(() -> toast().equals(edit.getString(R.string.success)));
        edit.onBackPressed();
        ui.current = list;
        new android.app.Instrumentation().callActivityOnResume(list);
        // the list's row shows it (the edit screen's field, in its window still, shows the bare name)
        await(() -> ui.texts().toString().contains(list.getString(R.string.fence_name) + "Home 2"));

        // delete the polygon after the confirmation
        recy.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
        ui.idle(500);
        assertTrue(ui.texts().toString().contains(list.getString(R.string.delete_geofence_confirm)));
        ui.click("confirm");
        await(() -> recy.getAdapter().getItemCount() == 1);
        ui.idle(1000);
        assertFalse(ui.texts().toString().contains(list.getString(R.string.fence_name) + "Yard"));
        assertTrue(ui.texts().toString().contains(list.getString(R.string.fence_name) + "Home 2"));
    }

    /** Lets time pass frame by frame, so that animations advance as they would on screen. */
    static void frames(long ms) {
        for (long t = 0; t < ms; t += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    static Marker markerTitled(AMap map, String title) {
        for (Marker m : map.getMarkers()) if (title.equals(m.getTitle())) return m;
        return null;
    }

    @Test
    public void trackReplayLoadsTodayPreviousDayAndRangesThenPlays() throws Exception {
        login("track");
        long now = System.currentTimeMillis();
        long today = com.iot.dabbsson.utils.DateRangeUtil.todayStart();
        long day = 24 * 3600 * 1000L;
        Iot.addDevice("DBS4G-TRK", 22.60, 114.10);
        bind("DBS4G-TRK", "20:26:02:28:02:03");
        long step = (now - today) / 5;
        Iot.addTrackPoint("DBS4G-TRK", 22.61, 114.11, 20, 8, today + step);
        Iot.addTrackPoint("DBS4G-TRK", 22.62, 114.12, 25, 8, today + 2 * step);
        Iot.addTrackPoint("DBS4G-TRK", 22.63, 114.13, 30, 8, today + 3 * step);
        Iot.addTrackPoint("DBS4G-TRK", 22.51, 114.01, 10, 8, today - day + 3600_000);
        Iot.addTrackPoint("DBS4G-TRK", 22.52, 114.02, 10, 8, today - day + 7200_000);
        Iot.addTrackPoint("DBS4G-TRK", 22.41, 113.91, 10, 8, today - 2 * day + 3600_000);
        Iot.addTrackPoint("DBS4G-TRK", 22.42, 113.92, 10, 8, today - 2 * day + 7200_000);
        Iot.addTrackPoint("DBS4G-TRK", 22.31, 113.81, 10, 8, today - 10 * day + 3600_000);
        Iot.addTrackPoint("DBS4G-TRK", 22.32, 113.82, 10, 8, today - 10 * day + 7200_000);

        UiDriver ui = host();
        com.iot.dabbsson.map.TrackPlayActivity.start(ui.current, "DBS4G-TRK");
        ui.idle(0);
        Activity screen = ui.current;
        AMap map = map(screen);
        // today's track (its three points and the report the device made when it came online): the start marker at its first point
        await(() -> markerTitled(map, "起点") != null && markerTitled(map, "起点").getPosition().latitude == 22.61);

        // play at normal speed (300 ms a segment), pause midway, then play fast to the end
        android.widget.SeekBar bar = (android.widget.SeekBar) ui.view("seek_bar");
        org.robolectric.shadows.ShadowChoreographer.setPaused(true); // frames follow the clock, as on a device
        ui.view("playpause_btn").performClick();
        frames(400);
        assertEquals(1, map.getPolylines().size());
        ui.view("playpause_btn").performClick();
        int paused = bar.getProgress();
        assertEquals(25, paused); // one of the three segments from the four points
        frames(2000);
        assertEquals(paused, bar.getProgress());
        ((android.widget.Spinner) ui.view("speed_spinner")).setSelection(2);
        ui.idle(0);
        ui.view("playpause_btn").performClick();
        frames(450);
        assertEquals(100, bar.getProgress());
        assertEquals(22.60, map.getMarkers().get(map.getMarkers().size() - 1).getPosition().latitude, 1e-9);

        // the previous day, then the days before it
        ui.click("previous");
        await(() -> markerTitled(map, "起点").getPosition().latitude == 22.51);
        ui.click("next");
        await(() -> markerTitled(map, "起点").getPosition().latitude == 22.41);

        // a chosen day from the calendar
        ui.click("custom");
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar chosen = java.util.Calendar.getInstance();
        chosen.setTimeInMillis(today - 10 * day + 3600_000);
        picker.getDatePicker().updateDate(chosen.get(java.util.Calendar.YEAR), chosen.get(java.util.Calendar.MONTH), chosen.get(java.util.Calendar.DAY_OF_MONTH));
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> markerTitled(map, "起点").getPosition().latitude == 22.31);

        // a day older than six months is refused
        ui.click("custom");
        picker = (android.app.DatePickerDialog) ShadowDialog.getLatestDialog();
        java.util.Calendar old = java.util.Calendar.getInstance();
        old.add(java.util.Calendar.MONTH, -7);
        org.robolectric.shadows.ShadowToast.reset();
        shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(),
                old.get(java.util.Calendar.YEAR), old.get(java.util.Calendar.MONTH), old.get(java.util.Calendar.DAY_OF_MONTH));
        assertEquals("不能选择6个月前的日期", toast());
        assertEquals(22.31, markerTitled(map, "起点").getPosition().latitude, 1e-9);
    }

    @Test
    public void trackShowDrawsThePointsGivenInItsIntent() throws Exception {
        UiDriver ui = host();
        java.util.List<com.amap.api.maps.model.LatLng> points = java.util.Arrays.asList(
                new com.amap.api.maps.model.LatLng(22.50, 114.00),
                new com.amap.api.maps.model.LatLng(22.52, 114.03),
                new com.amap.api.maps.model.LatLng(22.55, 114.01));
        com.iot.dabbsson.map.TrackShowActivity.start(ui.current, "Morning", points);
        ui.idle(0);
        AMap map = map(ui.current);
        assertEquals(2, map.getPolylines().size());
        assertEquals(points, map.getPolylines().get(1).getPoints());
        assertEquals(22.50, markerTitled(map, "起点").getPosition().latitude, 1e-9);
        assertEquals(22.55, markerTitled(map, "终点").getPosition().latitude, 1e-9);
        assertEquals(22.525, map.getCameraPosition().target.latitude, 1e-4);
    }
}
