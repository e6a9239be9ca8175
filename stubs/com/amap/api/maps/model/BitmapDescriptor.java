// Stands in for AMap's BitmapDescriptor (the AMap SDK is not served): a marker icon, as a pin hue, a drawable id or a bitmap.
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    /** Hue of a default pin, or -1 when the icon is a drawable or a bitmap. */
    final float hue;
    /** Drawable id, or 0. */
    final int resId;
    private Bitmap bitmap;

    BitmapDescriptor(float hue, int resId, Bitmap bitmap) {
        this.hue = hue;
        this.resId = resId;
        this.bitmap = bitmap;
    }

    public void recycle() {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
