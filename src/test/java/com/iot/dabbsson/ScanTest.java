/*
 * Makes QR pictures with zxing and ImageIO and hands them to the scan screen in two ways. One is
 * through the simulated camera, via a system property; the other is as the result of the album
 * picker. Three cases are covered. A picked code goes back to the apply screen in only_scan mode.
 * A picture without a code shows the failure and scanning resumes. A name no device advertises
 * ends in not-found, and retry scans again.
 */
package com.iot.dabbsson;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.iot.dabbsson.main.ApplyDistributorActivity;
import com.iot.dabbsson.qrcode.ScanAddActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** Add by QR code (camera or a picked picture), and the scan screen's only_scan mode for its callers. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * Created lazily by write() on first use; every picture of this JVM then goes into the same
     * temporary folder.
     */
    private static File folder;

    /**
     * A PNG of the QR code for {@code text}, white margin around it. Written with ImageIO from zxing's
     * matrix: Bitmap.compress under Robolectric's plain graphics does not write the pixels.
     */
    static File qrPicture(String text) throws Exception {
        // The 360 x 360 size is a minimum: zxing scales the code to fit and includes its white
        // quiet zone, so the margin comes from the encoder.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
        // A set module becomes black (0) and an unset one white (0xFFFFFF); the image has the
        // matrix's own width and height, so x and y map one to one.
        for (int x = 0; x < m.getWidth(); x++) for (int y = 0; y < m.getHeight(); y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xFFFFFF);
        return write(img);
    }

    static File write(BufferedImage img) throws Exception {
        if (folder == null) folder = Files.createTempDirectory("qrcodes").toFile();
        File f = File.createTempFile("picture", ".png", folder);
        ImageIO.write(img, "png", f);
        return f;
    }

    /** The stand-in camera sees the QR code of {@code text}. */
    static void cameraSees(String text) throws Exception {
        // The property stays set for the rest of the JVM until cameraSeesNothing clears it, which
        // is why every test here sets the camera explicitly first.
        System.setProperty("camera.stub.image", qrPicture(text).getPath());
    }

    /** The stand-in camera sees no picture (a lens cap): no frames. */
    static void cameraSeesNothing() {
        System.clearProperty("camera.stub.image");
    }

    /** Taps the scan screen's album button and picks this picture in the system's picker. */
    static void pick(UiDriver ui, File picture) throws Exception {
        Activity scan = ui.current;
        assertTrue(scan instanceof ScanAddActivity);
        // The album button starts the picker, but nothing is shown: the next step hands back its
        // result directly.
        ui.click("rightbtn");
        Intent picker = new Intent(Intent.ACTION_PICK).setType("image/*");
        shadowOf(scan).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // A short idle lets the screen decode the picked picture and post its outcome before the
        // caller checks.
        ui.idle(100);
    }

    @Test
    public void onlyScanHandsAPickedPicturesCodeBackToTheCaller() throws Exception {
        String agent = AccountTest.freshMobile();
        AccountTest.account(agent, "pass1234", true);
        DealerTest.cameraAndBluetooth();
        cameraSeesNothing();
        DealerTest.track();
        UiDriver ui = DealerTest.mine().click("apply");
        Activity apply = ui.current;
        assertTrue(apply instanceof ApplyDistributorActivity);

        ui.click("img_setting");
        // Of the code's fields, only the "m" value is expected in the apply screen's agent id box.
        pick(ui, qrPicture("{\"u\":\"1001\",\"m\":\"13912345678\",\"t\":3}"));
        DealerTest.scanned(ui, apply);
        assertEquals("13912345678", ((TextView) apply.findViewById(R.id.etagentId)).getText().toString());
    }

    @Test
    public void aPictureWithNoCodeShowsTheFailureAndScanningGoesOn() throws Exception {
        DealerTest.cameraAndBluetooth();
        cameraSeesNothing();
        UiDriver ui = DealerTest.mine().click("main_bottom_device").click("scan");
        assertTrue(ui.current instanceof ScanAddActivity);
        // A white picture with one black 160 x 40 bar at (100, 100): dark content, but nothing a
        // QR reader can decode.
        BufferedImage blank = new BufferedImage(360, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = blank.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 360, 360);
        g.setColor(Color.BLACK);
        g.fillRect(100, 100, 160, 40);
        pick(ui, write(blank));
        // After the failure toast, the screen must stay open, keep its scan view visible and show
        // the normal tip again.
        assertEquals(ui.current.getString(R.string.failed), ShadowToast.getTextOfLatestToast());
        assertFalse(ui.current.isFinishing());
        assertEquals(View.VISIBLE, ui.view("scan_view").getVisibility());
        assertEquals(ui.current.getString(R.string.scan_tip), ui.text("message"));
    }

    @Test
    public void aCodeNoDeviceAdvertisesEndsInNotFoundAndRetryScansAgain() throws Exception {
        DealerTest.cameraAndBluetooth();
        // No simulated device advertises this name, so the search that follows the scan cannot
        // succeed.
        cameraSees("NO-SUCH-PACK");
        UiDriver ui = DealerTest.mine().click("main_bottom_device").click("scan");
        assertTrue(ui.current instanceof ScanAddActivity);
        String notFound = ui.current.getString(R.string.scan_ble_unfind, "NO-SUCH-PACK");
        String searching = ui.current.getString(R.string.scan_find, "NO-SUCH-PACK");
        // Waiting for the searching message first makes the 21 s below count from the start of the
        // search.
        ui.until(() -> searching.equals(ui.text("message")));
        // idle advances the main looper's simulated clock, so 21 s pass without real waiting.
        ui.idle(21_000);
        assertEquals(notFound, ui.text("tvstate"));
        // Cleared before retry, so the camera does not decode NO-SUCH-PACK again and start a new
        // search straight away.
        cameraSeesNothing();
        ui.click("tv_retry");
        assertEquals(View.VISIBLE, ui.view("scan_view").getVisibility());
        assertEquals(ui.current.getString(R.string.scan_tip), ui.text("message"));
    }
}
