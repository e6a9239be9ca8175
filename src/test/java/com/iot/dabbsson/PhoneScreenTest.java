package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iot.dabbsson.login.LoginActivity;
import com.iot.dabbsson.login.RegisterActivity;
import com.iot.dabbsson.main.MainActivity;
import com.iot.dabbsson.main.SplashActivity;
import com.iot.dabbsson.mine.AboutActivity;
import com.iot.dabbsson.mine.MineSettingActivity;
import com.iot.dabbsson.qrcode.ScanAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The ways in from the start, walked by touch on a phone of 360 x 740 dp drawn with native graphics:
 * on every screen and popup on the way, each control and text shows with a size, lies on the screen
 * (or in a list or scroll view) and is what a touch at its centre reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreenTest {

    @Test
    public void everyControlOnTheWayInShowsOnTheScreenAndTakesATouch() throws Exception {
        UiDriver ui = new UiDriver().launch();
        touch(ui, "confirm");                  // the privacy notice
        assertTrue(ui.current instanceof MainActivity);
        touch(ui, "confirm");                  // the Bluetooth notice
        touch(ui, "scan");
        assertTrue(ui.current instanceof ScanAddActivity);

        fromStart(ui);
        touch(ui, "add");
        check(ui);

        fromStart(ui);
        touch(ui, "main_bottom_my");
        touch(ui, "productfag");
        check(ui);

        fromStart(ui);
        touch(ui, "main_bottom_my");
        touch(ui, "seting");
        assertTrue(ui.current instanceof MineSettingActivity);

        fromStart(ui);
        touch(ui, "main_bottom_my");
        touch(ui, "about");
        assertTrue(ui.current instanceof AboutActivity);

        fromStart(ui);
        touch(ui, "main_bottom_my");
        touch(ui, "login");
        assertTrue(ui.current instanceof SplashActivity);
        touch(ui, "register");
        assertTrue(ui.current instanceof RegisterActivity);
        touch(ui, "fl_select_country");
        check(ui);

        fromStart(ui);
        touch(ui, "main_bottom_my");
        touch(ui, "login");
        touch(ui, "login");
        assertTrue(ui.current instanceof LoginActivity);
        touch(ui, "logintype");
        check(ui);
        assertEquals(ui.current.getString(R.string.password_login), ui.text("title"));
    }

    /** A later start: past the splash by itself to the main screen (the notices were confirmed). */
    private static void fromStart(UiDriver ui) throws Exception {
        ui.launch().idle(1500);
        assertTrue(ui.current instanceof MainActivity);
    }

    /** Checks the screen, then touches the centre of the view with this id as a finger would. */
    private static void touch(UiDriver ui, String idName) throws Exception {
        check(ui);
        View v = ui.view(idName);
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        float x = at[0] + v.getWidth() / 2f, y = at[1] + v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        ui.idle(2000);
    }

    /** Every shown control and text of the current screen's windows; fails listing each one that is lost. */
    private static void check(UiDriver ui) {
        Rect screen = new Rect(0, 0, ui.current.getResources().getDisplayMetrics().widthPixels,
                ui.current.getResources().getDisplayMetrics().heightPixels);
        List<String> faults = new ArrayList<>();
        for (View root : windows(ui)) {
            int[] rootAt = new int[2];
            root.getLocationOnScreen(rootAt);
            for (View v : UiDriver.all(root)) {
                boolean control = v.hasOnClickListeners() || v instanceof EditText || v instanceof CompoundButton;
                boolean text = v instanceof TextView && ((TextView) v).getText().length() > 0;
                if (!v.isShown() || !(control || text)) continue;
                String name = v.getClass().getSimpleName() + (v.getId() == View.NO_ID ? "" : "#" + UiDriver.idName(v))
                        + (text ? " '" + ((TextView) v).getText() + "'" : "") + " on " + ui.current.getClass().getSimpleName();
                if (v.getWidth() == 0 || v.getHeight() == 0) {
                    faults.add(name + " is 0 px");
                    continue;
                }
                if (control && !(v instanceof TextView) && !(v instanceof ViewGroup) && v.getBackground() == null
                        && (!(v instanceof ImageView) || ((ImageView) v).getDrawable() == null)) {
                    faults.add(name + " shows neither a word nor a picture");
                }
                if (inScroller(v)) continue;
                int[] at = new int[2];
                v.getLocationOnScreen(at);
                Rect bounds = new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
                if (!screen.contains(bounds)) {
                    faults.add(name + " lies off the screen at " + bounds.toShortString());
                    continue;
                }
                View hit = reached(root, bounds.exactCenterX() - rootAt[0], bounds.exactCenterY() - rootAt[1]);
                if (control && v.isEnabled() && !within(hit, v)) {
                    faults.add(name + " is covered: a touch at its centre reaches "
                            + (hit == null ? "nothing" : hit.getClass().getSimpleName() + (hit.getId() == View.NO_ID ? "" : "#" + UiDriver.idName(hit))));
                }
            }
        }
        assertTrue(String.join("\n", faults), faults.isEmpty());
    }

    /** The current activity's window and the popups and dialogs over it, bottom first. */
    private static List<View> windows(UiDriver ui) {
        View decor = ui.current.getWindow().getDecorView();
        List<View> r = new ArrayList<>();
        r.add(decor);
        for (View root : UiDriver.windows()) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) root.getLayoutParams();
            if (root != decor && lp.type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION && root.isShown()
                    && (lp.token == decor.getWindowToken() || lp.token == ui.current.getWindow().getAttributes().token)) {
                r.add(root);
            }
        }
        return r;
    }

    /** In a list, scroll view or sliding row, where it may lie beyond the screen till scrolled to. */
    private static boolean inScroller(View v) {
        for (ViewParent p = v.getParent(); p instanceof View; p = p.getParent()) {
            if (((View) p).canScrollVertically(1) || ((View) p).canScrollVertically(-1) || ((View) p).canScrollHorizontally(1)
                    || ((View) p).canScrollHorizontally(-1) || p instanceof androidx.recyclerview.widget.RecyclerView) {
                return true;
            }
        }
        return false;
    }

    private static boolean within(View hit, View v) {
        for (View at = hit; at != null; at = at.getParent() instanceof View ? (View) at.getParent() : null) {
            if (at == v) return true;
        }
        return false;
    }

    /** The view that a touch down at (x, y) of v ends at, as ViewGroup hands it to its children, topmost first. */
    private static View reached(View v, float x, float y) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View child = g.getChildAt(i);
                float cx = x + g.getScrollX() - child.getLeft() - child.getTranslationX();
                float cy = y + g.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() != View.VISIBLE || cx < 0 || cy < 0 || cx >= child.getWidth() || cy >= child.getHeight()) continue;
                View r = reached(child, cx, cy);
                if (r != null) return r;
            }
        }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }
}
