package com.iot.dabbsson;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

/** J10: add by QR code (camera or a picked picture), and the scan screen's only_scan mode for its callers. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private static File folder;

    /**
     * A PNG of the QR code for {@code text}, white margin around it. Written with ImageIO from zxing's
     * matrix: Bitmap.compress under Robolectric's plain graphics does not write the pixels.
     */
    static File qrPicture(String text) throws Exception {
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360);
        BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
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
        System.setProperty("camera.stub.image", qrPicture(text).getPath());
    }
}
