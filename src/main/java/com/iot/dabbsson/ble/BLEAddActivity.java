/*
 * Runs a screen that finds Bluetooth LE devices and adds them to the account, listing pending and
 * finished devices with header rows. initPrepare reads the "only_scan" and "filter" extras,
 * registers for events, signal updates and Wi-Fi broadcasts, and in only-scan mode pre-fills the
 * pending list from stored devices. requestBlePermissions gates every scan on runtime permissions,
 * an enabled adapter and, below Android 12, location services. Scan results pass the
 * three-character filter into mAddListDatas; tapping add returns a result, asks for Wi-Fi
 * credentials or starts activation, whose outcome moves the item into mfinisListDatas.
 * updateAdapterDatas rebuilds the list after each change.
 */
package com.iot.dabbsson.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivityBleAddBinding;
import com.iot.dabbsson.event.BlueStateEvent;
import com.iot.dabbsson.event.FinishEvent;
import com.iot.dabbsson.event.ModifyNameEvent;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dabbsson.popup.SetNetworkPopup;
import com.iot.dabbsson.utils.BytLogImpl;
import com.iot.dabbsson.utils.ColorUtils;
import com.iot.dabbsson.utils.NetworkUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.view.CircleWaveView;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.ble.add.BleActivatorBean;
import com.iot.dbsthing.ble.add.IBleActivatorListener;
import com.iot.dbsthing.ble.api.BleScanResponse;
import com.iot.dbsthing.ble.api.IBleRssiListenter;
import com.iot.dbsthing.ble.api.ScanDeviceBean;
import com.iot.dbsthing.home.DbsEventManager;
import com.iot.dbsthing.model.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import razerdp.basepopup.BasePopupWindow;

/**
 * Implements IBleRssiListenter so onRssiChange receives signal updates; it is registered in
 * initPrepare and unregistered in destroyData.
 */
public class BLEAddActivity extends BaseActivity<ActivityBleAddBinding, BLEAddViewMode>implements IBleRssiListenter {


    /**
     * Gets its rows only through updateAdapterDatas, which replaces the whole list with setList.
     */
    private BlueAddDevicesAdapter mBlueAdapter;

    /**
     * Devices found by the scan or pre-filled in only-scan mode that have not finished activation.
     * Entries leave this list in updateDevicesListView, and updateAdapterDatas sorts it in place
     * by rssi.
     */
    private List<BlueAddDeviceItemData> mAddListDatas = new ArrayList<>();
    /**
     * Devices whose activation ended, each in pass or fail state; ModifyNameEvent renames entries
     * here by matching their mac.
     */
    private List<BlueAddDeviceItemData> mfinisListDatas = new ArrayList<>();

    /**
     * True while a scan is running: set in startScan and cleared only in the onScanStop callback.
     * It blocks a second concurrent scan and chooses the empty-view text.
     */
    private boolean hasSearch = false;
    /**
     * One-shot flags so requestBlePermissions shows each prompt once; tapping the search view
     * resets all three so prompts can appear again.
     */
    private boolean hasShowBluePopup = false;
    private boolean hasShowPermiss = false;
    private boolean hasShowLocalPopup = false;
    private SetNetworkPopup mSetNetworkPopup;
    /**
     * Credentials confirmed in SetNetworkPopup and copied into each BleActivatorBean; an empty
     * name makes addDevice ask for them first.
     */
    private String wifiName;
    private String wifiPassword;
    /**
     * Time of the last list rebuild; onRssiChange drops updates arriving within 1000 ms of it.
     */
    private long time = 0;

    /**
     * Matched in onRequestPermissionsResult to pick out this screen's permission requests.
     */
    private static final int REQUEST_CODE_BLE_PERMISSIONS = 1001;
    /**
     * The popups below are built lazily on first use and reused afterwards.
     */
    NormalPopupWindow popupWindow;
    NormalPopupWindow popuppermissWindow;
    private NormalPopupWindow tipPopup;
    private NormalPopupWindow locationPopup;
    private WifiReceiver mWifiReceiver;
    /**
     * Last non-empty SSID reported by a network state change broadcast.
     */
    private String defaultSsid;

    /**
     * In only-scan mode a chosen device is handed back with setResult and the screen finishes,
     * instead of staying open to add more.
     */
    private boolean isOnlyScan = false;
    /**
     * From the "filter" extra, possibly null. In only-scan mode with a known device it is replaced
     * by three name characters. onResult applies it only when it is exactly three characters long.
     */
    private String filter;
    /**
     * SSIDs collected from Wi-Fi scan results, with no duplicates and the newest at the front; the
     * whole list is pushed into the network popup.
     */
    private ArrayList<String> ssidList = new ArrayList<>();

    /**
     * Starts the screen with no extras, so isOnlyScan ends up false and filter null.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BLEAddActivity.class);
        context.startActivity(intent);

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_ble_add;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        // The EventBus subscribers below are BlueStateEvent and ModifyNameEvent; destroyData
        // unregisters both this and the signal listener.
        EventBus.getDefault().register(this);
        DbsEventManager.getInstance().registerBleRssiListenters(this);
        Intent intent = getIntent();
        hasShowBluePopup = false;
        // A missing extra means a normal add flow, not only-scan.
        if (intent.hasExtra("only_scan")){
            isOnlyScan = intent.getBooleanExtra("only_scan", false);
        }else{
            isOnlyScan = false;
        }
        filter = intent.getStringExtra("filter");

        // The receiver feeds the SSID list for the network popup and is unregistered in
        // destroyData.
        mWifiReceiver = new WifiReceiver();
        IntentFilter filters = new IntentFilter();
        filters.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filters.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION );
        filters.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION );
        // From Android 14 a runtime-registered receiver must declare an export flag; it is
        // exported here so it still receives the system Wi-Fi broadcasts.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE){
            this.registerReceiver(mWifiReceiver, filters, Context.RECEIVER_EXPORTED);
        }else{
            this.registerReceiver(mWifiReceiver, filters);
        }

        if (isOnlyScan){
            // The incoming filter is first used as a device id. When a device matches, filter
            // becomes characters 5 to 7 of its BLE name, or of its name if that is empty; for
            // example "ABCDE0KU12" gives "0KU". Scan results are then narrowed to that code.
            DeviceBean deviceBean = DbsThingManager.getDeviceBean(filter);
            if(deviceBean!=null){
                // Devices from this lookup are pre-listed with devID set, so tapping add hands
                // back the id at once without connecting.
                List<DeviceBean> devices = DbsThingManager.getFirterDevices(filter);
                if(!TextUtils.isEmpty(deviceBean.getBleName())){
                    filter = deviceBean.getBleName().substring(5,8).trim();
                }else{
                    filter = deviceBean.getName().substring(5,8).trim();
                }
                if(!devices.isEmpty()){
                    for (DeviceBean d:devices){
                        BlueAddDeviceItemData data = new BlueAddDeviceItemData();
                        // Item type 1 marks a device row; updateAdapterDatas uses type 0 for
                        // header rows.
                        data.setItemType(1);
                        data.setMac(d.getMac());
                        data.setState(BlueAddDeviceItemData.Addstate.nomal);
                        data.setAddress(d.getMac());
                        data.setIcon(String.valueOf(R.mipmap.bluetooth));
                        data.setName(d.getName());
                        data.setSelect(true);
                        data.setState(BlueAddDeviceItemData.Addstate.nomal);
                        ScanDeviceBean mScanDeviceBean = new ScanDeviceBean();
                        mScanDeviceBean.setUuid(d.devId);
                        mScanDeviceBean.setProductId(d.getProductId());
                        mScanDeviceBean.setAddress(d.getMac());
                        data.setScanDeviceBean(mScanDeviceBean);
                        // The stored signal strength puts pre-filled rows in order before any scan
                        // result arrives.
                        data.setRssi(d.getBleRssi());
                        data.setDevID(d.devId);
                        mAddListDatas.add(data);
                    }
                }
            }else{
                // With no device for the id, the BMS device list is pre-filled instead and filter
                // keeps its original value.
                List<DeviceBean> devices = DbsThingManager.getBmsDevices();
                if(!devices.isEmpty()){
                    for (DeviceBean d:devices){
                        BlueAddDeviceItemData data = new BlueAddDeviceItemData();
                        data.setItemType(1);
                        data.setMac(d.getMac());
                        data.setState(BlueAddDeviceItemData.Addstate.nomal);
                        data.setAddress(d.getMac());
                        data.setIcon(String.valueOf(R.mipmap.bluetooth));
                        data.setName(d.getName());
                        data.setSelect(true);
                        data.setState(BlueAddDeviceItemData.Addstate.nomal);
                        ScanDeviceBean mScanDeviceBean = new ScanDeviceBean();
                        mScanDeviceBean.setUuid(d.devId);
                        mScanDeviceBean.setProductId(d.getProductId());
                        mScanDeviceBean.setAddress(d.getMac());
                        data.setScanDeviceBean(mScanDeviceBean);
                        data.setRssi(d.getBleRssi());
                        data.setDevID(d.devId);
                        mAddListDatas.add(data);
                    }
                }
            }
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // Starting with null data shows the empty view, the search layout whose circle and message
        // updateSearceView drives.
        mBlueAdapter = new BlueAddDevicesAdapter(null);
        mViewDataBinding.rvDeviceLocal.setAdapter(mBlueAdapter);
        mBlueAdapter.setEmptyView(R.layout.add_device_list_search_view);
        // Scanning starts only when every check passes. Otherwise a prompt is shown, and the scan
        // is retried from onResume, onRequestPermissionsResult or a BlueStateEvent.
        if (requestBlePermissions()) {
            startScan();
        }
    }

    private void startScan() {
        // onResume, the search view and event handlers all call this, so the flag keeps repeated
        // calls from stacking scans.
        if (hasSearch) return;
        hasSearch = true;
        // All three callbacks refresh the empty view, whose animation and text depend on
        // hasSearch.
        DbsThingManager.getThingBleOperator().startLeScan(120000, new BleScanResponse() {
            @Override
            public void onScanStart() {
                updateSearceView();
            }

            @Override
            public void onScanStop(String code) {
                // Clearing the flag here is what lets the next startScan run, for example from
                // onResume after onPause stopped the scan.
                hasSearch = false;
                updateSearceView();
            }

            @Override
            public void onResult(ScanDeviceBean result) {
                // Only a filter of exactly three characters narrows results; a null, empty or
                // other-length filter lets every device through to onDeviceFound.
                if(!TextUtils.isEmpty(filter)){
                    if(filter.length()==3){
                        if(!isMatch(filter,result.getName())){
                            return;
                        }
                    }
                }
                    onDeviceFound(result);
            }
        });
    }

    /**
     * Compares the filter with characters 5 to 7 of the scanned name, trimmed; names shorter than
     * 8 characters never match. "0KU" and "0H2" are treated as matching each other in both
     * directions, so filter "0H2" accepts "XXXXX0KU9", whose code is "0KU".
     */
    private boolean isMatch(String filter, String name) {
        if(name.length()<8){
            return false;
        }
        String blueFilter = name.substring(5,8).trim();
        if(filter.equals(blueFilter)){
            return true;
        }else{
            if((filter.equals("0KU") && blueFilter.equals("0H2")) ||
                    (blueFilter.equals("0KU") && filter.equals("0H2"))){
                return true;
            }
        }
        return false;
    }


    private void stopScan() {
        // Does not touch hasSearch; only onScanStop clears it.
        DbsThingManager.getThingBleOperator().stopLeScan();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // A tap on the search view re-arms all one-shot prompts and re-runs the full check chain
        // before scanning.
        mBlueAdapter.getEmptyLayout().findViewById(R.id.search_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hasShowPermiss = false;
                hasShowBluePopup = false;
                hasShowLocalPopup = false;
                if (requestBlePermissions()) {
                    startScan();
                }
                updateSearceView();
            }
        });
        mViewDataBinding.done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // FinishEvent goes out before this screen closes so other subscribers can react to
                // the end of the add flow.
                EventBus.getDefault().post(new FinishEvent());
                finish();
            }
        });
        mBlueAdapter.setOnItemViewClickLister(new BlueAddDevicesAdapter.onItemViewClickLister() {
            @Override
            public void editDevice(BlueAddDeviceItemData dt) {
                // Passed devices open name settings keyed by mac; the new name comes back as a
                // ModifyNameEvent and is matched by mac in mfinisListDatas. Failed devices show a
                // tip, and other states do nothing.
                if (dt.getState() == BlueAddDeviceItemData.Addstate.pass) {
                    Intent intent = new Intent();
                    intent.setClass(BLEAddActivity.this, DeviceNameSetting.class);
                    intent.putExtra("devid", dt.getMac());
                    intent.putExtra("isDBSBle", true);
                    startActivity(intent);
                } else if (dt.getState() == BlueAddDeviceItemData.Addstate.fail) {
                    showNomalTipPoppup(StringUtils.getString(R.string.ble_add_failure));
                }
            }

            @Override
            public void addDevice(BlueAddDeviceItemData dt) {
                // Only-scan without a filter just hands back the tapped device's name and
                // finishes.
                if(isOnlyScan && TextUtils.isEmpty(filter)){
                    Intent intent = new Intent();
                    intent.putExtra("scan_result", dt.getName());
                    setResult(RESULT_OK, intent);
                    finish();
                }else {
                    // Outside only-scan mode, every product except the one id compared here needs
                    // Wi-Fi credentials first. The popup's dismiss listener then continues the
                    // add, so this tap returns early.
                    if (!"dbsgxghbattery".equals(dt.getScanDeviceBean().getProductId())) {
                        if (TextUtils.isEmpty(wifiName)) {
                            if (!isOnlyScan){
                                showWifiPopup(dt);
                                return;
                            }
                        }
                    }
                    // Only-scan mode allows one activation at a time; a tap while any item is
                    // adding shows a toast.
                    if (isOnlyScan) {
                        if(hasAdd()) {
                            ToastUtils.s(getString(R.string.blue_add_state_adding_tip));
                            return;
                        }
                    }
                    // Finds the pending entry by mac. A pre-filled entry with devID in only-scan
                    // mode returns that id. Otherwise the entry is marked adding, the list
                    // redrawn, scanning stopped and activation started.
                    for (int i = 0; i < mAddListDatas.size(); i++) {
                        if (dt.getMac().equals(mAddListDatas.get(i).getMac())) {
                            if (isOnlyScan && !TextUtils.isEmpty(mAddListDatas.get(i).devID)) {
                                Intent intent = new Intent();
                                intent.putExtra("scan_result", mAddListDatas.get(i).devID);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                mAddListDatas.get(i).setState(BlueAddDeviceItemData.Addstate.adding);
                                updateAdapterDatas();
                                stopScan();
                                startConnect(dt.getScanDeviceBean());
                            }
                            // Returns after the first match; a mac missing from the pending list
                            // changes nothing.
                            return;
                        }
                    }
                }
            }
        });
    }

    private boolean hasAdd() {
        // True as soon as any pending item is in adding state; false for an empty list.
        for (int i = 0; i < mAddListDatas.size(); i++) {
            if (mAddListDatas.get(i).getState() == BlueAddDeviceItemData.Addstate.adding){
                return true;
            }
        }
        return false;
    }

    private void showNomalTipPoppup(String s) {
        // The title and buttons are set once; only the content changes between calls, and a popup
        // already showing is not shown again.
        if (tipPopup == null) {
            tipPopup = new NormalPopupWindow(this);
            tipPopup.setTitle(StringUtils.getString(R.string.blue_add_state_fail_tip));
            tipPopup.showConfirm(true);
            tipPopup.showCancel(false);
            tipPopup.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
                @Override
                public void onConfirm() {
                    tipPopup.dismiss();
                }
            });
            tipPopup.setPopupGravity(Gravity.CENTER);
        }
        tipPopup.setContent(s);
        if (!tipPopup.isShowing())
            tipPopup.showPopupWindow();
    }

    private void startConnect(ScanDeviceBean mScanDeviceBean) {
        //开始连接
        BleActivatorBean info = new BleActivatorBean(mScanDeviceBean);
        info.address = mScanDeviceBean.getAddress();
        info.deviceType = mScanDeviceBean.getDeviceType();
        info.uuid = mScanDeviceBean.getUuid();
        info.productId = mScanDeviceBean.getProductId();
        info.wifiName = wifiName;
        info.wifiPassword = wifiPassword;
        info.isShare = true;
        info.timeout = 120000L;
        DbsThingManager.getActivator().newBleActivator().startActivator(info, new IBleActivatorListener() {
            @Override
            public void onSuccess(DeviceBean dev) {
                // Success moves the item to the finished list by address; in only-scan mode the
                // new device id is also returned to the caller.
                updateDevicesListView(mScanDeviceBean, true);
                if (isOnlyScan) {
                    Intent intent = new Intent();
                    intent.putExtra("scan_result", dev.devId);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

            @Override
            public void onFailure(int code, String msg, Object handle) {
                // Failure moves the item to the finished list in fail state, where editDevice then
                // shows the failure tip.
                updateDevicesListView(mScanDeviceBean, false);
            }
        });
    }

    private void showLocationPoppup() {
        // Confirm opens the system location settings. Cancel finishes the screen only if location
        // is still off when it is pressed.
        if (locationPopup == null) {
            locationPopup = new NormalPopupWindow(this);
            locationPopup.setTitle(StringUtils.getString(R.string.location_popup_tile));
            locationPopup.showConfirm(true);
            locationPopup.setConfirmContent(getString(R.string.open));
            locationPopup.showCancel(true);
            locationPopup.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
                @Override
                public void onConfirm() {
                    locationPopup.dismiss();
                    requestOpenLocation();
                }
            });
            locationPopup.setOnCancelListener(new NormalPopupWindow.OnCancelListener() {
                @Override
                public void onCancel() {
                    locationPopup.dismiss();
                    if (!isLocationEnabled(BLEAddActivity.this)) {
                        finish();
                    }
                }
            });
            locationPopup.setPopupGravity(Gravity.CENTER);
        }
        locationPopup.setContent(getString(R.string.location_popup_tip));
        if (!locationPopup.isShowing())
            locationPopup.showPopupWindow();
    }


    @Override
    public void initObserver() {
        super.initObserver();
    }


    private void showPermissSettingPop(String title, String content) {
        // Used when the system says a rationale should be shown, so the user is sent to the app's
        // detail settings. Finishes if no settings screen can be started, or on cancel. Outside
        // taps do not dismiss it.
        if (popupWindow == null) {
            popupWindow = new NormalPopupWindow(this);
            popupWindow.setOutSideDismiss(false);
            popupWindow.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
                @Override
                public void onConfirm() {
                    popupWindow.dismiss();
                    try {
                        Intent intent = new Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivity(intent);
                    } catch (Exception e) {
                        finish();
                    }


                }
            });
            popupWindow.setOnCancelListener(new NormalPopupWindow.OnCancelListener() {
                @Override
                public void onCancel() {
                    popupWindow.dismiss();
                    finish();
                }
            });
            popupWindow.setPopupGravity(Gravity.CENTER);
        }
        popupWindow.setTitle(title);
        popupWindow.setContent(content);
        if (!popupWindow.isShowing())
            popupWindow.showPopupWindow();
    }


    private void showPermissPop(String title, String content, List<String> data) {
        // The check listener is set on every call, not only at creation, so confirm requests the
        // permission list of the current call. Cancel finishes the screen.
        if (popuppermissWindow == null) {
            popuppermissWindow = new NormalPopupWindow(this);
            popuppermissWindow.setOutSideDismiss(false);
            popuppermissWindow.setOnCancelListener(new NormalPopupWindow.OnCancelListener() {
                @Override
                public void onCancel() {
                    popuppermissWindow.dismiss();
                    finish();
                }
            });
            popuppermissWindow.setPopupGravity(Gravity.CENTER);
        }
        popuppermissWindow.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
            @Override
            public void onConfirm() {
                popuppermissWindow.dismiss();
                requestPermissions(data.toArray(new String[0]), REQUEST_CODE_BLE_PERMISSIONS);
            }
        });
        popuppermissWindow.setTitle(title);
        popuppermissWindow.setContent(content);
        if (!popuppermissWindow.isShowing())
            popuppermissWindow.showPopupWindow();
    }

    /**
     * 动态申请蓝牙权限
     **/
    private boolean requestBlePermissions() {
        // Checks run in order: runtime permissions, Bluetooth enabled, then location services
        // below Android 12. Each failing step shows a prompt and returns false, and true means a
        // scan can start.
        List<String> permissionsNeeded = new ArrayList<>();

        // From Android 12 a missing scan or connect permission asks for both at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // 对于 Android 12 及以上
            if (checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                // When a rationale should be shown, the settings popup is used instead of a direct
                // request.
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_SCAN)) {
                    showPermissSettingPop(getString(R.string.bluetooth_permission), getString(R.string.bluetooth_permission_tip));
                    return false;
                }
                permissionsNeeded.add(Manifest.permission.BLUETOOTH_SCAN);
                permissionsNeeded.add(Manifest.permission.BLUETOOTH_CONNECT);
                showPermissPop(getString(R.string.bluetooth_permission), getString(R.string.bluetooth_permission_tip), permissionsNeeded);
                return false;
            }
            if (checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.BLUETOOTH_CONNECT)) {
                    showPermissSettingPop(getString(R.string.bluetooth_permission), getString(R.string.bluetooth_permission_tip));
                    return false;
                }
                permissionsNeeded.add(Manifest.permission.BLUETOOTH_SCAN);
                permissionsNeeded.add(Manifest.permission.BLUETOOTH_CONNECT);
                showPermissPop(getString(R.string.bluetooth_permission), getString(R.string.bluetooth_permission_tip), permissionsNeeded);
                return false;
            }
        } else {
            // 对于 Android 12 以下，需要位置权限
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    showPermissSettingPop(getString(R.string.location_permission), getString(R.string.location_permission_tip));
                    return false;
                }
                permissionsNeeded.add(Manifest.permission.ACCESS_FINE_LOCATION);
                showPermissPop(getString(R.string.bluetooth_permission), getString(R.string.bluetooth_permission_tip), permissionsNeeded);
                return false;
            }
        }

        if (!permissionsNeeded.isEmpty()) {
            // 如果有权限未获取
            if (!hasShowPermiss) {
                requestPermissions(permissionsNeeded.toArray(new String[0]), REQUEST_CODE_BLE_PERMISSIONS);
                hasShowPermiss = true;
            }
            return false;
        }

        // 检查蓝牙是否启用
        if (mViewModel.mBluetoothAdapter != null && !mViewModel.mBluetoothAdapter.isEnabled()) {
            if (!hasShowBluePopup) {
                Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(enableBtIntent);
                hasShowBluePopup = true;
            }

            return false;
        }

        // 检查定位是否启用
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !isLocationEnabled(this)) {
            if (!hasShowLocalPopup) {
                showLocationPoppup();
                hasShowLocalPopup = true;
            }
            return false;
        }

        // 所有条件满足，蓝牙和定位都已启用
        return true;
    }

    private void requestOpenLocation() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    private boolean isLocationEnabled(Context context) {
        // Returns false when there is no location service.
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // 检查是否支持位置服务
        if (locationManager == null) {
            return false;
        }

        // 对于 Android 9 及以上，检查定位是否启用
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From Android 9 the manager reports the state directly.
            return locationManager.isLocationEnabled();
        }

        // 对于 Android 9 以下，检查定位模式是否关闭
        return Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF) != Settings.Secure.LOCATION_MODE_OFF;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any denied result finishes the screen. An empty result array, as for an interrupted
        // request, passes the loop and continues.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_BLE_PERMISSIONS) {
            for (int grantResult : grantResults) {
                if (grantResult != PackageManager.PERMISSION_GRANTED) {
                    // 处理权限缺失
                    Log.e("BLEAddActivity", "缺少权限，无法进行 BLE 操作");
                    finish();
                    return;
                }
            }
            Log.d("BLEAddActivity", "所有权限已获取，可以开始扫描或连接");

            // Permissions alone may not be enough, so the whole chain runs again, since Bluetooth
            // or location may still be off.
            if (requestBlePermissions()) {
                startScan();
            } else {
                // 检查定位是否启用
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !isLocationEnabled(this)) {
                    requestOpenLocation();
                }
            }
            updateSearceView();
        }
    }

    private void updateSearceView() {
        // Only the empty view is touched, so this has no effect once rows are listed. The wave
        // animation runs while searching with no data. The message turns grey while searching and
        // orange otherwise.
        mBlueAdapter.getEmptyLayout().findViewById(R.id.disblueview).setVisibility(View.GONE);
        mBlueAdapter.getEmptyLayout().findViewById(R.id.search_view).setVisibility(View.VISIBLE);
        if (hasSearch) {
            if (mBlueAdapter.getData() != null && !mBlueAdapter.getData().isEmpty()) {
                ((CircleWaveView) mBlueAdapter.getEmptyLayout().findViewById(R.id.circle)).stop();
            } else {
                ((CircleWaveView) mBlueAdapter.getEmptyLayout().findViewById(R.id.circle)).start();
            }
            ((TextView) mBlueAdapter.getEmptyLayout().findViewById(R.id.msg)).setText(R.string.ty_activator_auto_search_text);
        } else {
            ((CircleWaveView) mBlueAdapter.getEmptyLayout().findViewById(R.id.circle)).stop();
            ((TextView) mBlueAdapter.getEmptyLayout().findViewById(R.id.msg)).setText(R.string.ty_activator_auto_search_text);
            ((TextView) mBlueAdapter.getEmptyLayout().findViewById(R.id.msg)).setText(StringUtils.getString(R.string.add_no_find_device_text));
        }
        ((TextView) mBlueAdapter.getEmptyLayout().findViewById(R.id.msg)).setTextColor(ColorUtils.getColor(hasSearch ? R.color.color_808080 : R.color.color_fa6400));
    }


    @Override
    protected void onResume() {
        // Returning from settings, the enable dialog or the permission screen lands here, so the
        // checks and the scan are retried on every resume.
        super.onResume();
        //检查权限
        updateSearceView();
        if (requestBlePermissions()) {
            startScan();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Scanning stops whenever the screen leaves the foreground; onResume starts it again once
        // onScanStop has cleared hasSearch.
        stopScan();
    }

    private void updateAdapterDatas() {
        // Builds a header row and the finished items, then a header row and the pending items,
        // leaving out empty groups; two finished and three pending give seven rows.
        List<BlueAddDeviceItemData> result = new ArrayList<>();
        if (mfinisListDatas != null && !mfinisListDatas.isEmpty()) {
            BlueAddDeviceItemData t = new BlueAddDeviceItemData();
            t.setName(String.format(StringUtils.getString(R.string.blue_add_pass_list_count), mfinisListDatas.size()));
            t.setItemType(0);
            result.add(t);
            result.addAll(mfinisListDatas);
        }

        if (mAddListDatas != null && !mAddListDatas.isEmpty()) {
            BlueAddDeviceItemData t = new BlueAddDeviceItemData();
            t.setName(String.format(StringUtils.getString(R.string.blue_adding_list_count), mAddListDatas.size()));
            // Sorts by rssi, strongest first, so -50 comes before -70; the subtraction cannot
            // overflow for signal values.
            mAddListDatas.sort((o1, o2) -> {
                return o2.rssi - o1.rssi;
            });
            t.setItemType(0);
            result.add(t);
            result.addAll(mAddListDatas);
        }
        Log.e("BLEAddActivity", "finish size:" + mfinisListDatas.size() + "---add size:" + mAddListDatas.size());
        // Records the rebuild time that onRssiChange uses to throttle redraws.
        time = System.currentTimeMillis();
        // Posted with runOnUiThread so scan, activation and signal callbacks can call it from any
        // thread.
        runOnUiThread(() -> mBlueAdapter.setList(result));

    }


    private void updateDevicesListView(ScanDeviceBean mScanDeviceBean, boolean pass) {
        // Matches by address. The matching item is moved from pending to finished in pass or fail
        // state and the list is rebuilt; an unknown address changes nothing.
        for (int i = 0; i < mAddListDatas.size(); i++) {
            Log.e("BLEAddActivity", "pass:" + pass + " addr:" + mScanDeviceBean.getAddress() +
                    "adding:" + mAddListDatas.get(i).getAddress());
            if (mScanDeviceBean.getAddress().equals(mAddListDatas.get(i).getAddress())) {
                // Removing while indexing is fine because the method returns right after.
                BlueAddDeviceItemData addTmp = mAddListDatas.remove(i);
                addTmp.setState(pass ? BlueAddDeviceItemData.Addstate.pass : BlueAddDeviceItemData.Addstate.fail);
                if (mfinisListDatas == null) {
                    mfinisListDatas = new ArrayList<>();
                }
                mfinisListDatas.add(addTmp);
                Log.e("BLEAddActivity", "finsh:" + mfinisListDatas.size() + " addr:" + addTmp.getAddress());
                updateAdapterDatas();
                return;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DeviceNameUpdate(ModifyNameEvent event) {
        updateDevicesListView(event.getDevID(), event.getName());
    }

    private void updateDevicesListView(String devid, String name) {
        if (null != mfinisListDatas) {
            // Stops at the first mac match and rebuilds only when the name really changed.
            for (int i = 0; i < mfinisListDatas.size(); i++) {
                BytLogImpl.e("onDeviceAdded----i=" + i);
                if (mfinisListDatas.get(i).getMac().equals(devid)) {
                    if (!name.equals(mfinisListDatas.get(i).getName())) {
                        mfinisListDatas.get(i).setName(name);
                        updateAdapterDatas();
                    }
                    break;
                }
            }
        }
    }

    public void onDeviceFound(ScanDeviceBean mScanDeviceBean) {
        // Skips a device whose address is already pending; finished devices are not checked, and a
        // null address never matches, so such results are always added.
        BlueAddDeviceItemData deviceCache = new BlueAddDeviceItemData();
        for (BlueAddDeviceItemData item : mAddListDatas) {
            if (mScanDeviceBean.getAddress() != null && mScanDeviceBean.getAddress().equals(item.getAddress())) {
                return;
            }
        }
        deviceCache.setItemType(1);
        // Falls back to the address when the scan gives no mac; addDevice and showWifiPopup later
        // match on this mac.
        if (TextUtils.isEmpty(mScanDeviceBean.getMac())) {
            deviceCache.setMac(mScanDeviceBean.getAddress());
        } else {
            deviceCache.setMac(mScanDeviceBean.getMac());
        }
        deviceCache.setState(BlueAddDeviceItemData.Addstate.nomal);
        deviceCache.setAddress(mScanDeviceBean.getAddress());
        deviceCache.setIcon(String.valueOf(R.mipmap.bluetooth));
        deviceCache.setName(mScanDeviceBean.getName());
        deviceCache.setSelect(true);
        deviceCache.setState(BlueAddDeviceItemData.Addstate.nomal);
        deviceCache.setScanDeviceBean(mScanDeviceBean);
        deviceCache.setRssi(mScanDeviceBean.getRssi());
        mAddListDatas.add(deviceCache);
        // Every new device triggers a full list rebuild.
        updateAdapterDatas();
        Log.e("BLEAddActivity", "mac:" + mScanDeviceBean.getAddress() + "  addr:" + mScanDeviceBean.getAddress());

    }

    @Override
    protected void destroyData() {
        // Stops scanning and any running activation, then undoes the registrations made in
        // initPrepare.
        super.destroyData();
        stopScan();
        EventBus.getDefault().unregister(this);
        DbsThingManager.getActivator().stopAllActivator();
        DbsEventManager.getInstance().unregisterBleRssiListenters(this);
        if (mWifiReceiver != null) {
            unregisterReceiver(mWifiReceiver);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void blueStateChageEvent(BlueStateEvent event) {
        Log.e("BLEAddActivity", "ble:" + event.isOpen());
        if (event.isOpen()) {
            //检查位置信息
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S && !isLocationEnabled(this)) {
                requestOpenLocation();
            } else {
                startScan();
            }
        } else {
            stopScan();
            finish();
        }
        updateSearceView();
    }

    private int getNavigationBarHeight() {
        // Returns 0 when the framework has no navigation bar height resource.
        int result = 0;
        int resourceId = getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = (int) (getResources().getDimensionPixelSize(resourceId) * getResources().getDisplayMetrics().density);
        }
        return result;
    }

    /**
     * 获取底部虚拟键高度
     *
     * @return 虚拟键高度
     */
    public static int getNavigationBarHeight(Context context) {
        // Returns 0 when the resource is missing or hasNavigationBar reports no navigation bar;
        // otherwise the height in pixels.
        int result = 0;
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0 &&
                hasNavigationBar(context)) {
            result = resources.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * 判断是否有底部虚拟器按键
     *
     * @return true if has virtual navigation key
     */
    public static boolean hasNavigationBar(Context context) {
        // Reads the framework flag config_showNavigationBar; false when the resource cannot be
        // found.
        Resources res = context.getResources();
        int resourceId = res.getIdentifier("config_showNavigationBar", "bool", "android");
        return resourceId > 0 && res.getBoolean(resourceId);
    }

    @Override
    public void onRssiChange(String id, int rssi) {
        // Throttles redraws: with a rebuild at 5000 ms, an update at 5600 is dropped and one at
        // 6100 is handled. Only pending items are matched by address, and the list is rebuilt only
        // when the value changed.
        long current = System.currentTimeMillis();
        if (current - time < 1000) {
            return;
        }
        for (BlueAddDeviceItemData data : mAddListDatas) {
            if (data.address.equals(id)) {
                if (data.rssi != rssi){
                    data.rssi = rssi;
                    updateAdapterDatas();
                }
                return;
            }
        }
    }

    /**
     * Inner receiver, so it updates the activity's SSID list and popup directly.
     */
    private class WifiReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(action)) {
                //wifi连接上与否
                String wifiSSID = NetworkUtils.getSSID();
                if (!TextUtils.isEmpty(wifiSSID)) {
                    defaultSsid = NetworkUtils.getSSID();
                    return;
                }
            } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION.equals(action)) {
                try {
                    // Each new non-empty SSID goes to the front of ssidList and is pushed to the
                    // popup if it exists. Any exception while reading results is swallowed,
                    // leaving the list as it was.
                    List<ScanResult> scanResults = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getScanResults();
                    if (scanResults != null) {
                        for (int i = 0; i < scanResults.size(); i++) {
                            String wifiSsid = scanResults.get(i).SSID;
                            if (!TextUtils.isEmpty(wifiSsid) && !ssidList.contains(wifiSsid)) {
                                ssidList.add(0, wifiSsid);
                                if (mSetNetworkPopup != null) {
                                    mSetNetworkPopup.updateWifiListData(ssidList);
                                }
                            }

                        }
                    }
                } catch (Exception e) {

                }

            }

        }
    }

    private void showWifiPopup(BlueAddDeviceItemData dt) {
        // The popup is built once. Confirm stores the credentials and dismisses it.
        if (mSetNetworkPopup == null) {
            mSetNetworkPopup = new SetNetworkPopup(this);
            mSetNetworkPopup.setOnCheckListener(new SetNetworkPopup.OnCheckListener() {
                @Override
                public void onConfirm(String wifiName, String wifiPassword) {
                    BLEAddActivity.this.wifiName = wifiName;
                    BLEAddActivity.this.wifiPassword = wifiPassword;
                    mSetNetworkPopup.dismiss();
                }
            });
            mSetNetworkPopup.setPopupGravity(Gravity.BOTTOM);
        }
        if (!mSetNetworkPopup.isShowing()) {
            // The dismiss listener is set again on each show so it refers to the device just
            // tapped. Because it runs however the popup closes, it marks that device adding and
            // starts the connection with whatever credentials are set.
            mSetNetworkPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    for (int i = 0; i < mAddListDatas.size(); i++) {
                        if (dt.getMac().equals(mAddListDatas.get(i).getMac())) {
                            mAddListDatas.get(i).setState(BlueAddDeviceItemData.Addstate.adding);
                            updateAdapterDatas();
                            stopScan();
                            startConnect(dt.getScanDeviceBean());
                            return;
                        }
                    }
                }
            });
            mSetNetworkPopup.showPopupWindow();
        }
    }

}
