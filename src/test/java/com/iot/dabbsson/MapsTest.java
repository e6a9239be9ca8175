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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.backend.Accounts;
import standin.backend.Iot;

/** J19 device location, J20 geofences, J21 track replay: a 4G device reported to the cloud stand-in. */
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
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static AMap map(Activity a) {
        return ((MapView) a.findViewById(R.id.mapView)).getMap();
    }

    static String toast() {
        return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void deviceLocationShowsMarkerAddressInfoWindowAndNavigation() throws Exception {
        String owner = login("j19");
        Iot.addDevice(owner, "DBS4G-J19", 22.543096, 114.057865);

        // The device-info popup of the 4G screen, filled as that screen fills it
        UiDriver ui = new UiDriver().start(new Intent(RuntimeEnvironment.getApplication(), DeviceMapActivity.class));
        Activity host = ui.current;
        AtomicReference<BmsDeviceDetailVo> detail = new AtomicReference<>();
        UserManager.getDistributorInstance().detailByName("DBS4G-J19", new IThingResultCallback<BmsDeviceDetailVo>() {
            @Override public void onSuccess(BmsDeviceDetailVo vo) { detail.set(vo); }
            @Override public void onError(String code, String msg) { throw new AssertionError(msg); }
        });
        await(() -> detail.get() != null);
        DeviceInfoPopupWindow popup = new DeviceInfoPopupWindow(host);
        popup.setDeviceInfo(detail.get(), "DBS4G-J19", true, "Futian");
        popup.showPopupWindow();
        ui.idle(500);
        assertTrue(ui.text("device_name").contains("Futian"));
        ui.click("track");
        DeviceMapActivity screen = (DeviceMapActivity) ui.current;
        assertEquals(22.543096, screen.getIntent().getDoubleExtra("lat", 0), 1e-9);

        await(() -> !map(screen).getMarkers().isEmpty() && ui.text("location").startsWith("22.543096"));
        assertEquals("DBS4G-J19", ui.text("devicename"));
        assertEquals("22.543096, 114.057865", ui.text("location"));
        Marker marker = map(screen).getMarkers().get(0);
        assertEquals(114.057865, marker.getPosition().longitude, 1e-9);

        // the info window: name, online, the address
        map(screen).performMarkerClick(marker);
        assertTrue(marker.isInfoWindowShown());
        String info = ((TextView) marker.getInfoWindowView().findViewById(R.id.device_name)).getText().toString();
        assertTrue(info, info.contains("DBS4G-J19"));
        assertTrue(info, info.contains(screen.getString(R.string.device_online)));
        assertTrue(info, info.contains("22.543096, 114.057865"));

        // the device moves; the next poll moves the marker
        Iot.addTrackPoint("DBS4G-J19", 22.55, 114.06, 30, 9, System.currentTimeMillis());
        ui.idle(10_000);
        await(() -> marker.getPosition().latitude == 22.55);

        // no map app installed: the screen says so
        ui.click("nav");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(ui.texts().toString().contains(screen.getString(R.string.no_nav_app)));
    }
}
