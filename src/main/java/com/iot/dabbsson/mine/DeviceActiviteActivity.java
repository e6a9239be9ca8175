/*
 * Drives a device activation screen: the user supplies a BLE device name and either a phone number
 * or a numeric id, by typing or by scanning QR codes in ScanAddActivity, and the activity passes
 * them to the distributor API. Users of type 2 or 3 must also enter a six-digit SMS code,
 * requested through the send button with a 60-second countdown, and their request goes to
 * operationAppActivateAndBind; other users go to activateDevice with a parsed uid or phone. Every
 * state change runs through switchStep, which records currentStep and redraws the controls on the
 * UI thread. FINISH and ERROR also cancel the timeout runnable and try to remove a connected
 * device, and as an IDevListener the activity checks data-point updates for an activation flag
 * while in WAIT_DEVICE.
 */
package com.iot.dabbsson.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iot.dabbsson.R;
import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityBleDeviceActiviteBinding;
import com.iot.dabbsson.popup.ToastPopupWindow;
import com.iot.dabbsson.qrcode.ScanAddActivity;
import com.iot.dabbsson.utils.AESUtils;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dabbsson.utils.RegexUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.ble.add.BleActivatorBean;
import com.iot.dbsthing.ble.add.IBleActivatorListener;
import com.iot.dbsthing.ble.api.BleScanResponse;
import com.iot.dbsthing.ble.api.ScanDeviceBean;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.User;

import java.lang.reflect.Type;
import java.util.Map;

import org.json.JSONObject;

public class DeviceActiviteActivity extends BaseActivity<ActivityBleDeviceActiviteBinding, BaseViewModel> implements IDevListener {

    private static final String TAG = "DeviceActiviteActivity";

    private final Gson gson = new Gson();
    private ActivityResultLauncher<Intent> scanLauncher;
    /**
     * Set only by checkInput: 0 when the input is a phone number, otherwise the positive id parsed
     * from it; bindDevice passes it to activateDevice.
     */
    private long mCurrentUid;
    private int mode = 0; //0-Bletooth模式   1-唯一码模式
    private IThingDevice device;
    /**
     * Guards unbindActivateDevice; once a device removal succeeds it goes back to false, so the
     * same device is not removed twice.
     */
    private boolean needUnbind = false;
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while the SMS countdown runs; the send button ignores taps until the runnable clears
     * it.
     */
    private boolean waitInputSms = false;
    private int waitTime = 60;
    /**
     * Created on first use by showToastPopup and reused for every later message.
     */
    private ToastPopupWindow toastPop;
    /**
     * Countdown for the SMS button, one tick per second on the main looper. Starting at 60, the
     * label reads 60 down to 1; the tick after that resets the label to "send".
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (waitInputSms && waitTime > 0) {
                mViewDataBinding.sendsms.setText(waitTime + getString(R.string.unit_second));
                waitTime--;
                handler.postDelayed(this, 1000);
            } else {
                waitInputSms = false;
                waitTime = 60;
                mViewDataBinding.sendsms.setText(R.string.action_send);
            }
        }
    };
    /**
     * Written only through switchStep; onDpUpdate and the scan-stop callback read it to ignore
     * events that arrive after the flow has moved on.
     */
    private ActivateStep currentStep = ActivateStep.IDLE;
    /**
     * Set when the BLE activator succeeds; onDpUpdate compares incoming device ids against it.
     */
    private DeviceBean mDeviceBean;

    public static void start(Context context) {
        Intent intent = new Intent(context, DeviceActiviteActivity.class);
        context.startActivity(intent);
    }

    /**
     * The name goes in the "deviceName" extra, which initData puts in the BLE field; a non-empty
     * name also stops the scanner from opening on launch.
     */
    public static void start(Context context, String bleName) {
        Intent intent = new Intent(context, DeviceActiviteActivity.class);
        intent.putExtra("deviceName", bleName);
        context.startActivity(intent);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_ble_device_activite;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initPrepare() {
        // Must be registered here, before the activity starts, because openScan launches it from
        // initData and the click listeners. The callback reads the shared mode field to decide
        // which input the scanned text fills.
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        String qrCode = result.getData().getStringExtra("scan_result");
                        if (mode == 0) {//进入的扫码动作取BLE名称
                            mViewDataBinding.etBleName.setText(qrCode);
                        } else { //取分销商
                            // If decryption fails the exception is swallowed and the raw scanned
                            // text is kept, so plain codes still work.
                            try {
                                qrCode = AESUtils.decrypt(qrCode);
                            } catch (Exception e) {
                            }

                            // The field first gets the whole text; if it parses as JSON it is
                            // replaced by "m", or else "mobile", or by an empty string when
                            // neither key exists. Text that is not JSON stays as it is.
                            try {
                                mViewDataBinding.etDistributor.setText(qrCode);

                                JSONObject object = new JSONObject(qrCode);
                                String code = "";
                                if (object.has("m")) {
                                    code = object.getString("m");
                                } else if (object.has("mobile")) {
                                    code = object.getString("mobile");
                                }
                                mViewDataBinding.etDistributor.setText(code);
                            } catch (Exception e) {
                            }

                        }

                        //判断是否可以开始操作
                        runOnUiThread(() -> {
                            // A scan that completes the inputs starts binding at once, the same as
                            // tapping the activate button.
                            if (checkInput()) {
                                String bleName = mViewDataBinding.etBleName.getText().toString().trim();
                                needUnbind = false;
                                switchStep(ActivateStep.BINDING, null);
                                bindDevice(bleName);
                            }
                        });
                    }
                }
        );
    }

    @Override
    protected void initData() {
        super.initData();
        User user = UserManager.getUserInstance().getUser();
        // User types 2 and 3 get the consumer layout: phone-only input, no id scan button, and a
        // visible verification-code row. That visibility later decides both checkInput's code rule
        // and which API bindDevice calls.
        if (user != null && (user.getUserType() == 2 || user.getUserType() == 3)) {
            mViewDataBinding.etDistributor.setHint(getString(R.string.phone));
            mViewDataBinding.name.setText(getString(R.string.consumer));
            mViewDataBinding.idBtn.setVisibility(View.INVISIBLE);
            mViewDataBinding.verficodeView.setVisibility(View.VISIBLE);
        } else {
            mViewDataBinding.etDistributor.setHint(getString(R.string.input_phone_or_activate_code));
            mViewDataBinding.name.setText(getString(R.string.store));
            mViewDataBinding.idBtn.setVisibility(View.VISIBLE);
            mViewDataBinding.verficodeView.setVisibility(View.GONE);
        }

        // 初始化UI
        switchStep(ActivateStep.IDLE, null);

        String bleName = "";
        if (getIntent().hasExtra("deviceName")) {
            bleName = getIntent().getStringExtra("deviceName");
            mViewDataBinding.etBleName.setText(bleName);
        }

        // Without a name from the intent, the BLE QR scanner opens at once in mode 0.
        if (TextUtils.isEmpty(bleName)) {
            openScan(0);//打开扫描界面
        }
    }

    @Override
    protected void initListener() {
        mViewDataBinding.bleBtn.setOnClickListener(v -> {
            openScan(0);//打开扫描界面
        });
        mViewDataBinding.idBtn.setOnClickListener(v -> {
            openScan(1);//打开扫描界面
        });
        // 开始激活
        mViewDataBinding.btnActivate.setOnClickListener(v -> {
            // Every activation attempt resets needUnbind and goes straight to BINDING with the
            // typed name; no BLE scan or connect happens on this path.
            if (!checkInput()) {
                ToastUtils.s(getString(R.string.error_input_incomplete));
                return;
            }
            String bleName = mViewDataBinding.etBleName.getText().toString().trim();
            needUnbind = false;
            switchStep(ActivateStep.BINDING, null);
            bindDevice(bleName);
        });
        mViewDataBinding.sendsms.setOnClickListener(v -> {
            // A repeat tap during the countdown is dropped, so no second code is requested.
            if (waitInputSms) {
                return;
            }
            // Only text that matches the exact mobile pattern gets a code sent, with purpose type
            // "7"; anything else just shows a toast.
            if (RegexUtils.isMobileExact(mViewDataBinding.etDistributor.getText())) {
                //发送短信验证码
                UserManager.getUserInstance().sendVerifyCodeWithUserName(mViewDataBinding.etDistributor.getText().toString(), "7", new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> {
                            ToastUtils.s(getString(R.string.dbs_login_verification_phone_tip));
                        });
                        waitInputSms = true;
                        waitTime = 60;
                        // Removing before posting keeps a single countdown chain, so ticks never
                        // run twice per second even if this succeeds twice.
                        handler.removeCallbacks(runnable);
                        handler.post(runnable);
                    }

                    @Override
                    public void onError(int code, String error) {
                        // The countdown is not started on error, so the user can tap send again
                        // right away.
                        waitInputSms = false;
                        runOnUiThread(() -> {
                            ToastUtils.s(error);
                        });
                    }
                });
            } else {
                ToastUtils.s(getString(R.string.invalid_phone));
            }
        });
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        // Updates for other devices, or any update outside WAIT_DEVICE, are ignored, which also
        // keeps a null mDeviceBean from being read before a device is connected.
        if (this.currentStep != ActivateStep.WAIT_DEVICE || !devId.equals(mDeviceBean.getDevId())) return;

        Type type = new TypeToken<Map<String, Object>>() {
        }.getType();
        // Gson turns the JSON object into a generic map; a payload of "null" gives null and is
        // dropped.
        Map<String, Object> params = gson.fromJson(dpStr, type);
        if (params == null) return;

        // Data point "17" holds a hex string; it is turned into bytes and decoded by BMSData.
        if (params.containsKey("17")) {
            BMSData bmsData = new BMSData();
            bmsData.updateNomalInfo(ByteUtils.HexString2Bytes(String.valueOf(params.get("17"))));
            // Either the activation flag or the output MOS flag counts as success and ends the
            // flow.
            if (bmsData.isActivite || bmsData.outMos) {
                switchStep(ActivateStep.FINISH, null);
            }
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    @Override
    public void onRemoved(String devId) {

    }


    @Override
    protected void destroyData() {
        // Teardown stops any BLE scan, removes a device still marked for unbind, releases the
        // device listener and cancels both pending runnables.
        DbsThingManager.getThingBleOperator().stopLeScan();
        unbindActivateDevice();
        if (device != null) device.onDestroy();
        handler.removeCallbacks(timeOutRun);
        handler.removeCallbacks(runnable);
        waitInputSms = false;
    }

    private boolean checkInput() {
        User user = DbsThingManager.getUserManager().getUser();
        String bleName = mViewDataBinding.etBleName.getText().toString().trim();
        String inputText = mViewDataBinding.etDistributor.getText().toString().trim();
        String verificode = mViewDataBinding.etcode.getText().toString().trim();
        // Because && binds tighter than ||, the code only has to be six non-empty characters when
        // its row is visible, e.g. "123456"; when the row is hidden any code text is ignored.
        if (!TextUtils.isEmpty(bleName) && !TextUtils.isEmpty(inputText) && (!(mViewDataBinding.verficodeView.getVisibility() == View.VISIBLE) || !TextUtils.isEmpty(verificode) && verificode.length() == 6)) {
            try {
                // A matching phone number always passes and sets the uid to 0.
                if (RegexUtils.isMobileExact(inputText)) {
                    mCurrentUid = 0;
                    return true;
                } else {
                    // Consumer users may only enter a phone number, so any other text fails here.
                    if (user != null && (user.getUserType() == 2 || user.getUserType() == 3)) {
                        return false;
                    }
                    // Store users may enter a numeric id: "12345" gives uid 12345 and passes, "0"
                    // or "-3" fails the > 0 test, and "abc" throws NumberFormatException, which is
                    // caught and falls through to false.
                    mCurrentUid = Long.parseLong(inputText);
                    if (mCurrentUid > 0) {
                        return true;
                    }
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    private void openScan(int mode) {
        // Stores the mode before launching so the result callback knows whether to fill the BLE
        // name (0) or the distributor field (1).
        this.mode = mode;
        Intent intent = new Intent(this, ScanAddActivity.class);
        intent.putExtra("only_scan", true);  // 只扫码
        scanLauncher.launch(intent);
    }


    /**
     * 更新界面UI
     */
    private void switchStep(ActivateStep step, String msg) {
        // The step is recorded right away on the calling thread, often an SDK callback thread,
        // while the redraw is posted to the UI thread.
        this.currentStep = step;
        runOnUiThread(() -> updateUI(step, msg));
    }

    private void updateUI(ActivateStep step, String msg) {
        // Progress and the activate button are hidden first, and each case shows again only what
        // it needs: busy steps show progress, IDLE, FINISH and ERROR show the button. The BLE
        // field stays disabled in every step, so it can only be filled by a scan or the intent.
        mViewDataBinding.progress.setVisibility(View.GONE);
        mViewDataBinding.btnActivate.setVisibility(View.GONE);
        switch (step) {
            case IDLE:
                mViewDataBinding.tvStep.setText(R.string.step_idle);
                mViewDataBinding.btnActivate.setVisibility(View.VISIBLE);
                mViewDataBinding.etBleName.setEnabled(false);
                mViewDataBinding.etDistributor.setEnabled(true);
                mViewDataBinding.idBtn.setEnabled(true);
                mViewDataBinding.bleBtn.setEnabled(true);
                break;
            case SCANNING:
                mViewDataBinding.tvStep.setText(R.string.step_scanning);
                mViewDataBinding.progress.setVisibility(View.VISIBLE);
                mViewDataBinding.etBleName.setEnabled(false);
                mViewDataBinding.etDistributor.setEnabled(false);
                mViewDataBinding.idBtn.setEnabled(false);
                mViewDataBinding.bleBtn.setEnabled(false);
                break;
            case CONNECTING:
                mViewDataBinding.tvStep.setText(R.string.step_connecting);
                mViewDataBinding.progress.setVisibility(View.VISIBLE);
                mViewDataBinding.etBleName.setEnabled(false);
                mViewDataBinding.etDistributor.setEnabled(false);
                mViewDataBinding.idBtn.setEnabled(false);
                mViewDataBinding.bleBtn.setEnabled(false);
                break;
            case BINDING:
                mViewDataBinding.tvStep.setText(R.string.step_binding);
                mViewDataBinding.progress.setVisibility(View.VISIBLE);
                mViewDataBinding.etBleName.setEnabled(false);
                mViewDataBinding.etDistributor.setEnabled(false);
                mViewDataBinding.idBtn.setEnabled(false);
                mViewDataBinding.bleBtn.setEnabled(false);
                break;
            case ACTIVATING:
                mViewDataBinding.tvStep.setText(R.string.step_activating);
                mViewDataBinding.progress.setVisibility(View.VISIBLE);
                mViewDataBinding.etBleName.setEnabled(false);
                mViewDataBinding.etDistributor.setEnabled(false);
                mViewDataBinding.idBtn.setEnabled(false);
                mViewDataBinding.bleBtn.setEnabled(false);
                break;
            case WAIT_DEVICE:
                mViewDataBinding.tvStep.setText(R.string.step_wait_device);
                mViewDataBinding.progress.setVisibility(View.VISIBLE);
                mViewDataBinding.etBleName.setEnabled(false);
                mViewDataBinding.etDistributor.setEnabled(false);
                mViewDataBinding.idBtn.setEnabled(false);
                mViewDataBinding.bleBtn.setEnabled(false);
                break;
            case FINISH:
                mViewDataBinding.tvStep.setText(R.string.step_finish);
                mViewDataBinding.btnActivate.setVisibility(View.VISIBLE);
                mViewDataBinding.etBleName.setEnabled(false);
                mViewDataBinding.etDistributor.setEnabled(true);
                mViewDataBinding.idBtn.setEnabled(true);
                mViewDataBinding.bleBtn.setEnabled(true);
                // Clearing the name and code makes the next activation start with a new scan and,
                // for consumers, a new SMS code.
                mViewDataBinding.etBleName.setText("");
                mViewDataBinding.etcode.setText("");
                showToastPopup(getString(R.string.device_activate_success), true);
                unbindActivateDevice();
                handler.removeCallbacks(timeOutRun);
                break;
            case ERROR:
                // The SDK error text is shown when present; a null message falls back to the
                // generic failure strings for both the label and the popup.
                mViewDataBinding.tvStep.setText(msg != null ? msg : getString(R.string.error_operation_failed));
                mViewDataBinding.btnActivate.setVisibility(View.VISIBLE);
                mViewDataBinding.etBleName.setEnabled(false);
                mViewDataBinding.etDistributor.setEnabled(true);
                mViewDataBinding.idBtn.setEnabled(true);
                mViewDataBinding.bleBtn.setEnabled(true);

                showToastPopup(msg == null ? getString(R.string.device_activate_fail) : msg, false);
                unbindActivateDevice();
                handler.removeCallbacks(timeOutRun);
                break;
        }
    }

    private void showToastPopup(String content, boolean success) {
        // Created once with center gravity; later calls only change its text and icon.
        if (toastPop == null) {
            toastPop = new ToastPopupWindow(this);
            toastPop.setContent(content);
            toastPop.setPopupGravity(Gravity.CENTER);
        }
        // Content and icon are set on every call, so an open popup is updated in place.
        toastPop.setContent(content);
        toastPop.setImgIcon(success ? R.mipmap.ic_nb_toast_succes : R.mipmap.ic_nb_toast_err);
        // Showing only when hidden avoids showing the same window twice when results arrive back
        // to back.
        if (!toastPop.isShowing()) toastPop.showPopupWindow();
    }

    /**
     * 扫描BLE设备
     */
    private void scanBle(String name) {
        // Scans for 20 seconds; the first result whose advertised name equals the requested name
        // stops the scan and starts a connection.
        DbsThingManager.getThingBleOperator().startLeScan(20 * 1000, new BleScanResponse() {
            @Override
            public void onResult(ScanDeviceBean bean) {
                // Matching is exact and case-sensitive; a device with a null name never matches.
                if (name.equals(bean.getName())) {
                    switchStep(ActivateStep.CONNECTING, null);
                    DbsThingManager.getThingBleOperator().stopLeScan();
                    connect(bean);
                }
            }

            @Override
            public void onScanStart() {

            }

            @Override
            public void onScanStop(String result) {
                // The step changes to CONNECTING before stopLeScan is called on a match, so this
                // check turns only a scan that ends without a match into an error.
                if (currentStep == ActivateStep.SCANNING) {
                    switchStep(ActivateStep.ERROR, getString(R.string.step_scan_fail));
                }
            }
        });
    }

    /**
     * 连接BLE设备
     */
    private void connect(ScanDeviceBean scanDeviceBean) {
        BleActivatorBean activeBean = new BleActivatorBean(scanDeviceBean);
        // The activator gets 60 seconds (60 * 1000 ms) before it reports failure.
        activeBean.timeout = 60 * 1000;

        DbsThingManager.getActivator().newBleActivator().startActivator(activeBean, new IBleActivatorListener() {

            @Override
            public void onSuccess(DeviceBean deviceBean) {
                mDeviceBean = deviceBean;
                // Registering this activity as listener is what routes the device's data-point
                // updates into onDpUpdate; destroyData releases the instance.
                device = ThingHomeManager.newDeviceInstance(deviceBean.devId);
                device.registerDevListener(DeviceActiviteActivity.this);
                //先去绑定再去激活
                switchStep(ActivateStep.BINDING, null);
                // Binding uses the name reported by the connected device, not the text in the BLE
                // field.
                bindDevice(deviceBean.getName());
            }

            @Override
            public void onFailure(int errorCode, String errorMsg, Object handle) {
                switchStep(ActivateStep.ERROR, getString(R.string.device_connect_fail));
            }
        });
    }

    /**
     * 绑定设备
     */
    private void bindDevice(String bleName) {
        // 调用激活SDK
        String inputText = mViewDataBinding.etDistributor.getText().toString().trim();
        String verificode = mViewDataBinding.etcode.getText().toString().trim();
        // A visible verification row means a consumer user, whose phone and SMS code go to the
        // combined activate-and-bind call.
        if (mViewDataBinding.verficodeView.getVisibility() == View.VISIBLE) {
            UserManager.getDistributorInstance().operationAppActivateAndBind(bleName, inputText, verificode, new IThingResultCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    switchStep(ActivateStep.FINISH, null);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    switchStep(ActivateStep.ERROR, errorMessage);
                }
            });
        } else {
            // Store users send their uid plus the phone number when the input is one, otherwise an
            // empty phone; a phone input always arrives here with uid 0 from checkInput.
            UserManager.getDistributorInstance().activateDevice(mCurrentUid, bleName, RegexUtils.isMobileExact(inputText) ? inputText : "", new IThingResultCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    switchStep(ActivateStep.FINISH, null);
                }

                @Override
                public void onError(String errorCode, String errorMessage) {
                    switchStep(ActivateStep.ERROR, errorMessage);
                }
            });
        }
    }

    /**
     * Puts the flow in ERROR with the generic failure text; FINISH, ERROR and destroyData remove
     * it from the handler so it cannot fire after the flow has ended.
     */
    Runnable timeOutRun = () -> {
        switchStep(ActivateStep.ERROR, getString(R.string.device_activate_fail));
    };

    private void unbindActivateDevice() {
        // Nothing happens unless a device exists and is marked; a failed removal leaves needUnbind
        // set, so a later call tries again.
        if (needUnbind && device != null) {
            device.removeDevice(new IResultCallback() {
                @Override
                public void onSuccess() {
                    needUnbind = false;
                }

                @Override
                public void onError(int errorCode, String errorMessage) {
                }
            });
        }
    }

    // 激活步骤枚举
    private enum ActivateStep {
        /**
         * BINDING, FINISH and ERROR are the steps the activate button and scan flow move through;
         * each value has its own case in updateUI.
         */
        IDLE, SCANNING, CONNECTING, BINDING, ACTIVATING, WAIT_DEVICE, FINISH, ERROR
    }
}
