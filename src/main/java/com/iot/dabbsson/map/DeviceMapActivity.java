/*
 * Shows one device on an AMap map with a marker, an info window that summarises battery and GPS
 * detail, and a reverse-geocoded address, and hands the position to an external navigation app.
 * start() packs the name and coordinates into the intent, and initPrepare reads them back and
 * picks the language. onCreate attaches the MapView and initMap configures it. Once the map has
 * loaded, the geocoder is created, the address is queried, the device detail is requested and the
 * marker is placed. While resumed, a runnable re-fetches the detail every 10 seconds; a changed
 * position moves the marker and starts a new reverse geocode, whose result refreshes the address
 * label and any open info window.
 */
package com.iot.dabbsson.map;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.ServiceSettings;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.iot.dabbsson.R;
import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityDeviceMapBinding;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dabbsson.utils.LanguageUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.BmsDeviceDetailVo;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * 设备地图展示页面
 */
public class DeviceMapActivity extends BaseActivity<ActivityDeviceMapBinding, BaseViewModel> implements GeocodeSearch.OnGeocodeSearchListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener {

    /**
     * Key for the server detail request and the BLE device lookup, and the marker and window
     * title; may be null or empty.
     */
    private String deviceName;

    /**
     * Cleared in onResume and set in onPause and destroyData; deviceInfoRunnable checks it before
     * rescheduling itself.
     */
    boolean isPause = false;

    /**
     * Main-looper handler that drives the polling loop; its pending callbacks are removed in
     * onPause and destroyData.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Starts from the intent extras and is replaced only when the server reports different GPS
     * coordinates.
     */
    private LatLng mDeviceLocation;
    /**
     * Latest server detail, null until the first successful request; getInfoWindowView reads it
     * each time the window is built.
     */
    private BmsDeviceDetailVo mBmsDeviceDetail;
    private BitmapDescriptor blueLocationIcon;
    private Marker deviceMarker;
    /**
     * Last formatted address from a successful reverse geocode; a failed query leaves the previous
     * value in place.
     */
    private String addressText;
    private AMap aMap;
    /**
     * Set in initPrepare; selects both the search-service language and the map label language.
     */
    private boolean isChinese;
    /**
     * Created only after the map has loaded and cleared in destroyData, so startRegeocodeQuery
     * does nothing outside that window.
     */
    private GeocodeSearch geocodeSearch;

    /**
     * Extra keys must match the ones read in initPrepare.
     */
    public static void start(Context context, String deviceName, double lat, double lng) {
        Intent starter = new Intent(context, DeviceMapActivity.class);
        starter.putExtra("deviceName", deviceName);
        starter.putExtra("lat", lat);
        starter.putExtra("lng", lng);
        context.startActivity(starter);
    }

    @Override
    protected void initPrepare() {


        super.initPrepare();
        deviceName = getIntent().getStringExtra("deviceName");
        // When an extra is absent, latitude 22 and longitude 113 are used instead, so
        // mDeviceLocation is set here either way.
        double lat = getIntent().getDoubleExtra("lat", 22);
        double lng = getIntent().getDoubleExtra("lng", 113);
        mDeviceLocation = new LatLng(lat, lng);

        Locale language = LanguageUtils.getAppContextLanguage();

        // Only the language code is compared, so any "zh" locale, including zh_TW, counts as
        // Chinese.
        isChinese = Locale.SIMPLIFIED_CHINESE.getLanguage().equals(language.getLanguage());
        // Applies to AMap search services such as reverse geocoding, and is set before any
        // GeocodeSearch is created.
        ServiceSettings.getInstance().setLanguage(isChinese ? "zh-CN" : "en");

    }

    @Override
    protected int initLayoutId() {

        return R.layout.activity_device_map;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initView() {


        super.initView();

        mViewDataBinding.devicename.setText(TextUtils.isEmpty(deviceName) ? getString(R.string.unknown_device) : deviceName);


    }

    /**
     * Requests the server detail for deviceName and moves the marker only when the reported
     * position differs from the current one.
     */
    private void getDeviceGpsInfo() {

        // With no name there is nothing to query, so the marker is drawn at the current location.
        if (TextUtils.isEmpty(deviceName)) {
            updateMapLocation();
            return;
        }
        UserManager.getDistributorInstance().detailByName(deviceName, new IThingResultCallback<BmsDeviceDetailVo>() {
            @Override
            public void onSuccess(BmsDeviceDetailVo detail) {
                mBmsDeviceDetail = detail;
                // The detail is stored even when it carries no location, so the info window still
                // shows status fields while the marker stays put.
                if (detail != null && detail.getDeviceGps() != null && detail.getDeviceGps().hasLocation()) {

                    // Exact double comparison: a poll that returns the same coordinates as last
                    // time does no map work and starts no geocode.
                    if (mDeviceLocation == null || detail.getDeviceGps().getLat() != mDeviceLocation.latitude || detail.getDeviceGps().getLng() != mDeviceLocation.longitude) {
                        mDeviceLocation = new LatLng(detail.getDeviceGps().getLat(), detail.getDeviceGps().getLng());
                        updateMapLocation();
                        //加载新的地址信息
                        startRegeocodeQuery();
                    }

                }
            }

            // Errors are ignored; the next poll tries again while the screen is resumed.
            @Override
            public void onError(String errorCode, String msg) {

            }
        });
    }

    @Override
    protected void initListener() {

        super.initListener();
        mViewDataBinding.nav.setOnClickListener(v -> {
            openSystemNavigation();
        });

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        // MapView lifecycle calls must be forwarded; this one comes before initMap calls getMap.
        mViewDataBinding.mapView.onCreate(savedInstanceState);
        initMap();
    }

    private void initMap() {
        // Guard so a repeated call does not register the listeners and load callback a second
        // time.
        if (aMap != null) return;
        aMap = mViewDataBinding.mapView.getMap();
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        aMap.setMapLanguage(isChinese ? "zh_cn" : "en");
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        // If the GeocodeSearch constructor throws, geocodeSearch stays null and address lookups
        // are skipped, but the detail fetch and marker below still run.
        aMap.setOnMapLoadedListener(() -> {
                    try {
                        geocodeSearch = new GeocodeSearch(this);
                        geocodeSearch.setOnGeocodeSearchListener(this);
                        startRegeocodeQuery();
                    } catch (AMapException e) {
                    }
                    getDeviceGpsInfo();
                    // Draws the marker at the current position without waiting for the detail
                    // request to answer.
                    updateMapLocation();

                }


        );

    }

    /**
     * The first call adds the marker and jumps the camera to zoom 15; later calls move the marker
     * and animate the camera. Nothing happens until both aMap and a location exist.
     */
    private void updateMapLocation() {
        if (aMap != null && mDeviceLocation != null) {
            if (deviceMarker == null) {
                String title = TextUtils.isEmpty(deviceName) ? getString(R.string.unknown_device) : deviceName;
                // An anchor of (0.5, 0.5) centres the icon on the coordinate.
                deviceMarker = aMap.addMarker(new MarkerOptions().position(mDeviceLocation).anchor(0.5f, 0.5f).icon(BitmapDescriptorFactory.defaultMarker(240.0f)).title(title));
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mDeviceLocation, 15));
            } else {
                deviceMarker.setPosition(mDeviceLocation);
                aMap.animateCamera(CameraUpdateFactory.newLatLng(mDeviceLocation));
                // Showing the window again makes the adapter rebuild it, so an open window picks
                // up the new detail; the address is refreshed when the reverse geocode returns.
                if (deviceMarker.isInfoWindowShown()) {
                    deviceMarker.showInfoWindow();
                }
            }
        }
    }


    /**
     * Builds a fresh view on every call. Battery figures come from the BLE device cache when it is
     * online, otherwise from the server detail; the text also uses mBmsDeviceDetail and
     * addressText.
     */
    private View getInfoWindowView(Marker marker) {

        View infoWindow = LayoutInflater.from(this).inflate(R.layout.layout_device_marker, null);
        BmsDeviceDetailVo deviceDetailVo = mBmsDeviceDetail;
        marker.getTitle();
        StringBuilder sb = new StringBuilder();
        DeviceBean deviceBean = DbsThingManager.getDeviceByBleName(this.deviceName);
        BMSData bmsData = new BMSData();
        // Parses the hex string held under dps key "17" of the locally known device into bmsData.
        if (deviceBean != null && deviceBean.dps.containsKey("17")) {
            String info = (String) deviceBean.dps.get("17");
            bmsData.updateNomalInfo(ByteUtils.HexString2Bytes(info));
        }
        // With no local device, or one not online over BLE, the server data overwrites bmsData. If
        // no detail has arrived yet the resulting exception is swallowed, and bmsData keeps
        // whatever was filled so far.
        if (deviceBean == null || !deviceBean.getBleOnline()) {
            try {

                bmsData.updateNomalInfo(ByteUtils.HexString2Bytes(deviceDetailVo.orgCode));
                bmsData.updateCMD22DataInfo(ByteUtils.HexString2Bytes(deviceDetailVo.getBms22DataVo().getCode1()));
            } catch (Exception e) {

            }
        }


        // Shows the due date only when actStatus is 1, otherwise the "unactivated" text.
        String time = deviceDetailVo != null && deviceDetailVo.getActStatus() == 1 ? deviceDetailVo.getDueDate() : getString(R.string.unactivated);

        sb.append(getString(R.string.label_name)).append(deviceName).append("\n");
        sb.append(getString(R.string.label_status)).append(time).append("\n");
        sb.append(getString(R.string.label_soc)).append(bmsData.soc).append("%").append("\n");
        sb.append(getString(R.string.battery_status)).append(getState(bmsData.current)).append("\n");
        sb.append(getString(R.string.gps_satellite_count)).append(deviceDetailVo != null && deviceDetailVo.getDeviceGps() != null ? deviceDetailVo.getDeviceGps().getNum() : 0).append("\n");
        // Three decimals in the default locale, e.g. 12.8 becomes "12.800V" where the decimal mark
        // is a dot.
        sb.append(getString(R.string.battery_voltage)).append(String.format(Locale.getDefault(), "%.3fV", bmsData.voltage)).append("\n");
        sb.append(getString(R.string.online_time)).append(deviceDetailVo != null && deviceDetailVo.getOnLine() == 1 ? getString(R.string.device_online) : getString(R.string.offline)).append("\n");
        sb.append(getString(R.string.location_time)).append(deviceDetailVo != null && deviceDetailVo.getDeviceGps() != null && deviceDetailVo.getDeviceGps().hasLocation() ? deviceDetailVo.getDeviceGps().getCreateTime() : getString(R.string.none)).append("\n");
        sb.append(getString(R.string.location)).append(TextUtils.isEmpty(addressText) ? getString(R.string.unknown_address) : addressText).append("\n");

        TextView location = infoWindow.findViewById(R.id.device_name);
        location.setText(sb.toString());
        infoWindow.findViewById(R.id.btnView).setVisibility(View.GONE);
        // Measures with UNSPECIFIED so the view takes its natural size, then lays it out at that
        // size so it has bounds before the map draws it.
        infoWindow.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

// Now layout it
        infoWindow.layout(0, 0, infoWindow.getMeasuredWidth(),
                infoWindow.getMeasuredHeight());

        return infoWindow;
    }

    /**
     * Dead band of ±0.08: 0.05 gives idle, 0.2 gives charging, −0.2 gives running.
     */
    private String getState(float current) {
        if (current > 0.08) {
            return getString(R.string.charging);
        } else if (current < -0.08) {
            return getString(R.string.running);
        }
        return getString(R.string.idle);
    }

    @Override
    public View getInfoWindow(Marker marker) {

        // Supplies the whole window view, built fresh on each call, so a re-show picks up new
        // data.
        return getInfoWindowView(marker);
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {

        // Toggles the window. Returning true consumes the click, so the map's default marker-click
        // handling does not run.
        if (marker.isInfoWindowShown()) {
            marker.hideInfoWindow();
        } else {
            marker.showInfoWindow();
        }

        return true;
    }

    @Override
    protected void onResume() {

        super.onResume();
        mViewDataBinding.mapView.onResume();

        isPause = false;
        // Starts polling at once; each run reschedules itself.
        handler.post(deviceInfoRunnable);
    }

    @Override
    protected void onPause() {


        super.onPause();
        mViewDataBinding.mapView.onPause();
        isPause = true;
        // Drops the pending run so no requests are made while paused.
        handler.removeCallbacks(deviceInfoRunnable);
    }

    private final Runnable deviceInfoRunnable = new Runnable() {
        @Override
        public void run() {

            // Stops the loop if a run slips through after a pause.
            if (!isPause) {
                getDeviceGpsInfo();
                // Polls again 10 000 ms later.
                handler.postDelayed(this, 10000);
            }
        }
    };

    @Override
    protected void destroyData() {


        super.destroyData();
        mViewDataBinding.mapView.onDestroy();
        isPause = true;

        handler.removeCallbacks(deviceInfoRunnable);
        // Later geocode calls become no-ops.
        geocodeSearch = null;

        mBmsDeviceDetail = null;
        deviceMarker = null;

        if (blueLocationIcon != null) {

            blueLocationIcon.recycle();
            blueLocationIcon = null;
        }

    }

    /**
     * Asynchronous reverse geocode of the current position with a 1000 m search radius. The answer
     * arrives in onRegeocodeSearched.
     */
    private void startRegeocodeQuery() {
        if (mDeviceLocation == null || geocodeSearch == null) return;
        LatLonPoint point = new LatLonPoint(mDeviceLocation.latitude, mDeviceLocation.longitude);
        RegeocodeQuery query = new RegeocodeQuery(point, 1000f, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Forward geocoding is never requested, so this stays empty.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {

        // Needs a success code plus a non-null result and address before the text is used.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            addressText = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            mViewDataBinding.location.setText(TextUtils.isEmpty(addressText) ? getString(R.string.unknown_address) : addressText);
            // Re-showing makes the adapter rebuild the open window with the new address.
            if (deviceMarker != null && deviceMarker.isInfoWindowShown()) {
                deviceMarker.showInfoWindow();
            }

        } else {

            // Only the label changes here; addressText keeps its earlier value, so the info window
            // may still show an older address.
            mViewDataBinding.location.setText(getString(R.string.unknown_address));
        }
    }

    /**
     * 打开系统导航软件
     */

    private void openSystemNavigation() {
        // Without a position there is no destination to hand off.
        if (mDeviceLocation == null) {
            showToast(getString(R.string.location_error));
            return;
        }

        double destinationLat = mDeviceLocation.latitude; // 目的地纬度
        double destinationLng = mDeviceLocation.longitude; // 目的地经度
        // Falls back to a generic label when there is no device name.
        String destinationName = TextUtils.isEmpty(deviceName) ? getString(R.string.device_location) : deviceName; // 目的地名

        // 检查是否安装了高德地图
        if (isAppInstalled("com.autonavi.minimap")) {
            // 高德地图导航
            try {
                // Apps are checked in a fixed order: AMap, then Baidu, then Google. Only the first
                // one installed is tried, and if launching it throws, control goes to the system
                // chooser rather than to the next app.
                String uri = "amapuri://route/plan/?dlat=" + destinationLat +
                        "&dlon=" + destinationLng +
                        "&dname=" + destinationName +
                        "&dev=0&t=0";
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
                return;
            } catch (Exception e) {
                // 高德地图参数错误，尝试系统选择器
                e.printStackTrace();
            }
        }else if (isAppInstalled("com.baidu.BaiduMap")) {
            // 百度地图导航
            try {
                String uri = "bdapp://map/direction?" +
                        "destination=latlng:" + destinationLat + "," + destinationLng +
                        "|name:" + destinationName +
                        "&mode=driving" + // 驾车模式
                        "&src=com.iot.dabbsson"; // 标识来源应用
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                startActivity(intent);
                return;
            } catch (Exception e) {
                e.printStackTrace();
                // 百度地图参数错误，尝试系统选择器
            }
        } else if (isAppInstalled("com.google.android.apps.maps")) {
            // Google地图导航
            try {
                // Only the coordinates are passed; the destination name is not part of this URI.
                Uri gmmIntentUri = Uri.parse("google.navigation:q=" + destinationLat + "," + destinationLng);
                Intent intent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            } catch (Exception e) {
                // Google地图参数错误，尝试系统选择器
            }
        }


        // 如果以上都失败，使用系统选择器
        openSystemChooser(destinationLat, destinationLng, destinationName);
    }

    /**
     * 打开系统地图选择器
     * 当没有安装支持的地图应用或启动失败时调用
     */
    private void openSystemChooser(double latitude, double longitude, String locationName) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                URLEncoder.encode(locationName, StandardCharsets.UTF_8);
            }

            // 创建地理位置URI
            String geoUri = "geo:" + latitude + "," + longitude +
                    "?q=" + latitude + "," + longitude; // q参数为坐标
            // Builds a geo URI with the coordinates repeated in q, e.g.
            // "geo:22.5,113.9?q=22.5,113.9".
            Intent systemIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(geoUri));

            // 添加CATEGORY_DEFAULT类别确保能被正确解析
            systemIntent.addCategory(Intent.CATEGORY_DEFAULT);

            // 检查是否有应用能处理此Intent
            if (getPackageManager().queryIntentActivities(systemIntent, 0).isEmpty()) {
                // 没有应用能处理，显示自定义对话框
                showNoNavAppDialog();
            } else {
                // 创建选择器，让用户选择应用
                Intent chooser = Intent.createChooser(systemIntent, getString(R.string.navigation));
                // The chooser lets the user pick among apps that handle the geo intent.
                startActivity(chooser);
            }

        } catch (Exception e) {
            // 最后的异常捕获，显示通用错误提示
            e.printStackTrace();
            // Any failure while building or launching the intent falls back to the same dialog as
            // having no handler.
            showNoNavAppDialog();
        }
    }

    /**
     * 显示无导航应用提示对话框
     */
    private void showNoNavAppDialog() {
        new android.app.AlertDialog.Builder(this)
                .setTitle(getString(R.string.prompt))
                .setMessage(getString(R.string.no_nav_app))
                .setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 用户点击确认，关闭对话框
                        dialog.dismiss();
                    }
                })
                .setCancelable(true)
                .show();
    }

    /**
     * 检查应用是否已安装
     */
    private boolean isAppInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is not visible, which
            // maps to false.
            getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 显示Toast提示
     */
    private void showToast(String message) {
        android.widget.Toast.makeText(this, message, android.widget.Toast.LENGTH_SHORT).show();
    }
}
