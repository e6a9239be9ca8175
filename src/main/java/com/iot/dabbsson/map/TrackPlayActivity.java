/*
 * Shows a device's GPS track for a chosen time range on an AMap map and replays it. Each range
 * button or the date picker stops any running replay and calls getTrackRound. That method asks
 * UserManager for points between two timestamps, stores them in allTrackPoints and drops a green
 * start marker on the first point. When there is no data or the request fails, the marker goes on
 * the device's last known position instead. The play button hands allTrackPoints to a
 * TrackReplayManager, whose onInfoUpdate callback drives updateView to refresh the play icon and
 * seek bar, while lifecycle callbacks forward to the MapView and pause, resume or stop the replay.
 */
package com.iot.dabbsson.map;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityTrackPlayBinding;
import com.iot.dabbsson.utils.DateRangeUtil;
import com.iot.dabbsson.utils.LanguageUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.DeviceGpsResponse;
import com.iot.dbsthing.user.bean.DeviceTrackPoint;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 功能: 轨迹回放类
 */
public class TrackPlayActivity extends BaseActivity<ActivityTrackPlayBinding, BaseViewModel> {
    private static final float MIN_DISTANCE = 3f;
    private AMap aMap;
    /**
     * Main-thread handler used only for the delayed resume in onResume; its pending tasks are
     * cleared in onPause and onDestroy.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String deviceName;
    /**
     * Points of the last successful request: replaced by each non-empty response, reset to an
     * empty list when a response has no points, and left unchanged on errors.
     */
    private List<DeviceTrackPoint> allTrackPoints = new ArrayList<>();
    private Marker startMarker;// 起点标记
    TrackReplayManager replayManager;
    // 时间控制相关
    private Calendar currentCalendar; // 当前选中的日期
    private Calendar sixMonthsAgoCalendar; // 6个月前的日期
    private boolean isChinese;

    /**
     * Opens the screen for one device; the name travels as the "device_name" extra that
     * initPrepare reads back and later passes to the GPS request and the device lookup.
     */
    public static void start(Context context, String deviceName) {
        Intent intent = new Intent(context, TrackPlayActivity.class);
        intent.putExtra("device_name", deviceName);
        context.startActivity(intent);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        deviceName = getIntent().getStringExtra("device_name");
        // 初始化时间控制
        currentCalendar = Calendar.getInstance();
        sixMonthsAgoCalendar = Calendar.getInstance();
        // Both calendars keep the time of day at which the screen opened; currentCalendar is the
        // picker's default date and upper bound, sixMonthsAgoCalendar its lower bound and the
        // cutoff checked in onDateSet.
        sixMonthsAgoCalendar.add(Calendar.MONTH, -6);
        Locale mark = LanguageUtils.getAppContextLanguage();
        // Compares only the language part of the app locale, so any Chinese locale, e.g. zh_TW as
        // well as zh_CN, selects Chinese map labels in initMap.
        isChinese = Locale.SIMPLIFIED_CHINESE.getLanguage().equals(mark.getLanguage());
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_track_play;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MapView needs the activity's lifecycle calls forwarded to it; this one and the onResume,
        // onPause, onDestroy and onSaveInstanceState calls below do that.
        mViewDataBinding.mapView.onCreate(savedInstanceState);
        // 初始化地图
        if (aMap == null) {
            aMap = mViewDataBinding.mapView.getMap();
            initMap();
        }
        // 地图加载完成后再添加标记
        aMap.setOnMapLoadedListener(() -> {
            // Today's track is requested only once the map has loaded, so the start marker and
            // camera move land on a ready map.
            getTrackRound(DateRangeUtil.todayStart(), DateRangeUtil.todayEnd());
        });
        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            @Override
            public View getInfoWindow(Marker marker) {
                // Returning a full view here replaces the default window frame, so getInfoContents
                // returns null; the marker's title goes into the speed field and its snippet into
                // the time field, both filled per frame by TrackReplayManager.
                View infoWindow = LayoutInflater.from(TrackPlayActivity.this).inflate(R.layout.layout_track_marker, null);
                infoWindow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                TextView tvBattery = infoWindow.findViewById(R.id.speed);
                TextView tvChrgTimes = infoWindow.findViewById(R.id.time);
                tvBattery.setText(marker.getTitle());
                tvChrgTimes.setText(marker.getSnippet());
                return infoWindow;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }
        });
        // Runs after initMap has created replayManager, which updateView dereferences.
        updateView();
    }


    private void initMap() {
        if (aMap == null) {
            return;
        }
        aMap.getUiSettings().setZoomControlsEnabled(false); // 关闭缩放按钮
        aMap.getUiSettings().setRotateGesturesEnabled(false); // 不让地图旋转
        aMap.getUiSettings().setZoomGesturesEnabled(true); //允许手势缩放
        aMap.getUiSettings().setScrollGesturesEnabled(true);// 允许手势滑动
        aMap.setMapLanguage(isChinese ? "zh_cn" : "en");
        replayManager = new TrackReplayManager(aMap);
        // 0.5 is the value the spinner listener maps to position 1, so the initial speed and the
        // selected spinner item agree.
        replayManager.setSpeed(0.5f);
        mViewDataBinding.speedSpinner.setSelection(1);
        // Each replay state change (start, pause, resume, stop, every finished segment) redraws
        // the button and seek bar through this callback.
        replayManager.setTrackReplayLister(new TrackReplayManager.TrackReplayLister() {
            @Override
            public void onInfoUpdate() {
                updateView();
            }
        });

    }

    /**
     * 获取轨迹回放数据
     *
     * @param startTimestamp
     * @param endTimestamp
     */
    public void getTrackRound(long startTimestamp, long endTimestamp) {
        // The loading state is cleared with postIdle in both onSuccess and onError.
        mViewModel.postLoading();
        UserManager.getDistributorInstance().getDevicegpsRange(deviceName, startTimestamp,
                endTimestamp, new IThingResultCallback<DeviceGpsResponse>() {
                    @Override
                    public void onSuccess(DeviceGpsResponse result) {
                        mViewModel.postIdle();
                        // A null response, a null list and an empty list are all handled the same
                        // way: clear the points and fall back to the device's cached position.
                        if (result == null || result.getDeviceGpsVoList() == null || result.getDeviceGpsVoList().isEmpty()) {
                            allTrackPoints = new ArrayList<>();
                            ToastUtils.s(getString(R.string.navi_no_gps_track_data));
                            DeviceBean device = DbsThingManager.getDeviceByBleName(deviceName);
                            // A latitude or longitude of exactly 0 counts as no known position, so
                            // then neither a marker nor a camera move happens.
                            if (device != null && device.getLat() != 0 && device.getLng() != 0) {
                                LatLng latLng = new LatLng(device.getLat(), device.getLng());
                                addStartMarker(latLng);
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                            }
                            return;
                        }
                        // 解析轨迹数据
                        allTrackPoints = result.getDeviceGpsVoList();
                        // Stopping first removes the previous range's replay line and markers
                        // before the new start marker is placed.
                        runOnUiThread(() -> {
                            replayManager.stop();
                            if (!allTrackPoints.isEmpty()) {
                                addStartMarker(new LatLng(allTrackPoints.get(0).getLat(), allTrackPoints.get(0).getLng()));
                                // Zoom 18 is used for every camera jump on this screen.
                                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(allTrackPoints.get(0).getLat(), allTrackPoints.get(0).getLng()), 18));
                            } else {
                                // 获取设备当前位置（通过设备蓝牙名查询）
                                DeviceBean device = DbsThingManager.getDeviceByBleName(deviceName);
                                if (device != null && device.getLat() != 0 && device.getLng() != 0) {
                                    LatLng latLng = new LatLng(device.getLat(), device.getLng());
                                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                                }
                            }
                            updateView();
                        });
                    }

                    @Override
                    public void onError(String code, String message) {
                        mViewModel.postIdle();
                        ToastUtils.s("获取轨迹失败：" + message);
                        // 获取设备当前位置（通过设备蓝牙名查询）
                        DeviceBean device = DbsThingManager.getDeviceByBleName(deviceName);
                        if (device != null && device.getLat() != 0 && device.getLng() != 0) {
                            LatLng latLng = new LatLng(device.getLat(), device.getLng());
                            addStartMarker(latLng);
                            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 18));
                        }
                    }
                });
    }

    /**
     * 显示日期选择对话框
     */
    private void showDatePickerDialog() {
        // The dialog opens on today's date because currentCalendar is not changed after
        // initPrepare.
        int year = currentCalendar.get(Calendar.YEAR);
        int month = currentCalendar.get(Calendar.MONTH);
        int day = currentCalendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int selectedYear,
                                          int selectedMonth, int selectedDay) {
                        // 创建选中的日期
                        Calendar selectedCalendar = Calendar.getInstance();
                        // set() changes only year, month and day, so the selected calendar keeps
                        // the current time of day; the six-month check compares it with
                        // sixMonthsAgoCalendar, which holds the time initPrepare ran.
                        selectedCalendar.set(selectedYear, selectedMonth, selectedDay);

                        // 检查是否在6个月内
                        if (selectedCalendar.before(sixMonthsAgoCalendar)) {
                            Toast.makeText(TrackPlayActivity.this,
                                    "不能选择6个月前的日期", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // 计算当天开始和结束的时间戳
                        Calendar startOfDay = (Calendar) selectedCalendar.clone();
                        // Covers the whole local day: start is 00:00:00.000 and end 23:59:59.999,
                        // one millisecond before the next midnight.
                        startOfDay.set(Calendar.HOUR_OF_DAY, 0);
                        startOfDay.set(Calendar.MINUTE, 0);
                        startOfDay.set(Calendar.SECOND, 0);
                        startOfDay.set(Calendar.MILLISECOND, 0);
                        long startTimestamp = startOfDay.getTimeInMillis();

                        Calendar endOfDay = (Calendar) selectedCalendar.clone();
                        endOfDay.set(Calendar.HOUR_OF_DAY, 23);
                        endOfDay.set(Calendar.MINUTE, 59);
                        endOfDay.set(Calendar.SECOND, 59);
                        endOfDay.set(Calendar.MILLISECOND, 999);
                        long endTimestamp = endOfDay.getTimeInMillis();

                        // 获取选中日期的轨迹数据
                        replayManager.stop();
                        // The replayManager.stop() just above clears the old replay before the
                        // request replaces allTrackPoints.
                        getTrackRound(startTimestamp, endTimestamp);
                    }
                }, year, month, day);
        // 设置日期选择范围
        DatePicker datePicker = datePickerDialog.getDatePicker();
        // The picker itself also limits choices to the six months up to today, so the toast check
        // above only repeats that bound.
        datePicker.setMinDate(sixMonthsAgoCalendar.getTimeInMillis());
        datePicker.setMaxDate(currentCalendar.getTimeInMillis());

        datePickerDialog.show();
    }

    public void updateView() {
        mViewDataBinding.seekBar.setMax(100);
        mViewDataBinding.playpauseBtn.setBackgroundResource(replayManager.isPaused() ? R.drawable.dbs_play_circle : R.drawable.dbs_pause_circle);
        // Progress is the manager's segment index as a percentage of the point count: 50 points at
        // index 10 gives 20; after the last segment the manager sets the index to the path size,
        // equal to the point count, giving 100. An empty list shows 0 and avoids dividing by zero.
        mViewDataBinding.seekBar.setProgress(allTrackPoints.isEmpty() ? 0 : replayManager.getPorgress() * 100 / allTrackPoints.size());
    }

    /**
     * 添加起点标记
     */
    private void addStartMarker(LatLng startPoint) {
        // Only one start marker exists at a time; the old one is removed before a new one is
        // added.
        if (startMarker != null) {
            startMarker.remove();
        }
        startMarker = aMap.addMarker(new MarkerOptions()
                .position(startPoint)
                .anchor(0.5f, 0.5f)  // 设置锚点为中心
                .title("起点")
                .icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_GREEN)));
    }

    /**
     * 重置地图状态到初始状态
     */
    private void resetMapState() {
        // Stops the replay, which removes its overlays, then empties the points and removes the
        // start marker.
        replayManager.stop();
        allTrackPoints.clear();
        if (startMarker != null) {
            startMarker.remove();
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.playpauseBtn.setOnClickListener(v -> {
            // The manager reports paused both when idle and when paused mid-replay, so pressing
            // play always calls start and replays from the first point; pressing during playback
            // pauses it.
            if (replayManager.isPaused()) {
                if (allTrackPoints.isEmpty()) {
                    ToastUtils.s(getString(R.string.no_data));
                    return;
                }
                replayManager.start(allTrackPoints);
            } else {
                replayManager.pause();
            }
        });
        // The seek bar is display only; its progress comes from updateView.
        mViewDataBinding.seekBar.setClickable(false);
        mViewDataBinding.speedSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0, 1 and 2 give speeds 0.2, 0.5 and 1, which the manager turns into
                // 500, 300 and 100 ms per segment; other positions leave the speed unchanged.
                if (position == 0) {
                    replayManager.setSpeed(0.2f);
                } else if (position == 1) {
                    replayManager.setSpeed(0.5f);
                } else if (position == 2) {
                    replayManager.setSpeed(1f);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        //上一天
        mViewDataBinding.previous.setOnClickListener(v -> {
            replayManager.stop();
            getTrackRound(DateRangeUtil.yesterdayStart(), DateRangeUtil.yesterdayEnd());
        });
        // 昨天之前的几天
        mViewDataBinding.next.setOnClickListener(v -> {
            replayManager.stop();
            // Ends one millisecond before yesterday's start, so this range does not overlap the
            // one requested by the previous button.
            getTrackRound(DateRangeUtil.lastNDaysStart(3), DateRangeUtil.yesterdayStart() - 1);
        });
        // 最近几天（含今天）
        mViewDataBinding.last.setOnClickListener(v -> {
            replayManager.stop();
            getTrackRound(DateRangeUtil.lastNDaysStart(4), DateRangeUtil.todayEnd());
        });
        // 自定义
        mViewDataBinding.custom.setOnClickListener(v -> {
            showDatePickerDialog();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The manager's resume does nothing unless a replay is paused with a path loaded, so a
        // replay paused by hand also continues 200 ms after the screen returns.
        mainHandler.postDelayed(() -> replayManager.resume(), 200);
        mViewDataBinding.mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        replayManager.pause();
        // Drops a resume still waiting from onResume, which would otherwise restart the animation
        // after this pause.
        mainHandler.removeCallbacksAndMessages(null);
        mViewDataBinding.mapView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Stopping clears path, so the next onResume finds nothing to resume and the user must
        // press play again.
        replayManager.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ///销毁地图
        mViewDataBinding.mapView.onDestroy();
        mainHandler.removeCallbacksAndMessages(null);
        resetMapState();
        allTrackPoints.clear();// 主动清理
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mViewDataBinding.mapView.onSaveInstanceState(outState);
    }

}
