/*
 * Shows a recorded track on an AMap map from coordinates passed in through the launching Intent.
 * start packs the name and a copied ArrayList of points into extras, and initPrepare unpacks them
 * into mTrackLatLngList. onCreate then creates the MapView, configures the map and calls
 * drawTrackOnMap, which draws two stacked polylines, adds start and end markers and fits the
 * camera to all points. The MapView must receive each lifecycle callback forwarded below, and
 * onDestroy removes the polylines and markers the activity kept references to.
 */
package com.iot.dabbsson.map;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.common.State;
import com.iot.dabbsson.databinding.ActivityAmapTrackBinding;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.view.NomalTitleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹展示页面
 * 1. 接收外部传入的轨迹经纬度集合
 * 2. 地图上绘制轨迹、标记关键点
 * 3. 自适应视角，保证所有轨迹点在屏幕内
 * 4. 支持返回操作
 * 注意：
 * 本Activity不负责轨迹数据的下载，仅负责展示外部传入的经纬度数据
 */
public class TrackShowActivity extends BaseActivity<ActivityAmapTrackBinding, BaseViewModel>  {

    private static final String TAG = "TrackShowActivity";

    /**
     * 启动轨迹展示页面的入口方法
     * @param context 上下文
     * @param trackName 轨迹名称
     * @param trackLatLngList 经纬度集合（外部直接传入，非空）
     */
    public static void start(Context context, String trackName, List<LatLng> trackLatLngList) {
        // trackLatLngList must not be null, because the ArrayList copy constructor below throws
        // NullPointerException on null. The copy gives the extra a concrete ArrayList and detaches
        // it from later changes to the caller's list.
        Intent intent = new Intent(context, TrackShowActivity.class);
        intent.putExtra(EXTRA_TRACK_NAME, trackName);
        // 传递Serializable类型的集合
        intent.putExtra(EXTRA_LAT_LIST, new ArrayList<>(trackLatLngList));
        context.startActivity(intent);
    }

    /**
     * Intent传值的Key
     */
    private static final String EXTRA_TRACK_NAME = "extra_track_name";
    private static final String EXTRA_LAT_LIST = "extra_lat_list";

    // 成员变量
    private String mTrackName;          // 轨迹名称
    /**
     * Starts empty and is filled only by initPrepare. If the extra was missing it stays empty, and
     * drawTrackOnMap shows the error tip instead of drawing.
     */
    private List<LatLng> mTrackLatLngList = new ArrayList<>(); // 轨迹经纬度集合
    private AMap mAMap;                 // 高德地图核心对象
    private MapView mMapView;           // 地图视图
    private Polyline mMainPolyline;     // 主轨迹折线
    private Polyline mBgPolyline;       // 背景轨迹折线（半透明）
    /**
     * Holds the markers drawTrackStartAndEndMarker adds (one for a single-point track, two
     * otherwise) so onDestroy can remove them.
     */
    private final List<Marker> mAllPointMarkers = new ArrayList<>(); // 起点终点标记

    /**
     * 初始化布局
     * @return 布局资源ID
     */
    @Override
    protected int initLayoutId() {
        return R.layout.activity_amap_track;
    }

    /**
     * 初始化变量（无特殊变量注入）
     * @return 变量ID
     */
    @Override
    protected int initVariableId() {
        return 0;
    }

    /**
     * 初始化前准备：接收intent传参（轨迹名称+经纬度集合）
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void initPrepare() {
        super.initPrepare();
        if (getIntent() != null) {
            // 接收轨迹名称
            mTrackName = getIntent().getStringExtra(EXTRA_TRACK_NAME);
            // 接收并赋值经纬度集合（强转+校验空安全）
            ArrayList<LatLng> latLngSerializable = (ArrayList<LatLng>) getIntent().getSerializableExtra(EXTRA_LAT_LIST);
            // A missing extra leaves the list empty. addAll appends, so the list holds just the
            // received points only because it starts empty.
            if (latLngSerializable != null) {
                mTrackLatLngList.addAll(latLngSerializable);
            }
        }
    }

    /**
     * 初始化视图
     */
    @Override
    protected void initView() {
        super.initView();
        // mMapView is assigned here and read in onCreate right after super.onCreate, so this
        // method must have run by then or mMapView.onCreate would fail on null.
        mMapView = mViewDataBinding.mapView;
        mViewDataBinding.titlelayout.setiTitleClickListener(new NomalTitleLayout.ITitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }

            @Override
            public void onSettingClick() {

            }
        });
    }

    /**
     * 生命周期：创建（初始化地图）
     * @param savedInstanceState 保存的状态
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The MapView has to get onCreate with the saved state before getMap is used. Drawing
        // happens once here, not on resume.
        super.onCreate(savedInstanceState);
        // 初始化地图视图
        mMapView.onCreate(savedInstanceState);
        // 初始化地图对象
        mAMap = mMapView.getMap();
        // 地图基础配置
        initMapConfig();
        // 绘制轨迹（数据非空才绘制）

        drawTrackOnMap();
    }

    /**
     * 地图基础配置（关闭无关功能）
     */
    private void initMapConfig() {
        // When getMap gave null, returns early and leaves the map with its default settings.
        if (mAMap == null) return;
        mAMap.setMyLocationEnabled(false);
        mAMap.setTrafficEnabled(false);
        mAMap.showBuildings(false);
        mAMap.setMapType(AMap.MAP_TYPE_NORMAL);
    }

    /**
     * 核心：在地图上绘制轨迹（主轨迹+背景轨迹+起点终点标记）
     */
    private void drawTrackOnMap() {
        // 空安全校验：集合为空直接返回提示
        if (mAMap == null || mTrackLatLngList.isEmpty()) {
            // Covers both a missing map and an empty track: nothing is drawn and no camera move is
            // attempted, which also keeps focusCameraOnTrack from building bounds out of zero
            // points.
            showErrorTip();
            return;
        }
        // 绘制背景轨迹（半透明，比主轨迹宽）
        if (mBgPolyline != null) {
            // Removing an earlier line first keeps a repeated call from stacking duplicate
            // polylines.
            mBgPolyline.remove();
        }
        // The background line is 14 wide against the main line's 8, so 3 of it shows on each side.
        // The colour's top byte 0x55 is the alpha, roughly one third opaque.
        PolylineOptions bgPolylineOptions = new PolylineOptions()
                .addAll(mTrackLatLngList)
                .width(14f)
                .color(0x553498DB)
                .geodesic(false);
        mBgPolyline = mAMap.addPolyline(bgPolylineOptions);

        // 绘制主轨迹（细一点）
        if (mMainPolyline != null) {
            mMainPolyline.remove();
        }
        PolylineOptions mainPolylineOptions = new PolylineOptions()
                .addAll(mTrackLatLngList)
                .width(8f)
                .color(getResources().getColor(R.color.dbs_color_icon))
                .geodesic(false);
        mMainPolyline = mAMap.addPolyline(mainPolylineOptions);

        // 标注起点和终点
        drawTrackStartAndEndMarker();
        // 视角自适应：保证所有点在屏幕内
        focusCameraOnTrack();
    }

    /**
     * 标注轨迹起点和终点（带坐标信息）
     */
    private void drawTrackStartAndEndMarker() {
        // Guards direct calls; when called from drawTrackOnMap, the list is already known to be
        // non-empty.
        if (mTrackLatLngList.isEmpty()) return;
        // 起点标记
        LatLng startLatLng = mTrackLatLngList.get(0);
        MarkerOptions startOptions = new MarkerOptions()
                .position(startLatLng)
                .title("起点")
                .snippet(getCoordinateSnippet(startLatLng))
                // 起点用绿色默认标记
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN));
        Marker startMarker = mAMap.addMarker(startOptions);
        mAllPointMarkers.add(startMarker);

        // 终点标记（仅当点数>1时）
        if (mTrackLatLngList.size() != 1) {
            LatLng endLatLng = mTrackLatLngList.get(mTrackLatLngList.size() - 1);
            MarkerOptions endOptions = new MarkerOptions()
                    .position(endLatLng)
                    .title("终点")
                    .snippet(getCoordinateSnippet(endLatLng))
                    // 终点用红色默认标记
                    .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_RED));
            Marker endMarker = mAMap.addMarker(endOptions);
            mAllPointMarkers.add(endMarker);
        }
    }

    /**
     * 拼接标记的坐标snippet文本
     * @param latLng 经纬度
     * @return 格式化后的坐标文本
     */
    private String getCoordinateSnippet(LatLng latLng) {
        // %.6f rounds to six decimals, e.g. a latitude of 31.2304167 becomes 31.230417, and the
        // two values go on separate lines of the info window.
        String latStr = String.format("%.6f", latLng.latitude);
        String lngStr = String.format("%.6f", latLng.longitude);
        return "纬度：" + latStr + "\n经度：" + lngStr;
    }

    /**
     * 视角自适应：保证所有轨迹点在屏幕内
     */
    private void focusCameraOnTrack() {
        // Including every point makes the bounds the smallest box covering the whole track. The
        // list must be non-empty, which drawTrackOnMap ensures before calling.
        LatLngBounds.Builder boundBuilder = new LatLngBounds.Builder();
        // 包含所有轨迹点
        for (LatLng latLng : mTrackLatLngList) {
            boundBuilder.include(latLng);
        }

        // 移动镜头
        LatLngBounds latLngBounds = boundBuilder.build();
        int padding = 150; // 四周留白（px）
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngBounds(latLngBounds, padding);
        // moveCamera jumps without animation, leaving 150 pixels of margin on every side of the
        // bounds.
        mAMap.moveCamera(cameraUpdate);
    }

    /**
     * 轨迹数据为空时的错误提示
     */
    private void showErrorTip() {
        // postValue sets the view model's state LiveData to Error for its observers, and the toast
        // tells the user why nothing is drawn.
        mViewModel.stateMutableLiveData.postValue(State.Error);
        ToastUtils.s("轨迹数据为空，无法展示");
    }

    /**
     * 生命周期：恢复
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The map view needs the activity's resume and pause forwarded to it to start and stop its
        // rendering.
        mMapView.onResume();
    }

    /**
     * 生命周期：暂停
     */
    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * 生命周期：保存状态
     * @param outState 输出状态
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets the map view store its own state in the bundle that onCreate later passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * 生命周期：销毁（移除标记、绘制、地图）
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        // 移除主轨迹
        if (mMainPolyline != null) {
            mMainPolyline.remove();
        }
        // 移除背景轨迹
        if (mBgPolyline != null) {
            mBgPolyline.remove();
        }
        // 移除所有标记
        for (Marker marker : mAllPointMarkers) {
            marker.remove();
        }
        // Clearing the list drops the references to the removed markers.
        mAllPointMarkers.clear();
    }
}
