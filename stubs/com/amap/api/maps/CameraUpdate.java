// Stands in for AMap's CameraUpdate (the AMap SDK is not served): a camera move, applied by AMap.moveCamera/animateCamera.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    /** Tile size in pixels at zoom 0: the world is 256 * 2^zoom pixels wide. */
    private static final double TILE = 256.0;

    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int padding;

    /** target null: keep the target; zoom NaN: keep the zoom; bounds set: fit them. */
    CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.padding = padding;
    }

    /** The camera after this update, for a map of width x height pixels. */
    CameraPosition apply(CameraPosition current, int width, int height) {
        if (bounds != null) return fit(width, height);
        LatLng t = target != null ? target : current.target;
        float z = Float.isNaN(zoom) ? current.zoom : clamp(zoom);
        return new CameraPosition(t, z);
    }

    private CameraPosition fit(int width, int height) {
        double north = mercatorY(bounds.northeast.latitude);
        double south = mercatorY(bounds.southwest.latitude);
        double lngSpan = (bounds.northeast.longitude - bounds.southwest.longitude) / 360.0;
        double latSpan = (north - south) / (2 * Math.PI);
        double w = Math.max(1, width - 2 * padding);
        double h = Math.max(1, height - 2 * padding);
        double zx = lngSpan > 0 ? log2(w / TILE / lngSpan) : MAX_ZOOM;
        double zy = latSpan > 0 ? log2(h / TILE / latSpan) : MAX_ZOOM;
        double lat = Math.toDegrees(Math.atan(Math.sinh((north + south) / 2)));
        double lng = (bounds.northeast.longitude + bounds.southwest.longitude) / 2;
        return new CameraPosition(new LatLng(lat, lng), clamp((float) Math.min(zx, zy)));
    }

    private static double mercatorY(double latitude) {
        double r = Math.toRadians(latitude);
        return Math.log(Math.tan(Math.PI / 4 + r / 2));
    }

    private static double log2(double v) {
        return Math.log(v) / Math.log(2);
    }

    private static float clamp(float z) {
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, z));
    }
}
