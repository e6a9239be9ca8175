/*
 * Lets the user edit one stored geofence of a device on an AMap map, either as a circle with a
 * center and radius or as a polygon of tapped vertices, and sends the result back to the server.
 * The map is created in onCreate, and once it has loaded, the fence is fetched by id. Its fields
 * fill the name box, the alarm check boxes and the radius bar, and switchMode plus
 * refreshFenceOnMap draw it. Map taps, POI taps, vertex drags and clicks, the radius bar and its
 * plus and minus buttons all change shared state (mFenceCenter, mFenceRadius, mPolygonPoints,
 * isPolygonMode) and then call refreshFenceOnMap, which removes the old overlays and redraws from
 * that state. The save button validates that state and turns it into an update request, and each
 * move of the circle center starts a reverse geocode whose address fills the location text.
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
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityAmapEditGeofenceBinding;
import com.iot.dabbsson.utils.LanguageUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.request.EleFenceInfo;
import com.iot.dbsthing.request.EleFenceUpdateRequest;
import com.iot.dbsthing.user.UserManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Implements the reverse-geocode, marker-drag and marker-click listener interfaces itself;
 * initMapConfig and initGeocodeSearch register this instance with the map and the geocoder.
 */
public class EditGeoFenceAlarmActivity extends BaseActivity<ActivityAmapEditGeofenceBinding,BaseViewModel> implements GeocodeSearch.OnGeocodeSearchListener, AMap.OnMarkerDragListener, AMap.OnMarkerClickListener {

    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the location permission
     * request.
     */
    private static final int PERMISSION_REQUEST_CODE = 1001;
    private static final String TAG = "GeoFenceAlarmActivity";
    private static final String EXTRA_FENCE_LAT = "extra_fence_lat";
    private static final String EXTRA_FENCE_LNG = "extra_fence_lng";
    private static final String EXTRA_FENCE_RADIUS = "extra_fence_radius";

    // 核心成员变量
    private AMap mAMap; // 高德地图实例
    private MapView mMapView;
    /**
     * Reverse geocoder; stays null if construction threw, and startRegeocodeQuery then does
     * nothing.
     */
    private GeocodeSearch mGeocodeSearch;
    private boolean isChinese;// 是否中文
    /**
     * Device identifier from the launching intent; sent as the single entry of deviceNames when
     * saving.
     */
    String deviceName;
    /**
     * Server id of the fence being edited, used both to load it and as the id of the update
     * request; defaults to 1 when the extra is missing.
     */
    private int geoFenceId;
    /**
     * Every map tap, POI tap, drag, vertex click, redraw and save branches on this flag; it is set
     * from the intent first and then again from the loaded fence type.
     */
    private boolean isPolygonMode = false; // 默认圆形
    private Marker mFixedLocationMarker; // 固定定位点（围栏中心）
    // 圆形围栏
    private Circle mFenceCircle; // 高德地图圆形围栏对象
    private Marker mFenceCenterMarker; // 围栏中心点标记
    /**
     * The minus button enforces the lower bound and the plus button the upper bound.
     */
    private static final int FENCE_RADIUS_MIN = 0; // 围栏半径下限：0米
    private static final int FENCE_RADIUS_MAX = 500; // 围栏半径上限：500米
    /**
     * Meters. The SeekBar listener, the plus and minus buttons and the loaded fence write it; it
     * is sent as the radius when a circle is saved.
     */
    private int mFenceRadius=250; // 当前围栏半径（默认250米）
    /**
     * Null until a fence is loaded or a point is tapped in circle mode; while null, the center
     * pin, circle and radius label are not drawn.
     */
    private LatLng mFenceCenter; // 围栏中心坐标
    // 多边形围栏
    private Polygon mPolygon;
    /**
     * Polygon vertices in drawing order; a vertex's position in this list is the index stored on
     * its marker.
     */
    private List<LatLng> mPolygonPoints = new ArrayList<>();
    /**
     * Markers drawn for the vertices, removed and rebuilt on every refresh.
     */
    private List<Marker> mPolygonMarkers = new ArrayList<>();


    private boolean isPermissionGranted = false; // 标记权限是否已获取

    /**
     * The extras keys must match those read in initPrepare; elefenceType 2 opens polygon mode and
     * any other value opens circle mode.
     */
    public static void start(Context context, String imei,int elefenceType,int id) {
        Intent intent = new Intent(context, EditGeoFenceAlarmActivity.class);
        intent.putExtra("deviceName", imei);
        intent.putExtra("elfenceType", elefenceType);
        intent.putExtra("geoFenceId", id);
        context.startActivity(intent);
    }


    @Override
    protected int initVariableId() {
        return 0;
    }
    @Override
    protected int initLayoutId() {
        return R.layout.activity_amap_edit_geofence;
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();

        if (getIntent()!=null){
            deviceName = getIntent().getStringExtra("deviceName");
            // A missing type defaults to 1, so a launch without it opens the circle editor.
            int elfenceType = getIntent().getIntExtra("elfenceType",1);
            isPolygonMode = elfenceType==2;
            geoFenceId= getIntent().getIntExtra("geoFenceId",1);
        }
        Locale curLang = LanguageUtils.getAppContextLanguage();
        // Compares language codes only, so any Chinese locale variant gives true; initMapConfig
        // uses the result to pick the map label language.
        isChinese = Locale.SIMPLIFIED_CHINESE.getLanguage().equals(curLang.getLanguage());
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        // Switches this activity's resources to the app language so later getString calls return
        // text in that language.
        config.setLocale(curLang); // 设为应用当前语言
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }
    @Override
    protected void initView() {
        super.initView();
        //监听键盘和系统栏，调整底部内边距
        ViewCompat.setOnApplyWindowInsetsListener(getWindow().getDecorView(), (v, insets) -> {
            Insets imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime());
            Insets navigationBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Takes the larger inset so bottom content clears the keyboard when it is open and the
            // navigation bar otherwise; for example, a keyboard inset of 800 px and a bar inset of
            // 48 px give 800 px of padding.
            int paddingBottom = Math.max(imeInsets.bottom, navigationBars.bottom);
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), paddingBottom);
            // Returning the insets unconsumed lets child views still receive them.
            return insets;
        });
        initFenceRadiusSeekBar(); // 初始化SeekBar
        initSaveButton(); // 初始化保存按钮
        initPolygonTools();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.fenceadd.setOnClickListener(v -> {
            // Steps by one meter and moves the SeekBar; when the value changes, the SeekBar's
            // listener stores it again and redraws.
            if (mFenceRadius<FENCE_RADIUS_MAX) {
                mFenceRadius+=1;
                mViewDataBinding.sbFenceRadius.setProgress(mFenceRadius);
            }
        });
        mViewDataBinding.fencesub.setOnClickListener(v -> {
            // Decrements only from 1 upward: 1 becomes 0, and at 0 the tap does nothing.
            if (mFenceRadius>=FENCE_RADIUS_MIN+1) {
                mFenceRadius-=1;
                mViewDataBinding.sbFenceRadius.setProgress(mFenceRadius);
            }
        });
    }

    /**
     * Fetches the stored fence by geoFenceId and applies it on the UI thread (name, alarm flags,
     * type, center and radius or vertices), then redraws and reverse geocodes. It runs from the
     * map-loaded listener, so mAMap exists when drawing. Errors show the server's message.
     */
    private void loadingGenFenceInfo(){
        mViewModel.postLoading();
        UserManager.getDistributorInstance().getEleFence(geoFenceId, new IThingResultCallback<EleFenceInfo>() {
            @Override
            public void onSuccess(EleFenceInfo result) {
                runOnUiThread(()->{
                    if (result != null) {
                        mViewDataBinding.etfenceName.setText(result.elefenceName);
                        // truckType is a bit set where 2 means alarm on entry and 1 means alarm on
                        // leaving; for example, 3 checks both boxes.
                        mViewDataBinding.cbEntryAlarm.setChecked((result.truckType & 2) != 0);
                        mViewDataBinding.cbLeaveAlarm.setChecked((result.truckType & 1) != 0);
                        if (result.elefenceType == 1) { // 圆形
                            isPolygonMode = false;
                            mFenceCenter = new LatLng(result.centerLat, result.centerLng);
                            // The cast drops the fraction, so 120.7 m becomes 120. Setting the
                            // SeekBar fires its listener when the value changes, which redraws the
                            // fence.
                            mFenceRadius = (int) result.radius;
                            mViewDataBinding.sbFenceRadius.setProgress(mFenceRadius);
                        } else { // 多边形
                            isPolygonMode = true;
                            // 中心点处理
                            if (result.centerLat != null && result.centerLng != null) {
                                // The stored center is used here, but the vertex bounds below may
                                // still replace it.
                                mFenceCenter = new LatLng(result.centerLat, result.centerLng);
                            } else if (result.points != null && !result.points.isEmpty()) {
                                // 取第一个点作为中心点
                                mFenceCenter = new LatLng(result.points.get(0).lat, result.points.get(0).lng);
                            }
                            // 填充多边形顶点到地图
                            if (result.points != null) {
                                // Whenever a points list is present, its vertices replace the
                                // current ones and the center becomes the middle of their bounding
                                // box, overriding the center picked above.
                                mPolygonPoints.clear();
                                LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
                                for (EleFenceInfo.Point p : result.points) {
                                    LatLng latLng = new LatLng(p.lat, p.lng);
                                    boundsBuilder.include(latLng);
                                    mPolygonPoints.add(latLng);
                                }
                                 // The center is the midpoint of the box, not the polygon's
                                 // centroid: latitudes 30.0 to 31.0 and longitudes 120.0 to 121.0
                                 // give 30.5, 120.5.
                                 LatLngBounds bounds = boundsBuilder.build();
                                // 取边界中心作为中心点
                                 double lat = (bounds.northeast.latitude + bounds.southwest.latitude) / 2;
                                 double lng = (bounds.northeast.longitude + bounds.southwest.longitude) / 2;
                                 mFenceCenter = new LatLng(lat, lng);
                            }
                        }
                        // Must run after isPolygonMode is set above, so the visible controls and
                        // the map-click handler match the loaded type.
                        switchMode();
                        refreshFenceOnMap();
                        // Fills the location text from mFenceCenter, or does nothing if no center
                        // was found.
                        startRegeocodeQuery();
                    }
                });
                mViewModel.postIdle();
            }

            @Override
            public void onError(String code, String msg) {
                runOnUiThread(()->{
                    // Also ends the loading state; no fields change, so the screen keeps its
                    // initial values.
                    ToastUtils.s(msg);
                    mViewModel.postIdle();
                });
            }
        });
    }

    /**
     * Adds undo and clear buttons, built in code, to the polygon tool bar, which switchMode shows
     * only in polygon mode.
     */
    private void initPolygonTools() {
        Button btnUndo = createToolButton(getString(R.string.geofence_tool_undo), Color.parseColor("#FF9800"));
        btnUndo.setOnClickListener(v -> undoPolygonPoint());

        Button btnClear = createToolButton(getString(R.string.geofence_tool_clear), Color.parseColor("#F44336"));
        btnClear.setOnClickListener(v -> clearPolygonPoints());

        mViewDataBinding.mPolygonToolsLayout.addView(btnUndo);
        mViewDataBinding.mPolygonToolsLayout.addView(btnClear);
    }

    // 创建工具按钮
    private Button createToolButton(String text, int bgColor) {
        // Padding, margins and height below are raw pixel values, while the text size is in sp.
        Button btn = new Button(this);
        btn.setText(text);
        btn.setTextColor(Color.WHITE);
        btn.setTextSize(14);
        btn.setPadding(30, 10, 30, 10);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                100);
        params.setMargins(20, 0, 20, 0);
        btn.setLayoutParams(params);

        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        // The corner radius is half of the 100 px height, which gives a pill shape.
        shape.setCornerRadius(50);
        shape.setColor(bgColor);
        btn.setBackground(shape);

        return btn;
    }

    /**
     * Shows the radius controls for a circle or the polygon tools for a polygon, then replaces the
     * map click listener so a tap either appends a vertex or moves the circle center. Requires
     * mAMap to be set, as onCreate does before calling it.
     */
    private void switchMode() {
        mViewDataBinding.radioView.setVisibility(isPolygonMode ? View.GONE : View.VISIBLE);
        mViewDataBinding.mPolygonToolsLayout.setVisibility(isPolygonMode ? View.VISIBLE : View.GONE);

        if (isPolygonMode) {
            mAMap.setOnMapClickListener(latLng -> {
                mPolygonPoints.add(latLng);
                refreshFenceOnMap();
            });
        } else {
            mAMap.setOnMapClickListener(latLng -> {
                mFenceCenter = latLng;
                refreshFenceOnMap();
                // Only circle mode reverse geocodes, because polygon taps leave mFenceCenter
                // unchanged.
                startRegeocodeQuery();
            });
        }
        refreshFenceOnMap(); // 切换后刷新围栏
    }

    /**
     * Removes the most recently added vertex; an empty list is left alone.
     */
    private void undoPolygonPoint() {
        if (!mPolygonPoints.isEmpty()) {
            mPolygonPoints.remove(mPolygonPoints.size() - 1);
            refreshFenceOnMap();
        }
    }

    private void clearPolygonPoints() {
        mPolygonPoints.clear();
        refreshFenceOnMap();
    }

    /**
     * Each progress change stores the new radius and redraws all overlays through
     * refreshFenceOnMap, not only the circle.
     */
    private void initFenceRadiusSeekBar() {
        mViewDataBinding.sbFenceRadius.setProgress(mFenceRadius); // 设置初始进度
        mViewDataBinding.sbFenceRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also reached from setProgress calls in code, where fromUser is false; the value
                // is used whatever its source.
                mFenceRadius = progress; // 更新半径
                refreshFenceOnMap(); // 核心：刷新地图电子围栏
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

    /**
     * Checks run in order (name, then a center, computed for a polygon when none is set, then
     * vertex count for polygons), and each failure shows a toast and sends nothing.
     */
    private void initSaveButton() {
        mViewDataBinding.btnSave.setOnClickListener(v -> {
            if (TextUtils.isEmpty(mViewDataBinding.etfenceName.getText().toString())){
                ToastUtils.s(getString(R.string.input_fence_name_hint));
                return;
            }

            EleFenceUpdateRequest request = new EleFenceUpdateRequest();
            request.id=geoFenceId;
            request.deviceNames = Collections.singletonList(deviceName);
            // Starts as the polygon type; the circle branch below overwrites it with 1.
            request.elefenceType = 2;
            // The loaded fence or a tap in circle mode sets mFenceCenter, and polygon taps never
            // change it. Without it, a polygon uses the center of its vertex bounds.
            LatLng center = mFenceCenter;
            if (center == null && isPolygonMode) {
                // A polygon needs three vertices before a bounding-box center is computed for it.
                if (mPolygonPoints.size()<3){
                    ToastUtils.s(getString(R.string.geofence_error_polygon_points));
                    return;
                }
                LatLngBounds.Builder centerBuilder = new LatLngBounds.Builder();
                for (LatLng point : mPolygonPoints) {
                    centerBuilder.include(point);
                }
                LatLngBounds centerBounds = centerBuilder.build();
                // Same bounding-box midpoint as on load; for example, vertices spanning 30.0 to
                // 30.2 north give latitude 30.1.
                center = new LatLng((centerBounds.northeast.latitude + centerBounds.southwest.latitude) / 2,
                        (centerBounds.northeast.longitude + centerBounds.southwest.longitude) / 2);
            }
            // A circle with no tapped or loaded center cannot be saved.
            if (center == null) {
                ToastUtils.s(getString(R.string.failed));
                return;
            }
            request.centerLat = center.latitude;
            request.centerLng = center.longitude;
            request.elefenceName = mViewDataBinding.etfenceName.getText().toString();
            // Encodes the check boxes as the same bit set read on load: entry alone gives 2, leave
            // alone 1, both 3, neither 0.
            request.truckType = (mViewDataBinding.cbEntryAlarm.isChecked() ? 2 : 0) + (mViewDataBinding.cbLeaveAlarm.isChecked() ? 1 : 0);

            if (isPolygonMode){
                // Checked again because a polygon that already had a center skipped the earlier
                // check.
                if (mPolygonPoints.size()<3){
                    ToastUtils.s(getString(R.string.geofence_error_polygon_points));
                    return;
                }
                request.points = new ArrayList<>();
                for (LatLng point : mPolygonPoints) {
                    request.points.add(new EleFenceUpdateRequest.Point(point.latitude, point.longitude));
                }
            }else {
                // Circle requests carry a radius and no points, and polygon requests carry points
                // and no radius.
                request.radius = (double) mFenceRadius;
                request.elefenceType = 1;
            }

            // The callbacks only show a toast, so the screen and its state stay as they are after
            // saving.
            UserManager.getDistributorInstance().updateEleFence(request, new IResultCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(()-> ToastUtils.s(getString(R.string.success)));
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                    runOnUiThread(()-> ToastUtils.s(getString(R.string.failed)));
                }
            });
        });
    }

    /**
     * Removes the vertex markers, polygon, radius label and circle, then redraws the center pin
     * and the shape for the current mode from shared state. Calls made before mAMap is set have no
     * effect.
     */
    private void refreshFenceOnMap() {
        if (mAMap == null) return;

        if (!mPolygonMarkers.isEmpty()) {
            for (Marker marker : mPolygonMarkers) {
                marker.remove();
            }
        }
        if (mPolygon != null) {
            mPolygon.remove();
        }

        if (mFenceCenterMarker != null) {
            mFenceCenterMarker.remove();
        }
        if (mFenceCircle != null) {
            mFenceCircle.remove();
            mFenceCircle = null;
        }
        // Emptied after removal so the draw pass fills it with fresh markers whose indexes match
        // mPolygonPoints.
        mPolygonMarkers.clear();
        drawFixedLocationMarker();

        if (isPolygonMode){
            drawPolygonFence();
        }else {
            drawFenceOnMap();
        }
    }

    /**
     * Draws the polygon and one draggable marker per vertex, then fits the camera to the vertices
     * with 100 px padding. With no vertices it only centres on mFenceCenter at zoom 16 when one
     * exists. One or two vertices are still drawn, though saving needs three.
     */
    private void drawPolygonFence() {
        if (mPolygonPoints.isEmpty()) {
            if (mFenceCenter != null) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mFenceCenter, 16));
            }
            return;
        }
        PolygonOptions polygonOptions = new PolygonOptions()
                .addAll(mPolygonPoints)
                .strokeWidth(5)
                .strokeColor(getResources().getColor(R.color.Yellow))
                .fillColor(getResources().getColor(R.color.viewfinder_result_point_color));
        mPolygon = mAMap.addPolygon(polygonOptions);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (int i = 0; i < mPolygonPoints.size(); i++) {
            LatLng point = mPolygonPoints.get(i);
            builder.include(point);
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(point)
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE))
                    .draggable(true);
            Marker marker = mAMap.addMarker(markerOptions);
            // onMarkerDrag and onMarkerClick read this index to find which entry of mPolygonPoints
            // to change.
            marker.setObject(i);
            mPolygonMarkers.add(marker);
        }
        // If fitting the bounds throws, the camera falls back to the center at zoom 16, or stays
        // where it is when there is no center.
        try {
            mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), 100));
        } catch (Exception e) {
            if (mFenceCenter != null) {
                mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mFenceCenter, 16));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化地图
        mViewDataBinding.mapView.onCreate(savedInstanceState);
        if (mAMap == null) {
            // The map-loaded listener registered inside initMapConfig later starts loading the
            // fence.
            mAMap = mViewDataBinding.mapView.getMap();
            initMapConfig();
            initGeocodeSearch();
        }
        // With no center and no vertices yet, this draws nothing but installs the click handler
        // for the intent's mode.
        switchMode();
        try {
            // Wrapped because requestLocationPermission declares Exception; a failure is only
            // logged.
            requestLocationPermission();
        } catch (Exception e) {
            Log.e(TAG, "申请权限异常：", e);
        }
    }

    private void initMapConfig() {
        if (mAMap == null) return;
        mAMap.setMyLocationEnabled(false); // 仅显示固定位置的定位点，不显示定位蓝点
        mAMap.setTrafficEnabled(false);  // 不显示实时交通状况
        mAMap.showBuildings(false);   // 建筑物不凸显
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);   // 地图图层为普通
        // Uses the language detected in initPrepare.
        mAMap.setMapLanguage(isChinese?"zh_cn":"en");
        mAMap.getUiSettings().setAllGesturesEnabled(true); // 开启所有手势
        // 围栏编辑相关
        mAMap.setOnMarkerDragListener(this);
        mAMap.setOnMarkerClickListener(this);
        // 点击POI设置围栏
        mAMap.setOnPOIClickListener(poi -> {
            if (isPolygonMode) {
                // 多边形模式：添加顶点
                mPolygonPoints.add(poi.getCoordinate());
                refreshFenceOnMap();
            } else {
                // 圆形模式：移动中心
                mFenceCenter = poi.getCoordinate();
                refreshFenceOnMap();
                startRegeocodeQuery();
            }
        });
        // Loading waits until the map has loaded, so drawing and camera moves have a ready map.
        mAMap.setOnMapLoadedListener(() ->loadingGenFenceInfo());
    }

    private void initGeocodeSearch() {
        // If construction throws AMapException, mGeocodeSearch stays null and startRegeocodeQuery
        // skips every lookup.
        try {
            mGeocodeSearch = new GeocodeSearch(this);
            mGeocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
        }
    }

    private void startRegeocodeQuery() {
        // Asks asynchronously for the address near mFenceCenter within 1000 m, treating the point
        // as AMap coordinates; the answer arrives in onRegeocodeSearched.
        if (mGeocodeSearch == null || mFenceCenter == null) return;
        // 地理编码逆向查询请求
        RegeocodeQuery query = new RegeocodeQuery(
                new LatLonPoint(mFenceCenter.latitude, mFenceCenter.longitude),
                1000,
                GeocodeSearch.AMAP
        );
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    @Override
    public void onMarkerDragStart(Marker marker) {
        Log.d(TAG, "onMarkerDragStart");
    }

    @Override
    public void onMarkerDrag(Marker marker) {
       // Only vertex markers get an Integer object, so the center pin and radius label are ignored
       // here.
       if (!isPolygonMode||!(marker.getObject() instanceof Integer)){
           return;
       }
        int index = (int) marker.getObject();
        if (index < 0 || index >= mPolygonPoints.size()) return;

        // Updates the list live and reshapes the polygon in place; a full refresh here would
        // remove the marker being dragged.
        mPolygonPoints.set(index, marker.getPosition());

        if (mPolygon != null) {
            try {
                mPolygon.setPoints(mPolygonPoints);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            drawPolygonFence();
        }

    }

    @Override
    public void onMarkerDragEnd(Marker marker) {
        Log.d(TAG, "onMarkerDragEnd");
        // The full redraw after the drag rebuilds the markers and refits the camera to the new
        // shape.
        refreshFenceOnMap();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false leaves the click to the map outside polygon mode or for markers that are
        // not vertices.
        if (!isPolygonMode) return false;

        if (!(marker.getObject() instanceof Integer)) return false;

        int index = (int) marker.getObject();
        if (index < 0 || index >= mPolygonPoints.size()) return false;

        // Removal shifts later indexes down by one, so the redraw that follows re-tags every
        // marker; deleting index 1 of 4 turns old index 3 into 2.
        mPolygonPoints.remove(index);
        refreshFenceOnMap();

        ToastUtils.s(getString(R.string.geofence_tip_vertex_deleted));
        return true;
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // A result counts only with the success code and a non-null address; anything else shows
        // the unknown-address text and logs the code.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            String address = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            mViewDataBinding.location.setText(address); // 绑定到围栏地点展示控件
        } else {
            mViewDataBinding.location.setText(getResources().getString(R.string.unknown_address));
            Log.e(TAG, "逆地理编码查询失败，错误码：" + resultCode);
        }
    }

    /**
     * Forward geocoding is never requested, so this callback has no work.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    // 创建圆形围栏
    private void createCircleGeoFence() {
        if (mFenceCenter == null) return;

        // 打印围栏信息
        Log.d(TAG, "围栏创建成功：中心=" + mFenceCenter.latitude + "," + mFenceCenter.longitude + "，半径=" + mFenceRadius + "米");
    }

    // 绘制电子围栏（圆形）
    private void drawFenceOnMap() {
        // Draws the circle from mFenceCenter and mFenceRadius, a text bubble showing the radius,
        // and zooms to a level chosen from the radius. refreshFenceOnMap calls it after removing
        // the old circle and label.
        if (mAMap == null || mFenceCenter == null) return;
        if (mFenceCenterMarker != null) { mFenceCenterMarker.remove(); } // 清除旧标记

        // 绘制圆形电子围栏
        CircleOptions circleOptions = new CircleOptions()
                .center(mFenceCenter)
                .radius(mFenceRadius)
                .fillColor(getResources().getColor(R.color.viewfinder_result_point_color))
                .strokeColor(getResources().getColor(R.color.Yellow))
                .strokeWidth(2);// 圆形边框宽度
        // Kept so the next refresh and onDestroy can remove it.
        mFenceCircle = mAMap.addCircle(circleOptions);

        // 携带半径信息的标记点
        // 1. 创建承载半径文本的TextView（气泡样式）
        TextView customMarkerView = new TextView(this);
        // 气泡背景：半透明灰色
        customMarkerView.setBackgroundColor(Color.parseColor("#80333333"));
        // 文本颜色：白色（和半透明背景搭配更清晰）
        customMarkerView.setTextColor(Color.parseColor("#ffffff"));
        // 合理内边距：避免文本贴边，适配气泡样式
        customMarkerView.setPadding(12, 6, 12, 6);
        // 文本大小：12sp
        customMarkerView.setTextSize(12);
        // 半径文本：动态适配当前围栏半径
        customMarkerView.setText(mFenceRadius + " " + getResources().getString(R.string.unit_meter));
        // 文本居中
        customMarkerView.setGravity(Gravity.CENTER);
        // 2. 配置MarkerOptions
        MarkerOptions markerOptions = new MarkerOptions()
                .position(mFenceCenter) // 标记点在围栏中心上方
                .icon(BitmapDescriptorFactory.fromView(customMarkerView)) // 自定义气泡图标
                .anchor(0.5f, 2f) // 锚点偏移，让气泡显示在中心点上方
                .visible(true)
                .draggable(false);// 禁止拖拽
        // 添加标记到地图，并存储到成员变量（避免重复添加）
        mFenceCenterMarker = mAMap.addMarker(markerOptions);

        // 调整地图视野：聚焦到围栏范围
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mFenceCenter, getSuitableZoomLevel()));
    }

    /**
     * Blue pin at mFenceCenter, drawn in both modes and placed above other overlays by its zIndex;
     * skipped while no center is known.
     */
    private void drawFixedLocationMarker() {
        if (mAMap == null || mFenceCenter == null) return;
        // 清除旧标记（避免重复绑定）
        if (mFixedLocationMarker != null) {
            mFixedLocationMarker.remove();
        }
        // 创建默认标记样式（蓝色Marker）
        BitmapDescriptor markerIcon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_BLUE);
        // 配置标记属性
        MarkerOptions markerOptions = new MarkerOptions()
                .position(mFenceCenter) // 和mFenceCenter绑定
                .icon(markerIcon)
                .anchor(0.5f, 1f) // 标记尖端贴合中心点
                .visible(true)
                .draggable(false) // 禁止拖拽
                .zIndex(10); // 固定定位点显示在上层，更醒目

        // 添加标记到地图
        mFixedLocationMarker = mAMap.addMarker(markerOptions);
    }

    /**
     * 根据围栏半径，自适应地图缩放级别（优化视野）
     */
    private float getSuitableZoomLevel() {
        // Larger radii zoom out: 50 m gives 18, 120 m gives 17, and the default 250 m gives 16.
        if (mFenceRadius <= 50) {
            return 18f; // 半径小时，地图放大
        } else if (mFenceRadius <= 200) {
            return 17f;
        } else {
            return 16f;
        }
    }

    // 申请定位权限
    private void requestLocationPermission() throws Exception {
        String[] permissions = {
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
        };
        // The system prompt is skipped only when both location permissions are already held.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED &&
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        == PackageManager.PERMISSION_GRANTED) {
            isPermissionGranted = true;
            initFenceAndLocation();
        } else {
            ActivityCompat.requestPermissions(this, permissions, PERMISSION_REQUEST_CODE);
        }
    }

    private void initFenceAndLocation() throws Exception {
    }


    // 高德地图周期管理
    @Override
    protected void onResume() {
        super.onResume();
        // Each lifecycle call is forwarded to the MapView, which needs them to run the map.
        if (mViewDataBinding.mapView != null) { mViewDataBinding.mapView.onResume(); }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mViewDataBinding.mapView != null) { mViewDataBinding.mapView.onPause(); }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mViewDataBinding.mapView != null) { mViewDataBinding.mapView.onSaveInstanceState(outState); }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The overlays are removed after the MapView has been told to destroy.
        if (mViewDataBinding.mapView != null) { mViewDataBinding.mapView.onDestroy(); }
        if (mFenceCircle != null) { mFenceCircle.remove(); }
        if (mFenceCenterMarker != null) { mFenceCenterMarker.remove(); }
        if (mFixedLocationMarker != null) { mFixedLocationMarker.remove(); }
    }

    // 权限回调
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSION_REQUEST_CODE) {
            // Only the first result, fine location, decides which toast is shown.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                isPermissionGranted = true;
                try { initFenceAndLocation(); } catch (Exception e) { Log.e(TAG, "初始化围栏异常：", e); }
                ToastUtils.s(getResources().getString(R.string.location_permission_granted));
            } else {
                ToastUtils.s(getResources().getString(R.string.request_location_permission));
            }
        }
    }
    @Override
    protected void destroyData() {
        super.destroyData();
    }

}
