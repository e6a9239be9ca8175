/*
 * Shows firmware update status for one device and runs upgrades for up to three modules, which
 * this screen shows as the 4G, MCU and BLE rows (otaType 2, 0 and 1). getBleOtaDataInfo sends
 * cloud requests and a request to the local OTA service in parallel and collects their
 * UpgradeInfoBean entries into a shared list. When the last reply arrives, it picks the screen
 * state and the entry held in mShowInfo. Starting an upgrade either hands mShowInfo to the local
 * service, whose OtaCallback methods then report progress, or asks the cloud to start it and polls
 * the cloud status once a second with ota4gProgressRunnable. Every path ends in updateView, which
 * maps mUpType to the visible layout.
 */
package com.iot.dabbsson.ble;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivityBleOtaDbsBinding;
import com.iot.dabbsson.popup.OtaNbNormalPopupWindow;
import com.iot.dabbsson.popup.TipPopup;
import com.iot.dabbsson.utils.BytLogImpl;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.devices.ota.IGetOtaInfoCallback;
import com.iot.dbsthing.devices.ota.OtaCallback;
import com.iot.dbsthing.devices.ota.OtaProgress;
import com.iot.dbsthing.devices.ota.OtaState;
import com.iot.dbsthing.devices.ota.ThingOtaServiceImpl;
import com.iot.dbsthing.devices.ota.UpgradeInfoBean;
import com.iot.dbsthing.devices.ota.ble.BleOtaManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.BmsMcuUpgrandInfo;
import com.iot.dbsthing.user.bean.Cat1OtaInfo;
import com.iot.dbsthing.user.bean.Cat1StartOtaRepose;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import razerdp.basepopup.BasePopupWindow;

/**
 * Passed to the OTA service as its listener through setOtaListener and startFirmwareUpgrade;
 * onOtaProgress and onOtaFinish then update the screen for this device.
 */
public class DbsBleOtaActivity extends BaseActivity<ActivityBleOtaDbsBinding, DbsBleOtaViewMode> implements OtaCallback {

    /**
     * Screen states read by updateView. IDLE shows the up-to-date panel with version text and
     * READY shows the per-module update rows. The two step states show the progress bar, with only
     * step two ticking the download check, and the two completion states show the result icon.
     */
    public enum UpdateType {
        IDLE,
        READY,
        UPDATEING_SETP_1,//下载中
        UPDATEING_SETP_2,//升级中
        UPDATEED_COMP_SUCESS,
        UPDATEED_COMP_FAIL
    }

    /**
     * Read from the "deviceID" extra that start puts in; also used to ignore OTA callbacks that
     * belong to other devices.
     */
    private String deviceID;
    /**
     * Percentage on the progress bar. Cloud polling caps it at 98 and only the completion states
     * show 100, while local OTA copies the service's value directly.
     */
    private int otaPross = 0;
    private TipPopup mErrMSGPopup;
    private OtaNbNormalPopupWindow mNewVerPop;
    private UpgradeInfoBean mShowInfo;//4G MCU BLE 当前显示的软件版本信息

    /**
     * Cloud task id passed to getOtaStatus; taken from a running 4G or MCU entry or from the
     * otaUpgrade reply.
     */
    private String msgId;
    private UpdateType mUpType = UpdateType.IDLE;

    /**
     * Keeps ota4gProgressRunnable rescheduling itself; the completion states and destroyData clear
     * it to end the polling loop.
     */
    private boolean is4GOta = false;
    /**
     * Bound to the main looper, so the poll loop and its rescheduling run on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Filled by the async replies in getBleOtaDataInfo and later searched by the module rows'
     * click listeners; cleared at the start of each fetch.
     */
    private final List<UpgradeInfoBean> mAllUpgroudInfos = new ArrayList<>();

    /**
     * Launches the screen for one device; the extra key must match the one read in initPrepare.
     */
    public static void start(Context context, String deviceId) {
        Intent intent = new Intent();
        intent.setClass(context, DbsBleOtaActivity.class);
        intent.putExtra("deviceID", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_ble_ota_dbs;
    }

    /**
     * Runs before initView, so deviceID and the per-device OTA service exist before the fetch
     * starts.
     */
    @Override
    protected void initPrepare() {
        super.initPrepare();
        deviceID = getIntent().getStringExtra("deviceID");
        thingOtaService = (ThingOtaServiceImpl) ThingOtaServiceImpl.newOTAServiceInstance(deviceID);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    /**
     * The loading state stays until the last reply of getBleOtaDataInfo posts idle.
     */
    @Override
    protected void initView() {
        super.initView();
        mViewModel.postLoading();
        getBleOtaDataInfo();
    }

    /**
     * Sends up to three requests and merges their answers only once all have replied. It asks for
     * 4G status when the device is 4G and cloud-online, for MCU info when the device is not
     * BLE-only, and always for the service's firmware list. The MCU branch can add a fourth,
     * chained request.
     */
    private void getBleOtaDataInfo() {
        mAllUpgroudInfos.clear();
        mViewModel.postLoading();
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceID);
        // Counts outstanding replies; each request increments it before it is sent, and each
        // reply, success or error, decrements it through tryCallback.
        AtomicInteger remainingRequests = new AtomicInteger(0);
        // Resets the state and hides all module rows, so a repeated fetch starts from the
        // up-to-date view.
        mUpType = UpdateType.IDLE;
        is4GOta = false;
        mViewDataBinding.g4updateView.setVisibility(View.GONE);
        mViewDataBinding.mcuupdateView.setVisibility(View.GONE);
        mViewDataBinding.bleupdateView.setVisibility(View.GONE);
        // Only the reply that brings the counter to zero does the merge, so the result is built
        // once, with every entry already in the list.
        Runnable tryCallback = () -> {
            if (remainingRequests.decrementAndGet() == 0) {//所有请求都处理完成后才返回构造最终返回结果
                mViewModel.postIdle();
                if (!mAllUpgroudInfos.isEmpty()) {
                    // Sorts descending by sort, so the cloud 4G entry (3) comes before the cloud
                    // MCU entry (2); for example, sorts 2, 3 become 3, 2.
                    mAllUpgroudInfos.sort((bean2, bean3) -> bean3.sort - bean2.sort);
                    // The first entry with upgradeType 2 (upgrade running) wins and ends the loop.
                    // upgradeType 1 entries before it only reveal their module rows and set READY;
                    // entries of other types change nothing.
                    for (UpgradeInfoBean upgradeInfo : mAllUpgroudInfos) {
                        if (upgradeInfo.upgradeType == 2) {
                            mShowInfo = upgradeInfo;
                            // For a running 4G upgrade, or an MCU upgrade that the BLE OTA manager
                            // is not handling, the screen polls the cloud with the entry's msgId.
                            // For other running entries, the local service reports progress
                            // through this activity's callbacks.
                            if (upgradeInfo.otaType == 2 || (upgradeInfo.otaType == 0 && !BleOtaManager.getInstance().isOta(deviceID, 0))) {
                                is4GOta = true;
                                mHandler.post(ota4gProgressRunnable);
                                msgId = upgradeInfo.getMsgId();
                            } else if (upgradeInfo.otaType == 0 || upgradeInfo.otaType == 1) {
                                thingOtaService.setOtaListener(this);
                            }
                            mUpType = UpdateType.UPDATEING_SETP_2;
                            break;
                        } else if (upgradeInfo.upgradeType == 1) {
                            mUpType = UpdateType.READY;
                            // The first ready entry in sorted order becomes the shown one, unless
                            // mShowInfo already holds an entry.
                            if (mShowInfo == null) mShowInfo = upgradeInfo;
                            if (upgradeInfo.otaType == 2) {
                                mViewDataBinding.g4updateView.setVisibility(View.VISIBLE);
                                mViewDataBinding.g4updateView.setRightText(upgradeInfo.version);
                            }
                            if (upgradeInfo.otaType == 0) {
                                mViewDataBinding.mcuupdateView.setVisibility(View.VISIBLE);
                                mViewDataBinding.mcuupdateView.setRightText(upgradeInfo.version);
                            }
                            if (upgradeInfo.otaType == 1) {
                                mViewDataBinding.bleupdateView.setVisibility(View.VISIBLE);
                                mViewDataBinding.bleupdateView.setRightText(upgradeInfo.version);
                            }
                        }
                    }
                } else {
                    // When no source returned any entry, a prompt opens whose dismissal closes the
                    // screen.
                    showFailureMessage(getString(R.string.get_data_failure));
                }
                // Builds the version summary from the cached DeviceBean on the UI thread. The BMS
                // line is left out for BLE-only devices and the 4G line appears only for 4G
                // devices; updateView uses this text only in the IDLE state.
                runOnUiThread(() -> {
                    StringBuilder builder = new StringBuilder();
                    if (!deviceBean.isOnlyBleDevice()) {
                        builder.append(getString(R.string.bms_software_version)).append(":").append(deviceBean.getBmsVer()).append("\n");
                    }
                    builder.append(getString(R.string.ble_module_software_version)).append(":").append(deviceBean.getBleVersion()).append("\n");
                    if (deviceBean.is4GDevice()) {
                        builder.append(getString(R.string.g4_module_software_version)).append(":").append(deviceBean.getVersion4G()).append("\n");
                    }
                    updateView(builder.toString());
                });
            }
        };
        // 4G status is requested only when the device reports a 4G module and is online in the
        // cloud.
        if (deviceBean.is4GDevice() && deviceBean.getCloudOnline()) {
            remainingRequests.incrementAndGet();
            UserManager.getDistributorInstance().is4gVersionUpgrade(deviceBean.getBleName(), new IThingResultCallback<Cat1OtaInfo>() {
                @Override
                public void onSuccess(Cat1OtaInfo cat1OtaInfo) {
                    try {
                        UpgradeInfoBean bleRes = new UpgradeInfoBean();
                        bleRes.currentVersion = cat1OtaInfo.getNowVersion();
                        bleRes.version = cat1OtaInfo.getLastVersion();
                        bleRes.otaType = 2;
                        bleRes.msgId = cat1OtaInfo.getMsgId();
                        bleRes.sort = 3;
                        // Maps the cloud flag: 1 becomes ready (1), 4 becomes running (2), and
                        // anything else becomes up to date (0).
                        bleRes.upgradeType = cat1OtaInfo.getIsUpgrade() == 1 ? 1 : (cat1OtaInfo.getIsUpgrade() == 4 ? 2 : 0);
                        mAllUpgroudInfos.add(bleRes);
                    } catch (Exception ignored) {
                    }
                    // A malformed reply is dropped, but the counter is still decremented so the
                    // merge is not blocked.
                    tryCallback.run();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    tryCallback.run();
                }
            });
        }
        // MCU info is requested for every device that is not BLE-only.
        if (!deviceBean.isOnlyBleDevice()) {
            remainingRequests.incrementAndGet();
            UserManager.getDistributorInstance().getmcuUpgradeInfo(deviceBean.getBleName(), deviceBean.productName, new IThingResultCallback<BmsMcuUpgrandInfo>() {
                @Override
                public void onSuccess(BmsMcuUpgrandInfo mcuUpgrandInfo) {
                    if (mcuUpgrandInfo != null) {
                        // Only an MCU package with both a version and a download URL leads to the
                        // status request; otherwise the outer reply just decrements.
                        if (!TextUtils.isEmpty(mcuUpgrandInfo.getVersion()) && !TextUtils.isEmpty(mcuUpgrandInfo.getDownloadUrl())) {
                            // Increments before the outer decrement at the end of onSuccess, so
                            // the counter cannot reach zero while the chained request is pending.
                            remainingRequests.incrementAndGet();
                            UserManager.getDistributorInstance().isMcuVersionUpgrade(deviceBean.getBleName(), new IThingResultCallback<Cat1OtaInfo>() {
                                @Override
                                public void onSuccess(Cat1OtaInfo cat1OtaInfo) {
                                    try {
                                        UpgradeInfoBean bleRes = new UpgradeInfoBean();
                                        bleRes.currentVersion = deviceBean.getBmsVer();
                                        bleRes.version = mcuUpgrandInfo.getVersion();
                                        bleRes.otaType = 0;
                                        bleRes.msgId = cat1OtaInfo.getMsgId();
                                        bleRes.fileUrl = mcuUpgrandInfo.getDownloadUrl();
                                        bleRes.sort = 2;
                                        // The entry is running if the cloud reports 4 or a local
                                        // BLE MCU upgrade is active for this device. Otherwise it
                                        // is ready if the cloud reports 1 or the offered version
                                        // differs from the BMS version; for example, "1.2" offered
                                        // against "1.1" installed gives 1.
                                        boolean isUpgrading = cat1OtaInfo.getIsUpgrade() == 4 || BleOtaManager.getInstance().isOta(deviceID, 0);
                                        if (isUpgrading) {
                                            bleRes.upgradeType = 2;
                                        } else if (cat1OtaInfo.getIsUpgrade() == 1 || !bleRes.version.equals(bleRes.currentVersion)) {
                                            bleRes.upgradeType = 1;
                                        } else {
                                            bleRes.upgradeType = 0;
                                        }
                                        mAllUpgroudInfos.add(bleRes);
                                    } catch (Exception ignored) {
                                    }
                                    tryCallback.run();
                                }

                                @Override
                                public void onError(String errorCode, String errorMessage) {
                                    tryCallback.run();
                                }
                            });
                        }
                    }
                    // Decrements for the outer MCU info request, whether or not the chained
                    // request was sent.
                    tryCallback.run();
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    tryCallback.run();
                }
            });
        }
        // The service's own list is always requested; its entries keep whatever sort and
        // upgradeType the service set.
        remainingRequests.incrementAndGet();
        thingOtaService.getFirmwareUpgradeInfo(new IGetOtaInfoCallback() {
            @Override
            public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                mAllUpgroudInfos.addAll(upgradeInfoBeans);
                tryCallback.run();
            }

            @Override
            public void onFailure(String code, String message) {
                tryCallback.run();
            }
        });
    }

    /**
     * tvOperation and each module row open the confirmation popup. Each module row first points
     * mShowInfo at the first list entry of its otaType, so the popup and startOta use that module.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.tvOperation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showNewVerPop();
            }
        });
        // tvCancel closes the screen in every state, including when updateView relabels it as
        // retry or confirm.
        mViewDataBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewDataBinding.g4updateView.setOnClickListener(v -> {
            for (UpgradeInfoBean upgradeInfo : mAllUpgroudInfos) {
                if (upgradeInfo.otaType == 2) {
                    mShowInfo = upgradeInfo;
                    break;
                }
            }
            showNewVerPop();
        });
        mViewDataBinding.mcuupdateView.setOnClickListener(v -> {
            for (UpgradeInfoBean upgradeInfo : mAllUpgroudInfos) {
                if (upgradeInfo.otaType == 0) {
                    mShowInfo = upgradeInfo;
                    break;
                }
            }
            showNewVerPop();
        });
        mViewDataBinding.bleupdateView.setOnClickListener(v -> {
            for (UpgradeInfoBean upgradeInfo : mAllUpgroudInfos) {
                if (upgradeInfo.otaType == 1) {
                    mShowInfo = upgradeInfo;
                    break;
                }
            }
            showNewVerPop();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    /**
     * Builds the popup once and reuses it; each call refreshes the version text from mShowInfo, so
     * mShowInfo must be set before this runs. Confirming starts the upgrade and then closes the
     * popup.
     */
    private void showNewVerPop() {
        if (mNewVerPop == null) {
            mNewVerPop = new OtaNbNormalPopupWindow(this);
            mNewVerPop.setTitle(StringUtils.getString(R.string.ota_new_pop_title));
            mNewVerPop.setOnCheckListener(new OtaNbNormalPopupWindow.OnCheckListener() {
                @Override
                public void onConfirm() {
                    startOta();
                    mNewVerPop.dismiss();
                }
            });
            mNewVerPop.setPopupGravity(Gravity.CENTER);
        }
        mNewVerPop.setVerMsg(mShowInfo.currentVersion, mShowInfo.version, getString(R.string.ota_update_title));
        if (mNewVerPop != null && !mNewVerPop.isShowing()) mNewVerPop.showPopupWindow();
    }

    /**
     * Routes the upgrade. BLE entries, and MCU entries while BLE is connected, go to the local
     * service with this activity as callback. 4G entries, and MCU entries while BLE is offline,
     * are started through the cloud.
     */
    private void startOta() {
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceID);
        // For example, otaType 0 with getBleOnline false fails this test and falls through to the
        // cloud request.
        if (mShowInfo.otaType != 2 && (mShowInfo.otaType != 0 || deviceBean.getBleOnline())) {
            thingOtaService.startFirmwareUpgrade(mShowInfo, this);
            return;
        }
        UserManager.getDistributorInstance().otaUpgrade(deviceBean.getBleName(), mShowInfo.otaType, new IThingResultCallback<Cat1StartOtaRepose>() {
            @Override
            public void onSuccess(Cat1StartOtaRepose cat1StartOtaRepose) {
                // A reply without a msgId cannot be polled, so it is shown as a failure toast and
                // the state is left unchanged.
                if (cat1StartOtaRepose != null && !TextUtils.isEmpty(cat1StartOtaRepose.getMsgId())) {
                    is4GOta = true;
                    mUpType = UpdateType.UPDATEING_SETP_1;
                    otaPross = 0;
                    msgId = cat1StartOtaRepose.getMsgId();
                    runOnUiThread(() -> updateView());
                    // Removes any pending poll before posting a new one, so two polling chains
                    // never run at once; the first status check comes 1000 ms later.
                    mHandler.removeCallbacks(ota4gProgressRunnable);
                    mHandler.postDelayed(ota4gProgressRunnable, 1000);
                } else {
                    runOnUiThread(() -> ToastUtils.s(getString(R.string.failed)));
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                runOnUiThread(() -> ToastUtils.s(errorMessage));
            }
        });
    }

    /**
     * Counts consecutive polls spent at 98 percent, plus every poll error. Past 60, about one
     * minute at the 1000 ms interval, the upgrade is treated as failed.
     */
    int ecode = 0;
    /**
     * Polls the cloud task status while is4GOta is true. Each poll advances the bar by a fixed
     * step, 9 points for 4G and 3 otherwise, capped at 98. 4G reaches 98 on the 11th poll (90 + 9
     * = 99, capped) and other modules on the 33rd (96 + 3 = 99, capped).
     */
    private final Runnable ota4gProgressRunnable = new Runnable() {
        @Override
        public void run() {
            Log.e("DbsBleOtaActivity", "ota4gProgressRunnable");
            UserManager.getDistributorInstance().getOtaStatus(msgId, new IThingResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer result) {
                    // Tested before this reply's increment, so counting starts on the poll after
                    // progress first reaches 98; any successful reply while below 98 resets it.
                    if (otaPross >= 98) {
                        ecode++;
                    } else ecode = 0;
                    Log.e("DbsBleOtaActivity", "ota4gProgressRunnable, result=" + result + ", otaPross=" + otaPross);
                    // Status codes as handled here: 1 keeps step one, 2 and 6 move to step two, 3
                    // succeeds, 4 and 5 fail, and any other value only advances the bar.
                    if (result == 1) {
                        //升级中
                        otaPross += (mShowInfo == null || mShowInfo.getOtaType() != 2) ? 3 : 9;
                        mUpType = UpdateType.UPDATEING_SETP_1;
                        otaPross = Math.min(98, otaPross);
                        //==98的时候超过1分钟 代表模块类型不支持 返回升级失败
                        if (otaPross == 98 && ecode > 60) {
                            mUpType = UpdateType.UPDATEED_COMP_FAIL;
                        }
                    } else if (result == 2 || result == 6) {
                        //已升级下载新程序中
                        otaPross += (mShowInfo == null || mShowInfo.getOtaType() != 2) ? 3 : 9;
                        otaPross = Math.min(98, otaPross);
                        mUpType = UpdateType.UPDATEING_SETP_2;
                        //==98的时候超过1分钟 代表模块类型不支持 返回升级失败
                        if (otaPross == 98 && ecode > 60) {
                            mUpType = UpdateType.UPDATEED_COMP_FAIL;
                        }
                    } else if (result == 3) {
                        //升级成功
                        mUpType = UpdateType.UPDATEED_COMP_SUCESS;
                    } else if (result == 4 || result == 5) {
                        //升级失败
                        mUpType = UpdateType.UPDATEED_COMP_FAIL;
                    } else {
                        otaPross += (mShowInfo == null || mShowInfo.getOtaType() != 2) ? 3 : 9;
                        otaPross = Math.min(98, otaPross);
                    }
                    runOnUiThread(() -> updateView());
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    Log.e("DbsBleOtaActivity", "ota4gProgressRunnable, errorMessage=" + errorMessage);
                    // On error the bar still advances and the stall counter grows even below 98.
                    // The failure check still needs the bar capped at 98, so errors alone end the
                    // upgrade only after it is capped.
                    otaPross += (mShowInfo != null && mShowInfo.getOtaType() == 2) ? 9 : 3;
                    otaPross = Math.min(98, otaPross);
                    //==98的时候超过1分钟 代表模块类型不支持 返回升级失败
                    ecode++;
                    if (otaPross == 98 && ecode > 60) {
                        mUpType = UpdateType.UPDATEED_COMP_FAIL;
                    }
                    runOnUiThread(() -> updateView());
                }
            });
            // Rescheduled right after sending the request, not in its reply, so the loop stops
            // only on the first run after a completion state or destroyData clears is4GOta.
            if (is4GOta) mHandler.postDelayed(ota4gProgressRunnable, 1000);
        }
    };

    /**
     * Redraws for the current mUpType without version text, which only the IDLE state shows.
     */
    private void updateView() {
        updateView(null);
    }

    /**
     * Each branch sets the visibility of its own views, and views it does not touch keep their
     * previous state. Both completion states also reset is4GOta, otaPross and ecode, which ends
     * cloud polling and lets a new upgrade start from 0.
     */
    private void updateView(String version) {
        Log.e("DbsBleOtaActivity", "mUpType:" + mUpType);
        if (mUpType == UpdateType.IDLE) {//最新版本
            mViewDataBinding.llLatestVersion.setVisibility(View.VISIBLE);
            mViewDataBinding.rlOtaUpdate.setVisibility(View.GONE);
            mViewDataBinding.tvLatestVersionInfo.setVisibility(View.VISIBLE);
            mViewDataBinding.tvLatestVersionInfo.setText(version);
            ecode = 0;
        } else if (mUpType == UpdateType.READY) {//准备开始下载
            mViewDataBinding.rlOtaUpdate.setVisibility(View.VISIBLE);
            mViewDataBinding.findview.setVisibility(View.VISIBLE);
            mViewDataBinding.updateView.setVisibility(View.GONE);
        } else if (mUpType == UpdateType.UPDATEING_SETP_1) {//下载升级中
            mViewDataBinding.rlOtaUpdate.setVisibility(View.VISIBLE);
            mViewDataBinding.tvMessage.setVisibility(View.VISIBLE);
            mViewDataBinding.tvsubmessage.setVisibility(View.VISIBLE);
            mViewDataBinding.firstStep.setVisibility(View.VISIBLE);
            mViewDataBinding.secStep.setVisibility(View.VISIBLE);
            mViewDataBinding.viewstate.setVisibility(View.GONE);
            mViewDataBinding.secLoding.setChecked(false);
            mViewDataBinding.downloadLoding.setChecked(false);
            mViewDataBinding.findview.setVisibility(View.GONE);
            mViewDataBinding.updateView.setVisibility(View.VISIBLE);
            // Progress and version texts come from otaPross and mShowInfo, so mShowInfo must be
            // non-null in both step states; cancel is hidden while the upgrade runs.
            mViewDataBinding.pbProgress.setProgress(otaPross);
            mViewDataBinding.progresstv.setText(otaPross + "%");
            mViewDataBinding.cvertv.setText(mShowInfo.currentVersion);
            mViewDataBinding.nvertv.setText(mShowInfo.version);
            mViewDataBinding.tvCancel.setVisibility(View.INVISIBLE);
        } else if (mUpType == UpdateType.UPDATEING_SETP_2) {
            mViewDataBinding.rlOtaUpdate.setVisibility(View.VISIBLE);
            mViewDataBinding.tvMessage.setVisibility(View.VISIBLE);
            mViewDataBinding.tvsubmessage.setVisibility(View.VISIBLE);
            mViewDataBinding.firstStep.setVisibility(View.VISIBLE);
            mViewDataBinding.secStep.setVisibility(View.VISIBLE);
            mViewDataBinding.viewstate.setVisibility(View.GONE);
            mViewDataBinding.secLoding.setChecked(false);
            mViewDataBinding.downloadLoding.setChecked(true);
            mViewDataBinding.findview.setVisibility(View.GONE);
            mViewDataBinding.updateView.setVisibility(View.VISIBLE);
            Log.e("DbsBleOtaActivity", "otaPross:" + otaPross);
            mViewDataBinding.pbProgress.setProgress(otaPross);
            mViewDataBinding.progresstv.setText(otaPross + "%");
            mViewDataBinding.cvertv.setText(mShowInfo.currentVersion);
            mViewDataBinding.nvertv.setText(mShowInfo.version);
            mViewDataBinding.tvCancel.setVisibility(View.INVISIBLE);
        } else if (mUpType == UpdateType.UPDATEED_COMP_FAIL) {
            mViewDataBinding.progresstv.setText("100%");
            mViewDataBinding.pbProgress.setProgress(100);
            mViewDataBinding.llLatestVersion.setVisibility(View.GONE);
            mViewDataBinding.rlOtaUpdate.setVisibility(View.VISIBLE);
            mViewDataBinding.findview.setVisibility(View.GONE);
            mViewDataBinding.updateView.setVisibility(View.VISIBLE);
            mViewDataBinding.tvMessage.setVisibility(View.INVISIBLE);
            mViewDataBinding.tvsubmessage.setVisibility(View.INVISIBLE);
            mViewDataBinding.firstStep.setVisibility(View.INVISIBLE);
            mViewDataBinding.secStep.setVisibility(View.INVISIBLE);
            mViewDataBinding.viewstate.setVisibility(View.VISIBLE);
            mViewDataBinding.ivstate.setBackgroundResource(R.mipmap.ic_nb_fail);
            mViewDataBinding.tvstate.setText(R.string.ota_update_fail);
            mViewDataBinding.tvCancel.setVisibility(View.VISIBLE);
            mViewDataBinding.tvCancel.setText(R.string.retry);
            is4GOta = false;
            otaPross = 0;
            ecode = 0;
        } else if (mUpType == UpdateType.UPDATEED_COMP_SUCESS) {
            mViewDataBinding.pbProgress.setProgress(100);
            mViewDataBinding.progresstv.setText("100%");
            mViewDataBinding.llLatestVersion.setVisibility(View.GONE);
            mViewDataBinding.rlOtaUpdate.setVisibility(View.VISIBLE);
            mViewDataBinding.findview.setVisibility(View.GONE);
            mViewDataBinding.updateView.setVisibility(View.VISIBLE);
            mViewDataBinding.tvMessage.setVisibility(View.INVISIBLE);
            mViewDataBinding.tvsubmessage.setVisibility(View.INVISIBLE);
            mViewDataBinding.firstStep.setVisibility(View.INVISIBLE);
            mViewDataBinding.secStep.setVisibility(View.INVISIBLE);
            mViewDataBinding.viewstate.setVisibility(View.VISIBLE);
            mViewDataBinding.ivstate.setBackgroundResource(R.mipmap.ic_nb_ota_gou);
            mViewDataBinding.tvstate.setText(R.string.ota_update_success);
            mViewDataBinding.tvCancel.setVisibility(View.VISIBLE);
            mViewDataBinding.tvCancel.setText(R.string.common_confirm);
            is4GOta = false;
            otaPross = 0;
            ecode = 0;
        }
    }

    /**
     * Posts to the main thread so it can be called from any thread. The popup is built once, a new
     * message is ignored while one is showing, and dismissing the popup finishes the activity.
     */
    private void showFailureMessage(String errorMsg) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mErrMSGPopup == null || !mErrMSGPopup.isShowing()) {
                    if (mErrMSGPopup == null) {
                        mErrMSGPopup = new TipPopup(DbsBleOtaActivity.this);
                        mErrMSGPopup.setOutSideTouchable(false);
                        mErrMSGPopup.setOutSideDismiss(false);
                        mErrMSGPopup.setPopupGravity(Gravity.CENTER);
                    }
                    mErrMSGPopup.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            finish();
                        }
                    });
                    mErrMSGPopup.setTip(StringUtils.getString(R.string.prompt), errorMsg);
                    if (!mErrMSGPopup.isShowing()) {
                        mErrMSGPopup.showPopupWindow();
                        BytLogImpl.e("mOtaNewPopup.showPopupWindow");
                    }
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Releases the service and stops the poll loop; clearing is4GOta also keeps a run already in
     * progress from rescheduling itself.
     */
    @Override
    protected void destroyData() {
        super.destroyData();
        if (thingOtaService != null) {
            thingOtaService.onDestroy();
        }
        is4GOta = false;
        mHandler.removeCallbacks(ota4gProgressRunnable);
    }

    /**
     * Handles local service progress for this device only. If no entry was chosen yet, mShowInfo
     * is built from the reported versions so updateView has versions to show. DOWNLOAD and
     * OTA_STATE map to step one and TRANSFERRING to step two, with the reported progress replacing
     * otaPross; other states are ignored.
     */
    @Override
    public void onOtaProgress(OtaProgress otaProgress) {
        if (otaProgress.getDeviceId().equals(deviceID)) {
            if (mShowInfo == null) {
                mShowInfo = new UpgradeInfoBean();
                mShowInfo.setCurrentVersion(otaProgress.getCurrentVersion());
                mShowInfo.version = otaProgress.getVersion();
            }
            if (otaProgress.getState() == OtaState.DOWNLOAD || otaProgress.getState() == OtaState.OTA_STATE) {//下载/升级
                mUpType = UpdateType.UPDATEING_SETP_1;
                otaPross = otaProgress.getProgress();
                updateView();
            } else if (otaProgress.getState() == OtaState.TRANSFERRING) {
                mUpType = UpdateType.UPDATEING_SETP_2;
                otaPross = otaProgress.getProgress();
                updateView();
            }
        }
    }

    /**
     * The final result for this device selects a completion state, whose redraw also resets the
     * progress fields; mShowInfo is filled from otaProgress the same way if still null.
     */
    @Override
    public void onOtaFinish(String devId, boolean success, String errorMsg, OtaProgress otaProgress) {
        if (devId.equals(deviceID)) {
            if (mShowInfo == null) {
                mShowInfo = new UpgradeInfoBean();
                mShowInfo.setCurrentVersion(otaProgress.getCurrentVersion());
                mShowInfo.version = otaProgress.getVersion();
            }
            mUpType = success ? UpdateType.UPDATEED_COMP_SUCESS : UpdateType.UPDATEED_COMP_FAIL;
            updateView();
        }
    }

    /**
     * Per-device OTA service created in initPrepare; it supplies the BLE firmware list, runs local
     * upgrades and is destroyed in destroyData.
     */
    ThingOtaServiceImpl thingOtaService;
}
