/*
 * Robolectric tests that drive the settings screens through UiDriver and MineUser, then check what
 * each step left behind: stored preferences, AppCompat's default night mode, the intent started
 * for a download, and whether the account is still in Accounts.users. Night mode, stored theme and
 * stored locale all live in JVM-wide state shared between tests, so the @Before hook empties
 * AppCompat's static delegate list and the @After hook puts theme and language back to following
 * the system. pick taps one row of the settings popup list and lets the UI settle.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.login.LoginActivity;
import com.iot.dabbsson.mine.AccountSettingActivity;
import com.iot.dabbsson.mine.MineSettingActivity;
import com.iot.dabbsson.utils.LanguageUtils;
import com.iot.dabbsson.utils.SPUtils;
import com.iot.dbsthing.common.SPHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Accounts;
import standin.backend.Mine;

/** App settings — theme, language, version check, log out, cancel the account. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    /**
     * A theme change makes every live AppCompat screen anew; the JVM still lists the screens of
     * earlier tests (whose receivers Robolectric has already dropped), so they are forgotten here.
     */
    @Before
    public void forgetTheScreensOfEarlierTests() throws Exception {
        // The field is private and static, so it is opened by reflection and read with a null
        // receiver; the setDefaultNightMode call in the theme test then reaches only this test's
        // activities.
        java.lang.reflect.Field f = AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        f.setAccessible(true);
        ((java.util.Collection<?>) f.get(null)).clear();
    }

    /** Theme and language outlive a test in this JVM: back to following the system. */
    @After
    public void followTheSystem() {
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // Two SPUtils stores are cleared: the default one holds "app_theme", the one named "Utils"
        // holds "KEY_LOCALE".
        SPUtils.getInstance().remove("app_theme");
        SPUtils.getInstance("Utils").remove("KEY_LOCALE");
    }

    static void pick(UiDriver ui, int row) throws Exception {
        RecyclerView rv = (RecyclerView) ui.view("rcy_normal_setting_popup");
        // Only rows already bound have a view holder, so the popup must be laid out before a row
        // index is picked.
        rv.findViewHolderForAdapterPosition(row).itemView.performClick();
        // Half a second of idling lets the click handler store the choice and close the popup.
        ui.idle(500);
    }

    @Test
    public void themeVersionAndLanguageThenTheAccountIsCancelled() throws Exception {
        UiDriver ui = new UiDriver();
        String me = MineUser.register(ui);
        MineUser.start(ui);
        ui.click("main_bottom_my").click("seting");
        assertTrue(ui.current instanceof MineSettingActivity);
        MineSettingActivity settings = (MineSettingActivity) ui.current;

        ui.click("tv_theme");
        // Row 2 of the theme popup is the one the next lines expect to store "dark" and switch to
        // MODE_NIGHT_YES.
        pick(ui, 2);
        // The "auto" fallback is returned only if the key was never written, so it shows up here
        // only when the pick stored nothing.
        assertEquals("dark", SPUtils.getInstance().getString("app_theme", "auto"));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(settings.getString(R.string.theme_Dark), ((com.iot.dabbsson.view.SettingsLayout) settings.findViewById(R.id.tv_theme)).getRightTextView().getText().toString());

        // a newer release is published: the check offers it and opens its download address
        Mine.publish("updates.example/apk_version_cn.json", "{\"data\":[{\"gversion\":\"9.0.0\",\"versioncode\":"
                + (BuildConfig.VERSION_CODE + 1) + ",\"google\":\"https://play.example/app\",\"aliyun\":\"https://download.example/app.apk\"}]}");
        // The published versioncode is VERSION_CODE + 1 (for example 11 against an installed 10),
        // so the check treats it as newer and shows the update dialog.
        ui.click("tv_version");
        MineUser.settle(ui);
        assertEquals(settings.getString(R.string.update_notify_title), ui.text("tv_title"));
        ui.view("confirm").performClick();
        Intent download = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        // The JSON carries two addresses; the started intent must carry the "aliyun" one, not the
        // "google" one.
        assertEquals("https://download.example/app.apk", download.getDataString());

        ui.click("iv_log_off");
        ui.click("confirm");
        // (the theme change has made the screen anew)
        MineUser.waitFor(ui, () -> !SPHelper.isLogin());
        // Cancelling removes the account from the backend, not only the local login.
        assertFalse(Accounts.users.containsKey(me));
    }

    @Test
    public void languageIsStoredAndTheAppStartsAgainThenLogOut() throws Exception {
        UiDriver ui = new UiDriver();
        MineUser.register(ui);
        MineUser.start(ui);
        ui.click("main_bottom_my").click("seting");
        ui.click("language");
        // Row 3 of the language popup is expected to be stored as index 3 and applied as Chinese.
        pick(ui, 3);
        assertEquals(3, LanguageUtils.getSelectAPPLanguage());
        assertEquals("zh", LanguageUtils.getAppliedLanguage().getLanguage());

        // A fresh settings screen is opened from the current one before logging out.
        ui.start(new Intent(ui.current, MineSettingActivity.class));
        ui.click("iv_log_out");
        ui.click("confirm");
        assertTrue(ui.current.isFinishing());
        assertFalse(SPHelper.isLogin());
        // Logging out finishes the screen, clears the login state and leaves the "logOut" flag
        // set.
        assertTrue(SPUtils.getInstance().getBoolean("logOut"));
    }

    @Test
    public void accountSettingsCancelsTheAccountWhenStarted() throws Exception {
        UiDriver ui = new UiDriver();
        String me = MineUser.register(ui);
        // Opened straight from the application context, without going through the main screen.
        ui.start(new Intent(RuntimeEnvironment.getApplication(), AccountSettingActivity.class));
        ui.click("iv_log_off");
        ui.click("confirm");
        MineUser.waitFor(ui, () -> ui.current instanceof LoginActivity);
        assertFalse(Accounts.users.containsKey(me));
    }
}
