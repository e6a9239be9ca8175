/*
 * Walks through the first start: the splash screen shows the privacy notice, and confirming stores
 * PRIVACY_POLICY and opens the main screen with its device list. The Mine tab then replaces the
 * device list. A second launch in the same JVM finds the consent already stored and moves on by
 * itself. Declining leaves the consent unset and finishes the splash screen.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.iot.dabbsson.main.DeviceListFragment;
import com.iot.dabbsson.main.MainActivity;
import com.iot.dabbsson.main.MineFragment;
import com.iot.dabbsson.main.SplashActivity;
import com.iot.dabbsson.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start, privacy consent, then the main screen with its Devices and Mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void consentOpensTheDeviceListThenTheMineTab() throws Exception {
        // launch() starts whatever activity the manifest marks LAUNCHER, so this checks that the
        // splash screen is that activity.
        UiDriver ui = new UiDriver().launch();
        assertTrue(ui.current instanceof SplashActivity);
        assertEquals(ui.current.getString(R.string.me_about_pp), ui.text("title"));

        // click() idles 2 s of simulated time and opens any activity the app started meanwhile, so
        // the main screen is current right after.
        ui.click("confirm");
        assertTrue(SPUtils.getInstance().getBoolean("PRIVACY_POLICY"));
        assertTrue(ui.current instanceof MainActivity);
        FragmentManager fm = ((MainActivity) ui.current).getSupportFragmentManager();
        assertTrue(fm.findFragmentByTag(DeviceListFragment.TAG).isVisible());

        ui.click("main_bottom_my");
        // The Mine fragment is looked up by its class name as tag, the device list by its TAG
        // constant.
        Fragment mine = fm.findFragmentByTag(MineFragment.class.getName());
        assertTrue(mine.isVisible());
        assertFalse(fm.findFragmentByTag(DeviceListFragment.TAG).isVisible());

        // a later start skips the notice and goes on to the main screen by itself
        ui.launch();
        assertTrue(ui.current instanceof SplashActivity);
        ui.idle(1500);
        assertTrue(ui.current instanceof MainActivity);
    }

    @Test
    public void decliningEndsTheAppWithoutConsent() throws Exception {
        UiDriver ui = new UiDriver().launch();
        // Declining starts no other activity: the splash screen stays current, is finishing, and
        // the consent flag remains false.
        ui.click("cancel");
        assertTrue(ui.current instanceof SplashActivity);
        assertTrue(ui.current.isFinishing());
        assertFalse(SPUtils.getInstance().getBoolean("PRIVACY_POLICY"));
    }
}
