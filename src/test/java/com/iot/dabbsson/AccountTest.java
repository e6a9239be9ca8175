/*
 * Drives the account flows through the app's screens under Robolectric. They cover register,
 * password and code login, Google sign-in, forgotten and changed passwords, and the country
 * picker. Accounts is the backend these calls reach; tests read issued codes and stored passwords
 * from it. Because accounts persist between tests, each test uses a new number. loginPanel reaches
 * the login splash, and passwordLogin and signUp build on it. account creates users through the
 * SDK directly, and loggedInAs is the shared closing check.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.iot.dabbsson.login.LoginActivity;
import com.iot.dabbsson.login.RegisterActivity;
import com.iot.dabbsson.login.SetPasswordActivity;
import com.iot.dabbsson.login.SignActivity;
import com.iot.dabbsson.login.TZoneAcitivty;
import com.iot.dabbsson.login.VerificationActivity;
import com.iot.dabbsson.main.MainActivity;
import com.iot.dabbsson.mine.MineSettingActivity;
import com.iot.dabbsson.utils.SPUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IThingUser;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.user.ILoginCallback;
import com.iot.dbsthing.user.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashSet;

import standin.backend.Accounts;

/** The account jobs, each run as a user would from the program's start against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Counter behind freshMobile and googleSignIn's emails; static, so every caller in the class
     * shares it.
     */
    private static int next = 1000;

    /** A fresh mobile number per test: the stand-in keeps its accounts for the whole run. */
    static String freshMobile() {
        // For example, the first call gives 13800131000 and the next 13800131001, eleven digits
        // while next stays below 10000.
        return "1380013" + (next++);
    }

    /** The start, consent, then the Mine tab's login row: the splash with its Log in / Sign up buttons. */
    static UiDriver loginPanel() throws Exception {
        UiDriver ui = new UiDriver().launch();
        ui.click("confirm");
        ui.click("main_bottom_my");
        ui.click("login");
        return ui;
    }

    /** The login screen switched to password mode. */
    static UiDriver passwordLogin() throws Exception {
        UiDriver ui = loginPanel().click("login");
        assertTrue(ui.current instanceof LoginActivity);
        return ui.click("logintype");
    }

    /** An account made through the SDK's own calls (code, then register), left logged in or not. */
    static void account(String mobile, String password, boolean stayLoggedIn) throws Exception {
        IThingUser users = DbsThingManager.getUserManager();
        // A one-slot array lets the anonymous callbacks record the outcome: "ok" on success, the
        // error message otherwise, and null while no callback has run.
        String[] outcome = new String[1];
        users.sendVerifyCodeWithUserName(mobile, "1", new IResultCallback() {
            @Override public void onSuccess() { outcome[0] = "ok"; }
            @Override public void onError(int code, String message) { outcome[0] = message; }
        });
        // Waits until a callback has filled outcome before checking it.
        new UiDriver().until(() -> outcome[0] != null);
        assertEquals("ok", outcome[0]);
        // Reset, so the register's wait cannot pass at once on the earlier "ok".
        outcome[0] = null;
        // Registers with the code Accounts issued to this number in the step above.
        users.registerWithEmail("86", mobile, password, Accounts.codeFor(mobile), new ILoginCallback() {
            @Override public void onSuccess(User user) { outcome[0] = "ok"; }
            @Override public void onError(int code, String message) { outcome[0] = message; }
        });
        new UiDriver().until(() -> outcome[0] != null);
        assertEquals("ok", outcome[0]);
        // Logging out makes the login tests start signed out; the change-password tests keep the
        // session.
        if (!stayLoggedIn) users.logout(null);
    }

    static boolean shows(UiDriver ui, String text) {
        // Looks for the text wrapped in single quotes within each string of ui.texts(), so a short
        // text such as "A" matches only a quoted A, not any word containing the letter.
        return ui.texts().stream().anyMatch(t -> t.contains("'" + text + "'"));
    }

    static UiDriver loggedInAs(UiDriver ui, String account) throws Exception {
        // Waits for the main screen, then checks the stored login flag and that the SDK's user
        // holds this account.
        ui.until(() -> ui.current instanceof MainActivity);
        assertTrue(SPHelper.isLogin());
        assertEquals(account, DbsThingManager.getUserManager().getUser().getUaccount());
        return ui;
    }

    /** Signs up on the register screen: the account as typed, the code sent to it, password secret12, the agreement. */
    static UiDriver signUp(String typed, String account) throws Exception {
        UiDriver ui = loginPanel().click("register");
        assertTrue(ui.current instanceof RegisterActivity);
        ui.type("etEmail", typed);
        ui.click("sendsms");
        // The code is looked up under account rather than typed: the trailing-space test passes
        // the trimmed number here.
        ui.until(() -> Accounts.codeFor(account) != null);
        ui.type("etsms", Accounts.codeFor(account));
        ui.type("etPsd", "secret12");
        ui.click("cbPact");
        ui.click("ivLogin");
        return ui;
    }

    @Test
    public void registerWithCodeAndPassword() throws Exception {
        String mobile = freshMobile();
        UiDriver ui = signUp(mobile, mobile);
        loggedInAs(ui, mobile);
        // Accounts holds the password that was typed on the screen.
        assertEquals("secret12", Accounts.users.get(mobile).password);
    }

    @Test
    public void logInByPasswordAfterAWrongOne() throws Exception {
        String mobile = freshMobile();
        account(mobile, "right123", false);
        UiDriver ui = passwordLogin();
        ui.type("etEmail", mobile);
        ui.type("etPsd", "wrong123");
        ui.click("cbPact");
        ui.click("ivLogin");
        // The wrong password keeps the login screen and stores no login; the same screen then
        // accepts the right one.
        ui.until(() -> shows(ui, "Wrong account or password"));
        assertTrue(ui.current instanceof LoginActivity);
        assertFalse(SPHelper.isLogin());

        ui.type("etPsd", "right123");
        ui.click("ivLogin");
        loggedInAs(ui, mobile);
    }

    @Test
    public void logInBySmsCode() throws Exception {
        String mobile = freshMobile();
        account(mobile, "right123", false);
        UiDriver ui = loginPanel().click("login");
        ui.type("etEmail", mobile);
        ui.click("sendsms");
        ui.until(() -> Accounts.codeFor(mobile) != null);
        ui.type("etsms", Accounts.codeFor(mobile));
        ui.click("cbPact");
        ui.click("ivLogin");
        loggedInAs(ui, mobile);
    }

    /** An id token as the sign-in service issues it (header.claims.signature); the stand-in reads its claims. */
    static String idToken(String email, String name) {
        Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
        // Three base64url parts without padding: header, claims and a fixed last part. sub is the
        // email's hashCode, so the same email always gets the same subject.
        return b64.encodeToString("{\"alg\":\"RS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                + b64.encodeToString(("{\"sub\":\"" + email.hashCode() + "\",\"email\":\"" + email + "\",\"name\":\"" + name + "\"}").getBytes(StandardCharsets.UTF_8))
                + ".c2lnbmF0dXJl";
    }

    /** Taps the Google button, then hands back the sign-in activity's result as the sign-in service would. */
    static void signInWithGoogle(UiDriver ui, String email) throws Exception {
        Activity screen = ui.current;
        ui.view("ivGoogle").performClick();
        Intent signIn = shadowOf(screen).getNextStartedActivity();
        // The Google button must start the sign-in library's SignInHubActivity, which is matched
        // by part of its class name.
        assertTrue(signIn.getComponent().getClassName().contains("SignInHubActivity"));
        // The account carries the token built by idToken, and an expiry one hour (3600 s) past now
        // in epoch seconds.
        GoogleSignInAccount account = GoogleSignInAccount.zaa("4711", idToken(email, "Ann Lee"), email, "Ann Lee",
                "Ann", "Lee", null, System.currentTimeMillis() / 1000 + 3600, "4711", new HashSet<>());
        Intent result = new Intent().putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS);
        // Delivers RESULT_OK with the account and a success status to the screen that started
        // sign-in.
        shadowOf(screen).receiveResult(signIn, Activity.RESULT_OK, result);
    }

    @Test
    public void googleSignIn() throws Exception {
        UiDriver ui = loginPanel().click("login");
        String email = "ann" + (next++) + "@mail.example";
        signInWithGoogle(ui, email);
        loggedInAs(ui, email);
        assertEquals("Ann Lee", DbsThingManager.getUserManager().getUser().getUname());
    }

    @Test
    public void forgotPasswordThenLogInWithTheNewOne() throws Exception {
        String mobile = freshMobile();
        account(mobile, "old12345", false);
        UiDriver ui = passwordLogin();
        ui.type("etEmail", mobile);
        ui.click("signType");
        assertTrue(ui.current instanceof SignActivity);
        assertEquals(mobile, ui.text("et_email"));
        ui.click("sendsms");
        ui.until(() -> Accounts.codeFor(mobile) != null);
        ui.type("etsms", Accounts.codeFor(mobile));
        ui.click("btn_submit");
        ui.until(() -> ui.current instanceof SetPasswordActivity);
        ui.type("etPsd", "new12345");
        ui.type("cetPsd", "new12345");
        ui.click("btn_finish");
        ui.until(() -> ui.current instanceof LoginActivity);
        // Setting the new password uses up the code: Accounts no longer holds one for this number.
        assertNull(Accounts.codeFor(mobile));

        // The login screen the flow returns to is switched to password mode again before typing.
        ui.click("logintype");
        ui.type("etEmail", mobile);
        ui.type("etPsd", "new12345");
        ui.click("cbPact");
        ui.click("ivLogin");
        loggedInAs(ui, mobile);
    }

    @Test
    public void changePasswordFromMineSettings() throws Exception {
        String mobile = freshMobile();
        account(mobile, "old12345", true);
        UiDriver ui = new UiDriver().launch();
        ui.click("confirm");
        ui.click("main_bottom_my");
        ui.click("seting");
        assertTrue(ui.current instanceof MineSettingActivity);
        ui.click("chagepw");
        assertTrue(ui.current instanceof VerificationActivity);
        ui.until(() -> Accounts.codeFor(mobile) != null);
        ui.type("et_verification_code", Accounts.codeFor(mobile));
        ui.until(() -> ui.current instanceof SetPasswordActivity);
        ui.type("etPsd", "new12345");
        ui.type("cetPsd", "new12345");
        ui.click("btn_finish");
        ui.until(() -> ui.current instanceof MainActivity);
        assertEquals("new12345", Accounts.users.get(mobile).password);
    }

    /** Touches the letter bar at a letter, as a finger would. */
    static void touchLetter(View bar, int index) {
        // The bar is split into 27 equal bands, and the touch lands mid-band: index 6 on a
        // 270-pixel bar gives y = 6.5 * 270 / 27 = 65.
        float y = (index + 0.5f) * bar.getHeight() / 27;
        long t = SystemClock.uptimeMillis();
        // A down, then an up 50 ms later, both at the bar's horizontal middle and at the same y.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
    }

    static TextView row(UiDriver ui, String name) {
        for (View v : UiDriver.all(ui.view("recy_list"))) {
            // Only a shown TextView whose text equals name counts, so a hidden view with the same
            // text is skipped.
            if (v instanceof TextView && name.contentEquals(((TextView) v).getText()) && v.isShown()) return (TextView) v;
        }
        throw new AssertionError("no row " + name);
    }

    @Test
    public void chooseCountryByLetterIndex() throws Exception {
        UiDriver ui = passwordLogin().click("signType");
        Activity sign = ui.current;
        assertTrue(sign instanceof SignActivity);
        ui.click("fl_select_country");
        assertTrue(ui.current instanceof TZoneAcitivty);
        RecyclerView list = (RecyclerView) ui.view("recy_list");
        // More than 200 rows shows that the full country list has loaded.
        assertTrue(list.getAdapter().getItemCount() > 200);
        assertTrue(shows(ui, "A"));

        // Index 6 is expected to bring the G group to the top, as the header check below asserts.
        touchLetter(ui.view("fast_index_view"), 6);
        ui.idle(500);
        int first = ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        // A non-zero first position shows that the list has moved from the top.
        assertNotEquals(0, first);
        TextView header = (TextView) list.getLayoutManager().findViewByPosition(first).findViewById(R.id.tv_ca);
        assertEquals("G", header.getText().toString());
        row(ui, "Germany").performClick();
        ui.idle(0);
        // Choosing a row finishes the country screen.
        assertTrue(ui.current.isFinishing());

        Intent request = ui.current.getIntent();
        // The country screen's result code and intent are handed to the sign screen by hand, and
        // the sign screen is made current again for the checks.
        shadowOf(sign).receiveResult(request, shadowOf(ui.current).getResultCode(), shadowOf(ui.current).getResultIntent());
        ui.current = sign;
        assertEquals("Germany", ui.text("country_name"));
        // The chosen country's dialing code is stored under COUNTROY_PHONE_CODE: 49 for Germany.
        assertEquals("49", SPUtils.getInstance().getString("COUNTROY_PHONE_CODE"));
    }
}
