/*
 * Decodes a barcode, such as a QR code, from an image and reports the outcome through a listener
 * instead of a return value. scanFromUri first reads and decodes the image through the content
 * resolver, while scanFromBitmap starts from a ready Bitmap. Both then copy the pixels into an
 * ARGB int array, wrap it as a luminance source, binarize it with HybridBinarizer and run
 * MultiFormatReader. Any exception becomes a generic failure message, and callbacks run
 * synchronously on the calling thread.
 */
package com.iot.dabbsson.qrcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.io.IOException;
import java.io.InputStream;

public class ZxingQrUtils {

    /**
     * Receives either the decoded text or a short error message.
     */
    public interface OnQrCodeScanListener {
        void onSuccess(String text);

        void onFailure(String error);
    }

    public static void scanFromUri(final Context context, final Uri imageUri, final OnQrCodeScanListener listener) {

        Bitmap bitmap;
        // Starts as null so the finally block closes only a stream that was actually opened.
        InputStream is = null;
        try {
            is = context.getContentResolver().openInputStream(imageUri);
            bitmap = BitmapFactory.decodeStream(is);
            if (bitmap == null) {
                listener.onFailure("bitmap decode failed");
                return;
            }
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // One int per pixel, so a 1000x800 image needs 800,000 ints.
            int[] intArray = new int[width*height];
            // A stride equal to width packs rows back to back, the layout RGBLuminanceSource
            // expects.
            bitmap.getPixels(intArray, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height,intArray);
            BinaryBitmap mBitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();
            // Throws when no code is found, which is handled by the catch below.
            Result re = reader.decode(mBitmap);
            listener.onSuccess(re.getText());
        } catch (Exception e) {
            // Open, permission and not-found errors all map to this same message.
            listener.onFailure("decode failed");
        } finally {
            if (is != null) {
                try {
                    // Close errors are ignored because the listener has already been notified.
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Same pipeline as scanFromUri from pixel extraction on, with no stream to open or close.
     */
    public static void scanFromBitmap(final Context context, final Bitmap bmp, final OnQrCodeScanListener listener) {
        try {
            if (bmp == null) {
                listener.onFailure("bitmap decode failed");
                return;
            }
            int width = bmp.getWidth();
            int height = bmp.getHeight();
            int[] intArray = new int[width*height];
            bmp.getPixels(intArray, 0, width, 0, 0, width, height);
            RGBLuminanceSource source = new RGBLuminanceSource(width, height,intArray);
            BinaryBitmap mBitmap = new BinaryBitmap(new HybridBinarizer(source));
            MultiFormatReader reader = new MultiFormatReader();
            Result re = reader.decode(mBitmap);
            listener.onSuccess(re.getText());
        } catch (Exception e) {
            listener.onFailure("decode failed");
        }
    }
}
