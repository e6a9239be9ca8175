/*
 * Checks what the account screens refuse: a short password, an empty or wrong code on register,
 * and a wrong code and unequal passwords on change-password. It also checks the register screen's
 * Google button and trimming of a typed number. It reuses AccountTest's helpers and reads codes,
 * users and passwords from Accounts. Each test therefore asserts what the screen shows and that
 * the refused steps stored nothing.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.iot.dabbsson.login.RegisterActivity;
import com.iot.dabbsson.login.SetPasswordActivity;
import com.iot.dabbsson.login.VerificationActivity;
import com.iot.dbsthing.common.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Accounts;

/** Rules the account jobs rest on: what the screens refuse, and the register screen's Google button. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /** A code that is not the one sent. */
    static String wrong(String code) {
        // Gives a six-digit value that differs from the sent one: a sent 000000 gives 111111, and
        // any other code gives 000000.
        return code.equals("000000") ? "111111" : "000000";
    }

    @Test
    public void registerScreenGoogleButtonSignsInAsTheLoginScreenDoes() throws Exception {
        UiDriver ui = AccountTest.loginPanel().click("register");
        assertTrue(ui.current instanceof RegisterActivity);
        // The email is made unique through freshMobile, since accounts outlive a single test.
        String email = "bo" + AccountTest.freshMobile() + "@mail.example";
        AccountTest.signInWithGoogle(ui, email);
        AccountTest.loggedInAs(ui, email);
    }

    @Test
    public void registerRefusesAShortPasswordThenAWrongCode() throws Exception {
        UiDriver ui = AccountTest.loginPanel().click("register");
        String mobile = AccountTest.freshMobile();
        ui.type("etEmail", mobile);
        ui.click("sendsms");
        // Waits until Accounts has issued a code for this number, then reads it to type it back.
        ui.until(() -> Accounts.codeFor(mobile) != null);
        String code = Accounts.codeFor(mobile);
        // the screen says the code was sent
        ui.until(() -> AccountTest.shows(ui, ui.current.getString(R.string.dbs_login_verification_phone_tip)));
        ui.click("cbPact");

        ui.type("etsms", code);
        ui.type("etPsd", "abc");
        ui.click("ivLogin");
        // The three-letter password is refused on the screen itself, with the password error text.
        assertEquals(ui.current.getString(R.string.password_err_msg), ui.text("passworderrtv"));

        ui.type("etPsd", "secret12");
        // no code: the screen asks for it and sends nothing
        ui.type("etsms", "");
        ui.click("ivLogin");
        ui.settle();
        assertTrue(AccountTest.shows(ui, ui.current.getString(R.string.smscode_err_msg)));
        // error_param_empty is formatted with an empty argument, so its fixed part is searched for
        // and must not appear anywhere on the screen.
        assertFalse(ui.texts().toString().contains(ui.current.getString(R.string.error_param_empty, "")));
        ui.type("etsms", wrong(code));
        ui.click("ivLogin");
        ui.until(() -> AccountTest.shows(ui, "Wrong verification code"));
        assertTrue(ui.current instanceof RegisterActivity);
        // A failed register leaves neither an account nor a login behind.
        assertFalse(Accounts.users.containsKey(mobile));
        assertFalse(SPHelper.isLogin());
    }

    @Test
    public void registerSendsTheAccountTrimmedAsItIsChecked() throws Exception {
        String mobile = AccountTest.freshMobile();
        // a keyboard's suggestion leaves a space after the number
        UiDriver ui = AccountTest.signUp(mobile + " ", mobile);
        // signUp waits for the code under the bare number, and loggedInAs compares the stored
        // account with it. So both the code request and the register must have dropped the
        // trailing space.
        AccountTest.loggedInAs(ui, mobile);
    }

    @Test
    public void changePasswordRefusesAWrongCodeThenUnequalPasswords() throws Exception {
        String mobile = AccountTest.freshMobile();
        // Created and left logged in through the SDK, so the app starts signed in and the Mine
        // settings can be reached.
        AccountTest.account(mobile, "old12345", true);
        UiDriver ui = new UiDriver().launch();
        ui.click("confirm");
        ui.click("main_bottom_my");
        ui.click("seting");
        ui.click("chagepw");
        ui.until(() -> Accounts.codeFor(mobile) != null);
        String code = Accounts.codeFor(mobile);

        // No button is pressed: typing the code alone makes the screen check it, as the wait for
        // the error message shows.
        ui.type("et_verification_code", wrong(code));
        ui.until(() -> AccountTest.shows(ui, "Wrong verification code"));
        assertTrue(ui.current instanceof VerificationActivity);

        ui.type("et_verification_code", "");
        ui.type("et_verification_code", code);
        ui.until(() -> ui.current instanceof SetPasswordActivity);
        ui.type("etPsd", "new12345");
        ui.type("cetPsd", "new12346");
        ui.click("btn_finish");
        // Unequal passwords show ty_gesture_not_correct on tv_error, and the screen stays open.
        assertEquals(ui.current.getString(R.string.ty_gesture_not_correct), ui.text("tv_error"));
        assertTrue(ui.current instanceof SetPasswordActivity);
        // The stored password is unchanged, so the mismatched pair changed nothing.
        assertEquals("old12345", Accounts.users.get(mobile).password);
    }
}
