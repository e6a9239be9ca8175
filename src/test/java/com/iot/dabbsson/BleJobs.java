package com.iot.dabbsson;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewParent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.user.ILoginCallback;
import com.iot.dbsthing.user.bean.User;
import com.iot.dbsthing.user.UserManager;

import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.backend.Accounts;
import standin.ble.SimDevice;
import standin.ble.SimJsonDevice;

/** Steps the BLE device jobs share: permissions, an account through the SDK, waiting on the radio. */
final class BleJobs {
    private BleJobs() {}

    static void grantBluetooth() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Registers a fresh account through the SDK (code from the backend's log), which logs it in. */
    static String register(UiDriver ui, String prefix) throws Exception {
        String name = prefix + System.nanoTime() + "@mail.example";
        AtomicReference<String> state = new AtomicReference<>();
        UserManager.getUserInstance().sendVerifyCodeWithUserName(name, "1", new IResultCallback() {
            @Override public void onSuccess() { state.set("sent"); }
            @Override public void onError(int code, String error) { state.set("error " + error); }
        });
        waitFor(ui, () -> state.get() != null, 10_000);
        UserManager.getUserInstance().registerWithEmail("86", name, "secret12", Accounts.codeFor(name), new ILoginCallback() {
            @Override public void onSuccess(User user) { state.set("in"); }
            @Override public void onError(int code, String msg) { state.set("error " + msg); }
        });
        waitFor(ui, () -> "in".equals(state.get()), 10_000);
        return name;
    }

    /**
     * Lets simulated time pass in small steps while the SDK's threads and the devices answer, until
     * the condition holds; fails after timeoutMs of real time.
     */
    static void waitFor(UiDriver ui, BooleanSupplier condition, long timeoutMs) throws Exception {
        ui.until(condition, timeoutMs);
    }

    /** Clicks the view with this id name inside the list row that shows rowText. */
    static void clickInRow(UiDriver ui, String rowText, String idName) throws Exception {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id",
                RuntimeEnvironment.getApplication().getPackageName());
        List<View> roots = UiDriver.windows();
        for (int w = roots.size() - 1; w >= 0; w--) {
            for (View v : UiDriver.all(roots.get(w))) {
                if (!(v instanceof TextView) || !v.isShown() || !rowText.equals(((TextView) v).getText().toString())) continue;
                for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
                    View target = ((View) p).findViewById(id);
                    if (target != null && target.isShown()) {
                        target.performClick();
                        ui.idle(2000);
                        return;
                    }
                    if (p.getParent() instanceof RecyclerView) break;
                }
            }
        }
        throw new AssertionError("no row " + rowText + " with " + idName);
    }

    /** From the device list: the add screen, the pack's "+", wait until it joined, then "Done". */
    static void pair(UiDriver ui, SimDevice device) throws Exception {
        ui.click("add");
        android.app.Activity scanning = ui.current;
        waitFor(ui, () -> scrollTo(scanning, device.name), 10_000);
        clickInRow(ui, device.name, "add");
        waitFor(ui, () -> DbsThingManager.getDeviceBean(device.address) != null
                && DbsThingManager.getDeviceBean(device.address).getDps().containsKey("17"), 10_000);
        ui.click("done");
        // a person takes longer than the second that the SDK wants between two scans (the next screen may scan)
        Thread.sleep(1000);
    }

    /** The 0x11 frames the app got from the pack so far (its latest data point "17"). */
    static String latestFrame(SimDevice device) {
        DeviceBean bean = DbsThingManager.getDeviceBean(device.address);
        return bean == null ? null : (String) bean.getDps().get("17");
    }

    /**
     * Puts the JSON device into the app's device cache as an earlier pairing left it (the add screen
     * can pair FF00 devices only), through the SDK's cache.
     */
    static void cacheJsonDevice(SimJsonDevice device) {
        DeviceBean bean = new DeviceBean();
        bean.setDevId(device.address);
        bean.setMac(device.address);
        bean.setBleName(device.name);
        bean.setProductId(device.productId);
        bean.setDps(new java.util.concurrent.ConcurrentHashMap<>());
        ThingDevListCacheManagerImpl.getInstance().addDev(bean);
    }

    /** Whether the activity's own window shows a text view with exactly this text. */
    static boolean shows(android.app.Activity activity, String text) {
        for (View v : UiDriver.all(activity.getWindow().getDecorView())) {
            if (v instanceof TextView && v.isShown() && text.equals(((TextView) v).getText().toString())) return true;
        }
        return false;
    }

    /** Scrolls the activity's lists until a row shows this text; whether one does. */
    static boolean scrollTo(android.app.Activity activity, String text) {
        if (shows(activity, text)) return true;
        for (View v : UiDriver.all(activity.getWindow().getDecorView())) {
            if (!(v instanceof RecyclerView) || !v.isShown()) continue;
            RecyclerView rv = (RecyclerView) v;
            if (rv.getAdapter() == null) continue;
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                rv.scrollToPosition(i);
                org.robolectric.shadows.ShadowLooper.idleMainLooper();
                rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
                rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
                if (shows(activity, text)) return true;
            }
        }
        return false;
    }

    /** The program's start: the privacy notice is accepted when it shows (once per JVM), then the main screen. */
    static UiDriver start() throws Exception {
        grantBluetooth();
        UiDriver ui = new UiDriver().launch();
        try {
            ui.click("confirm");
        } catch (AssertionError noNotice) {
            ui.idle(1500);
        }
        return ui;
    }

    /** A touch on one of the battery ring's icons: drawn once (which places them), then touched at the field's corner. */
    static void tapRingIcon(UiDriver ui, com.iot.dabbsson.view.BatteryRingView ring, String field) throws Exception {
        if (ring.getWidth() == 0) ring.layout(0, 0, 800, 800);
        ring.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(ring.getWidth(), ring.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888)));
        java.lang.reflect.Field f = com.iot.dabbsson.view.BatteryRingView.class.getDeclaredField(field);
        f.setAccessible(true);
        android.graphics.PointF p = (android.graphics.PointF) f.get(ring);
        long now = android.os.SystemClock.uptimeMillis();
        ring.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, p.x + 2, p.y + 2, 0));
        ring.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, p.x + 2, p.y + 2, 0));
        ui.idle(500);
    }
}
