/*
 * Feeds the two kinds of push message that IotApplication.sendMessage handles: first a client id,
 * then a JSON payload. The account is registered first, so the backend has a user to store the
 * client id against. The payload must turn into a system notification with its title and text,
 * whose content intent opens the messages screen.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.iot.dabbsson.mine.MyMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.Accounts;

/** What the push service hands to IotApplication.sendMessage — a client id, then a payload. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    static void push(int what, String obj) {
        // Message.obtain may reuse a pooled message, so what and obj are both set on every call.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = obj;
        IotApplication.sendMessage(msg);
    }

    static List<Notification> notifications() {
        // Robolectric's shadow notification manager records each notification posted, in order.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).getAllNotifications();
    }

    @Test
    public void clientIdIsSavedAndAPayloadBecomesANotificationThatOpensTheMessages() throws Exception {
        UiDriver ui = new UiDriver();
        String me = MineUser.register(ui);

        push(IotApplication.GetuiHandler.RECEIVE_CLIENT_ID, "cid-0042");
        // The client id reaches the backend through the app's network request, hence a wait
        // instead of a direct check.
        MineUser.waitFor(ui, () -> "cid-0042".equals(Accounts.users.get(me).cid));

        push(IotApplication.GetuiHandler.RECEIVE_MESSAGE_DATA, "{\"title\":\"Low battery\",\"content\":\"PACK-01 is at 9%\"}");
        // idle(0) runs the main-thread work already queued, where the notification is posted.
        ui.idle(0);
        // The first posted notification is taken, since the client id push is not expected to post
        // one.
        Notification n = notifications().get(0);
        assertEquals("Low battery", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("PACK-01 is at 9%", n.extras.getString(Notification.EXTRA_TEXT));

        // The pending intent's saved intent is the one a tap would launch.
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(MyMessageActivity.class.getName(), open.getComponent().getClassName());
        ui.start(open);
        assertTrue(ui.current instanceof MyMessageActivity);
    }
}
