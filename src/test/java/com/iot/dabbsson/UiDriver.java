package com.iot.dabbsson;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app under Robolectric as a user would: starts the manifest's launcher, clicks and types
 * on views found by id name in every window (popups and dialogs too), lets time pass, and follows
 * the activities that the app starts.
 */
public class UiDriver {
    public Activity current;

    /** Starts the activity that the manifest names as LAUNCHER. */
    public UiDriver launch() throws Exception {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(ctx.getPackageName());
        List<ResolveInfo> found = ctx.getPackageManager().queryIntentActivities(main, 0);
        return start(new Intent(main).setClassName(ctx, found.get(0).activityInfo.name));
    }

    public UiDriver start(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        current = Robolectric.buildActivity(cls, intent).setup().visible().get();
        idle(0);
        return this;
    }

    /** Lets simulated time pass on the main looper, then opens an activity the app started meanwhile. */
    public UiDriver idle(long millis) throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Intent next = current == null ? null : shadowOf(current).getNextStartedActivity();
        if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && next.getComponent() != null) start(next);
        return this;
    }

    /** The shown view with this id in the topmost window that has one; waits up to 10 s for it to show. */
    public View view(String idName) {
        int id = RuntimeEnvironment.getApplication().getResources().getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName());
        for (long end = System.currentTimeMillis() + 10_000; ; ) {
            List<View> roots = windows();
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = roots.get(i).findViewById(id);
                if (v != null && v.isShown()) return v;
            }
            if (System.currentTimeMillis() > end) throw new AssertionError("no view shown with id " + idName + "; showing " + current);
            try {
                Thread.sleep(20);
                idle(100);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Lets the app's backend calls finish: runs the main looper until the SDK's HTTP client has had no
     * call in flight for a few rounds, so their replies have reached the screen; fails after 10 s.
     */
    public UiDriver settle() throws Exception {
        Field f = com.iot.dbsthing.net.RetrofitManager.class.getDeclaredField("retrofit");
        f.setAccessible(true);
        okhttp3.Dispatcher d = ((okhttp3.OkHttpClient) ((retrofit2.Retrofit) f.get(com.iot.dbsthing.net.RetrofitManager.getInstance())).callFactory()).dispatcher();
        int quiet = 0;
        for (long end = System.currentTimeMillis() + 10_000; quiet < 3; Thread.sleep(10)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("backend calls still running; showing " + current);
            idle(100);
            quiet = d.runningCallsCount() + d.queuedCallsCount() == 0 ? quiet + 1 : 0;
        }
        return this;
    }

    public UiDriver click(String idName) throws Exception {
        view(idName).performClick();
        return idle(2000);
    }

    public UiDriver type(String idName, String text) throws Exception {
        ((EditText) view(idName)).setText(text);
        return idle(0);
    }

    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    /** Every shown text of every window, top window last. */
    public List<String> texts() {
        List<String> r = new ArrayList<>();
        for (View root : windows()) for (View v : all(root)) {
            if (v.isShown() && v instanceof TextView) {
                TextView t = (TextView) v;
                String id = v.getId() == View.NO_ID ? "" : "#" + idName(v);
                String hint = t.getHint() == null ? "" : " hint='" + t.getHint() + "'";
                if (t.getText().length() > 0 || !hint.isEmpty()) r.add(v.getClass().getSimpleName() + id + ": '" + t.getText() + "'" + hint);
            }
        }
        return r;
    }

    public void print() {
        System.out.println("=== showing " + (current == null ? "nothing" : current.getClass().getName()
                + (current.isFinishing() ? " (finishing)" : "")));
        for (String t : texts()) System.out.println("  " + t);
    }

    static String idName(View v) {
        try { return v.getResources().getResourceEntryName(v.getId()); } catch (RuntimeException e) { return String.valueOf(v.getId()); }
    }

    @SuppressWarnings("unchecked")
    static List<View> windows() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            return new ArrayList<>((List<View>) f.get(global));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static List<View> all(View v) {
        List<View> r = new ArrayList<>();
        r.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) r.addAll(all(((ViewGroup) v).getChildAt(i)));
        return r;
    }

    /** Lets time pass (simulated, and real for the network) until the condition holds; fails after 10 s. */
    public UiDriver until(java.util.function.BooleanSupplier condition) throws Exception {
        return until(condition, 10_000);
    }

    /** The same, failing after timeoutMs. */
    public UiDriver until(java.util.function.BooleanSupplier condition, long timeoutMs) throws Exception {
        for (long end = System.currentTimeMillis() + timeoutMs; !condition.getAsBoolean(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out; showing " + current);
            idle(100);
        }
        return this;
    }
}
