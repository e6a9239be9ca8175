// Stands in for ML Kit's InputImage (ML Kit's scanner is native code the JVM can't load): an image as zxing luminance.
package com.google.mlkit.vision.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Image;
import android.net.Uri;

import com.google.zxing.LuminanceSource;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.RGBLuminanceSource;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** The rotation is not needed: zxing finds codes in any orientation. */
public class InputImage {
    private final LuminanceSource luminance;

    private InputImage(LuminanceSource luminance) {
        this.luminance = luminance;
    }

    public static InputImage fromBitmap(Bitmap bitmap, int rotationDegrees) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new InputImage(new RGBLuminanceSource(w, h, pixels));
    }

    /** Copies the Y plane of a YUV_420_888 image, so the image may be closed afterwards. */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        int w = image.getWidth();
        int h = image.getHeight();
        Image.Plane plane = image.getPlanes()[0];
        ByteBuffer buffer = plane.getBuffer();
        byte[] y = new byte[w * h];
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                y[row * w + col] = buffer.get(row * plane.getRowStride() + col * plane.getPixelStride());
            }
        }
        return new InputImage(new PlanarYUVLuminanceSource(y, w, h, 0, 0, w, h, false));
    }

    public static InputImage fromFilePath(Context context, Uri uri) throws IOException {
        Bitmap bitmap;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            bitmap = BitmapFactory.decodeStream(in);
        }
        if (bitmap == null) throw new IOException("Not a readable image: " + uri);
        return fromBitmap(bitmap, 0);
    }

    public int getWidth() {
        return luminance.getWidth();
    }

    public int getHeight() {
        return luminance.getHeight();
    }

    /** For the scanner stand-in: the image's luminance for zxing. */
    public LuminanceSource getLuminanceSource() {
        return luminance;
    }
}
