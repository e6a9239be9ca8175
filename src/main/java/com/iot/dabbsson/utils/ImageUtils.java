/*
 * Converts Drawables to Bitmaps and writes bitmaps into the app cache as files. compress reads a
 * picked picture twice: first for its size only, then decoded at a power-of-two reduction. It then
 * scales the rest of the way and saves a JPEG. Cache files are named by the current time in
 * milliseconds.
 */
package com.iot.dabbsson.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ImageUtils {

    /** Longest side of a compressed picture, in pixels. */
    private static final int MAX_SIDE = 1280;

    private ImageUtils() {
    }

    public static Bitmap drawable2Bitmap(Drawable drawable) {
        if (drawable == null) return null;
        // A BitmapDrawable's own bitmap is returned directly rather than redrawn.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables such as colours report -1 as their intrinsic size, and the floor of 1 keeps
        // createBitmap from getting a zero or negative size.
        int w = Math.max(1, drawable.getIntrinsicWidth());
        int h = Math.max(1, drawable.getIntrinsicHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG into the cache folder and returns its file Uri, or null on
     * failure.
     */
    public static Uri saveBitmapToCache(Context context, Bitmap bitmap) {
        // The millisecond timestamp keeps file names apart unless two saves land in the same
        // millisecond.
        File file = new File(context.getCacheDir(), "qr_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return Uri.fromFile(file);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Reads the picked picture, scales it so that its longest side is at most 1280 px and writes
     * it as a JPEG (quality 80) into the cache folder. Returns null when it cannot be read.
     */
    public static File compress(Context context, Uri uri) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // This first pass reads only the dimensions and allocates no pixels, so a large photo
            // costs no memory yet.
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            int sample = 1;
            // Doubling stops before the sampled side would drop under 1280. For a 5000 px side,
            // 5000/2 = 2500 passes, so sample becomes 2. Then 5000/4 = 1250 fails, so the decode
            // comes out at 2500 px. An unreadable size of -1 leaves sample at 1.
            while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
                sample *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            Bitmap bitmap;
            // The stream is opened again because the first pass consumed it.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            }
            // A null decode means the content is not a readable image.
            if (bitmap == null) return null;
            int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // Continuing the example, 2500 is scaled by 1280/2500 = 0.512 to 1280, and the other
            // side shrinks in the same proportion.
            if (longest > MAX_SIDE) {
                float scale = (float) MAX_SIDE / longest;
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                        Math.round(bitmap.getHeight() * scale), true);
            }
            File file = new File(context.getCacheDir(), "img_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file;
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }
}
