/*
 * Popup that shows a text summary of one battery device and offers navigate, track and share
 * actions for its GPS position. setDeviceInfo merges live data from the DbsThingManager device
 * cache with the server detail object and writes the whole summary into one TextView. It also
 * stores the device name, address and location that the three click handlers later read.
 * Navigation tries AMap, then Baidu, then Google Maps, and otherwise opens a chooser for a generic
 * geo URI. Until setDeviceInfo has stored a location, every action only shows a toast.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.amap.api.maps.model.LatLng;
import com.iot.dabbsson.R;
import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dabbsson.map.DeviceMapActivity;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.user.bean.BmsDeviceDetailVo;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class DeviceInfoPopupWindow extends BasePopupWindow {
    private TextView mDeviceName;
    private TextView navigation;
    private TextView track;
    private TextView share;
    private TextView mActState;
    private String deviceName;
    private LatLng mDeviceLocation;
    private String addr;
    private TextView mileage;
    private TextView netstate;

    public DeviceInfoPopupWindow(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    /**
     * A layout passed here must still contain device_name, navigation, track and share, because
     * each one is looked up and used without a null check.
     */
    public DeviceInfoPopupWindow(Context context, int resId) {
        super(context);
        setContentView(createPopupById(resId));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.layout_device_marker);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        mDeviceName = contentView.findViewById(R.id.device_name);
        navigation = contentView.findViewById(R.id.navigation);
        track = contentView.findViewById(R.id.track);
        share = contentView.findViewById(R.id.share);
        navigation.setOnClickListener((v) -> {
            openSystemNavigation();
        });

        track.setOnClickListener((v) -> {
            if (mDeviceLocation == null) {
                ToastUtils.s(getContext().getString(R.string.none));
                return;
            }
            // Opens the map screen for this device, passing the Bluetooth name and the last stored
            // coordinates.
            DeviceMapActivity.start(getContext(), deviceName, mDeviceLocation.latitude, mDeviceLocation.longitude);
        });

        share.setOnClickListener((v) -> {
            if (mDeviceLocation == null) {
                ToastUtils.s(getContext().getString(R.string.none));
                return;
            }
            shareLocation(mDeviceLocation.latitude, mDeviceLocation.longitude,addr);
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withScale(ScaleConfig.CENTER)
                .toShow();
    }

    /**
     * Builds the summary as a fixed order of labelled lines. BMS values are first decoded from the
     * hex in the cached device's dps entry "17". When the device is unknown to the cache or not
     * online over Bluetooth, the server's orgCode and CMD22 code are then decoded into the same
     * BMSData. Any failure in that server step, such as a null vo, is swallowed, so bmsData keeps
     * whatever was decoded before the failure.
     */
    public void setDeviceInfo(BmsDeviceDetailVo vo, String bleName, boolean blueOnline, String addr) {
        StringBuilder stringBuilder = new StringBuilder();
        DeviceBean deviceBean = DbsThingManager.getDeviceByBleName(bleName);
        this.addr = addr;
        this.deviceName = bleName;
        BMSData bmsData = new BMSData();
        if (deviceBean != null && deviceBean.dps.containsKey("17")) {
            bmsData.updateNomalInfo(ByteUtils.HexString2Bytes((String) ((deviceBean.dps.get("17")))));
        }

        if (deviceBean == null || !deviceBean.getBleOnline()) {
            try {
                bmsData.updateNomalInfo(ByteUtils.HexString2Bytes((vo.orgCode)));
                bmsData.updateCMD22DataInfo(ByteUtils.HexString2Bytes((vo.getBms22DataVo().getCode1())));
            } catch (Exception e) {

            }
        }
        String state;
        // An unknown or inactive device shows the unactivated label; otherwise the line shows the
        // device's due time.
        if (deviceBean == null || !deviceBean.isActivite()) {
            state = getContext().getString(R.string.unactivated);
        } else {
            state = deviceBean.getDueTime();
        }
        stringBuilder.append(getContext().getString(R.string.label_status)).append(state).append("\n");
        // SOC comes from the cache when the device is known, and from the decoded BMS data only
        // when it is not.
        stringBuilder.append(getContext().getString(R.string.label_soc)).append(deviceBean == null ? bmsData.soc : deviceBean.getSoc()).append("%\n");
        stringBuilder.append(getContext().getString(R.string.battery_status)).append(getState(bmsData.current)).append("\n");
        // Missing GPS data shows 0 satellites rather than the none label used for the location
        // time.
        stringBuilder.append(getContext().getString(R.string.gps_satellite_count)).append(vo == null || vo.getDeviceGps() == null ? 0 : vo.getDeviceGps().getNum()).append("\n");
        // The voltage is formatted with three decimals in the default locale, so 12.5 becomes
        // 12.500V, or 12,500V where the locale uses a decimal comma.
        stringBuilder.append(getContext().getString(R.string.battery_voltage)).append(String.format(Locale.getDefault(), "%.3fV", bmsData.voltage)).append("\n");
        // The online line depends only on the blueOnline argument, not on the cached device state.
        stringBuilder.append(getContext().getString(R.string.online_time)).append(blueOnline ? getContext().getString(R.string.device_online) : getContext().getString(R.string.offline)).append("\n");
        stringBuilder.append(getContext().getString(R.string.location_time)).append(vo == null || vo.getDeviceGps() == null || !vo.getDeviceGps().hasLocation() ? getContext().getString(R.string.none) : vo.getDeviceGps().getCreateTime()).append("\n");
        stringBuilder.append(getContext().getString(R.string.location)).append(TextUtils.isEmpty(addr) ? getContext().getString(R.string.none) : addr).append("\n");
        mDeviceName.setText(stringBuilder.toString());
        // The location is replaced only when vo carries a fix; otherwise the value from any
        // earlier call stays in place for the actions.
        try {
            if (vo != null && vo.getDeviceGps() != null && vo.getDeviceGps().hasLocation()) {
                mDeviceLocation = new LatLng(vo.getDeviceGps().getLat(), vo.getDeviceGps().getLng());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shares the address together with AMap and Google Maps links to the location.
     */
    private void shareLocation(double latitude, double longitude,String addr) {
        // AMap marker link (longitude first)
        String amapUrl = "https://uri.amap.com/marker?position=" + longitude + "," + latitude;

        // Google Maps link
        String googleUrl = "https://maps.google.com/?q=" + latitude + "," + longitude;

        // The address comes first, then a blank line, then one line per map link.
        String shareContent = addr + "\n\nAMap: " + amapUrl + "\nGoogle Maps: " + googleUrl;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareContent);

        // createChooser makes Android ask for the target app each time instead of using a default.
        getContext().startActivity(Intent.createChooser(shareIntent, getContext().getString(R.string.share)));
    }

    /**
     * Opens an installed map app to navigate to the device, preferring AMap, then Baidu, then Google Maps,
     * and falling back to the system chooser.
     */
    private void openSystemNavigation() {
        if (mDeviceLocation == null) {
            ToastUtils.s(getContext().getString(R.string.location_error));
            return;
        }

        double lat = mDeviceLocation.latitude;
        double lon = mDeviceLocation.longitude;
        // The name is used as the destination label in every map URI below.
        String name = TextUtils.isEmpty(deviceName) ? getContext().getString(R.string.device_location) : deviceName;

        String AMAP_PACKAGE = "com.autonavi.minimap";
        String BAIDU_PACKAGE = "com.baidu.BaiduMap";
        String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";

        Intent intent;
        Uri uri;

        // 1. AMap
        if (isAppInstalled(AMAP_PACKAGE)) {
            try {
                // AMap's route-plan URI, with lat and lon as the destination and name as its
                // label.
                String url = "amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon
                        + "&dname=" + name + "&dev=0&t=0";

                uri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uri);

                getContext().startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // Fall back to the generic geo URI
                openSystemChooser(lat, lon, name);
                return;
            }
        }

        // 2. Baidu Map
        else if (isAppInstalled(BAIDU_PACKAGE)) {
            try {
                String url = "bdapp://map/direction?destination=latlng:"
                        + lat + "," + lon + "|name:" + name
                        + "&mode=driving&src=com.iot.dabbsson";
                uri = Uri.parse(url);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                openSystemChooser(lat, lon, name);
                return;
            }
        }

        // 3. Google Maps
        try {
            // When Google Maps is absent, nothing here runs and control falls through to step 4.
            if (isAppInstalled(GOOGLE_MAPS_PACKAGE)) {
                uri = Uri.parse("google.navigation:q=" + lat + "," + lon);
                intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
                return;
            }
        } catch (Exception e) {
            openSystemChooser(lat, lon, name);
            return;
        }

        // 4. System chooser
        openSystemChooser(lat, lon, name);
    }

    /**
     * getPackageInfo throws NameNotFoundException for a package it cannot see, and that becomes
     * false; on Android 11 and later, only packages that the manifest declares as visible can be
     * seen.
     */
    private boolean isAppInstalled(String packageName) {
        try {
            getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Generic geo URI handled by any map app
    private void openSystemChooser(double lat, double lon, String name) {
        try {
            // Builds geo:lat,lon?q=lat,lon(label) with the label URL-encoded, so a name of "My
            // Bike" becomes My+Bike. The Charset overload of encode exists only from API 33, so
            // older devices use the charset name, whose checked exception falls into the catch.
            String uriStr = "geo:" + lat + "," + lon
                    + "?q=" + lat + "," + lon
                    + "(" + (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? URLEncoder.encode(name, StandardCharsets.UTF_8)
                    : URLEncoder.encode(name, "UTF-8")) + ")";
            Uri uri = Uri.parse(uriStr);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            getContext().startActivity(Intent.createChooser(intent, getContext().getString(R.string.navigation)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With the 0.08 thresholds, 0.1 gives charging, -0.2 gives running, and anything from -0.08 to
     * 0.08 inclusive gives idle.
     */
    private String getState(float current) {
        // Positive current above the threshold means charging, negative means discharging
        if (current > 0.08) {
            return getContext().getString(R.string.charging);
        }
        if (current < -0.08) {
            return getContext().getString(R.string.running );
        }
        return getContext().getString(R.string.idle);
    }
}
