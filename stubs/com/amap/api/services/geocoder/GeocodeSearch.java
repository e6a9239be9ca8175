// Stands in for AMap's GeocodeSearch (the AMap SDK is not served; its answers come from a remote service): answers a reverse geocode with the coordinates as the address.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;

import java.util.Locale;

public class GeocodeSearch {
    /** Coordinate type of AMap coordinates. */
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) throws AMapException {
        if (!ServiceSettings.hasConsent()) throw new AMapException("privacy consent not given");
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Answers on the main looper with "lat, lon" (6 decimals) as the formatted address. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        LatLonPoint p = query.getPoint();
        String address = String.format(Locale.US, "%.6f, %.6f", p.getLatitude(), p.getLongitude());
        RegeocodeResult result = new RegeocodeResult(query, new RegeocodeAddress(address));
        handler.post(() -> {
            if (listener != null) listener.onRegeocodeSearched(result, AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
