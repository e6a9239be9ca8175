package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.content.Intent;
import android.view.View;

import com.iot.dabbsson.main.ApplyDistributorActivity;
import com.iot.dabbsson.mine.MessageDetailActivity;
import com.iot.dabbsson.mine.MineSettingActivity;
import com.iot.dabbsson.mine.MyMessageActivity;
import com.iot.dabbsson.mine.PhoneSettingActivity;
import com.iot.dabbsson.view.SettingsLayout;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.backend.Accounts;
import standin.backend.Mine;

/** Rules and error paths of the Mine tab's jobs. */
@RunWith(RobolectricTestRunner.class)
public class MineRulesTest {

    @Test
    public void aMessageGoneFromTheServerStillOpensFromItsListRow() throws Exception {
        UiDriver ui = new UiDriver();
        String me = MineUser.register(ui);
        Mine.Message m = Mine.addMessage(me, true, 3, "PACK-07", "Low battery", "SOC is 8%");
        // The list opens after the message is added and settles, so its row is loaded before the
        // server loses the message.
        ui.start(new Intent(RuntimeEnvironment.getApplication(), MyMessageActivity.class));
        MineUser.settle(ui);
        // another client of the same user deletes it meanwhile
        AtomicBoolean gone = new AtomicBoolean();
        // The delete goes through the SDK, not the screen, so the list still shows the row it
        // loaded.
        UserManager.getUserInstance().deleteMessageWithIds(Collections.singletonList(m.id), new IResultCallback() {
            @Override public void onSuccess() { gone.set(true); }
            @Override public void onError(int code, String error) { throw new AssertionError(error); }
        });
        MineUser.waitFor(ui, gone::get);
        // The row is clicked only once the delete is confirmed, so the detail screen can only fill
        // from the row's own data.
        MessagesTest.clickRow(ui, 0);
        assertTrue(ui.current instanceof MessageDetailActivity);
        assertEquals("(PACK-07) Low battery", ui.text("title"));
        assertEquals("SOC is 8%", ui.text("content"));
        assertEquals("PACK-07", ui.text("device_name"));
        // The shown time is the stored createTime with each '-' turned into '/'.
        assertEquals(m.createTime.replace("-", "/"), ui.text("time"));
    }

    @Test
    public void versionCheckSaysUpToDateForTheSameReleaseAndRestoresTheRowWithoutADocument() throws Exception {
        UiDriver ui = new UiDriver();
        MineUser.register(ui);
        ui.start(new Intent(RuntimeEnvironment.getApplication(), MineSettingActivity.class));
        SettingsLayout row = (SettingsLayout) ui.view("tv_version");

        // The published document names the running build's own version name and code, so the check
        // finds nothing newer and toasts the no-update text with that version name.
        Mine.publish("updates.example/apk_version_cn.json", "{\"data\":[{\"gversion\":\"" + BuildConfig.VERSION_NAME
                + "\",\"versioncode\":" + BuildConfig.VERSION_CODE + ",\"google\":\"g\",\"aliyun\":\"a\"}]}");
        ui.click("tv_version");
        // The check answers asynchronously, so the first toast is polled for.
        ui.until(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(String.format(ui.current.getString(R.string.firmware_no_update_title), BuildConfig.VERSION_NAME), ShadowToast.getTextOfLatestToast());
        assertEquals("V" + BuildConfig.VERSION_NAME, row.getRightTextView().getText().toString());

        // a document without the fields the check reads: the spinner goes and the row shows the version
        Mine.publish("updates.example/apk_version_cn.json", "{\"data\":[{\"gversion\":\"9.9.9\"}]}");
        ui.click("tv_version");
        ui.until(() -> !row.isProgressBarVisible());
        assertEquals("V" + BuildConfig.VERSION_NAME, row.getRightTextView().getText().toString());
        // and so with an empty list
        Mine.publish("updates.example/apk_version_cn.json", "{\"data\":[]}");
        ui.click("tv_version");
        ui.until(() -> !row.isProgressBarVisible());
        assertEquals("V" + BuildConfig.VERSION_NAME, row.getRightTextView().getText().toString());
    }

    @Test
    public void aDealerApplicationNeedsAnAgentAsReferrer() throws Exception {
        UiDriver ui = new UiDriver();
        // The first account is an ordinary user used as the referrer; the application is checked
        // under the second.
        String plain = MineUser.register(ui);
        String me = MineUser.register(ui);
        ui.start(new Intent(RuntimeEnvironment.getApplication(), ApplyDistributorActivity.class));
        MineUser.settle(ui);
        ui.type("etagentId", plain);
        MineUser.settle(ui);
        // The agCheck view shows once the referrer is typed and settled, yet the submit below is
        // still refused.
        assertEquals(View.VISIBLE, ui.current.findViewById(R.id.agCheck).getVisibility());
        ui.type("etdbName", "Lin");
        ui.click("btnSubmit");
        MineUser.settle(ui);
        assertEquals(ui.current.getString(R.string.referrer_phone) + ui.current.getString(R.string.invalid_phone), ShadowToast.getTextOfLatestToast());
        // No application is stored for the applicant.
        assertNull(Mine.applicationOf(me));
    }

    @Test
    public void aWrongCodeLeavesThePhoneAsItWas() throws Exception {
        UiDriver ui = new UiDriver();
        String me = MineUser.register(ui);
        ui.start(new Intent(RuntimeEnvironment.getApplication(), PhoneSettingActivity.class));
        ui.type("et_name", "13611112222");
        ui.click("sendsms");
        DeviceSettingsTest.toast(ui, ui.current.getString(R.string.dbs_login_verification_phone_tip));
        String wrong = Accounts.codeFor("13611112222").equals("000000") ? "111111" : "000000";
        ui.type("etsms", wrong);
        ui.click("modify_name");
        MineUser.settle(ui);
        assertEquals("Wrong verification code", ShadowToast.getTextOfLatestToast());
        assertTrue(!ui.current.isFinishing());
        assertEquals(me, Accounts.users.get(me).mobile);
        assertEquals(me, SPHelper.getString("phonecode", ""));
    }

    @Test
    public void aPushThatIsNotJsonIsShownWholeAndNoClientIdIsSentLoggedOut() throws Exception {
        UiDriver ui = new UiDriver();
        // Clearing the login info makes both pushes arrive logged out.
        SPHelper.clearLoginInfo();
        PushTest.push(IotApplication.GetuiHandler.RECEIVE_CLIENT_ID, "cid-logged-out");
        // Plain text that is not JSON still gives a notification, with the standard title and the
        // whole text as its body.
        PushTest.push(IotApplication.GetuiHandler.RECEIVE_MESSAGE_DATA, "Your pack is charged");
        MineUser.settle(ui);
        Notification n = PushTest.notifications().get(0);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.message_notification), n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Your pack is charged", n.extras.getString(Notification.EXTRA_TEXT));
        for (Accounts.User u : Accounts.users.values()) assertTrue(!"cid-logged-out".equals(u.cid));
    }
}
