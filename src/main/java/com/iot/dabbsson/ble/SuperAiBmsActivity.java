/*
 * Drives the detail screen for one battery device named by the "dvid" extra: a battery ring, a
 * small AMap preview with the device or phone position, a menu of related screens and the first
 * page of alarms. Battery state comes from three sources that all write into the shared bmsData
 * and the device cache: data points pushed through onDpUpdate, a 10 s cloud detail poll
 * (getDeviceGpsInfo) and a 2 s cloud index poll that runs only while Bluetooth is offline.
 * updateView reads the cached DeviceBean, bmsData and mBmsDeviceDetail together to redraw the
 * ring. Positions flow from the detail poll or a one-shot phone fix into reverse geocoding and
 * then into updateUI, which moves a single marker. Polling starts in onResume and stops in
 * onPause, while a background heartbeat runs every 60 s until destroyData shuts it down.
 */
package com.iot.dabbsson.ble;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.DeviceAlartAdapter;
import com.iot.dabbsson.adapters.DeviceFaultBean;
import com.iot.dabbsson.ble.settings.DeviceAboatActivity;
import com.iot.dabbsson.ble.settings.DeviceAlartMessageActivity;
import com.iot.dabbsson.ble.settings.DeviceUnbindActivity;
import com.iot.dabbsson.ble.settings.IotCardAboatActivity;
import com.iot.dabbsson.ble.settings.MessageSettingsActivity;
import com.iot.dabbsson.ble.settings.RemoteSettingsActivity;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivitySuperaiBmsBinding;
import com.iot.dabbsson.map.DeviceMapActivity;
import com.iot.dabbsson.map.GeoFenceAlarmActivity;
import com.iot.dabbsson.map.TrackPlayActivity;
import com.iot.dabbsson.mine.DeviceActiviteActivity;
import com.iot.dabbsson.mine.bean.MessageItemData;
import com.iot.dabbsson.popup.DeviceFaultPopup;
import com.iot.dabbsson.popup.DeviceInfoPopupWindow;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dabbsson.utils.LanguageUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.view.BatteryAiRingView;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.ble.api.IBleRssiListenter;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.common.PageResult;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dbsthing.home.DbsEventManager;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.BmsDeviceDataVO;
import com.iot.dbsthing.user.bean.BmsDeviceDetailVo;
import com.iot.dbsthing.user.bean.MessageBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public class SuperAiBmsActivity extends BaseActivity<ActivitySuperaiBmsBinding, BaseViewModel> implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener, IDevListener, IBleRssiListenter {
    private static final float MIN_DISTANCE = 3.0F;
    private DeviceAlartAdapter mDeviceAlartAdapter;
    private String dvid;
    private String deviceName;
    private IThingDevice device;
    /**
     * Single daemon thread for the keep-alive scheduled in initData; as a daemon it does not block
     * JVM exit, and the counter only gives each thread a distinct name such as
     * device-heartbeat-thread-1. destroyData calls shutdownNow on it, after which no task can be
     * scheduled again.
     */
    private final ScheduledExecutorService heartbeatExecutor = Executors.newScheduledThreadPool(1, new ThreadFactory() {
        private int threadCount = 0;

        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r);
            thread.setName("device-heartbeat-thread-" + (++threadCount));
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Device coordinates. Both still being 0 means no position is known, which makes the
     * map-loaded listener locate the phone instead. They are also passed to the map, fence and
     * geocoding calls.
     */
    private double lat = 0, lng = 0;
    /**
     * Point of the last successful reverse geocode. getDeviceGpsInfo compares each polled GPS fix
     * against it, so an unchanged device position starts no new query; after a failed query these
     * keep the older point, and the next poll retries.
     */
    private double showlat = 0, showlng = 0;
    private DeviceInfoPopupWindow deviceInfopopupWindow;
    private AMap aMap;
    private SuperAIMenuAdapter mSuperAIMenuAdapter;
    private final List<SupperAIMenuItem> menuItems = new ArrayList<>();
    /**
     * Latest cloud detail from getDeviceGpsInfo. It is null until the first successful poll, and
     * updateView then shows 0 for satellite count, speed and signal.
     */
    private BmsDeviceDetailVo mBmsDeviceDetail;
    final Gson gson = new Gson();
    /**
     * Decoded BMS state shared by every data source: cached dps in initPrepare, pushed dps in
     * onDpUpdate, and both cloud polls. Each writer changes only the fields it decodes, and
     * updateView reads the merged result.
     */
    private BMSData bmsData = new BMSData();
    /**
     * True when the app language code equals that of Locale.SIMPLIFIED_CHINESE, so any Chinese
     * variant counts; it picks the map and geocoding language.
     */
    private boolean isChinese = false;

    /**
     * Bound to the main looper, so both polling runnables run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Polls the cloud detail every 10 s. The isPause check and the removeCallbacks calls in
     * onPause and destroyData end the loop; onResume restarts it with an immediate run.
     */
    private final Runnable deviceInfoRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPause){
                // 执行获取设备信息的任务
                getDeviceGpsInfo();
                handler.postDelayed(this, 10000);
            }
        }
    };

    /**
     * Polls the cloud index every 2 s. The request is only sent while the screen is visible, the
     * device is cached and Bluetooth is offline, so Bluetooth values are not replaced by cloud
     * ones. It reschedules itself in both branches, so only removeCallbacks in onPause or
     * destroyData stops it.
     */
    private final Runnable deviceOtherInfoRunnable = new Runnable() {
        @Override
        public void run() {
            DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
            if (!isPause && deviceBean != null && !deviceBean.getBleOnline()){
                // 执行获取设备信息的任务
                UserManager.getDistributorInstance().getDeviceIndex(deviceName, new IThingResultCallback<BmsDeviceDataVO>() {
                    @Override
                    public void onSuccess(BmsDeviceDataVO data) {
                        if (data != null){
                            try {
                                // The cloud online flag is written for every non-null response,
                                // even when no battery value changes.
                                ThingDevListCacheManagerImpl.getInstance().setCloudStaus(dvid,data.getOnline()==1);
                                if (data.getOnline()==1 && !deviceBean.getBleOnline()){
                                    // A redraw happens only when soc or current differ. ma_current
                                    // is divided by 1000 into the value shown as %.3fA: "1500"
                                    // gives 1.5 and counts as charging because 1500 > 100, while
                                    // "-200" gives -0.2 and not charging. A non-numeric field
                                    // throws, and the catch skips the whole update.
                                    if (deviceBean.getSoc() != Integer.parseInt(data.getSoc()) || bmsData.current != Integer.parseInt(data.getMa_current())/1000f){
                                        bmsData.soc = Integer.parseInt(data.getSoc());
                                        bmsData.isCharging =  Integer.parseInt(data.getMa_current())>100;
                                        bmsData.current =  (float) Integer.parseInt(data.getMa_current())/1000f;
                                        ThingDevListCacheManagerImpl.getInstance().updateSocCharging(dvid, Integer.parseInt(data.getSoc()), Integer.parseInt(data.getMa_current())>100);
                                        // Posted to the UI thread because updateView touches
                                        // views.
                                        runOnUiThread(SuperAiBmsActivity.this::updateView);
                                    }
                                }
                            }catch (Exception ignored){

                            }
                        }
                    }

                    @Override
                    public void onError(String code, String message) {

                    }
                });


                handler.postDelayed(this, 2000);
            }else {
                handler.postDelayed(this, 2000);
            }

        }
    };

    /**
     * The dvid extra is the only input; initPrepare resolves everything else from the device cache
     * by it.
     */
    public static void start(Context context, String dvid) {
        Intent intent = new Intent(context, SuperAiBmsActivity.class);
        intent.putExtra("dvid", dvid);
        context.startActivity(intent);
    }
    /**
     * Loads page 1 with up to five alarms for deviceName into alartRecy. An empty or missing list
     * hides alartView, and an error leaves the current list as it is. The list is built on the
     * callback thread, and only the view work is posted to the UI thread.
     */
    private void getAlartMessage(){
        UserManager.getUserInstance().getAlarmPage(1, 5, deviceName, new IThingResultCallback<PageResult<MessageBean>>() {
            @Override
            public void onSuccess(PageResult<MessageBean> data) {
                List<MessageItemData> listData = new ArrayList<>();
                if (data != null && data.getLists() != null && !data.getLists().isEmpty()){
                    for (MessageBean item : data.getLists()) {
                        listData.add(new MessageItemData(item.id, item.title, item.createTime,item.deviceName, item.content, getMessageType(item.msgType), item.isRead()));
                    }
                }
                runOnUiThread(()->{
                    mDeviceAlartAdapter.setList(listData);
                    mViewDataBinding.alartView.setVisibility(listData.isEmpty()?View.GONE:View.VISIBLE);
                });
            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }

    /**
     * Maps msgType to a label: 1 out of fence, 2 in fence, 3 low battery, 4 platform low battery.
     * Any other value, for example 7, falls back to the generic BMS alarm text.
     */
    private String getMessageType(int type) {
        if (type == 1) {
            return StringUtils.getString(R.string.out_fence);
        } else if (type == 2) {
            return StringUtils.getString(R.string.in_fence);
        } else if (type == 3) {
            return StringUtils.getString(R.string.low_battery);
        } else if (type == 4) {
            return StringUtils.getString(R.string.platform_low_battery);
        }
        return StringUtils.getString(R.string.bms_alarm);
    }

    /**
     * Resolves the device from the cache before any poll: name, stored coordinates and cached dps.
     * Key 17 goes to updateNomalInfo and key 34 to updateCMD22DataInfo, the same mapping
     * onDpUpdate uses, so the ring has last known values at once. If the device is not cached,
     * deviceName stays null.
     */
    @Override
    protected void initPrepare() {
        super.initPrepare();
        dvid = getIntent().getStringExtra("dvid");
        Locale current = LanguageUtils.getAppContextLanguage();
        isChinese = Locale.SIMPLIFIED_CHINESE.getLanguage().equals(current.getLanguage());
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
        if (deviceBean != null) {
            deviceName = deviceBean.getBleName();
            lat = deviceBean.getLat();
            lng = deviceBean.getLng();
            if (deviceBean.getDps().containsKey("17")) {
                bmsData.updateNomalInfo(ByteUtils.HexString2Bytes((String) deviceBean.getDps().get("17")));
            }
            if (deviceBean.getDps().containsKey("34")) {
                bmsData.updateCMD22DataInfo(ByteUtils.HexString2Bytes((String) deviceBean.getDps().get("34")));
            }
        }
        // Order matters: the click handler in initListener uses menuItems.get(position), and the
        // adapter receives this same list. The icon is stored as its resource id turned into a
        // string.
        menuItems.add(new SupperAIMenuItem(String.valueOf(R.mipmap.ic_remote_setting), getString(R.string.device_setting), RemoteSettingsActivity.class));
        menuItems.add(new SupperAIMenuItem(String.valueOf(R.mipmap.ic_geo_fence), getString(R.string.area_fence), GeoFenceAlarmActivity.class));
        menuItems.add(new SupperAIMenuItem(String.valueOf(R.mipmap.ic_device_detail), getString(R.string.device_detail), DeviceAboatActivity.class));
        menuItems.add(new SupperAIMenuItem(String.valueOf(R.mipmap.ic_history_track), getString(R.string.historical_track), TrackPlayActivity.class));
        menuItems.add(new SupperAIMenuItem(String.valueOf(R.mipmap.ic_interpolation_service), getString(R.string.value_added_service), IotCardAboatActivity.class));
        menuItems.add(new SupperAIMenuItem(String.valueOf(R.mipmap.ic_message_setting), getString(R.string.message_setting), MessageSettingsActivity.class));
        menuItems.add(new SupperAIMenuItem(String.valueOf(R.mipmap.ic_ota_upgrade), getString(R.string.ota_upgrade), DbsBleOtaActivity.class));
        menuItems.add(new SupperAIMenuItem(String.valueOf(R.mipmap.ic_bms), getString(R.string.bms), BleDeviceDetailActivity.class));
        menuItems.add(new SupperAIMenuItem(String.valueOf(R.mipmap.ic_unbind), getString(R.string.unbind), DeviceUnbindActivity.class));
    }

    /**
     * The MapView must get onCreate before getMap is used. The map is a static preview: gestures
     * and zoom buttons are off, and the logo is pushed out of view with a negative margin.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewDataBinding.mapImg.onCreate(savedInstanceState);// 必须要写
        if (aMap == null) {
            aMap = mViewDataBinding.mapImg.getMap();

            UiSettings uiSettings = aMap.getUiSettings();
            uiSettings.setZoomControlsEnabled(false);//是否显示缩放按钮
            uiSettings.setAllGesturesEnabled(false);
            uiSettings.setLogoBottomMargin(-100);//隐藏logo
            aMap.setMapLanguage(isChinese ? "zh_cn" : "en");
        }
        // Runs once the map is loaded and relies on initLocation having created mlocationClient
        // and geocodeSearch. With no device position (both 0) it asks for a single phone fix;
        // otherwise it reverse-geocodes the device point. Both paths end in updateUI.
        aMap.setOnMapLoadedListener(() -> {
            // 没有设备坐标时先定位手机位置
            if (lat == 0 && lng == 0){
                mlocationClient.startLocation();
            }else {
                startRegeocodeQuery();
            }
        });
    }

    /**
     * Draws once from cached data, then creates the device handle and registers this activity for
     * dp, status and removal events, and through DbsEventManager for RSSI; the RSSI registration
     * is undone in destroyData. The alarm list is fetched only here, not on resume.
     */
    @Override
    protected void initView() {
        super.initView();
        updateView();
        device = ThingHomeManager.newDeviceInstance(dvid);
        device.registerDevListener(this);
        mSuperAIMenuAdapter = new SuperAIMenuAdapter();
        mViewDataBinding.menuRecy.setAdapter(mSuperAIMenuAdapter);
        mSuperAIMenuAdapter.setList(menuItems);
        DbsEventManager.getInstance().registerBleRssiListenters(this);
        mDeviceAlartAdapter = new DeviceAlartAdapter();
        mViewDataBinding.alartRecy.setAdapter(mDeviceAlartAdapter);
        getAlartMessage();
    }

    @Override
    protected void initData() {
        super.initData();
        initLocation();
        // Keep-alive every 60 s after a 100 ms start, skipped while paused or after device is
        // cleared; isPause and device are read here from the executor thread. The catch matters:
        // with scheduleWithFixedDelay, an exception escaping the task would cancel all later runs.
        heartbeatExecutor.scheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // 检查是否在后台运行
                if (isPause || device == null) {
                    return; // 跳过执行
                }
                try {
                    device.sendHeart(true, new IResultCallback() {
                        @Override
                        public void onError(int errorCode, String errorMessage) {

                        }

                        @Override
                        public void onSuccess() {

                        }
                    });
                }catch (Exception ignored){

                }
            }
        }, 100, 60000, TimeUnit.MILLISECONDS); // 初始延迟100毫秒，执行间隔60秒
    }

    /**
     * Sets up a one-shot, high-accuracy phone fix that also returns an address in the app
     * language, plus the GeocodeSearch used for device coordinates. A failure is only printed,
     * which leaves mlocationClient or geocodeSearch null; startRegeocodeQuery returns early when
     * geocodeSearch is null.
     */
    private void initLocation() {
        try {

            mlocationClient = new AMapLocationClient(SuperAiBmsActivity.this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);

            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            mLocationOption.setNeedAddress(true); // 需要返回地址信息
            mLocationOption.setGeoLanguage(isChinese?AMapLocationClientOption.GeoLanguage.ZH: AMapLocationClientOption.GeoLanguage.EN);

            mlocationClient.setLocationOption(mLocationOption);

            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private GeocodeSearch geocodeSearch;
    private Marker currentMarker;
    /**
     * The first position jumps the camera to zoom 15; later ones animate to the point and keep the
     * current zoom.
     */
    private boolean isFirstLocation = true; // 是否是首次定位

    /**
     * Full address from the latest phone fix or device geocode, whichever came last; it is passed
     * to the device info popup.
     */
    private String addr;

    /**
     * Only error code 0 is used, and since the option is one-shot a failed fix is not retried. The
     * label joins district, street, number and POI name, and falls back to the full address when
     * that join is blank.
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                addr = amapLocation.getAddress();
                String locstr = amapLocation.getDistrict() + amapLocation.getStreet() + amapLocation.getStreetNum() + amapLocation.getPoiName();
                if (TextUtils.isEmpty(locstr.trim())){
                    locstr = amapLocation.getAddress();
                }
                updateUI(amapLocation.getLatitude(), amapLocation.getLongitude(), locstr);
            }
        }

    }

    /**
     * Fetches the cloud detail by deviceName and applies it on the UI thread: position, mileage,
     * 4G and online info, and the BMS fields decoded from the cloud copy while Bluetooth is
     * offline. It also drives the activation prompt and refreshes the info popup when it is open.
     * Errors are ignored, and the next 10 s poll tries again.
     */
    private void getDeviceGpsInfo(){
        UserManager.getDistributorInstance().detailByName(deviceName, new IThingResultCallback<BmsDeviceDetailVo>() {
            @Override
            public void onSuccess(BmsDeviceDetailVo bmsDeviceDetail) {
                // Stored before the UI post, so the field already holds the new detail if
                // updateView runs from another path first.
                SuperAiBmsActivity.this.mBmsDeviceDetail = bmsDeviceDetail;
                runOnUiThread(() -> {
                    if (mBmsDeviceDetail != null) {
                        try {
                            if (mBmsDeviceDetail.getDeviceGps() != null && bmsDeviceDetail.getDeviceGps().hasLocation()) {
                                // Geocodes only when the fix differs from the last shown point.
                                // For example, showlat 30.1 and a new lat 30.2 start a query,
                                // while the same point repeated every 10 s does not.
                                if (showlat != mBmsDeviceDetail.getDeviceGps().getLat() || showlng != mBmsDeviceDetail.getDeviceGps().getLng()) {
                                    lat = mBmsDeviceDetail.getDeviceGps().getLat();
                                    lng = mBmsDeviceDetail.getDeviceGps().getLng();
                                    startRegeocodeQuery();
                                }

                            }
                        }catch (Exception ignored){

                        }
                        // Distances arrive as integers that are divided by 1000 and shown with two
                        // decimals, so 12345 shows as 12.35 and a total of 250000 as 250.00Km.
                        mViewDataBinding.tvValue.setText(String.format("%.2f", mBmsDeviceDetail.getMileage() / 1000.0));
                        mViewDataBinding.totlemil.setText(String.format("%.2fKm", mBmsDeviceDetail.getTotalMileage() / 1000.0));
                        ThingDevListCacheManagerImpl.getInstance().update4Ginfo(dvid,mBmsDeviceDetail.getVersion4G(),mBmsDeviceDetail.getImei(),mBmsDeviceDetail.getIccid());
                        ThingDevListCacheManagerImpl.getInstance().setCloudStaus(dvid,mBmsDeviceDetail.getOnLine()==1);
                        DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
                        // Cloud BMS data is applied only when Bluetooth is not online or the
                        // device is not cached, so live Bluetooth values are not replaced by the
                        // cloud copy.
                        if (deviceBean == null || !deviceBean.getBleOnline()) {
                            if (!TextUtils.isEmpty(mBmsDeviceDetail.orgCode)) {
                                try {
                                    // The host type is cached only when orgCode decodes, the
                                    // device is online in the cloud, and both the cached bean and
                                    // the device handle exist.
                                    if (bmsData.updateNomalInfo(ByteUtils.HexString2Bytes(mBmsDeviceDetail.orgCode)) && mBmsDeviceDetail.getOnLine()== 1 && deviceBean != null && device!=null) {
                                        ThingDevListCacheManagerImpl.getInstance().setBmsHostType(dvid, bmsData.hostType);
                                    }
                                } catch (Exception ignored) {

                                }
                            }
                            try {
                                if (mBmsDeviceDetail.getBms22DataVo() != null && !TextUtils.isEmpty(mBmsDeviceDetail.getBms22DataVo().getCode1())) {
                                    byte[] cmd22Data = ByteUtils.HexString2Bytes(mBmsDeviceDetail.getBms22DataVo().getCode1());
                                    // After a successful decode, Code1 is also saved in the cache
                                    // as dp 34, the same key that initPrepare and onDpUpdate
                                    // decode, and the list info is updated from bmsData.
                                    if (bmsData.updateCMD22DataInfo(cmd22Data)) {
                                        Map<String, Object> dpsMap = new ConcurrentHashMap<>();
                                        dpsMap.put("34", bmsDeviceDetail.getBms22DataVo().getCode1());
                                        ThingDevListCacheManagerImpl.getInstance().updateDevDps(dvid, dpsMap);
                                        ThingDevListCacheManagerImpl.getInstance().updateinfo(dvid, bmsData.isCharging, bmsData.soc, bmsData.hostType, bmsData.version);
                                    }
                                }
                            } catch (Exception ignored) {

                            }
                            try {
                                // clearErr runs after Code1 and before Code3, so whatever it
                                // resets is rebuilt in this pass only from Code3; with an empty
                                // Code3 it stays cleared.
                                bmsData.clearErr();
                                if (mBmsDeviceDetail.getBms22DataVo() != null && !TextUtils.isEmpty(mBmsDeviceDetail.getBms22DataVo().getCode3())) {
                                    byte[] cmd22Data = ByteUtils.HexString2Bytes(mBmsDeviceDetail.getBms22DataVo().getCode3());
                                    bmsData.updateCMD22DataInfo(cmd22Data);
                                }
                            } catch (Exception ignored) {

                            }
                            if (!TextUtils.isEmpty(mBmsDeviceDetail.getVersion())) {
                                ThingDevListCacheManagerImpl.getInstance().updateMcuVersion(dvid, mBmsDeviceDetail.getVersion());
                            }
                        }
                        // Activation status and dates are pushed into the device handle on every
                        // successful poll.
                        if (device != null) {
                            device.setActivte(bmsDeviceDetail.getActStatus() == 1, bmsDeviceDetail.getActStatusTime(), bmsDeviceDetail.getDueDate());
                        }
                        ThingDevListCacheManagerImpl.getInstance().updateMobile(dvid,mBmsDeviceDetail.getMoblie());
                    }
                    // A null detail or an actStatus other than 1 asks for activation, but hasShow
                    // limits the prompt to its first showing in this activity.
                    if (bmsDeviceDetail == null || bmsDeviceDetail.getActStatus() != 1) {
                        if (!hasShow){
                            showActivatePopup();
                        }
                    }
                    // An open info popup is refilled with the new detail; a closed one stays
                    // closed.
                    if (deviceInfopopupWindow != null && deviceInfopopupWindow.isShowing()) {
                        showDeviceInfoPopupWindow();
                    }
                });
            }

            @Override
            public void onError(String code, String message) {

            }
        });
    }
    /**
     * Creates the popup once and reuses it. Every call refreshes its content with the current
     * detail, name, cloud-online flag and addr, and shows it only if it is hidden, so
     * getDeviceGpsInfo can call it just to refresh.
     */
    private void showDeviceInfoPopupWindow() {
        if (deviceInfopopupWindow == null) {
            deviceInfopopupWindow = new DeviceInfoPopupWindow(SuperAiBmsActivity.this);
            deviceInfopopupWindow.setPopupGravity(Gravity.CENTER);
            deviceInfopopupWindow.setOutSideDismiss(true);
        }
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
        deviceInfopopupWindow.setDeviceInfo(mBmsDeviceDetail, deviceName, deviceBean != null && deviceBean.getCloudOnline(), addr);
        if (!deviceInfopopupWindow.isShowing()) {
            deviceInfopopupWindow.showPopupWindow();
        }
    }

    /**
     * Builds a new bottom popup on each call from the fault list passed in.
     */
    private void showFaultPopup(List<DeviceFaultBean> faultBeans) {
        DeviceFaultPopup deviceFaultPopup = new DeviceFaultPopup(SuperAiBmsActivity.this, faultBeans);
        deviceFaultPopup.setTitleText(getString(R.string.device_alarm));
        deviceFaultPopup.setPopupGravity(Gravity.BOTTOM);
        deviceFaultPopup.showPopupWindow();
    }

    NormalPopupWindow activatePopup;

    /**
     * Built lazily and reused. Confirm opens the activation screen for deviceName when logged in
     * and otherwise shows a login toast; cancel only dismisses. hasShow is set only when the popup
     * actually opens.
     */
    private void showActivatePopup() {
        if (activatePopup == null) {
            activatePopup = new NormalPopupWindow(this);
            activatePopup.setTitle(getString(R.string.device_activate));
            activatePopup.setContent(getString(R.string.please_activate_device));
            activatePopup.setConfirmContent(getString(R.string.next));
            activatePopup.setPopupGravity(Gravity.CENTER);
            activatePopup.setOnCheckListener(() -> {
                activatePopup.dismiss();
                if (SPHelper.isLogin()) {
                    DeviceActiviteActivity.start(this, deviceName);
                } else {
                    ToastUtils.s(getString(R.string.please_login));
                }
            });
            activatePopup.setOnCancelListener(() -> {
                activatePopup.dismiss();
            });
        }
        if (!activatePopup.isShowing()) {
            activatePopup.showPopupWindow();
            hasShow = true;
        }
    }

    /**
     * 开始进行逆编码
     */
    private void startRegeocodeQuery() {
        // The location is cached on the device even when geocodeSearch is null and no query is
        // sent. The answer arrives asynchronously in onRegeocodeSearched.
        if (device!=null){
            device.saveLocationCanche(lat, lng);
        }
        if (geocodeSearch == null) return;
        // 逆编码查询是根据您输入的经纬度参数生成的查询
        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(new LatLonPoint(lat, lng),
                100f, // 查询范围
                "autonavi");// 使用高德坐标系
        geocodeSearch.getFromLocationAsyn(regeocodeQuery);
    }

    /**
     * Set once the activation popup opens and never reset here, so the prompt appears at most once
     * per activity instance.
     */
    private boolean hasShow = false;

    /**
     * Shared sink for phone fixes and device geocodes. It sets the address label when one is
     * given, then moves the camera and the single marker; without a map only the label changes.
     */
    private void updateUI(double latitude, double longitude, String addressName) {

        if (addressName != null) {
            mViewDataBinding.location.setText(addressName);
        }
        if (aMap == null) {
            return;
        }
        LatLng latLng = new LatLng(latitude, longitude);
        if (isFirstLocation) {
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
            isFirstLocation = false;
        } else {
            aMap.animateCamera(CameraUpdateFactory.newLatLng(latLng));
        }

        // One marker for the life of the activity: later positions move it instead of adding
        // another.
        if (currentMarker == null) {
            currentMarker = aMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.defaultMarker(240.0F)));
        } else {
            currentMarker.setPosition(latLng);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    /**
     * Only a successful result with an address counts. On failure, showlat and showlng keep the
     * previous point, so the next detail poll queries again.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // The query point, not the device field, becomes the shown point.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null) {
            showlat = regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
            showlng = regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();
            addr = regeocodeResult.getRegeocodeAddress().getFormatAddress();
            RegeocodeAddress address = regeocodeResult.getRegeocodeAddress();
            // Short label from district, township, neighborhood and building, falling back to the
            // formatted address when blank, the same pattern as onLocationChanged.
            String addressName = address.getDistrict() + address.getTownship() + address.getNeighborhood() + address.getBuilding();
            if (TextUtils.isEmpty(addressName.trim())){
                addressName = address.getFormatAddress();
            }
            updateUI(regeocodeResult.getRegeocodeQuery().getPoint().getLatitude(), regeocodeResult.getRegeocodeQuery().getPoint().getLongitude(), addressName);
        }
    }

    @Override
    public void initObserver() {
        super.initObserver();
    }



    @Override
    protected int initLayoutId() {
        return R.layout.activity_superai_bms;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Picks the detail screen from the cached device type: Bluetooth-only chargers go to
        // ChargerControlActivity, other Bluetooth-only devices to BleLcdDetailActivity, parallel
        // devices to BleDeviceParallActivity, and the rest to BleDeviceDetailActivity. The charger
        // check is reached only for Bluetooth-only devices.
        mViewDataBinding.bms.setOnClickListener(v -> {
            DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
            if (deviceBean.isOnlyBleDevice()){
                if (deviceBean.isChargerDevice()){
                    ChargerControlActivity.start(SuperAiBmsActivity.this,dvid);
                    return;
                }
                BleLcdDetailActivity.startActivity(SuperAiBmsActivity.this,dvid);
                return;
            }
            if (deviceBean.isParallerDevice()){
                BleDeviceParallActivity.startActivity(SuperAiBmsActivity.this,dvid);
                return;
            }
            BleDeviceDetailActivity.startActivity(SuperAiBmsActivity.this,dvid);
        });
        mViewDataBinding.back.setOnClickListener(v -> finish());
        mViewDataBinding.track.setOnClickListener(v -> TrackPlayActivity.start(SuperAiBmsActivity.this, deviceName));
        mViewDataBinding.graph.setOnClickListener(v -> TrackPlayActivity.start(SuperAiBmsActivity.this, deviceName));
        mViewDataBinding.geofence.setOnClickListener(v -> {
            if (!SPHelper.isLogin()) {
                ToastUtils.s(getString(R.string.please_login));
                return;
            }
            GeoFenceAlarmActivity.start(SuperAiBmsActivity.this, deviceName,lat, lng,0);
        });
        mViewDataBinding.navlayout.setOnClickListener(v -> DeviceMapActivity.start(SuperAiBmsActivity.this, deviceName, lat, lng));
        mViewDataBinding.checkView.setOnClickListener(v -> DeviceMapActivity.start(SuperAiBmsActivity.this, deviceName, lat, lng));
        // The map consumes every touch and turns ACTION_DOWN into a click on navlayout, so tapping
        // the preview opens DeviceMapActivity with the current lat and lng.
        mViewDataBinding.mapImg.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mViewDataBinding.navlayout.performClick();
                    break;
            }
            return true; // 消费事件
        });
        // Ring taps: the battery opens the restart prompt, the alert icon shows the faults
        // currently decoded in bmsData, and the signal icon opens the device info popup.
        mViewDataBinding.batteryView.setOnBatteryClickListeringk(new BatteryAiRingView.OnBatteryClickListering() {
            @Override
            public void onBatteryClick() {
                showRestartPower();
            }

            @Override
            public void onAleatClick() {
                showFaultPopup(bmsData.getFaultList(SuperAiBmsActivity.this));
            }

            @Override
            public void onSignClick() {
                showDeviceInfoPopupWindow();
            }
        });
        // The clicked row is looked up by position in menuItems. A null targetClass shows an
        // in-development toast. The Bluetooth detail and OTA screens open without a login check;
        // the other branches require SPHelper.isLogin first, and a class with no branch does
        // nothing.
        mSuperAIMenuAdapter.setOnItemClickListener((adapter, view, position) -> {
            SupperAIMenuItem item = menuItems.get(position);
            DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
            if (item.targetClass == null) {
                ToastUtils.s(getString(R.string.in_development));
                return;
            }
            if (item.targetClass.equals(BleDeviceDetailActivity.class)) {
                BleDeviceDetailActivity.startActivity(SuperAiBmsActivity.this, dvid);
                return;
            }
            if (item.targetClass.equals(DbsBleOtaActivity.class)) {
                DbsBleOtaActivity.start(SuperAiBmsActivity.this, dvid);
                return;
            }
            if (item.targetClass.equals(DeviceMapActivity.class)) {
                if (!SPHelper.isLogin()) {
                    ToastUtils.s(getString(R.string.please_login));
                    return;
                }
                DeviceMapActivity.start(SuperAiBmsActivity.this, deviceName, lat, lng);
                return;
            }

            if (item.targetClass.equals(GeoFenceAlarmActivity.class)) {
                if (!SPHelper.isLogin()) {
                    ToastUtils.s(getString(R.string.please_login));
                    return;
                }
                GeoFenceAlarmActivity.start(SuperAiBmsActivity.this, deviceName,lat, lng,0);
                return;
            }

            if (item.targetClass.equals(TrackPlayActivity.class)) {
                if (!SPHelper.isLogin()) {
                    ToastUtils.s(getString(R.string.please_login));
                    return;
                }
                TrackPlayActivity.start(SuperAiBmsActivity.this, deviceName);
                return;
            }
            if (item.targetClass.equals(DeviceUnbindActivity.class)) {
                if (!SPHelper.isLogin()) {
                    ToastUtils.s(getString(R.string.please_login));
                    return;
                }
                DeviceUnbindActivity.start(SuperAiBmsActivity.this, dvid);
                return;
            }
            if (item.targetClass.equals(RemoteSettingsActivity.class)) {
                if (!SPHelper.isLogin()) {
                    ToastUtils.s(getString(R.string.please_login));
                    return;
                }
                RemoteSettingsActivity.start(SuperAiBmsActivity.this, deviceName, dvid);
                return;
            }

            if (item.targetClass.equals(DeviceAboatActivity.class)) {
                if (!SPHelper.isLogin()) {
                    ToastUtils.s(getString(R.string.please_login));
                    return;
                }
                DeviceAboatActivity.start(SuperAiBmsActivity.this, dvid);
                return;
            }
            if (item.targetClass.equals(MessageSettingsActivity.class)) {
                if (!SPHelper.isLogin()) {
                    ToastUtils.s(getString(R.string.please_login));
                    return;
                }
                MessageSettingsActivity.start(SuperAiBmsActivity.this, deviceName);
                return;
            }

            if (item.targetClass.equals(IotCardAboatActivity.class)) {
                if (!SPHelper.isLogin()) {
                    ToastUtils.s(getString(R.string.please_login));
                    return;
                }
                // The ICCID is read from the cached bean at click time.
                IotCardAboatActivity.start(SuperAiBmsActivity.this, deviceName, deviceBean.getIccid());
                return;
            }
        });
        // Opens the full alarm list for this device; this screen shows at most five.
        mViewDataBinding.more.setOnClickListener(v -> {
            DeviceAlartMessageActivity.start(SuperAiBmsActivity.this, deviceName);
        });
    }

    public static class unbindClass {
    }

    /**
     * Confirm asks the device handle to remove the device and closes the popup on success or
     * error, showing the error text in a toast. With a null device, confirm does nothing and the
     * popup stays open.
     */
    public void showUnbindPopupPoppup(String deviceId) {
        NormalPopupWindow popupWindow = new NormalPopupWindow(this);
        popupWindow.setTitle(StringUtils.getString(R.string.unbind));
        popupWindow.setContent(StringUtils.getString(R.string.unbind_hint));
        popupWindow.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
            @Override
            public void onConfirm() {
                if (device != null) {
                    device.removeDevice(new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            ToastUtils.s(errorMessage);
                            if (popupWindow.isShowing()) {
                                popupWindow.dismiss();
                            }
                        }
                    });
                }
            }
        });
        popupWindow.setPopupGravity(Gravity.CENTER);
        if (!popupWindow.isShowing()) {
            popupWindow.showPopupWindow();
        }
    }

    /**
     * True between onPause and onResume and after destroyData; read by both polling runnables on
     * the main thread and by the heartbeat thread.
     */
    boolean isPause = false;

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Each runnable is removed before it is posted, so repeated resumes never start a second
        // loop; both run at once instead of waiting a full period.
        handler.removeCallbacks(deviceInfoRunnable);
        handler.post(deviceInfoRunnable);
        handler.removeCallbacks(deviceOtherInfoRunnable);
        handler.post(deviceOtherInfoRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        handler.removeCallbacks(deviceInfoRunnable);
        handler.removeCallbacks(deviceOtherInfoRunnable);
    }

    /**
     * isPause is set first so a heartbeat already scheduled skips its work. The closing heartbeat
     * (false) is sent before device.onDestroy, and device is nulled afterwards, which the
     * heartbeat and startRegeocodeQuery check for. shutdownNow also interrupts a heartbeat that is
     * running.
     */
    @Override
    protected void destroyData() {
        isPause = true;
        super.destroyData();
        handler.removeCallbacks(deviceInfoRunnable);
        handler.removeCallbacks(deviceOtherInfoRunnable);
        if (mlocationClient!=null){
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        if (device != null) {
            try {
                device.sendHeart(false, null);
            }catch (Exception ignored){

            }
        }
        mViewDataBinding.mapImg.onDestroy();
        if (device != null) {
            device.onDestroy();
            device = null;
        }
        if (heartbeatExecutor != null && !heartbeatExecutor.isShutdown()) {
            try {
                heartbeatExecutor.shutdownNow();
            }catch (Exception ignored){

            }
        }
        DbsEventManager.getInstance().unregisterBleRssiListenters(this);
    }
    /**
     * Confirm sends a fixed command string through publishCmd and dismisses the popup at once; the
     * result appears later only as a success or failure toast. device must be non-null here.
     */
    private void showRestartPower(){
        NormalPopupWindow popupWindow = new NormalPopupWindow(SuperAiBmsActivity.this);
        popupWindow.setTitle(getString(R.string.restart));
        popupWindow.setContent(getString(R.string.restart_tip));
        popupWindow.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
            @Override
            public void onConfirm() {
                device.publishCmd("55AA0010040000004FF1" , new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.s(getString(R.string.success));
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        ToastUtils.s(getString(R.string.failed));
                    }
                });
                popupWindow.dismiss();
            }
        });
        popupWindow.setPopupGravity(Gravity.CENTER);
        popupWindow.showPopupWindow();
    }


    /**
     * Only events for dvid are handled. The dps JSON is parsed into a map, and keys 17 and 34 go
     * through the same decoders as in initPrepare, after String.valueOf turns whatever Gson
     * produced into text. Any parse or decode exception drops the whole update, including the
     * redraw.
     */
    @Override
    public void onDpUpdate(String devId, String dps) {
        if (devId.equals(dvid)) {
            try {
                Type type = new TypeToken<Map<String, Object>>(){}.getType();
                Map<String, Object> dpsMap = gson.fromJson(dps, type);
                if (dpsMap != null && dpsMap.containsKey("17")) {
                    String code = String.valueOf(dpsMap.get("17"));
                    bmsData.updateNomalInfo(ByteUtils.HexString2Bytes(code));
                }

                if (dpsMap != null && dpsMap.containsKey("34")) {
                    String code = String.valueOf(dpsMap.get("34"));
                    bmsData.updateCMD22DataInfo(ByteUtils.HexString2Bytes(code));
                }

                updateView();
            }catch (Exception ignored){

            }
        }
    }

    /**
     * Redraws from three sources: the cached bean for online flags and soc (bmsData.soc only when
     * the bean is missing), bmsData for charging, current and faults, and mBmsDeviceDetail for
     * GPS. Speed shows only if the GPS timestamp is at most 60000 ms old: 45 s old shows it, 75 s
     * old gives 0. rssi shows only while Bluetooth is online. Setting lastReferTime first is what
     * throttles onRssiChange.
     */
    private void updateView(){
        lastReferTime=System.currentTimeMillis();
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
        // Current uses three decimals, so 1.5 is drawn as "1.500A".
        mViewDataBinding.batteryView.setBattery(deviceBean!=null?deviceBean.getSoc():bmsData.soc, bmsData.isCharging, String.format("%.3fA", bmsData.current), deviceBean!=null&&deviceBean.getOnline(),deviceBean!=null&&deviceBean.getCloudOnline(),deviceBean!=null&&deviceBean.getBleOnline(), mBmsDeviceDetail!=null && mBmsDeviceDetail.getDeviceGps()!=null?mBmsDeviceDetail.getDeviceGps().getNum():0, mBmsDeviceDetail!=null && mBmsDeviceDetail.getDeviceGps()!=null && (System.currentTimeMillis() - mBmsDeviceDetail.getDeviceGps().getTimestamp()<=60000)?(float) mBmsDeviceDetail.getDeviceGps().getSpeed():0, bmsData.soc, deviceBean!=null&&deviceBean.getBleOnline()?rssi:0,!bmsData.getFaultList(SuperAiBmsActivity.this).isEmpty(), mBmsDeviceDetail!=null && mBmsDeviceDetail.getDeviceGps()!=null ?mBmsDeviceDetail.getDeviceGps().signal:0);
        // The offline overlay and the enabled state of state and title follow the combined online
        // flag; the wifi icon follows cloud online only.
        mViewDataBinding.offlineView.setVisibility(deviceBean!=null&&deviceBean.getOnline()?View.GONE:View.VISIBLE);
        mViewDataBinding.state.setEnabled(deviceBean!=null&&deviceBean.getOnline());
        mViewDataBinding.title.setEnabled(deviceBean!=null&&deviceBean.getOnline());
        mViewDataBinding.wifi.setVisibility(deviceBean!=null&&deviceBean.getCloudOnline()?View.VISIBLE:View.GONE);
    }
    @Override
    public void onDevInfoUpdate(String devId) {

    }

    /**
     * The activity closes when removal of this device is reported, including one started from the
     * unbind popup.
     */
    @Override
    public void onRemoved(String devId) {
        if (devId.equals(dvid)) {
            finish();
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        if (devId.equals(dvid)) {
            updateView();
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean online) {

    }

    /**
     * Last RSSI for this device, kept even when it is not drawn.
     */
    private int rssi = 0;
    private long lastReferTime = 0;
    /**
     * Matches on the bean's mac, not on dvid. Every matching reading is stored, but the view
     * redraws only when more than 3000 ms have passed since the last updateView: after a redraw at
     * t=0, a reading at 2500 ms is stored without drawing, and one at 3100 ms redraws.
     */
    @Override
    public void onRssiChange(String devId, int rssi) {
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
        if (deviceBean != null && devId.equals(deviceBean.mac)) {
            this.rssi = rssi;
            if (System.currentTimeMillis()-lastReferTime>3000){
                updateView();
            }
        }
    }
}
