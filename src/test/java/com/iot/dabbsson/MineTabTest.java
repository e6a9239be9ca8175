/*
 * Checks the Mine tab for an account that ApplyDistributorTest.agent has made an agent: the header
 * shows that account's name, the agent badge and the formatted device count. Tapping the user id
 * row draws a QR code, which is decoded back to JSON and checked against the backend's record of
 * the account.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.iot.dabbsson.main.MainActivity;
import com.iot.dbsthing.DbsThingManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.backend.Accounts;

/** The Mine tab's header (name, type, device count) and the user's QR code. */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Test
    public void headerShowsTheAgentAndTheUserIdRowShowsItsQrCode() throws Exception {
        UiDriver ui = new UiDriver();
        String me = ApplyDistributorTest.agent(ui);

        MineUser.start(ui);
        ui.click("main_bottom_my");
        MineUser.settle(ui);
        assertEquals(me, ui.text("tv_user_name"));
        // The badge's value is read by reflection from a field named text that its own class
        // declares; getDeclaredField does not look in superclasses.
        java.lang.reflect.Field badge = ui.view("user_type").getClass().getDeclaredField("text");
        badge.setAccessible(true);
        assertEquals(ui.current.getString(R.string.apply_agent), badge.get(ui.view("user_type")));
        // The expected string is built from the same device_count format and DbsThingManager count
        // that the header uses, so it holds for any number of devices.
        assertEquals(String.format(ui.current.getString(R.string.device_count), DbsThingManager.getDeviceCount()), ui.text("tv_device_count"));

        ui.click("user_id");
        Bitmap qr = ((BitmapDrawable) ((ImageView) ui.view("img_qr")).getDrawable()).getBitmap();
        // The pixels are copied row by row, with a stride equal to the width, into the ARGB array
        // that RGBLuminanceSource reads.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // QRCodeReader.decode throws if no code is found, so a blank or damaged image fails here
        // rather than at the asserts.
        String text = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        JSONObject o = new JSONObject(text);
        // Key "u" carries the numeric account id as a string, so it is compared through
        // String.valueOf.
        assertEquals(String.valueOf(Accounts.users.get(me).id), o.getString("u"));
        assertEquals(me, o.getString("m"));
        assertEquals(3, o.getInt("t"));
    }
}
