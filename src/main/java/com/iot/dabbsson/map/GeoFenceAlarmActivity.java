/*
 * Lets the user draw a geofence for one device on an AMap map and submit it to the server, either
 * as a circle (a center plus a radius of 0–500 m) or as a polygon of tapped vertices. initPrepare
 * seeds the center, radius and device name from the launch extras. Map taps, POI taps, the seek
 * bar and the plus/minus buttons change the shared fields mFenceCenter, mFenceRadius and
 * mPolygonPoints, and each change ends in refreshFenceOnMap, which removes and redraws every
 * overlay for the current mode. Moving the circle center also starts an async reverse-geocode
 * whose result fills the address text. The save button packs the current mode's shape into an
 * EleFenceRequest and sends it through UserManager.
 */
package com.iot.dabbsson.map;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.material.tabs.TabLayout;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityAmapGeofenceBinding;
import com.iot.dabbsson.utils.LanguageUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.view.NomalTitleLayout;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.request.EleFenceRequest;
import com.iot.dbsthing.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Registers itself as the reverse-geocode listener and as the map's marker drag and click
 * listener, so vertex editing and address lookups arrive in the callbacks below.
 */
public class GeoFenceAlarmActivity extends BaseActivity<ActivityAmapGeofenceBinding, BaseViewModel> implements GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerDragListener, AMap.OnMarkerClickListener {

    /**
     * Null until onCreate fetches it from the MapView. The drawing methods return early while it
     * is null, but switchMode uses it without a check.
     */
    private AMap mAMap;
    private static final String TAG = "GeoFenceAlarmActivity";
    private static final int PERMISSION_REQUEST_CODE = 1001;
    private static final int FENCE_RADIUS_MIN = 0;
    private static final int FENCE_RADIUS_MAX = 500;

    /**
     * Circle center, and also where the fixed blue pin sits and which point is reverse-geocoded.
     * It is set from the launch extras, then replaced by map or POI taps in circle mode, and is
     * sent as the request center in both modes.
     */
    private LatLng mFenceCenter;
    private boolean isPolygonMode = false;
    private boolean isChinese;

    /**
     * Circle radius in meters, kept within FENCE_RADIUS_MIN..FENCE_RADIUS_MAX by the clamp in
     * initPrepare and the bounds checks on the plus/minus buttons. The seek bar listener copies
     * its progress straight into it.
     */
    private int mFenceRadius = 250;
    private Circle mFenceCircle;
    private Marker mFenceCenterMarker;
    private List<LatLng> mPolygonPoints = new ArrayList<>(); // 多边形顶点列表
    /**
     * Rebuilt on every refresh. Each marker's object is its index in mPolygonPoints, which the
     * drag and click callbacks use to find the vertex.
     */
    private List<Marker> mPolygonMarkers = new ArrayList<>(); // 多边形顶点标记列表
    private Polygon mPolygon;

    private static final String EXTRA_FENCE_LAT = "extra_fence_lat";   // 纬度key
    private static final String EXTRA_FENCE_LNG = "extra_fence_lng";   // 经度key
    private static final String EXTRA_FENCE_RADIUS = "extra_fence_radius"; // 半径key

    private boolean isPermissionGranted = false;
    private GeocodeSearch mGeocodeSearch;

    /**
     * Device the fence is created for; it is sent as the request's only device name and passed on
     * to the fence list screen.
     */
    String deviceName;

    /**
     * The radius is truncated to int when stored, so 120.9 arrives as 120; the activity clamps it
     * again when reading it.
     */
    public static void start(Context context, String devName, double lat, double lng, double radius) {
        Intent starter = new Intent(context, GeoFenceAlarmActivity.class);
        starter.putExtra("deviceName", devName);
        starter.putExtra(EXTRA_FENCE_LAT, lat);
        starter.putExtra(EXTRA_FENCE_LNG, lng);
        starter.putExtra(EXTRA_FENCE_RADIUS, (int) radius);
        context.startActivity(starter);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_amap_geofence;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        if (getIntent() != null) {
            // 从Intent获取经纬度
            double defaultLat = 39.908823;
            double defaultLng = 116.397470;
            // Missing extras fall back to the fixed default coordinates and a 250 m radius.
            double latitude = getIntent().getDoubleExtra(EXTRA_FENCE_LAT, defaultLat);
            double longitude = getIntent().getDoubleExtra(EXTRA_FENCE_LNG, defaultLng);
            mFenceRadius = getIntent().getIntExtra(EXTRA_FENCE_RADIUS, 250);
            // Clamps to 0..500. An extra of 800 gives min(500, 800) = 500, then max(0, 500) = 500;
            // an extra of -20 gives max(0, -20) = 0.
            mFenceRadius = Math.max(FENCE_RADIUS_MIN, Math.min(FENCE_RADIUS_MAX, mFenceRadius));
            mFenceCenter = new LatLng(latitude, longitude);
            deviceName = getIntent().getStringExtra("deviceName");
        }
        // 按应用语言设置资源配置
        Locale appLocale = LanguageUtils.getAppContextLanguage();
        // Only the language part is compared, so any Chinese locale counts as Chinese; the flag
        // later picks the map label language.
        isChinese = Locale.SIMPLIFIED_CHINESE.getLanguage().equals(appLocale.getLanguage());
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(appLocale);
        // Pushing the app locale into the resource configuration makes later getString calls
        // return text in the app's chosen language rather than the system one.
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    @Override
    protected void initView() {
        super.initView();
        // Pads the root view's bottom by the larger of the keyboard and system bar insets, so
        // bottom content stays above whichever one covers more.
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            Insets systemBarsInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            int bottomInset = Math.max(imeInsets.bottom, systemBarsInsets.bottom);
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottomInset);
            return insets;
        });

        // 初始化Tab
        View circleTabView = LayoutInflater.from(this).inflate(R.layout.tab_device_style1_detail, null);
        TextView tvCircle = circleTabView.findViewById(R.id.tv_title);
        tvCircle.setText(R.string.geofence_mode_circle);
        // Only the first tab's title starts enabled, matching tab 0 being selected below;
        // selection toggles the enabled state from then on.
        tvCircle.setEnabled(true);
        mViewDataBinding.tablayout.addTab(mViewDataBinding.tablayout.newTab().setCustomView(circleTabView));

        View polygonTabView = LayoutInflater.from(this).inflate(R.layout.tab_device_style1_detail, null);
        TextView tvPolygon = polygonTabView.findViewById(R.id.tv_title);
        tvPolygon.setText(R.string.geofence_mode_polygon);
        mViewDataBinding.tablayout.addTab(mViewDataBinding.tablayout.newTab().setCustomView(polygonTabView));

        // Index 0 is the circle tab and index 1 the polygon tab, as onTabSelected reads them.
        mViewDataBinding.tablayout.getTabAt(0).select();

        initFenceRadiusSeekBar();
        initSaveButton();

        // 多边形工具按钮
        initPolygonTools();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Position 1 means polygon mode and any other position means circle mode;
                // switchMode then swaps the panels and the map tap handler and redraws.
                isPolygonMode = tab.getPosition() == 1;
                switchMode();
                if (tab.getPosition() == 0 || tab.getPosition() == 1 || tab.getPosition() == 2) {
                    TextView selectedTextView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                    selectedTextView.setEnabled(true);
                }
                // The radius panel is shown only on the circle tab.
                mViewDataBinding.radioView.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // While the tab layout is disabled, the old tab's title keeps its enabled look.
                if (!mViewDataBinding.tablayout.isEnabled()) return;
                TextView unselectedTextView = (TextView) tab.getCustomView().findViewById(R.id.tv_title);
                unselectedTextView.setEnabled(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mViewDataBinding.titlelayout.setiTitleClickListener(new NomalTitleLayout.ITitleClickListener() {

            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSettingClick() {
                // The title bar's setting action opens the saved-fence list for this device.
                GeoFenceListActivity.start(GeoFenceAlarmActivity.this, deviceName);
            }
        });

        mViewDataBinding.fenceadd.setOnClickListener(v -> {
            if (mFenceRadius < FENCE_RADIUS_MAX) {
                mFenceRadius++;
                // setProgress fires the seek bar listener, which copies the value back into
                // mFenceRadius and redraws the circle; the check keeps the radius at 500 or below.
                mViewDataBinding.sbFenceRadius.setProgress(mFenceRadius);
            }
        });
        mViewDataBinding.fencesub.setOnClickListener(v -> {
            // Stops at 0, the radius minimum.
            if (mFenceRadius >= 1) {
                mFenceRadius--;
                mViewDataBinding.sbFenceRadius.setProgress(mFenceRadius);
            }
        });
    }

    /**
     * 初始化多边形工具按钮
     */
    private void initPolygonTools() {
        // 集中初始化所有工具按钮（统一布局+样式）
        // 删除最后一个顶点
        Button btnUndo = createToolButton(getString(R.string.geofence_tool_undo), Color.parseColor("#FF9800"));
        // Undo drops the newest vertex and clear drops them all; both redraw immediately.
        btnUndo.setOnClickListener(v -> undoPolygonPoint());

        // 清空所有顶点
        Button btnClear = createToolButton(getString(R.string.geofence_tool_clear), Color.parseColor("#F44336"));
        btnClear.setOnClickListener(v -> clearPolygonPoints());

        // 将按钮添加到工具布局
        mViewDataBinding.mPolygonToolsLayout.addView(btnUndo);
        mViewDataBinding.mPolygonToolsLayout.addView(btnClear);
    }

    /**
     * 创建统一样式的工具按钮
     */
    private Button createToolButton(String text, int color) {
        Button btn = new Button(this);
        btn.setText(text);
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(14);
        // Padding, height, margins and corner radius are raw pixels; only the text size of 14 is
        // in sp.
        btn.setPadding(30, 10, 30, 10);

        // 固定按钮尺寸和间距
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                100 // 固定高度
        );
        params.setMargins(20, 0, 20, 0);
        btn.setLayoutParams(params);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // A 50 px corner radius on a 100 px tall button rounds both ends fully into a pill shape.
        drawable.setCornerRadius(50);
        drawable.setColor(color);
        btn.setBackground(drawable);
        return btn;
    }

    /**
     * Must run only after mAMap is set. It replaces the map's single click listener, so taps add a
     * vertex in polygon mode or move the center and re-query the address in circle mode. Vertices
     * and center survive mode switches, so returning to a mode shows its earlier shape.
     */
    private void switchMode() {
        // 圆形模式：显示半径调整SeekBar；多边形模式：隐藏SeekBar
        mViewDataBinding.sbFenceRadius.setVisibility(isPolygonMode ? View.GONE : View.VISIBLE);
        // 多边形模式：显示工具按钮；圆形模式：隐藏工具按钮
        mViewDataBinding.mPolygonToolsLayout.setVisibility(isPolygonMode ? View.VISIBLE : View.GONE);
        if (isPolygonMode) {
            // 多边形模式下的地图点击：支持点击添加顶点
            mAMap.setOnMapClickListener(latLng -> {
                // 点击地图，添加多边形顶点
                mPolygonPoints.add(latLng);
                refreshFenceOnMap();
            });
        } else {
            // 圆形模式下的地图点击：切换围栏中心
            mAMap.setOnMapClickListener(latLng -> {
                this.mFenceCenter = latLng;
                refreshFenceOnMap();
                startRegeocodeQuery();
            });
        }
        // 重绘围栏
        refreshFenceOnMap();
    }

    // 删除最后一个多边形顶点
    private void undoPolygonPoint() {
        if (!mPolygonPoints.isEmpty()) {
            // Removing the last index means repeated undos walk back through the vertices in the
            // order they were added.
            mPolygonPoints.remove(mPolygonPoints.size() - 1);
            refreshFenceOnMap();
        }
    }

    // 清空所有多边形顶点
    private void clearPolygonPoints() {
        mPolygonPoints.clear();
        refreshFenceOnMap();
    }


    private void initFenceRadiusSeekBar() {
        // Set before the listener is attached, so this initial value does not trigger a redraw.
        mViewDataBinding.sbFenceRadius.setProgress(mFenceRadius);
        mViewDataBinding.sbFenceRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Fires for user drags and for setProgress from the plus/minus buttons alike, so
                // every radius change redraws the circle and recenters the camera.
                mFenceRadius = progress;
                refreshFenceOnMap();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.d(TAG, "围栏半径调整为：" + mFenceRadius + "米");
            }
        });
    }

    private void initSaveButton() {
        mViewDataBinding.btnSave.setOnClickListener(v -> {

            // A fence name is required; without one nothing is sent.
            if (TextUtils.isEmpty(mViewDataBinding.etfenceName.getText().toString())) {
                ToastUtils.s(getString(R.string.input_fence_name_hint));
                return;
            }
            EleFenceRequest eleFenceRequest = new EleFenceRequest();

            eleFenceRequest.deviceNames = Collections.singletonList(deviceName);
            // Type 2 is the polygon default; the circle branch overwrites it with 1.
            eleFenceRequest.elefenceType = 2;
            // The entry alarm adds 2 and the leave alarm adds 1, giving 0 for neither, 1 for leave
            // only, 2 for entry only and 3 for both.
            eleFenceRequest.truckType = (mViewDataBinding.cbEntryAlarm.isChecked() ? 2 : 0) + (mViewDataBinding.cbLeaveAlarm.isChecked() ? 1 : 0);
            // The center is sent in polygon mode too, where it is still the last circle center and
            // is not derived from the vertices.
            eleFenceRequest.centerLat = mFenceCenter.latitude;
            eleFenceRequest.centerLng = mFenceCenter.longitude;
            eleFenceRequest.elefenceName = mViewDataBinding.etfenceName.getText().toString();
            if (isPolygonMode) {
                // A polygon needs at least three vertices; with fewer, the request is abandoned
                // before any network call.
                if (mPolygonPoints.size() < 3) {
                    ToastUtils.s(getString(R.string.geofence_error_polygon_points));
                    return;
                } else {
                    eleFenceRequest.points = new ArrayList<>();

                    for (LatLng latLng : mPolygonPoints) {
                        // Vertices are sent in tap order, the same order the drawn outline joins
                        // them.
                        eleFenceRequest.points.add(new EleFenceRequest.Point(latLng.latitude, latLng.longitude));
                    }
                }
            } else {
                eleFenceRequest.radius = (double) mFenceRadius;
                eleFenceRequest.elefenceType = 1;
            }
            // Both outcomes post their toast through runOnUiThread, so the result is shown on the
            // UI thread whatever thread the callback runs on.
            UserManager.getDistributorInstance().createEleFence(eleFenceRequest, new IResultCallback() {
                @Override
                public void onSuccess() {
                    GeoFenceAlarmActivity.this.runOnUiThread(() -> ToastUtils.s(getString(R.string.success)));
                }

                @Override
                public void onError(int i, String s) {
                    GeoFenceAlarmActivity.this.runOnUiThread(() -> ToastUtils.s(getString(R.string.failed)));
                }
            });
        });
    }

    // ------------------------------ 围栏绘制 ------------------------------

    /**
     * 刷新围栏（绘制圆形/多边形）
     */
    private void refreshFenceOnMap() {
        // Performs a full redraw: every overlay this activity owns is removed and rebuilt from the
        // fields, so callers only update the fields and call this. Does nothing until the map
        // exists.
        if (mAMap == null) return;
        // 清除原有图层
        if (!mPolygonMarkers.isEmpty()) {
            for (Marker marker : mPolygonMarkers) {
                marker.remove();
            }
        }
        if (mPolygon != null) mPolygon.remove();
        if (mFenceCenterMarker != null) mFenceCenterMarker.remove();
        if (mFenceCircle != null) {
            mFenceCircle.remove();
            mFenceCircle = null;
        }
        // Emptied because drawPolygonFence appends fresh markers carrying new indices.
        mPolygonMarkers.clear();
        // 绘制固定位置标记
        if (mFixedLocationMarker != null) mFixedLocationMarker.remove();
        // The blue pin is redrawn at mFenceCenter in both modes.
        drawFixedLocationMarker();
        // 绘制围栏
        if (isPolygonMode) {
            drawPolygonFence();
        } else {
            drawFenceOnMap();
        }
    }

    /**
     * 绘制多边形围栏
     */
    private void drawPolygonFence() {
        // 点数≥1时绘制多边形
        if (mPolygonPoints.size() > 0) {
            // 绘制多边形围栏
            PolygonOptions polygonOptions = new PolygonOptions()
                    .addAll(mPolygonPoints)
                    .strokeWidth(5)
                    .strokeColor(getResources().getColor(R.color.Yellow))
                    .fillColor(getResources().getColor(R.color.viewfinder_result_point_color));
            // The outline is drawn from a single vertex upward, so one or two taps already show a
            // degenerate shape, while saving still needs three.
            mPolygon = mAMap.addPolygon(polygonOptions);

            // 为每个顶点添加可拖拽的标记
            for (int i = 0; i < mPolygonPoints.size(); i++) {
                LatLng point = mPolygonPoints.get(i);
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(point)
                        .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                        .draggable(true); // 启用拖拽
                Marker marker = mAMap.addMarker(markerOptions);
                // The index links the marker back to mPolygonPoints for the drag and click
                // callbacks. It stays correct only until the list changes, which is why each
                // change ends in a full redraw that renumbers the markers.
                marker.setObject(i); // 用索引标记顶点
                mPolygonMarkers.add(marker);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化高德地图
        mViewDataBinding.mapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            mAMap = mViewDataBinding.mapView.getMap();
            initMapConfig();
            // 初始化地理编码查询
            initGeocodeSearch();
        }
        // 动态申请定位权限
        try {
            // A failure here is only logged, so the map screen still opens if the permission
            // request throws.
            requestLocationPermission();
        } catch (Exception e) {
            Log.e(TAG, "申请权限异常：", e);
        }
    }

    /**
     * 初始化地图配置
     */
    private void initMapConfig() {
        if (mAMap == null) return;

        mAMap.setMyLocationEnabled(false);
        mAMap.setTrafficEnabled(false);
        mAMap.showBuildings(false);
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // 根据当前语言显示地图
        String lang = isChinese ? "zh_cn" : "en";
        mAMap.setMapLanguage(lang);
        // 自定义交互手势
        mAMap.getUiSettings().setAllGesturesEnabled(true);

        mAMap.setOnMarkerDragListener(this);

        // 标记点击事件
        mAMap.setOnMarkerClickListener(this);

        // 地点点击事件
        mAMap.setOnPOIClickListener(new AMap.OnPOIClickListener() {
            @Override
            public void onPOIClick(Poi poi) {
                // A POI tap behaves like a map tap at the POI's coordinate.
                if (isPolygonMode) {
                    mPolygonPoints.add(poi.getCoordinate());
                    refreshFenceOnMap();
                } else {
                    mFenceCenter = poi.getCoordinate();
                    refreshFenceOnMap();
                    startRegeocodeQuery();
                }
            }
        });

        // 地图点击监听
        if (isPolygonMode) {
            // 多边形模式：点击地图添加顶点
            mAMap.setOnMapClickListener(latLng -> {
                // 点击地图，添加多边形顶点
                mPolygonPoints.add(latLng);
                refreshFenceOnMap();
            });
        } else {
            // 圆形模式：点击切换围栏中心
            mAMap.setOnMapClickListener(latLng -> {
                this.mFenceCenter = latLng;
                refreshFenceOnMap();
                startRegeocodeQuery();
            });
        }

        // 地图加载完成后显示围栏与固定位置
        mAMap.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                // Drawing waits for the map to finish loading and needs a center. switchMode here
                // sets panel visibility and the tap handler for the current mode.
                if (mFenceCenter != null) {
                    switchMode();
                    // Fills the address text for the launch center.
                    startRegeocodeQuery();
                    if (!isPolygonMode) drawFenceOnMap();
                    drawFixedLocationMarker();
                }
            }
        });
    }

    /**
     * 初始化地理编码查询
     */
    private void initGeocodeSearch() {
        try {
            // If construction fails, the field stays null and startRegeocodeQuery does nothing,
            // leaving the address text unchanged.
            mGeocodeSearch = new GeocodeSearch(this);
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            Log.e(TAG, "初始化地理编码异常：", e);
        }
    }

    /**
     * 根据围栏中心经纬度查询地址
     */
    private void startRegeocodeQuery() {
        if (mGeocodeSearch == null) return;
        // Asks for the address within 1000 m of the current center in AMap coordinates;
        // mFenceCenter must be non-null. The answer arrives asynchronously in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(
                new LatLonPoint(mFenceCenter.latitude, mFenceCenter.longitude), 1000, GeocodeSearch.AMAP);
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    // AMap.OnMarkerDragListener 接口实现
    @Override
    public void onMarkerDragStart(Marker marker) {
        Log.d(TAG, "onMarkerDragStart");
    }

    @Override
    public void onMarkerDrag(Marker marker) {
        // 拖拽中：实时更新顶点位置
        if (isPolygonMode && marker.getObject() instanceof Integer) {
            int index = (Integer) marker.getObject();
            if (index >= 0 && index < mPolygonPoints.size()) {
                // Only the outline follows the finger; markers are not rebuilt mid-drag, so their
                // indices stay valid until the drag ends.
                mPolygonPoints.set(index, marker.getPosition());
                // 拖拽中仅更新多边形，不重绘所有标记
                if (mPolygon != null) {
                    try {
                        mPolygon.setPoints(mPolygonPoints);
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                } else {
                    drawPolygonFence(); // 初始化多边形
                }
            }
        }
    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        // The closing redraw rebuilds the markers and outline together from the updated points.
        Log.d(TAG, "onMarkerDragEnd");
        // 最终更新：重绘所有围栏（确保标记和多边形同步）
        refreshFenceOnMap();
    }

    // OnMarkerClickListener 接口
    @Override
    public boolean onMarkerClick(Marker marker) {
        // 点击多边形顶点标记时，删除该顶点
        if (isPolygonMode && marker.getObject() instanceof Integer) {
            int index = (Integer) marker.getObject();
            if (index >= 0 && index < mPolygonPoints.size()) {
                // remove(int) deletes by position because index is a primitive int, not a boxed
                // object. Later vertices shift down one, and the redraw renumbers their markers.
                mPolygonPoints.remove(index);
                refreshFenceOnMap();
                ToastUtils.s(getString(R.string.geofence_tip_vertex_deleted));
                // Returning true consumes the tap; returning false leaves other marker taps to the
                // map's default handling.
                return true;
            }
        }
        return false;
    }

    /**
     * 创建圆形围栏
     */
    private void createCircleGeoFence() {
        if (mFenceCenter == null) return;
        Log.d(TAG, "围栏创建成功：中心=" + mFenceCenter.latitude + "," + mFenceCenter.longitude + "，半径=" + mFenceRadius + "米");
    }

    // ------------------------------ 围栏绘制 ------------------------------

    private Marker mFixedLocationMarker;

    /**
     * 绘制圆形围栏
     */
    private void drawFenceOnMap() {
        // Used in circle mode only: it draws the circle and a text label showing the radius above
        // the center, then moves the camera there.
        if (mAMap == null || mFenceCenter == null) return;

        // 清除原有围栏图层
        if (mFenceCenterMarker != null) mFenceCenterMarker.remove();
        if (mFenceCircle != null) mFenceCircle.remove();

        // 1. 绘制围栏圆形（完全使用xml颜色资源）
        CircleOptions circleOptions = new CircleOptions()
                .center(mFenceCenter)
                .radius(mFenceRadius)
                // 直接使用xml中定义的颜色资源（带透明度）
                .fillColor(getResources().getColor(R.color.viewfinder_result_point_color))
                .strokeColor(getResources().getColor(R.color.Yellow))
                .strokeWidth(2);
        mFenceCircle = mAMap.addCircle(circleOptions);

        // 2. 绘制围栏半径标记
        TextView markerTextView = new TextView(this);

        // 半透明背景+白色文字
        markerTextView.setBackgroundColor(Color.parseColor("#80333333"));
        markerTextView.setTextColor(Color.parseColor("#ffffff"));
        markerTextView.setPadding(12, 6, 12, 6);
        markerTextView.setTextSize(12f);
        // With the default 250 m, the label reads 250 followed by the localized meter unit.
        markerTextView.setText(mFenceRadius + " " + getResources().getString(R.string.unit_meter));
        markerTextView.setGravity(Gravity.CENTER);

        // 将TextView转换为BitmapDescriptor
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromView(markerTextView);

        // 配置标记选项
        MarkerOptions markerOptions = new MarkerOptions()
                .position(mFenceCenter)
                .icon(markerIcon)
                .anchor(0.5f, 2.0f)
                .visible(true)
                .draggable(false);

        // The anchor's y of 2.0 places the center one label height below the label's bottom edge,
        // so the label floats above the blue pin, whose anchor of 1.0 puts its tip on the center.
        mFenceCenterMarker = mAMap.addMarker(markerOptions);

        // Recenters and rezooms on every redraw, including each single-meter radius step.
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mFenceCenter, getSuitableZoomLevel()));
    }

    /**
     * 绘制固定位置标记
     */
    private void drawFixedLocationMarker() {
        if (mAMap == null || mFenceCenter == null) return;

        // 清除原有标记
        if (mFixedLocationMarker != null) mFixedLocationMarker.remove();

        // Blue pin with its tip on the fence center; zIndex 10 draws it above overlays with a
        // lower zIndex.
        BitmapDescriptor defaultIcon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE);

        MarkerOptions markerOptions = new MarkerOptions()
                .position(mFenceCenter)
                .icon(defaultIcon)
                .anchor(0.5f, 1.0f)
                .visible(true)
                .draggable(false)
                .zIndex(10);

        mFixedLocationMarker = mAMap.addMarker(markerOptions);
    }

    /**
     * Smaller fences get a closer zoom: 30 m gives 18, 120 m gives 17 and 300 m gives 16.
     */
    private float getSuitableZoomLevel() {
        if (mFenceRadius <= 50) {
            return 18f;
        } else if (mFenceRadius <= 200) {
            return 17f;
        } else {
            return 16f;
        }
    }

    // ------------------------------ 权限与生命周期管理 ------------------------------

    private void requestLocationPermission() throws Exception {
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };

        // Both fine and coarse location must already be granted to skip the system prompt.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            isPermissionGranted = true;
            initFenceAndLocation();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    private void initFenceAndLocation() throws Exception {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result, fine location, decides which message is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = true;


                try {
                    initFenceAndLocation();
                } catch (Exception e) {
                    Log.e(TAG, "初始化围栏异常：", e);
                }
                ToastUtils.s(getResources().getString(R.string.location_permission_granted));
            } else {
                ToastUtils.s(getResources().getString(R.string.request_location_permission));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mViewDataBinding.mapView != null) mViewDataBinding.mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mViewDataBinding.mapView != null) mViewDataBinding.mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mViewDataBinding.mapView != null) mViewDataBinding.mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mViewDataBinding.mapView != null) mViewDataBinding.mapView.onDestroy();

        if (mFenceCircle != null) mFenceCircle.remove();
        if (mFenceCenterMarker != null) mFenceCenterMarker.remove();
        if (mFixedLocationMarker != null) mFixedLocationMarker.remove();
    }

    @Override
    protected void destroyData() {
        super.destroyData();
    }

    // ------------------------------ 地理编码回调 ------------------------------

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }


    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Any non-success code, null result or missing address shows the unknown-address text and
        // logs the code.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null) {
            String address = result.getRegeocodeAddress().getFormatAddress();
            mViewDataBinding.location.setText(address);
        } else {
            mViewDataBinding.location.setText(getResources().getString(R.string.unknown_address));
            Log.e(TAG, "逆地理编码查询失败，错误码：" + rCode);
        }
    }
}
