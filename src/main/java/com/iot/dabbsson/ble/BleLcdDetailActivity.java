/*
 * Shows one device, looked up from the "dvid" intent extra, and manages the slave device it links
 * to through AT commands sent with publishData. User actions and the periodic getInfoRunnable set
 * cmdType and then send a command, wrapped between "+++" and "AT+exit", on a single worker thread.
 * Replies come back through onDpUpdate as JSON with an "at" key. They are read according to the
 * current cmdType, update connectName, connectMac and connectStatus, are saved with
 * saveSlaveDeviceInfo, and are redrawn by updateView. Separately, after permission, Bluetooth and
 * location checks, a BLE scan fills a list sorted by signal strength that onRssiChange keeps
 * current.
 */
package com.iot.dabbsson.ble;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.iot.dabbsson.IotApplication;
import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.DeviceScanAdapter;
import com.iot.dabbsson.adapters.ScanBleBean;
import com.iot.dabbsson.ble.settings.DeviceLCDSetting;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivityBleLcdDetailBinding;
import com.iot.dabbsson.devices.DeviceModel;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dabbsson.popup.NormalSettingWithDialogPopup;
import com.iot.dabbsson.popup.SetSlavePopupWindow;
import com.iot.dabbsson.qrcode.ScanAddActivity;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.ble.api.BleScanResponse;
import com.iot.dbsthing.ble.api.IBleRssiListenter;
import com.iot.dbsthing.ble.api.LeScanSetting;
import com.iot.dbsthing.ble.api.ScanDeviceBean;
import com.iot.dbsthing.home.DbsEventManager;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.model.DeviceBean;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Registers itself as the device listener and as an RSSI listener in initPrepare and removes both
 * in destroyData.
 */
public class BleLcdDetailActivity extends BaseActivity<ActivityBleLcdDetailBinding, BleLcdDetailViewMode> implements IDevListener, IBleRssiListenter {
    /**
     * Puts the device id under the "dvid" extra, which initPrepare reads back.
     */
    public static void startActivity(Context context, String dvid) {
        Intent intent = new Intent();
        intent.setClass(context, BleLcdDetailActivity.class);
        intent.putExtra("dvid", dvid);
        context.startActivity(intent);
    }

    private String dvid;
    private IThingDevice device;
    /**
     * True while a scan is running; set by startScan and cleared only in onScanStop, so both
     * startScan and the retry button ignore requests during a scan.
     */
    private boolean hasSearch = false;

    /**
     * Each of these flags lets its prompt appear at most once per activity instance; later failing
     * checks in requestBlePermissions return false without prompting again.
     */
    private boolean hasShowBluePopup = false;
    private boolean hasShowLocalPopup = false;

    private boolean hasShowPermiss = false;
    private static final int REQUEST_CODE_BLE_PERMISSIONS = 1001;

    /**
     * Time of the last sort of scanList; onRssiChange ignores list updates that arrive within 1000
     * ms of it.
     */
    private long time = 0;
    private List<ScanBleBean> scanList = new ArrayList<>();
    private DeviceScanAdapter mDeviceScanAdapter;

    /**
     * Slave name, MAC and link state start from the stored DeviceBean and are then replaced by
     * values parsed from AT replies.
     */
    private String connectName;
    private String connectMac;
    private boolean connectStatus;

    /**
     * Tells onDpUpdate how to read the next reply: 0 is a MAC query, 1 a name query, 3 a
     * disconnect, 4 a request to set the connect target; onResume also checks for 4.
     */
    private int cmdType = 1;

    /**
     * Cleared before each AT send and set when an "AT+ok" or "AT+err" reply arrives.
     */
    private boolean isSuccess = false;

    private int rssi = 0;
    NormalPopupWindow locationPopup;
    private SetSlavePopupWindow setSlavePopupWindow;

    private ActivityResultLauncher<Intent> scanLauncher;
    private ActivityResultLauncher<Intent> blescanLauncher;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * A single daemon thread runs each command sequence and its sleeps in order, so two sequences
     * never interleave on the link and the main thread is never blocked.
     */
    private final ExecutorService signalExecutor =
            Executors.newSingleThreadExecutor(r -> {
                Thread t = new Thread(r, "BleLcdDetailActivity-Worker");
                t.setDaemon(true);
                return t;
            });

    /**
     * Main-thread handler that schedules getInfoRunnable and the delayed first scan.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Text for the message view; it is emptied whenever the view is hidden or its text is cleared.
     */
    private final StringBuilder stringBuilder = new StringBuilder();

    /**
     * True whenever the activity is not resumed; it starts true, so neither polling nor scanning
     * does anything before onResume.
     */
    private boolean isPlause = true;

    /**
     * Polls the slave name while resumed. Sending through the one-argument sendAtCommCommd
     * reschedules this runnable 10 s later, so the poll repeats about every 10 s. The name reply
     * then chains into a MAC query in onDpUpdate.
     */
    final Runnable getInfoRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPlause) {
                cmdType = 1;
                sendAtCommCommd("AT+getSlaveName\r\n");
            }
        }
    };

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_ble_lcd_detail;
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        // Finishing and returning when the device id has no bean stops everything below from
        // running on a null bean.
        dvid = getIntent().getStringExtra("dvid");
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
        if (deviceBean == null) {
            finish();
            return;
        }
        connectName = deviceBean.getSlaveName();
        connectMac = deviceBean.getSlaveMac();
        // These registrations are paired with the unregister calls in destroyData.
        DeviceModel.getInstance().initDevice(dvid);
        device = ThingHomeManager.newDeviceInstance(dvid);
        device.registerDevListener(this);
        DbsEventManager.getInstance().registerBleRssiListenters(this);

        // A RESULT_OK with a "scan_result" string is sent as the connect target by name (sendCommd
        // with 0), with cmdType 4 so that the reply is matched against the scan list. Both the QR
        // and BLE add screens return through this launcher.
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String scanResult = data.getStringExtra("scan_result");
                            // 处理扫描结果
                            cmdType = 4;
                            sendCommd(0, scanResult);
                            Log.d("BleLcdDetailActivity", "scanResult:" + scanResult);
                        }
                    }
                });


        // Handles results the same way as scanLauncher, logging under a different label.
        blescanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            String scanResult = data.getStringExtra("scan_result");
                            // 处理扫描结果
                            cmdType = 4;
                            sendCommd(0, scanResult);
                            Log.d("BleLcdDetailActivity", "blescanResult:" + scanResult);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        mViewDataBinding.message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            // Keeps the cursor at the end as text grows; when the text becomes empty, the buffer
            // is cleared too, so the next updateMessage does not bring old text back.
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && editable.length() > 0) {
                    Selection.setSelection(editable, editable.length());
                } else {
                    stringBuilder.setLength(0);
                }
            }
        });

        // While the view stays hidden, updateMessage only clears the buffer.
        mViewDataBinding.message.setVisibility(View.GONE);

        mDeviceScanAdapter = new DeviceScanAdapter();
        mViewDataBinding.rvDeviceLocal.setAdapter(mDeviceScanAdapter);

        // Scanning is scheduled 1200 ms later only if every check passes; startScan still returns
        // early if the activity is paused at that moment.
        if (requestBlePermissions()) {
            handler.postDelayed(this::startScan, 1200);
        }

        updateView();

    }

    @Override
    protected void initListener() {
        super.initListener();

        mViewDataBinding.addSlave.setOnClickListener(v -> {
            // Offers manual entry, BLE scan or QR scan; all three end in sendCommd.
            showChoosePopup();
        });

        // Tapping "activate" on a scanned entry sends its name as the connect target.
        mDeviceScanAdapter.setOnActivateClick(scanBleBean -> {
            cmdType = 4;
            sendCommd(0, scanBleBean.name);
        });

        mViewDataBinding.back.setOnClickListener(v -> finish());

        mViewDataBinding.imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BleLcdDetailActivity.this, DeviceNameSetting.class);
                intent.putExtra("devid", dvid);
                intent.putExtra("isDBSBle", true);
                startActivity(intent);
            }
        });

        // Passing true shows loading and moves the next poll to 2 s later instead of 10 s.
        mViewDataBinding.getmac.setOnClickListener(v -> {
            cmdType = 0;
            sendAtCommCommd("AT+getSlaveMac\r\n", true);
        });
        mViewDataBinding.getname.setOnClickListener(v -> {
            cmdType = 1;
            sendAtCommCommd("AT+getSlaveName\r\n", true);
        });
        mViewDataBinding.frimupdate.setOnClickListener(v -> {
            DbsBleOtaActivity.start(this, dvid);
        });
        // Unbind and disconnect send the same command; the cmdType 3 reply clears the stored
        // slave.
        mViewDataBinding.unbind.setOnClickListener(v -> {
            cmdType = 3;
            sendAtCommCommd("AT+MasterDiscon\r\n", true);
        });
        mViewDataBinding.disconnect.setOnClickListener(v -> {
            cmdType = 3;
            sendAtCommCommd("AT+MasterDiscon\r\n", true);
        });

        mViewDataBinding.scan.setOnClickListener(v -> {
            openScanAddActivity();
        });

        mViewDataBinding.imgSetting.setOnClickListener(v -> {
            DeviceLCDSetting.start(this, dvid);
        });

        // Restarts the scan only when none is running and all checks pass, and clears the old
        // results first.
        mViewDataBinding.loading.setOnClickListener(v -> {
            if (!hasSearch && requestBlePermissions()) {
                scanList.clear();
                mDeviceScanAdapter.setList(scanList);
                startScan();
            }
        });
    }

    /**
     * After a connect-target request (cmdType 4), the first poll is delayed by 10 s; otherwise it
     * runs at once. removeCallbacks first keeps only one runnable queued.
     */
    @Override
    protected void onResume() {
        super.onResume();
        isPlause = false;
        if (cmdType != 4) {
            handler.removeCallbacks(getInfoRunnable);
            handler.post(getInfoRunnable);
        } else {
            handler.removeCallbacks(getInfoRunnable);
            handler.postDelayed(getInfoRunnable, 10000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Setting the flag also turns a runnable that is already running or queued into a no-op.
        isPlause = true;
        handler.removeCallbacks(getInfoRunnable);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Redraws the screen from the stored DeviceBean. getIconUrl must hold a numeric drawable id,
     * because it goes through parseInt.
     */
    public void updateView() {
        DeviceBean devBean = DbsThingManager.getDeviceBean(dvid);
        if (devBean == null) {
            return;
        }
        mViewDataBinding.addSlave.setEnabled(devBean.getOnline());
        mViewDataBinding.unbind.setEnabled(devBean.getOnline());
        mViewDataBinding.frimupdate.setEnabled(devBean.getOnline());
        mViewDataBinding.getname.setEnabled(devBean.getOnline());
        mViewDataBinding.getmac.setEnabled(devBean.getOnline());

        mViewDataBinding.title.setEnabled(devBean.getOnline());
        mViewDataBinding.state.setEnabled(devBean.getOnline());

        mViewDataBinding.lcdImage.setImageResource(Integer.parseInt(devBean.getIconUrl()));

        mViewDataBinding.title.setText(devBean.getName());
        mViewDataBinding.deviceId.setText(devBean.getBleName());
        mViewDataBinding.mac.setText(devBean.getMac());
        mViewDataBinding.offlineView.setVisibility(devBean.getOnline() ? View.GONE : View.VISIBLE);

        mViewDataBinding.frimupdate.setRightText(devBean.getBleVersion());

        mViewDataBinding.message.setText(stringBuilder.toString());

        mViewDataBinding.singview.setVisibility(devBean.getOnline() ? View.VISIBLE : View.GONE);

        // The slave section appears only when both name and MAC are non-empty; connectStatus then
        // chooses between the disconnect button and the "not connected" label.
        if (!TextUtils.isEmpty(connectMac) && !TextUtils.isEmpty(connectName)) {
            mViewDataBinding.connectView.setVisibility(View.VISIBLE);
            mViewDataBinding.blename.setText(connectName);
            mViewDataBinding.blemac.setText(connectMac);
            mViewDataBinding.disconnect.setVisibility(connectStatus ? View.VISIBLE : View.GONE);
            mViewDataBinding.notconnect.setVisibility(!connectStatus ? View.VISIBLE : View.GONE);
        } else {
            mViewDataBinding.connectView.setVisibility(View.GONE);
        }
        // The loading view shows a spinner during a scan and a retry icon otherwise.
        mViewDataBinding.loading.setImageResource(hasSearch ? R.drawable.rotate_loading : R.mipmap.dbs_ic_nb_retry);
    }

    /**
     * Called from the worker thread, so the view work is posted to the UI thread.
     */
    private void updateMessage() {
        runOnUiThread(() -> {
            if (mViewDataBinding.message.getVisibility() != View.VISIBLE) {
                stringBuilder.setLength(0);
                return;
            }
            mViewDataBinding.message.setText(stringBuilder.toString());
        });
    }

    /**
     * Checks prerequisites in order: runtime permissions, then Bluetooth on, then (below Android
     * S) location services. It returns true only when all pass. From S onward BLUETOOTH_SCAN and
     * BLUETOOTH_CONNECT are needed; below S, ACCESS_FINE_LOCATION is. A null adapter skips the
     * Bluetooth check.
     */
    private boolean requestBlePermissions() {
        List<String> missing = new ArrayList<>();

        BluetoothAdapter bluetoothAdapter;
        // Falls back to the default adapter when no BluetoothManager is returned.
        BluetoothManager bluetoothManager = (BluetoothManager) IotApplication.getInstance().getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager == null) {
            bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        } else {
            bluetoothAdapter = bluetoothManager.getAdapter();
        }

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (checkSelfPermission(Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.BLUETOOTH_SCAN);
            }
            if (checkSelfPermission(Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.BLUETOOTH_CONNECT);
            }
        } else {
            if (checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                missing.add(Manifest.permission.ACCESS_FINE_LOCATION);
            }
        }
        // Returns false even when it asks, because the grant arrives later in
        // onRequestPermissionsResult.
        if (!missing.isEmpty()) {
            if (!hasShowPermiss) {
                requestPermissions(missing.toArray(new String[0]), REQUEST_CODE_BLE_PERMISSIONS);
                hasShowPermiss = true;
            }
            return false;
        }

        // The enable screen's result is not observed; the user can retry with the loading button
        // after returning.
        if (bluetoothAdapter != null && !bluetoothAdapter.isEnabled()) {
            if (!hasShowBluePopup) {
                Intent btIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                startActivity(btIntent);
                hasShowBluePopup = true;
            }
            return false;
        }

        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            if (!isLocationEnabled(this)) {
                if (!hasShowLocalPopup) {
                    showLocationPoppup();
                    hasShowLocalPopup = true;
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the popup once and reuses it, resetting only the content. Confirm opens location
     * settings; cancel closes this screen if location is still off.
     */
    private void showLocationPoppup() {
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
                    if (!isLocationEnabled(BleLcdDetailActivity.this)) {
                        BleLcdDetailActivity.this.finish();
                    }
                }
            });

            locationPopup.setPopupGravity(Gravity.CENTER);
        }
        locationPopup.setContent(getString(R.string.location_popup_tip));

        if (!locationPopup.isShowing()) {
            locationPopup.showPopupWindow();
        }
    }

    private void requestOpenLocation() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        startActivity(intent);
    }

    /**
     * From Android P on, LocationManager.isLocationEnabled is used; older releases read
     * LOCATION_MODE, defaulting to off. With no LocationManager, it reports false.
     */
    private boolean isLocationEnabled(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) return false;

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            return lm.isLocationEnabled();
        }
        int mode = Settings.Secure.getInt(context.getContentResolver(),
                Settings.Secure.LOCATION_MODE, Settings.Secure.LOCATION_MODE_OFF);
        return mode != Settings.Secure.LOCATION_MODE_OFF;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CODE_BLE_PERMISSIONS) {
            // An empty grantResults array, as on a cancelled request, leaves allGranted true; the
            // re-check then returns false, because hasShowPermiss blocks a second request.
            boolean allGranted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false;
                    break;
                }
            }
            if (allGranted) {
                Log.d("BleLcdDetailActivity", "所有权限已获取，可以开始扫描或连接");
                if (requestBlePermissions()) {
                    handler.post(this::startScan);
                } else {
                    // Below S, a failed re-check with location services off sends the user
                    // straight to the location settings screen.
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
                        if (!isLocationEnabled(this)) {
                            requestOpenLocation();
                        }
                    }
                }
            } else {
                Log.e("BleLcdDetailActivity", "缺少权限，无法进行 BLE 操作");
            }
        }
    }

    /**
     * Runs a 60 s scan that reports all devices. hasSearch is set before the call so that repeat
     * requests are dropped until onScanStop. Icon changes in the callbacks go through
     * runOnUiThread.
     */
    private void startScan() {
        if (hasSearch || isPlause) {
            return;
        }
        hasSearch = true;

        LeScanSetting setting = new LeScanSetting.Builder()
                .setTimeout(60000)
                .setShowAll(true)
                .build();

        DbsThingManager.getThingBleOperator().startLeScan(setting, new BleScanResponse() {
            @Override
            public void onScanStart() {
                runOnUiThread(() -> {
                    mViewDataBinding.loading.setImageResource(R.drawable.rotate_loading);
                });
            }


            @Override
            public void onResult(ScanDeviceBean scanDeviceBean) {
                // Skips null results, devices with no name, and names starting with the "LCM" or
                // "D72" prefixes.
                if (scanDeviceBean == null || TextUtils.isEmpty(scanDeviceBean.getName())
                        || scanDeviceBean.getName().startsWith("LCM")
                        || scanDeviceBean.getName().startsWith("D72")) {
                    return;
                }
                onDeviceFound(scanDeviceBean);
            }

            @Override
            public void onScanStop(String s) {
                // 扫描停止回调
                hasSearch = false;
                runOnUiThread(() -> {
                    mViewDataBinding.loading.setImageResource(R.mipmap.dbs_ic_nb_retry);
                });
            }
        });
    }


    /**
     * Appends each result and re-sorts the whole list through updateAdapterDatas.
     */
    public void onDeviceFound(ScanDeviceBean scanDeviceBean) {
        ScanBleBean scanBleBean = new ScanBleBean(scanDeviceBean.getName(),
                scanDeviceBean.getAddress(),
                scanDeviceBean.getRssi());
        scanList.add(scanBleBean);

        updateAdapterDatas();
        Log.e("BleLcdDetailActivity", "mac:" + scanDeviceBean.getAddress() + "  addr:" + scanDeviceBean.getAddress());
    }

    private void updateAdapterDatas() {
        time = System.currentTimeMillis();
        // Sorts by descending RSSI: for -40 and -70, o2 - o1 = -30, so the -40 entry comes first.
        scanList.sort((o1, o2) -> o2.rssi - o1.rssi);

        runOnUiThread(() -> {
            mDeviceScanAdapter.setList(scanList);
        });
    }

    private void stopScan() {
        DbsThingManager.getThingBleOperator().stopLeScan();
    }

    /**
     * Handles replies only for this device and only when the JSON has an "at" key. "AT+ok Mode="
     * must be tested before plain "AT+ok", because contains would match both. Successful values
     * are taken by stripping "AT+ok " and CRLF, so "AT+ok Slave01\r\n" gives "Slave01".
     */
    @Override
    public void onDpUpdate(String devId, String datapoints) {
        if (devId.equals(dvid)) {
            Type type = new TypeToken<Map<String, Object>>() {
            }.getType();
            Map<String, Object> newDatas = gson.fromJson(datapoints, type);
            if (newDatas.containsKey("at")) {
                String at = newDatas.get("at").toString();

                if (at.contains("AT+ok Mode=")) {
                    // mode responses are ignored
                } else if (at.contains("AT+ok")) {
                    // A MAC reply completes a poll; cmdType goes back to 1, so the next poll
                    // starts with the name again.
                    if (cmdType == 0) {
                        mViewDataBinding.getmac.setRightText(at.replace("AT+ok ", "").replace("\r\n", ""));
                        connectMac = at.replace("AT+ok ", "").replace("\r\n", "");
                        connectStatus = true;
                        cmdType = 1;
                        if (device != null) {
                            device.saveSlaveDeviceInfo(connectName, connectMac);
                        }
                    } else if (cmdType == 1) {
                        mViewDataBinding.getname.setRightText(at.replace("AT+ok ", "").replace("\r\n", ""));

                        connectName = at.replace("AT+ok ", "").replace("\r\n", "");
                        if (device != null) {
                            device.saveSlaveDeviceInfo(connectName, connectMac);
                        }
                        connectStatus = true;
                        cmdType = 0;
                        sendAtCommCommd("AT+getSlaveMac\r\n");
                    } else if (cmdType == 3) {
                        mViewDataBinding.getmac.setRightText("");
                        mViewDataBinding.getname.setRightText("");
                        connectStatus = false;
                        connectMac = "";
                        connectName = "";
                        if (device != null) {
                            device.saveSlaveDeviceInfo(connectName, connectMac);
                        }
                        ToastUtils.s(getString(R.string.success));
                    } else if (cmdType == 4) {
                        // Spaces are also removed before the value is compared, by MAC or by name,
                        // with the scan list; the first match is saved but marked not connected.
                        String connectDevice = at.replace("AT+ok ", "").replace("\r\n", "").replace(" ", "");
                        for (ScanBleBean scanBleBean : scanList) {
                            if (!TextUtils.isEmpty(connectDevice)) {
                                if (scanBleBean.mac.equals(connectDevice) || scanBleBean.name.equals(connectDevice)) {
                                    connectMac = scanBleBean.mac;
                                    connectName = scanBleBean.name;
                                    if (device != null) {
                                        device.saveSlaveDeviceInfo(connectName, connectMac);
                                    }
                                    connectStatus = false;
                                    break;
                                }
                            }
                        }
                    }
                    isSuccess = true;
                } else if (at.contains("AT+err")) {
                    // Error 08 during a name or MAC query clears the saved slave; other commands
                    // ignore it.
                    if (at.contains("AT+err 08")) {
                        if (cmdType == 0 || cmdType == 1) {
                            mViewDataBinding.getmac.setRightText("");
                            mViewDataBinding.getname.setRightText("");
                            connectStatus = false;
                            connectMac = "";
                            connectName = "";
                            if (device != null) {
                                device.saveSlaveDeviceInfo(connectName, connectMac);
                            }
                        }
                    } else if (at.contains("AT+err 11")) {
                        connectStatus = false;
                    } else {
                        // Other errors show a toast only for commands other than the two queries,
                        // so background polling fails without a toast.
                        if (cmdType != 0 && cmdType != 1) {
                            ToastUtils.s(getString(R.string.acquire_failed));
                        }
                    }
                    isSuccess = true;
                }

                updateView();
            }
        }
    }

    /**
     * Formats the current time to the millisecond, with a trailing space; a new formatter is made
     * on each call.
     */
    private String currentTimeGet() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault());
        return simpleDateFormat.format(new Date(System.currentTimeMillis())) + " ";
    }

    private void showChoosePopup() {
        List<String> list = new ArrayList<>();
        list.add(StringUtils.getString(R.string.manually_add_device));
        list.add(StringUtils.getString(R.string.scan_add_device));
        list.add(StringUtils.getString(R.string.qr_add_device));
        NormalSettingWithDialogPopup changePopup = new NormalSettingWithDialogPopup(this, list);
        changePopup.setTitleText(StringUtils.getString(R.string.select_add_method));
        changePopup.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                if (changePopup.isShowing()) {
                    changePopup.dismiss();
                }

                if (i == 0) {
                    showManuallPopup();
                } else if (i == 1) {
                    openBleScanAddActivity();
                } else {
                    openScanAddActivity();
                }
            }
        });

        if (changePopup.isShowing()) {
            changePopup.dismiss();
        }

        changePopup.setPopupGravity(Gravity.BOTTOM);
        changePopup.showPopupWindow();
    }

    /**
     * Creates a new popup each time; its confirm passes its index and text to sendCommd, where 0
     * sets by name and any other value sets by MAC.
     */
    private void showManuallPopup() {
        setSlavePopupWindow = new SetSlavePopupWindow(this);
        setSlavePopupWindow.setTitle(StringUtils.getString(R.string.manually_add_device));

        setSlavePopupWindow.setOnCheckListener(new SetSlavePopupWindow.OnCheckListener() {
            @Override
            public void onConfirm(int i, String s) {
                sendCommd(i, s);
            }
        });

        setSlavePopupWindow.setPopupGravity(Gravity.CENTER);
        setSlavePopupWindow.showPopupWindow();
    }

    /**
     * "only_scan" is passed to the scan screen; its result comes back through scanLauncher.
     */
    private void openScanAddActivity() {
        Intent intent = new Intent(this, ScanAddActivity.class);
        intent.putExtra("only_scan", true);
        scanLauncher.launch(intent);
    }

    private void openBleScanAddActivity() {
        Intent intent = new Intent(this, BLEAddActivity.class);
        intent.putExtra("only_scan", true);
        scanLauncher.launch(intent);
    }

    /**
     * Rejects a null or empty value with a toast. Otherwise it shows loading, pushes the next poll
     * 10 s out and, on the worker, sends "+++", waits 300 ms, sends the set command, then
     * "AT+exit", and waits 300 ms. postIdle in finally clears loading even when an exception or
     * interrupt occurs.
     */
    public void sendCommd(int cmd, String value) {
        if (value == null || value.isEmpty()) {
            ToastUtils.s(StringUtils.getString(R.string.value_not_null));
            return;
        }

        mViewModel.postLoading();
        handler.removeCallbacks(getInfoRunnable);
        handler.postDelayed(getInfoRunnable, 10000);

        signalExecutor.execute(() -> {
            try {
                Log.e("DBSThing", "sendCommd: type=" + cmd + ", name=" + value);
                device.publishData("+++", null);
                updateMessage();
                Thread.sleep(300);

                // This local String hides the cmdType field; the field is not changed here.
                String cmdType = "";
                if (cmd == 0) {
                    cmdType = "AT+setConName=" + value + "\r\n";
                } else {
                    cmdType = "AT+setConMac=" + value + "\r\n";
                }

                device.publishData(cmdType, null);
                updateMessage();
                device.publishData("AT+exit\r\n", null);
                updateMessage();

                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mViewModel.postIdle();
            }
        });
    }

    public void sendAtCommCommd(String cmd) {
        sendAtCommCommd(cmd, false);
    }

    /**
     * When addReturn is true, as for button presses, loading is shown and the next poll moves to 2
     * s. When it is false, the poll moves to 10 s, which keeps the periodic poll going. On the
     * worker the waits are 100 ms after "+++" and 300 ms after each of the next two sends.
     */
    public void sendAtCommCommd(String cmd, boolean addReturn) {
        isSuccess = false;

        if (addReturn) {
            mViewModel.postLoading();
            handler.removeCallbacks(getInfoRunnable);
            handler.postDelayed(getInfoRunnable, 2000);
        } else {
            handler.removeCallbacks(getInfoRunnable);
            handler.postDelayed(getInfoRunnable, 10000);
        }

        signalExecutor.execute(() -> {
            try {
                Log.e("DBSThing", "sendAtCommCommd: cmd=" + cmd);
                device.publishData("+++", null);
                updateMessage();
                Thread.sleep(100);

                device.publishData(cmd, null);
                updateMessage();
                Thread.sleep(300);

                device.publishData("AT+exit\r\n", null);
                updateMessage();
                Thread.sleep(300);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mViewModel.postIdle();
            }
        });
    }

    /**
     * Shows a toast on the UI thread only while no reply has set isSuccess since the last send.
     */
    private void notifyResault() {
        runOnUiThread(() -> {
            if (!isSuccess) {
                ToastUtils.s(StringUtils.getString(isSuccess ? R.string.success : R.string.failed));
            }
        });
    }

    @Override
    public void onRemoved(String devId) {
        // Closes the screen when this device is removed.
        if (devId.equals(dvid)) {
            finish();
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        // Redraws so that buttons follow the new online state.
        if (devId.equals(dvid)) {
            updateView();
        }
    }

    @Override
    public void onNetworkStatusChanged(String s, boolean b) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {
        if (devId.equals(dvid)) {
            updateView();
        }
    }

    @Override
    protected void destroyData() {
        super.destroyData();
        if (device != null) {
            device.unRegisterDevListener();
        }
        stopScan();
        // Setting isPlause turns any runnable still in flight into a no-op, and all handler
        // messages are removed. Shutting the executor down still lets queued command sequences
        // finish.
        isPlause = true;
        handler.removeCallbacks(getInfoRunnable);
        handler.removeCallbacksAndMessages(null);
        signalExecutor.shutdown();
        DbsEventManager.getInstance().unregisterBleRssiListenters(this);
    }

    /**
     * An RSSI for this device's own MAC updates only the signal view. Other MACs are throttled:
     * after a sort at t=5000, an update at t=5600 is dropped and one at t=6200 is applied. The
     * list is re-sorted only when the value actually changed.
     */
    @Override
    public void onRssiChange(String mac, int newRssi) {
        DeviceBean bean = DbsThingManager.getDeviceBean(dvid);
        if (bean != null) {
            if (mac.equals(bean.mac)) {
                rssi = newRssi;
                mViewDataBinding.singview.setRssi(newRssi);
                return;
            }
        }

        if (System.currentTimeMillis() - time < 1000) {
            return;
        }

        for (ScanBleBean scanBleBean : scanList) {
            if (scanBleBean.mac.equals(mac)) {
                if (scanBleBean.rssi != newRssi) {
                    scanBleBean.rssi = newRssi;
                    updateAdapterDatas();
                }
                break;
            }
        }
    }
}
