package com.iot.dabbsson;

import static org.junit.Assert.assertTrue;

import com.iot.dabbsson.main.MainActivity;
import com.iot.dabbsson.utils.SPUtils;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.user.ILoginCallback;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.User;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import standin.backend.Accounts;

/** Registers a fresh phone account at the stand-in through the SDK's own calls; the app is then logged in. */
final class MineUser {
    private static final AtomicInteger seq = new AtomicInteger((int) (System.nanoTime() % 1_000_000));

    static String register(UiDriver ui) throws Exception {
        String phone = String.format("139%08d", seq.incrementAndGet() % 100_000_000);
        UserManager.getUserInstance().sendVerifyCodeWithUserName(phone, "1", new IResultCallback() {
            @Override public void onSuccess() {}
            @Override public void onError(int code, String error) { throw new AssertionError(error); }
        });
        waitFor(ui, () -> Accounts.codeFor(phone) != null);
        UserManager.getUserInstance().registerWithEmail("86", phone, "Secret123", Accounts.codeFor(phone), new ILoginCallback() {
            @Override public void onSuccess(User user) {}
            @Override public void onError(int code, String error) { throw new AssertionError(error); }
        });
        waitFor(ui, () -> phone.equals(SPHelper.getString("account", "")));
        assertTrue(SPHelper.isLogin());
        return phone;
    }

    /** Starts the program; consents to the privacy notice when it is asked (the choice outlives a test). */
    static void start(UiDriver ui) throws Exception {
        boolean asked = !SPUtils.getInstance().getBoolean("PRIVACY_POLICY");
        ui.launch();
        if (asked) ui.click("confirm");
        else ui.idle(1500);
        assertTrue(ui.current instanceof MainActivity);
    }

    /** Lets time pass (simulated and a little real, for the network threads) until the condition holds. */
    static void waitFor(UiDriver ui, BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ui.idle(50);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Lets the app's background requests finish. */
    static void settle(UiDriver ui) throws Exception {
        ui.settle();
    }
}
