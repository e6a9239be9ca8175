/*
 * Walks from the start screen to About under Robolectric and checks where each row leads by
 * reading the intent its tap started. It covers the version text, and the terms and privacy links
 * for both values of IS_OVERSEAS. It also covers a mail to the shown address and a dial of a tel:
 * number.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.iot.dabbsson.mine.AboutActivity;
import com.iot.dabbsson.utils.SPUtils;
import com.iot.dabbsson.utils.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The about screen's rows, the terms and privacy addresses, and the privacy text of the start. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /**
     * Taps the view with this id and returns the next activity the current screen started, or null
     * if the tap started none.
     */
    static Intent clicked(UiDriver ui, String id) {
        ui.view(id).performClick();
        return shadowOf(ui.current).getNextStartedActivity();
    }

    @Test
    public void rowsOpenTheTermsPrivacyMailAndDialer() throws Exception {
        UiDriver ui = new UiDriver();
        // The privacy prompt shows only while it has not been accepted, so its text is checked
        // only when the PRIVACY_POLICY flag is unset or false.
        if (!SPUtils.getInstance().getBoolean("PRIVACY_POLICY")) {
            ui.launch();
            // the privacy text at the start is the markdown asset, rendered
            assertTrue(ui.text("tip").contains("By tapping Agree you consent"));
        }
        MineUser.start(ui);
        ui.click("main_bottom_my").click("about");
        assertTrue(ui.current instanceof AboutActivity);
        assertEquals("V" + BuildConfig.VERSION_NAME, ui.text("tv_appversion"));

        // IS_OVERSEAS chooses the privacy address: true gives the international terms and privacy
        // URLs, false the China privacy URL. The flag is removed afterwards, so later tests see
        // the default.
        SPUtils.getInstance().put("IS_OVERSEAS", true);
        Intent terms = clicked(ui, "tv_about_tt");
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(URL.URI_TERM_OF_USERS, terms.getDataString());
        assertEquals(URL.URI_PRIVACY_POLICY, clicked(ui, "tv_about_pp").getDataString());
        SPUtils.getInstance().put("IS_OVERSEAS", false);
        assertEquals(URL.URI_PRIVACY_POLICY_CHINA, clicked(ui, "tv_about_pp").getDataString());
        SPUtils.getInstance().remove("IS_OVERSEAS");

        Intent mail = clicked(ui, "ll_email");
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // The mail's first recipient must equal the address shown on the screen.
        assertEquals(ui.text("tv_su_email"), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        Intent dial = clicked(ui, "ll_phone");
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString().startsWith("tel:"));
    }
}
