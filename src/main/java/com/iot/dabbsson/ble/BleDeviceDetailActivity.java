/*
 * Shows the live state of one battery management device and sends it fixed hex commands.
 * initPrepare reads the device id, seeds the shared BMSData from the cached data points "17" and
 * "34", and creates the device handle; updateView redraws every widget from that BMSData plus the
 * cached DeviceBean. Fresh frames arrive through onDpUpdate, through status, info and RSSI
 * callbacks, and, while the screen is resumed, through a 5-second loop that pulls cloud detail for
 * 4G devices that are not online over BLE. User actions (MOS switch, restart, display mode, cycle
 * reset, parallel scan) go through device.publishCmd. onDestroy releases the registrations made in
 * initPrepare and initView.
 */
package com.iot.dabbsson.ble;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivityBleDeviceDetailBinding;
import com.iot.dabbsson.event.ModifyNameEvent;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dabbsson.popup.PopupWheelPackWindow;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dabbsson.utils.ColorUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.view.BatteryBean;
import com.iot.dabbsson.view.BatteryRingView;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.ble.api.IBleRssiListenter;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dbsthing.home.DbsEventManager;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.BmsDeviceDetailVo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleDeviceDetailActivity extends BaseActivity<ActivityBleDeviceDetailBinding, BleDeviceDetailViewMode> implements IDevListener, IBleRssiListenter {

    /**
     * Puts the id under the "dvid" extra, which is the key initPrepare reads back.
     */
    public static void startActivity(Context context, String devid) {
        Intent intent = new Intent();
        intent.setClass(context, BleDeviceDetailActivity.class);
        intent.putExtra("dvid", devid);
        context.startActivity(intent);
    }

    private BmsCellAdapter adapter;
    String dvid;
    private IThingDevice device;
    /**
     * Last signal strength reported by onRssiChange for this device's MAC; 0 until the first
     * report.
     */
    private int rssi = 0;
    /**
     * The single parsed state shared by every update path; each update call overwrites its fields
     * from a frame, and updateView only reads it.
     */
    private BMSData bmsData = new BMSData();
    /**
     * Time of the last successful MOS command; updateView leaves the switch alone for 3000 ms
     * after it, so a frame sent before the command cannot flip the switch back.
     */
    private long lastMosCheckTime = 0;

    /**
     * Once set, the polling runnable stops rescheduling itself even if it was already dequeued
     * when removeCallbacks ran.
     */
    boolean isPause = false;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Self-rescheduling poll every 5000 ms; it calls the cloud only when the bean exists, is not
     * BLE-online and is a 4G device, otherwise it just re-arms.
     */
    private final Runnable deviceInfoRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isPause) {
                DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
                if (deviceBean != null && !deviceBean.getBleOnline() && deviceBean.is4GDevice()){
                    getDeviceGpsInfo();
                }
                handler.postDelayed(deviceInfoRunnable, 5000);
            }
        }
    };

    @Override
    protected int initLayoutId() {
        return R.layout.activity_ble_device_detail;
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        dvid = getIntent().getStringExtra("dvid");
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
        DbsEventManager.getInstance().registerBleRssiListenters(this);
        if (deviceBean == null) {
            finish();
            return;
        }
        device = ThingHomeManager.newDeviceInstance(dvid);
        device.registerDevListener(this);
        // Seeding from the cached frame lets the first updateView show values before any live
        // update arrives.
        byte[] data = ByteUtils.HexString2Bytes((String) DbsThingManager.getDeviceBean(dvid).getDps().get("17"));
        bmsData.updateNomalInfo(data);
        // The "34" frame is optional; without it the fields filled by updateCMD22DataInfo keep
        // their defaults.
        if (deviceBean.getDps().containsKey("34")) {
            bmsData.updateCMD22DataInfo(ByteUtils.HexString2Bytes((String) deviceBean.getDps().get("34")));
        }
        // registerForActivityResult must be called before the Activity is STARTED, so it happens
        // during setup. On RESULT_OK the scanned string goes to device.addParall: true opens the
        // parallel screen and closes this one, false shows a failure toast. A cancelled scan or an
        // empty result does nothing.
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data2 = result.getData();
                        if (data2 != null) {
                            String scanResult = data2.getStringExtra("scan_result");
                            if (device.addParall(scanResult)) {
                                BleDeviceParallActivity.startActivity(this, dvid);
                                finish();
                            } else {
                                ToastUtils.s(StringUtils.getString(R.string.failed));
                            }
                        }
                    }
                }
        );
    }

    @Override
    protected void initView() {
        super.initView();
        // Registration for ModifyNameEvent; it is paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        adapter = new BmsCellAdapter();
        // Cells are laid out four per row; for example, 16 cells make four rows.
        mViewDataBinding.rcyCell.setLayoutManager(new GridLayoutManager(this, 4));
        mViewDataBinding.rcyCell.setAdapter(adapter);
        updateView();
        mViewDataBinding.message.setVisibility(View.GONE);
        mViewDataBinding.message.setMovementMethod(new ScrollingMovementMethod());
        // The message view was just set GONE, so this call writes nothing; appenTextAfter only
        // writes into a visible view.
        appenTextAfter(mViewDataBinding.message, bmsData.toString());
        // Clears the trailing drawables so these rows show plain values and no navigation arrow.
        mViewDataBinding.cycitem.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.typeitem.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.volageitem.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.timeitem.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.tempitem.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.catStudy.getRightTextView().setCompoundDrawables(null, null, null, null);
        mViewDataBinding.blename.getRightTextView().setCompoundDrawables(null, null, null, null);
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
        // Cloud lookup by BLE name: when the record has a due date and actStatus 1 but the device
        // frame says it is not activated, a fixed command is sent. Errors are ignored.
        UserManager.getDistributorInstance().detailByName(deviceBean.getBleName(), new IThingResultCallback<BmsDeviceDetailVo>() {
            @Override
            public void onSuccess(BmsDeviceDetailVo bmsDeviceDetailVo) {
                if (bmsDeviceDetailVo != null && bmsDeviceDetailVo.getDueDate() != null && bmsDeviceDetailVo.getActStatus() == 1) {
                    if (!bmsData.isActivite){
                        device.publishCmd("DD5AFC020000FF0277", null);
                    }
                }
            }

            @Override
            public void onError(String code, String error) {

            }
        });
        // The layout depends on the device kind. 4G devices start with the cell list expanded and
        // hide the battery ring, BLE name, type, firmware row and settings icon; other devices do
        // the reverse. The cell row's arrow icon follows the list's visibility.
        mViewDataBinding.sbMos.setVisibility(View.GONE);
        mViewDataBinding.rcyCell.setVisibility(deviceBean.is4GDevice() ? View.VISIBLE : View.GONE);
        Drawable drawable = ContextCompat.getDrawable(this, R.mipmap.ic_nb_listitem_back);
        if (mViewDataBinding.rcyCell.getVisibility() == View.VISIBLE) {
            drawable = ContextCompat.getDrawable(this, R.mipmap.ic_nb_down1);
        }
        mViewDataBinding.cellitem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        mViewDataBinding.batteryView.setVisibility(deviceBean.is4GDevice() ? View.GONE : View.VISIBLE);
        mViewDataBinding.blename.setVisibility(deviceBean.is4GDevice() ? View.GONE : View.VISIBLE);
        mViewDataBinding.typeitem.setVisibility(deviceBean.is4GDevice() ? View.GONE : View.VISIBLE);
        mViewDataBinding.duetime.setVisibility(View.GONE);
        mViewDataBinding.switem.setVisibility(deviceBean.is4GDevice() ? View.GONE : View.VISIBLE);
        mViewDataBinding.imgSetting.setVisibility(deviceBean.is4GDevice() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Toggles the cell list and swaps the arrow the same way initView chose it: ic_nb_down1
        // when expanded, ic_nb_listitem_back when collapsed.
        mViewDataBinding.cellitem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewDataBinding.rcyCell.setVisibility(mViewDataBinding.rcyCell.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                Drawable drawable = ContextCompat.getDrawable(BleDeviceDetailActivity.this, R.mipmap.ic_nb_listitem_back);
                if (mViewDataBinding.rcyCell.getVisibility() == View.VISIBLE) {
                    drawable = ContextCompat.getDrawable(BleDeviceDetailActivity.this, R.mipmap.ic_nb_down1);
                }
                mViewDataBinding.cellitem.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            }
        });
        mViewDataBinding.switem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DbsBleOtaActivity.start(BleDeviceDetailActivity.this, dvid);
            }
        });
        mViewDataBinding.imgSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(BleDeviceDetailActivity.this, DeviceNameSetting.class);
                intent.putExtra("devid", dvid);
                intent.putExtra("isDBSBle", true);
                startActivity(intent);
            }
        });
        // Hidden gesture that sends clearCysTimes after ten taps, each within 1000 ms of the
        // previous one. For example, taps at 0, 400, 800 … 3600 ms count up to 10, send the
        // command and reset the count. A gap over 1000 ms restarts the count at 1.
        mViewDataBinding.cycitem.setOnClickListener(new View.OnClickListener() {
            private static final int CLICK_COUNT = 10;
            private static final long INTERVAL = 1000;
            private int clickNum = 0;
            private long lastClickTime = 0;

            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastClickTime > INTERVAL) {
                    clickNum = 1;
                } else {
                    clickNum++;
                }
                lastClickTime = currentTime;
                if (clickNum >= CLICK_COUNT) {
                    clickNum = 0;
                    clearCysTimes();
                }
            }
        });
        // When the switch reads on, a command is sent at once. When it reads off, the switch is
        // put back on and a confirmation is shown, and only on confirm is it set off and the other
        // command sent. On success the time is recorded in lastMosCheckTime. On error the switch
        // returns to bmsData.outMos.
        mViewDataBinding.sbMos.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
                if (mViewDataBinding.sbMos.getSwitchButtonState()) {
                    // The command family is chosen by BLE name: names starting with "01" get the
                    // 55AA-framed command; all others, including a missing bean or an empty name,
                    // get the DD5A one.
                    device.publishCmd((deviceBean != null && !TextUtils.isEmpty(deviceBean.getBleName()) && deviceBean.getBleName().startsWith("01")) ? "55AA00100F4410" : "DD5AFC020000FF0277", new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            lastMosCheckTime = System.currentTimeMillis();
                            ToastUtils.s(getString(R.string.success));
                        }

                        @Override
                        public void onError(int code, String error) {
                            ToastUtils.s(getString(R.string.failed));
                            mViewDataBinding.sbMos.setSwitchButtonState(bmsData.outMos);
                        }
                    });
                } else {
                    // Shows on until the user confirms, so dismissing the popup without confirming
                    // leaves the switch unchanged.
                    mViewDataBinding.sbMos.setSwitchButtonState(true);
                    NormalPopupWindow normalPopupWindow = new NormalPopupWindow(BleDeviceDetailActivity.this);
                    normalPopupWindow.setTitle(getString(R.string.disable_discharge_mos));
                    normalPopupWindow.setContent(getString(R.string.confirm_disable_discharge_mos));
                    normalPopupWindow.setOnCheckListener(() -> {
                        normalPopupWindow.dismiss();
                        mViewDataBinding.sbMos.setSwitchButtonState(false);
                        device.publishCmd((deviceBean != null && !TextUtils.isEmpty(deviceBean.getBleName()) && deviceBean.getBleName().startsWith("01")) ? "55AA00101005D8" : "DD5AFC020001FF0177", new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                lastMosCheckTime = System.currentTimeMillis();
                                ToastUtils.s(getString(R.string.success));
                            }

                            @Override
                            public void onError(int code, String error) {
                                ToastUtils.s(getString(R.string.failed));
                                mViewDataBinding.sbMos.setSwitchButtonState(bmsData.outMos);
                            }
                        });
                    });
                    normalPopupWindow.setPopupGravity(Gravity.CENTER);
                    normalPopupWindow.showPopupWindow();
                }
            }
        });
        // Power-off opens the restart confirmation; the parallel action opens a filtered BLE scan
        // whose result lands in scanLauncher.
        mViewDataBinding.batteryView.setOnBatteryClickListeringk(new BatteryRingView.OnBatteryClickListering() {
            @Override
            public void onPowerOffClick() {
                showRestartPower();
            }

            @Override
            public void onParallClick() {
                openBleScanAddActivity();
            }
        });

        mViewDataBinding.screenMode.setOnClickListener(view -> {
            showDisplayModePopup();
        });
    }

    private ActivityResultLauncher<Intent> scanLauncher;

    /**
     * Scan-only mode with this device's id as "filter"; the result is handled by the callback
     * registered in initPrepare.
     */
    private void openBleScanAddActivity() {
        Intent intent = new Intent(this, BLEAddActivity.class);
        intent.putExtra("only_scan", true);
        intent.putExtra("filter", dvid);
        scanLauncher.launch(intent);
    }

    /**
     * The command is sent only on confirm, and the popup closes right after sending without
     * waiting for the result; a toast reports success or failure later.
     */
    private void showRestartPower() {
        NormalPopupWindow normalPopupWindow = new NormalPopupWindow(BleDeviceDetailActivity.this);
        normalPopupWindow.setTitle(getString(R.string.restart));
        normalPopupWindow.setContent(getString(R.string.restart_tip));
        normalPopupWindow.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
            @Override
            public void onConfirm() {
                device.publishCmd("55AA0010040000004FF1", new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.s(getString(R.string.success));
                    }

                    @Override
                    public void onError(int code, String error) {
                        ToastUtils.s(getString(R.string.failed));
                    }
                });
                normalPopupWindow.dismiss();
            }
        });
        normalPopupWindow.setPopupGravity(Gravity.CENTER);
        normalPopupWindow.showPopupWindow();
    }

    /**
     * Pulls the cloud detail record for the polling loop. The work moves onto the UI thread
     * because it changes bmsData and the views. Cloud online status is always written to the
     * cache. Frames are parsed only while the device is still not online over BLE, so cloud data
     * never overwrites fresher BLE data. updateView runs even when the record is null.
     */
    private void getDeviceGpsInfo() {
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
        UserManager.getDistributorInstance().detailByName(deviceBean.getBleName(), new IThingResultCallback<BmsDeviceDetailVo>() {
            @Override
            public void onSuccess(BmsDeviceDetailVo bmsDeviceDetailVo) {
                runOnUiThread(() -> {
                    if (bmsDeviceDetailVo != null) {
                        ThingDevListCacheManagerImpl.getInstance().setCloudStaus(dvid, bmsDeviceDetailVo.getOnLine() == 1);
                        DeviceBean deviceBean1 = DbsThingManager.getDeviceBean(dvid);
                        if (deviceBean1 == null || !deviceBean1.getBleOnline()) {
                            // Each frame is parsed in its own try, so a bad primary frame does not
                            // stop the secondary one; the exception is dropped and the next poll
                            // retries.
                            try {
                                // The summary is written to the cache only when updateNomalInfo
                                // returns true and the cloud reports the device online.
                                if (!TextUtils.isEmpty(bmsDeviceDetailVo.orgCode) && bmsData.updateNomalInfo(ByteUtils.HexString2Bytes(bmsDeviceDetailVo.orgCode))) {
                                    if (bmsDeviceDetailVo.getOnLine() == 1 && deviceBean1 != null && device != null) {
                                        // Only the summary is cached: updateDevDps with "17" would send this
                                        // cloud frame back to the server through HttpsApi.reportLog.
                                        ThingDevListCacheManagerImpl.getInstance().updateinfo(dvid, bmsData.isCharging, bmsData.soc, bmsData.hostType, bmsData.version);
                                    }
                                }
                            } catch (Exception e) {

                            }
                            try {
                                // Unlike the primary frame, this code is also stored in the cache
                                // as data point "34". Later screens then read it from the bean, as
                                // initPrepare does.
                                if (bmsDeviceDetailVo.getBms22DataVo() != null && !TextUtils.isEmpty(bmsDeviceDetailVo.getBms22DataVo().getCode1())) {
                                    byte[] code22 = ByteUtils.HexString2Bytes(bmsDeviceDetailVo.getBms22DataVo().getCode1());
                                    if (bmsData.updateCMD22DataInfo(code22)) {
                                        ConcurrentHashMap map = new ConcurrentHashMap();
                                        map.put("34", bmsDeviceDetailVo.getBms22DataVo().getCode1());
                                        ThingDevListCacheManagerImpl.getInstance().updateDevDps(dvid, map);
                                        ThingDevListCacheManagerImpl.getInstance().updateinfo(dvid, bmsData.isCharging, bmsData.soc, bmsData.hostType, bmsData.version);
                                    }
                                }
                            } catch (Exception e) {

                            }
                        }
                    }
                    updateView();
                });
            }

            @Override
            public void onError(String code, String error) {

            }
        });
    }

    /**
     * Reused across calls so repeated taps do not stack popups; only the listener and data are
     * replaced each time.
     */
    private PopupWheelPackWindow mPopupWheelPackWindow;

    public void showDisplayModePopup() {
        PopupWheelPackWindow.OnCheckListener onCheckListener = new PopupWheelPackWindow.OnCheckListener() {
            @Override
            public void onSelectPos(int pos) {
                // The wheel index picks one of two fixed commands. On success the mode is stored
                // locally at once, without waiting for a device frame. The label is updated
                // through runOnUiThread, so the view is touched on the main thread whichever
                // thread calls back.
                device.publishCmd(pos == 0 ? "55AA00220B00B33C" : "55AA00220B0172FC", new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        bmsData.diplayMode = pos;
                        mPopupWheelPackWindow.dismiss();
                        ToastUtils.s(getString(R.string.success));
                        runOnUiThread(() -> mViewDataBinding.screenMode.setRightText(getDisplayModeString()));
                    }

                    @Override
                    public void onError(int code, String error) {
                        ToastUtils.s(error);
                    }
                });
            }
        };
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.show_battery));
        list.add(getString(R.string.show_voltage));

        // Created lazily on first use, with bottom placement set once.
        if (mPopupWheelPackWindow == null) {
            mPopupWheelPackWindow = new PopupWheelPackWindow(this);
            mPopupWheelPackWindow.setPopupGravity(Gravity.BOTTOM);
        }
        mPopupWheelPackWindow.setOnCheckListener(onCheckListener);
        // Preselects the current mode; the shown list has exactly two entries, indexes 0 and 1.
        mPopupWheelPackWindow.setViewData(list, getDisplayModeSelect());
        if (!mPopupWheelPackWindow.isShowing()) {
            mPopupWheelPackWindow.showPopupWindow();
        }
    }

    /**
     * Maps the stored mode to a wheel index: 0 gives 0, 1 gives 1, and any other value, such as 2,
     * falls back to 0.
     */
    public int getDisplayModeSelect() {
        if (bmsData.diplayMode == 0) {
            return 0;
        } else if (bmsData.diplayMode == 1) {
            return 1;
        }
        return 0;
    }

    /**
     * Same fallback as getDisplayModeSelect: an unknown mode shows the battery label.
     */
    public String getDisplayModeString() {
        if (bmsData.diplayMode == 0) {
            return getString(R.string.show_battery);
        } else if (bmsData.diplayMode == 1) {
            return getString(R.string.show_voltage);
        }
        return getString(R.string.show_battery);
    }

    /**
     * Set at the start of every updateView; onRssiChange uses it to redraw at most once per 3000
     * ms.
     */
    private long lastReferTime = 0;

    /**
     * Redraws the whole screen from bmsData and the cached bean, so every update path calls it
     * after changing state. It returns early if the bean is gone, but lastReferTime is still
     * updated. Numbers use String.format without a locale, so the decimal separator follows the
     * device locale.
     */
    private void updateView() {
        lastReferTime = System.currentTimeMillis();
        List<BleCellData> cells = new ArrayList<>();
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
        if (deviceBean == null) return;
        BatteryBean batteryBean = new BatteryBean();
        batteryBean.setSoc(bmsData.soc);
        batteryBean.setCharege(bmsData.isCharging);
        batteryBean.setOffline(!deviceBean.getOnline());
        batteryBean.setShowPowerOff(true);
        batteryBean.setTemp(bmsData.temp);
        batteryBean.setCruurnt(bmsData.current);
        batteryBean.setRssi(rssi);
        // A device counts as a sub-device if it is flagged slave or has a non-empty slaveId; the
        // negated flag is passed to setBattery.
        boolean isSubDev = deviceBean.isSlaveDevices() || !TextUtils.isEmpty(deviceBean.getSlaveId());
        mViewDataBinding.batteryView.setBattery(bmsData.soc, bmsData.isCharging, String.format("%.3fA", bmsData.current), deviceBean.getOnline(), deviceBean.getBleRssi(), !isSubDev);
        mViewDataBinding.volageitem.setRightText(String.format("%.3fV", bmsData.voltage));
        mViewDataBinding.timeitem.setLeftText(getString(bmsData.isCharging ? R.string.charging : R.string.discharge));
        mViewDataBinding.timeitem.setRightText(timeIntToString(bmsData.isCharging ? bmsData.chargingTime : bmsData.dischargTime));
        mViewDataBinding.tempitem.setRightText(String.format("%d °C", bmsData.temp));
        mViewDataBinding.tvinmos.setText(getString(bmsData.inMos ? R.string.on : R.string.off));
        // Text color has three cases: offline always uses the secondary color; when online, on
        // uses the icon color and off uses color_d35828.
        mViewDataBinding.tvinmos.setTextColor(!deviceBean.getOnline() ? ColorUtils.getAttrColor(this, R.attr.dbs_color_second) : (bmsData.inMos ? ColorUtils.getAttrColor(this, R.attr.dbs_color_icon) : getColor(R.color.color_d35828)));
        mViewDataBinding.tvoutmos.setText(getString(bmsData.outMos ? R.string.on : R.string.off));
        mViewDataBinding.tvoutmos.setTextColor(!deviceBean.getOnline() ? ColorUtils.getAttrColor(this, R.attr.dbs_color_second) : (bmsData.outMos ? ColorUtils.getAttrColor(this, R.attr.dbs_color_icon) : getColor(R.color.color_d35828)));
        // Example: a command succeeds at t; a frame at t+1000 leaves the user's choice shown, and
        // a frame at t+4000 overwrites it with outMos.
        if (System.currentTimeMillis() - lastMosCheckTime > 3000) {
            mViewDataBinding.sbMos.setSwitchButtonState(bmsData.outMos);
        }
        mViewDataBinding.blename.setRightText(deviceBean.getBleName());
        mViewDataBinding.sbMos.setEnabled(deviceBean.getOnline());
        mViewDataBinding.sbMos.setSwitchButtonEnable(deviceBean.getOnline());
        mViewDataBinding.switem.setRightText(bmsData.version);
        mViewDataBinding.switem.setEnabled(deviceBean.getOnline());
        mViewDataBinding.title.setEnabled(deviceBean.getOnline());
        mViewDataBinding.state.setEnabled(deviceBean.getOnline());
        mViewDataBinding.title.setText(deviceBean.is4GDevice() ? deviceBean.getBleName() : deviceBean.getName());
        mViewDataBinding.offlineView.setVisibility(deviceBean.getOnline() ? View.GONE : View.VISIBLE);
        mViewDataBinding.imgBlue.setVisibility(deviceBean.getOnline() ? View.GONE : View.VISIBLE);
        mViewDataBinding.cycitem.setRightText(String.format(getString(R.string.cycle_count), bmsData.useCnt));
        mViewDataBinding.catStudy.setRightText(String.format("%.3f AH", bmsData.catStudy));
        mViewDataBinding.typeitem.setRightText(deviceBean.getProductName());
        mViewDataBinding.duetime.setRightText(getString(bmsData.isActivite ? R.string.has_activate : R.string.not_activate));
        mViewDataBinding.screenMode.setRightText(getDisplayModeString());
        mViewDataBinding.screenMode.setVisibility(bmsData.isShowDisplayMode() ? View.VISIBLE : View.GONE);
        // One row per cell, labeled from NO.1, with three decimals; for example, cellVolt[0] = 3.3
        // shows "3.300". cellCnt must not exceed the length of cellVolt.
        for (int i = 0; i < bmsData.cellCnt; i++) {
            cells.add(new BleCellData(String.valueOf(R.mipmap.dainchi), String.format("NO.%d", i + 1), String.format("%.3f", bmsData.cellVolt[i])));
        }
        adapter.setList(cells);
    }

    @Override
    protected void onResume() {
        // Posting at once makes the first poll run as soon as the screen resumes, not 5 s later.
        super.onResume();
        isPause = false;
        handler.post(deviceInfoRunnable);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        handler.removeCallbacks(deviceInfoRunnable);
    }

    /**
     * Fire-and-forget: results are ignored. The shown cycle count changes only when a later frame
     * is parsed.
     */
    private void clearCysTimes() {
        device.publishCmd("55AA0010070017F3", new IResultCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onError(int code, String error) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isPause = true;
        handler.removeCallbacks(deviceInfoRunnable);
        DbsEventManager.getInstance().unregisterBleRssiListenters(this);
        EventBus.getDefault().unregister(this);
        if (device != null) {
            device.onDestroy();
        }
    }

    /**
     * Appends the localized minute unit to the raw number; for example, 45 gives "45 " followed by
     * unit_minute.
     */
    public String timeIntToString(int time) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(time + " ").append(getString(R.string.unit_minute));
        return stringBuilder.toString();
    }

    /**
     * Prepends the newest message, so the log reads newest first; for example, text "A" plus
     * message "B" gives "B\nA". Nothing is written while the view is hidden.
     */
    private void appenTextAfter(TextView textView, String message) {
        if (textView.getVisibility() == View.VISIBLE) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(message).append("\n").append(textView.getText());
            textView.setText(stringBuilder.toString());
        }
    }

    /**
     * Runs on the main thread after the name is changed elsewhere; it filters on the device id,
     * and updateView shows the new name for non-4G devices.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateModifyNameEvent(ModifyNameEvent modifySuccessEvent) {
        if (modifySuccessEvent.getDevID().equals(dvid)) {
            updateView();
        }
    }

    Gson gson = new Gson();

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        if (devId.equals(dvid)) {
            try {
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                Map<String, Object> data = gson.fromJson(dpStr, type);
                if (data != null && data.containsKey("17")) {
                    String dp = String.valueOf(data.get("17"));
                    byte[] bytes = ByteUtils.HexString2Bytes(dp);
                    bmsData.updateNomalInfo(bytes);
                }
                if (data != null && data.containsKey("34")) {
                    String dp = String.valueOf(data.get("34"));
                    byte[] bytes = ByteUtils.HexString2Bytes(dp);
                    bmsData.updateCMD22DataInfo(bytes);
                }
                updateView();
                appenTextAfter(mViewDataBinding.message, dpStr);
            } catch (Exception e) {

            }
        }
    }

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
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {
        if (devId.equals(dvid)) {
            updateView();
        }
    }

    @Override
    public void onRssiChange(String devId, int rssi) {
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
        if (deviceBean == null) return;
        if (devId.equals(deviceBean.mac)) {
            this.rssi = rssi;
        } else {
            return;
        }
        if (System.currentTimeMillis() - lastReferTime > 3000) {
            updateView();
        }
    }

    @Override
    protected int initVariableId() {
        return 0;
    }
}
