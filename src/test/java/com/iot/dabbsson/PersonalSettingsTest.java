/*
 * Drives the personal settings screen reached from the Mine tab, for a freshly registered account.
 * The avatar test feeds a 300 x 200 PNG through the picker, runs the crop screen with answer, and
 * compares the bytes uploaded to the backend with the cropped file. The second test saves a
 * nickname, then changes the phone number with a code sent to the new number. Each change is
 * checked both in the backend's Accounts records and in the settings rows.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.net.Uri;
import android.os.Looper;

import com.iot.dabbsson.mine.PersionalSettingsActivity;
import com.iot.dabbsson.mine.PhoneSettingActivity;
import com.iot.dabbsson.mine.UserNameSetting;
import com.iot.dabbsson.view.SettingsLayout;
import com.iot.dbsthing.common.SPHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import standin.backend.Accounts;
import standin.robolectric.FdImageDecoderShadow;

/** Personal settings — avatar picked, cropped and uploaded; nickname; phone changed with a code. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = FdImageDecoderShadow.class)
public class PersonalSettingsTest {

    /** Runs the activity that `from` started for a result and hands its result back. */
    static void answer(Activity from) {
        // This takes the pending for-result request off the queue, so each call answers the next
        // screen in order; it needs one to be pending.
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Activity to;
        try {
            // The target screen is built from the recorded intent's class name, with the same
            // intent, and setup() runs it through create, start and resume, so it can finish and
            // set its result during those steps.
            to = Robolectric.buildActivity(Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class), started.intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        shadowOf(from).receiveResult(started.intent, shadowOf(to).getResultCode(), shadowOf(to).getResultIntent());
    }

    static String right(Activity a, int id) {
        // The id must belong to a SettingsLayout; its right-hand text view holds the row's current
        // value.
        return ((SettingsLayout) a.findViewById(id)).getRightTextView().getText().toString();
    }

    static Activity open(UiDriver ui) throws Exception {
        MineUser.start(ui);
        ui.click("main_bottom_my");
        MineUser.settle(ui);
        ui.click("persional_center");
        assertTrue(ui.current instanceof PersionalSettingsActivity);
        return ui.current;
    }

    /**
     * Robolectric closes a file's descriptor by reflection into java.io, which the JVM allows only
     * with --add-opens java.base/java.io=ALL-UNNAMED (surefire's argLine); without it this is skipped.
     */
    @Test
    public void avatarIsPickedCroppedUploadedAndShown() throws Exception {
        UiDriver ui = new UiDriver();
        String me = MineUser.register(ui);
        Activity settings = open(ui);

        // the picker returns an image, the crop screen cuts it square, the result is uploaded
        File picked = new File(settings.getCacheDir(), "picked.png");
        // The image is not square, so the crop screen has to cut it.
        Bitmap image = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(picked)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ui.view("rl_avator").performClick();
        // The request is only peeked at first, to check its action.
        ShadowActivity.IntentForResult pick = shadowOf(settings).peekNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The picker request is then consumed so that answer() below finds the crop request, not
        // the picker.
        shadowOf(settings).getNextStartedActivityForResult();
        // The picked file is returned as a file: URI, as the picker's data.
        shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Idling the main looper lets the settings screen handle the result and start the crop
        // screen before answer() looks for it.
        shadowOf(Looper.getMainLooper()).idle();
        answer(settings);
        // The backend avatar turns non-empty only after the upload; the app's cached user_icon
        // follows later, hence two waits.
        MineUser.waitFor(ui, () -> !Accounts.users.get(me).avatar.isEmpty());
        String avatar = Accounts.users.get(me).avatar;
        MineUser.waitFor(ui, () -> avatar.equals(SPHelper.getString("user_icon", "")));
        // The crop screen writes its output to the cache dir under a cropped_ prefix; the first
        // match is taken, and with no match the index throws.
        File cropped = settings.getCacheDir().listFiles((d, n) -> n.startsWith("cropped_"))[0];
        try (InputStream in = new URL(avatar).openStream()) {
            // The avatar is fetched from the URL the backend returned and must equal the cropped
            // file byte for byte.
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }

        assertTrue(((ImageView) settings.findViewById(R.id.iv_user_icon)).getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void nicknameAndPhoneAreChanged() throws Exception {
        UiDriver ui = new UiDriver();
        String me = MineUser.register(ui);
        Activity settings = open(ui);
        ui.click("name");
        assertTrue(ui.current instanceof UserNameSetting);
        ui.type("et_name", "Ada");
        ui.click("modify_name");
        // The name screen closes itself once the backend accepts the new name.
        MineUser.waitFor(ui, () -> ui.current.isFinishing());
        assertEquals("Ada", Accounts.users.get(me).nickname);
        // The settings screen opened before the change shows the new name too, so it refreshes
        // without being reopened.
        assertEquals("Ada", right(settings, R.id.name));

        // phone, with a code sent to the new number
        ui.start(new Intent(settings, PersionalSettingsActivity.class));
        ui.click("phone");
        assertTrue(ui.current instanceof PhoneSettingActivity);
        // The phone screen reuses the et_name id for the number field.
        ui.type("et_name", "13712345678");
        ui.click("sendsms");
        // Codes are recorded per number, so this waits for one sent to the new number, not the
        // account's own.
        MineUser.waitFor(ui, () -> Accounts.codeFor("13712345678") != null);
        ui.type("etsms", Accounts.codeFor("13712345678"));
        ui.click("modify_name");
        MineUser.waitFor(ui, () -> ui.current.isFinishing());
        assertEquals("13712345678", Accounts.users.get(me).mobile);
        // A new settings screen is started so that the row is read from state loaded after the
        // change.
        ui.start(new Intent(settings, PersionalSettingsActivity.class));
        assertEquals("13712345678", right(ui.current, R.id.phone));
    }
}
