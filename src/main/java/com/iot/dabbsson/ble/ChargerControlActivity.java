/*
 * Runs the control screen for one charger, picked by the "dvid" intent extra. It shows live
 * readings and lets the user change the charger's settings. Device reports arrive in onDpUpdate as
 * JSON data-point maps. parseChargerInfo decodes them into the shared fields, and updateView
 * copies those fields to the layout. Each user change builds a frame, either a hex literal or a
 * byte array ending in a CRC16, and publishes it as hex through the device instance. startSettings
 * opens a 5-second window in which updateView leaves the editable controls alone, so an incoming
 * report cannot overwrite a choice the user has just made. Multi-step or blocking sends run on a
 * single-thread executor, and screen changes are posted back to the main thread.
 */
package com.iot.dabbsson.ble;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.DeviceFaultBean;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivityChargerControlBinding;
import com.iot.dabbsson.popup.DeviceFaultPopup;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dabbsson.popup.PopupPowerSetWindow;
import com.iot.dabbsson.popup.PopupWheelPackWindow;
import com.iot.dabbsson.popup.TipPopup;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.CrcUtils;
import com.iot.dabbsson.utils.SpanUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.view.CustomPopWindow;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.ble.api.IBleRssiListenter;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.home.DbsEventManager;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.model.DeviceBean;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * initView registers this class as the device listener for one id, and initPrepare registers it as
 * an RSSI listener. destroyData unregisters the RSSI listener and calls onDestroy on the device
 * instance.
 */
public class ChargerControlActivity extends BaseActivity<ActivityChargerControlBinding, ChargerControlViewModel> implements IDevListener, IBleRssiListenter {

    private static final String TAG = "ChargerControlActivity";
    
    // 指令常量
    private static final String CMD_BATTERY_MISMATCH = "55AA00830002642F";  // 电池不匹配
    /**
     * This constant and the next one are compared whole, after whitespace is removed, with each
     * data point 131 value in handleStopChargingCommand. A value with any extra or missing
     * character does not match.
     */
    private static final String CMD_BATTERY_REVERSED = "55AA00830003A5EF";  // 电池接反/接触不良
    private static final String CMD_BLUETOOTH_LOST = "55AA00830001242E";    // 通信断开
    /**
     * getChargerInfo, manageBluetooth and clearBluetooth publish these frames exactly as written.
     * Their CRC bytes are part of the literal, so they are not recomputed.
     */
    private static final String CMD_BATTERY_INFO = "55AA001100004403";      // 获取电池信息
    private static final String CMD_GET_BLUETOOTH_NAMES = "55AA00830004E42D";      // 获取蓝牙名称
    private static final String CMD_CLEAR_BLUETOOTH = "55AA00830005030000009B7D";   // 清除蓝牙绑定
    /**
     * Created on first use in showWheelPackPopup and then shared by the mode picker and the
     * voltage picker. Its listener is replaced each time a picker opens.
     */
    private PopupWheelPackWindow mPopupWheelPackWindow;

    private IThingDevice device;
    private String dvid;
    private TipPopup popupWindow;
    private NormalPopupWindow confirmPopup;
    private final Gson gson = new Gson();
    /**
     * Having one thread means queued sequences run one at a time, in the order they were
     * submitted, so the 300 ms sleeps in sendCommd never overlap another send. destroyData shuts
     * it down.
     */
    private ExecutorService signalExecutor = Executors.newSingleThreadExecutor();
    private StringBuilder stringBuilder = new StringBuilder();
    /**
     * Bound to the main looper. It runs the settings timeout and moves publish error callbacks
     * onto the main thread before they touch views.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isCharging = false;
    private int cmdType=0;
    /**
     * Reset by sendCommd, set by onDpUpdate when an "at" reply contains "AT+ok", and read in
     * sendCommd's finally block to choose the result toast.
     */
    private boolean isSuccess = false;
    private float maxVolatage=0;//最大电压
    private float currentVolatage=0;//电压
    private float currentCurrent=0;//电流
    private int chargingMode=1;//1普通，2智能
    private int volatageMode=1;//1  60V  2 72V
    private int errorMode=0x00;
    /**
     * Charging power in watts. It comes from bytes 21–22 of the report, or from a power command
     * that succeeded. The power popup limits it by maxPowerSet.
     */
    private int powerSet=0;//功率
    private int timerSet=0;//定时
    /**
     * Holds the timer hours the user is editing, from 0 to 12. updateView resets it to the
     * reported timerSet whenever no setting is pending.
     */
    private int timerNewSet=0;//定时新设置
    private int soc=0;//SOC


    /**
     * Four hex digits formatted from bytes 15 and 16 of a report.
     */
    String productType="";
    /**
     * True from any startSettings call until setTimeOutRunable runs 5 s after the last such call.
     * While true, updateView skips the editable controls and parseChargerInfo keeps the local
     * charging mode.
     */
    private boolean isSettings = false;
    /**
     * initView sets this to 800 for a 10A charger and leaves it at 400 otherwise. It is the upper
     * limit passed to the power popup.
     */
    private int maxPowerSet = 400;

    /**
     * 打開充電控制界面
     */
    public static void start(Context context, String id){
        // The id must match a device the manager already knows. Otherwise initView finishes the
        // activity straight away.
        Intent intent = new Intent(context, ChargerControlActivity.class);
        intent.putExtra("dvid", id);
        context.startActivity(intent);
    }
    /**
     * Created on first use and reused, like the wheel popup.
     */
    private PopupPowerSetWindow mPopupPowerSetWindow;

    @Override
    protected void initPrepare() {
        super.initPrepare();

        DbsEventManager.getInstance().registerBleRssiListenters(this);

        // Activity result launchers must be registered before the activity is started. A scan that
        // returns RESULT_OK with data passes its "scan_result" string to sendCommd as the new
        // connection name. A null or empty string only shows the "value not null" toast.
        scanLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        if (data != null) {
                            // 获取扫描结果
                            String scanResult = data.getStringExtra("scan_result");

                            sendCommd(0, scanResult);
                            Log.d(TAG, "scanResult:" + scanResult);
                        }
                    }
                }
        );
    }
    private ActivityResultLauncher<Intent> scanLauncher;

    @Override
    protected int initLayoutId() {
        return R.layout.activity_charger_control;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected ChargerControlViewModel getViewModel() {
        return new ViewModelProvider(this).get(ChargerControlViewModel.class);
    }

    @Override
    protected void initView() {
        // Setup stops here when the id is missing or has no cached bean, so the code below never
        // reads a null bean.
        dvid = getIntent().getStringExtra("dvid");
        DeviceBean deviceBean=DbsThingManager.getDeviceBean(dvid);

        if (TextUtils.isEmpty(dvid) ||deviceBean==null){
            finish();
            return;
        }
        // For example, a 10A device lets the power popup go up to 800 W, and any other device up
        // to 400 W.
        maxPowerSet=deviceBean.is10AChargerDevice() ? 800:400;


        // A null instance also ends the screen, because every command path calls device.publishCmd
        // without a null check.
        device= ThingHomeManager.newDeviceInstance(dvid);
        if (device==null){
            finish();
            return;
        }
        mViewDataBinding.title.setText(deviceBean.getName());
        popupWindow = new TipPopup(this);
        popupWindow.setPopupGravity(Gravity.CENTER);
        // Without this registration, onDpUpdate, onStatusChanged and onRemoved would get no
        // callbacks for this device.
        device.registerDevListener(this);

        // The first draw uses the cached data point 131, but only when it starts with the info
        // prefix. Any other cached value leaves the fields at their defaults until a live report
        // arrives.
        if (deviceBean.dps != null && deviceBean.dps.containsKey("131")){
            String dpsData= deviceBean.dps.get("131").toString();
            if (dpsData.startsWith("55AA00830006")){
                parseChargerInfo(dpsData);
            }
        }
        updateView();

    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.back.setOnClickListener(v -> finish());
        // Type 0 starts charging and any other type stops it, as decided in showChargControlPopup.
        mViewDataBinding.onitem.setOnClickListener(v -> showChargControlPopup(getString(R.string.warm_reminder),getString(R.string.confirm_turn_on_charger), 0));//开启充电
        mViewDataBinding.offitem.setOnClickListener(v -> showChargControlPopup(getString(R.string.warm_reminder), getString(R.string.confirm_turn_off_charger),1));//关闭充电
        mViewDataBinding.chargMode.setOnClickListener(v -> showChargingModePopup());//设置充电模式

        // The value goes down and the settings window restarts only when timerNewSet is above
        // zero. The button icons refresh every time, so at 0 the minus icon shows as disabled.
        mViewDataBinding.sub.setOnClickListener(v -> {
            if (timerNewSet>0){
                timerNewSet--;
                mViewDataBinding.time.setText(timerNewSet+"");
                startSettings();
            }
            mViewDataBinding.add.setImageResource(timerNewSet >=12 ? R.mipmap.ic_contorl_add_disable : R.mipmap.ic_contorl_add);
            mViewDataBinding.sub.setImageResource(timerNewSet <=0 ? R.mipmap.ic_contorl_sub_disable : R.mipmap.ic_contorl_sub);
        });
        // The value is capped at 12. Pressing plus at 12 keeps 12, but it still restarts the
        // settings window.
        mViewDataBinding.add.setOnClickListener(v -> {
            if (timerNewSet >=12){
                timerNewSet=12;
            }else{
                timerNewSet++;
            }
            mViewDataBinding.time.setText(timerNewSet+"");
            mViewDataBinding.add.setImageResource(timerNewSet >=12 ? R.mipmap.ic_contorl_add_disable : R.mipmap.ic_contorl_add);
            mViewDataBinding.sub.setImageResource(timerNewSet <=0 ? R.mipmap.ic_contorl_sub_disable : R.mipmap.ic_contorl_sub);
            startSettings();

        });

        // The hour count is sent only after confirmation. The listener dismisses confirmPopup,
        // which showNomalPopup has just pointed at the popup it opened.
        mViewDataBinding.btntime.setOnClickListener(v -> {
            NormalPopupWindow.OnCheckListener onCheckListener=new NormalPopupWindow.OnCheckListener() {
                @Override
                public void onConfirm() {
                    Updatetimer(timerNewSet);
                    confirmPopup.dismiss();

                }
            };
            showNomalPopup(getString(R.string.warm_reminder), getString(R.string.confirm_set_timer_task),onCheckListener);
        });//设置定时
        mViewDataBinding.volageitem.setOnClickListener(v -> showChargingVolatageModePopup());//设置充电电压
        mViewDataBinding.poweritem.setOnClickListener(v -> showChargingPowerPopup());//设置充电功率
        mViewDataBinding.setting.setOnClickListener(v ->  ChargingSettingActivity.start(this,dvid) );//设置界面
        mViewDataBinding.question.setOnClickListener(v ->  showArrowPopup(mViewDataBinding.question) );//充电模式提示
        // Each low bit of errorMode adds one fault entry: bit 0 over-current, bit 1 short circuit,
        // bit 2 over-voltage, bit 3 over-temperature and bit 4 reverse polarity. For example, 0x05
        // lists over-current and over-voltage. Higher bits add nothing. updateView shows this
        // button only while errorMode is not zero.
        mViewDataBinding.waring.setOnClickListener(v ->  {
            List<DeviceFaultBean> deviceFaultBeans=new ArrayList<>();
            // 判断是否过流
            if ((errorMode & 0x01) !=0) {
                deviceFaultBeans.add(new DeviceFaultBean(getString(R.string.over_current_protection),1,String.valueOf(R.drawable.dbs_bms_err_bg)));
            }

            // 判断是否短路
            if (((errorMode >> 1) & 0x01) != 0) {
                deviceFaultBeans.add(new DeviceFaultBean(getString(R.string.short_circuit_protection),1,String.valueOf(R.drawable.dbs_bms_err_bg)));
            }

            // 判断是否过压
            if (((errorMode >> 2) & 0x01) != 0) {
                deviceFaultBeans.add(new DeviceFaultBean(getString(R.string.over_voltage_protection),1,String.valueOf(R.drawable.dbs_bms_err_bg)));
            }

            // 判断是否过温
            if (((errorMode >> 3) & 0x01) != 0) {
                deviceFaultBeans.add(new DeviceFaultBean(getString(R.string.over_temperature_protection),1,String.valueOf(R.drawable.dbs_bms_err_bg)));
            }

            // 判断是否接反
            if (((errorMode >> 4) & 0x01) != 0) {
                deviceFaultBeans.add(new DeviceFaultBean(getString(R.string.reverse_polarity_protection),1,String.valueOf(R.drawable.dbs_bms_err_bg)));
            }
            showFaultPopup(deviceFaultBeans);

        } );//故障信息

    }

    /**
     * A new popup is built on every call, so the list always reflects the errorMode of that
     * moment.
     */
    private void showFaultPopup(List<DeviceFaultBean> list){
        DeviceFaultPopup popupWindow = new DeviceFaultPopup(this,list);
        popupWindow.setTitleText( getString(R.string.device_alarm));
        popupWindow.setPopupGravity(Gravity.BOTTOM);
        popupWindow.showPopupWindow();

    }

    /**
     * Shows the two charging-mode descriptions in a bubble above the anchor. The text is built
     * with SpanUtils, and a theme color is resolved into the same TypedValue before each
     * setForegroundColor call, so the colors alternate between icon and primary.
     */
    private void showArrowPopup(View anchor) {
        // 加载自定义布局
        View popupView = LayoutInflater.from(this).inflate(R.layout.layout_changring_mode_tip, null);


        TextView tipTextView = popupView.findViewById(R.id.tip);

        SpanUtils spanUtils  = SpanUtils.with(tipTextView);
        TypedValue typedValue = new TypedValue();
        spanUtils.append(StringUtils.getString(R.string.normal_mode_tip));
        getTheme().resolveAttribute(R.attr.dbs_color_icon, typedValue, true);
        spanUtils.setForegroundColor(typedValue.data);
        spanUtils.append(StringUtils.getString(R.string.normal_mode_desc))
                .append("\n\n");
        getTheme().resolveAttribute(R.attr.dbs_color_primary, typedValue, true);
        spanUtils.setForegroundColor(typedValue.data);
        spanUtils
                .append(StringUtils.getString(R.string.smart_mode_tip));
        getTheme().resolveAttribute(R.attr.dbs_color_icon, typedValue, true);
        spanUtils.setForegroundColor(typedValue.data);
        spanUtils.append(StringUtils.getString(R.string.smart_mode_desc));
        getTheme().resolveAttribute(R.attr.dbs_color_primary, typedValue, true);
        spanUtils.setForegroundColor(typedValue.data);
        spanUtils.create();



        // 创建 PopupWindow
        CustomPopWindow popupWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(popupView)
                .enableBackgroundDark(false) // 是否变暗
                .enableOutsideTouchableDissmiss(true) // 是否点击外部area可以dismiss
                .setFocusable(true) // 是否获取焦点
                .setOutsideTouchable(true) // 是否点击外部区域消失
                .create();
        // 计算偏移量
        popupView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // The view is measured with UNSPECIFIED first so its natural size is known before it is
        // shown. For example, with an anchor of 40×40 px, a popup of 200×100 px and density 3,
        // dp2px(6) is 18, xOffset is (40−200)/2 = −80 and yOffset is −(100+40−18) = −122. The
        // popup is then centred over the anchor, with its bottom edge 18 px below the anchor's
        // top.
        int xOffset = (anchor.getWidth() - popupView.getMeasuredWidth()) / 2;
        int yOffset = -(popupView.getMeasuredHeight() + anchor.getHeight() - dp2px(6));
        // 显示 PopupWindow
        popupWindow.showAsDropDown(anchor,xOffset , yOffset);

        // 显示箭头
        ImageView arrowImageView = popupView.findViewById(R.id.iv_arrow);
        if (arrowImageView != null) {
            arrowImageView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * dp 转 px
     */
    private int dp2px(int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 6 dp at density
        // 2.75 gives 16.5 + 0.5, which truncates to 17.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
    /**
     * startSettings runs before the send, so the on and off buttons keep their state for 5 s until
     * a report or an error redraws them.
     */
    public void showChargControlPopup(String title ,String conenent,int type) {
        confirmPopup = new NormalPopupWindow(this);
        confirmPopup.setTitle(title);
        confirmPopup.setContent(conenent);
        confirmPopup.setPopupGravity(Gravity.CENTER);
        confirmPopup.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
            @Override
            public void onConfirm() {
                startSettings();
                if (type==0){
                    startCharging();
                }else{
                    stopCharging();
                }
                confirmPopup.dismiss();
            }
        });

        confirmPopup.showPopupWindow();
    }

    /**
     * Replaces the shared confirmPopup. updateView checks whether it is showing, and skips the
     * editable controls while it is open.
     */
    private void showNomalPopup(String title ,String conenent,NormalPopupWindow.OnCheckListener onCheckListener){
        confirmPopup = new NormalPopupWindow(this);
        confirmPopup.setPopupGravity(Gravity.CENTER);
        confirmPopup.setOnCheckListener(onCheckListener);
        confirmPopup.setTitle(title);
        confirmPopup.setContent(conenent);
        confirmPopup.showPopupWindow();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // device is null only when initView finished early, so the check stops a redraw on a
        // screen that is already closing.
        if (device != null) {
            updateView();
        }
    }

    /**
     * Sets the connection name with three text commands sent 300 ms apart: "+++", AT+setConName
     * with the name, and AT+exit. They run on the executor, so the sleeps never block the UI.
     * isSuccess is cleared first, and the toast after about 900 ms reports success only if an
     * "AT+ok" reply reached onDpUpdate in that time. An exception skips the remaining steps, but
     * the finally block still clears loading and shows the toast.
     */
    public void sendCommd(int type, String name){
        if (null==name ||name.isEmpty()){
            ToastUtils.s(StringUtils.getString(R.string.value_not_null));
            return;
        }
        isSuccess=false;
        mViewModel.postLoading();
        signalExecutor.execute(() -> {
            try {
                // 1. 发送"+++"进入配置模式
                device.publishCmd("+++", null);
                updateMessage();
                Thread.sleep(300);

                // 2. 设置蓝牙连接名称
                String nameCmd = "AT+setConName=" + name + "\r\n";
                device.publishCmd(nameCmd, null);
                updateMessage();
                Thread.sleep(300);

                // 3. 退出配置模式
                device.publishCmd("AT+exit\r\n", null);
                updateMessage();
                Thread.sleep(300);

            } catch (Exception e) {
                e.printStackTrace();

            }finally {
                mViewModel.postIdle();
                runOnUiThread(() -> {
                    ToastUtils.s(StringUtils.getString(isSuccess ?  R.string.success: R.string.failed));
                });
            }
        });

    }
    private void updateMessage() {
        runOnUiThread(() -> {

        });
    }

    /**
     * Each call restarts the 5-second countdown, so edits in a row extend it. For example, taps at
     * 0 s and at 3 s keep isSettings true until 8 s.
     */
    public void startSettings(){
        isSettings=true;
        handler.removeCallbacks(setTimeOutRunable);
        handler.postDelayed(setTimeOutRunable,5000);
    }
    /**
     * Runs on the main handler. It clears the pending flag and redraws, so the labels return to
     * the last reported values.
     */
    Runnable setTimeOutRunable = new Runnable() {
        @Override
        public void run() {
            isSettings=false;
            updateView();
        }
    };

    /**
     * A command that could not be sent: says so and ends the pending setting at once, so the labels
     * show the reported values.
     */
    private void onSendFailed() {
        ToastUtils.s(getString(R.string.failed));
        handler.removeCallbacks(setTimeOutRunable);
        setTimeOutRunable.run();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Builds a 12-byte frame. The hour goes little-endian into bytes 6 and 7, bytes 8 and 9 stay
     * zero, and a CRC16 over the first 10 bytes fills bytes 10 and 11, low byte first. For
     * example, hour 5 makes bytes 6 and 7 equal to 05 00. timerSet itself changes only when a
     * later report is parsed.
     */
    private void Updatetimer(int hour){
        startSettings();
        byte[] command = new byte[12];
        command[0] = (byte)0x55;
        command[1] = (byte)0xAA;
        command[2] = (byte)0x00;
        command[3] = (byte)0x83;
        command[4] = (byte)0x00;
        command[5] = (byte)0x08;
        command[6] = (byte)hour;
        command[7] = (byte)(hour >> 8);
        command[8] = (byte)0x00;
        command[9] = (byte)0x00;

        // 计算CRC校验
        int crc = CrcUtils.calcCRC16(command,10);
        command[10] = (byte)(crc & 0xFF);
        command[11] = (byte)(crc >> 8);

        showSendMessage("设置定时时间指令：",ByteUtils.bytesToHex(command));

        device.publishCmd(ByteUtils.bytesToHex(command), new IResultCallback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError(int code, String error) {
                // Posting to the handler makes the failure toast and redraw run on the main
                // thread, whatever thread calls back.
                handler.post(() -> onSendFailed());
            }
        });
    }




    /**
     * Wheel position 0 selects mode 1 (normal) and position 1 selects mode 2 (smart).
     * UpdateChargingMode runs before chargingMode is overwritten, so it captures the previous mode
     * and can restore it on error. Smart mode hides the power and voltage rows.
     */
    public void showChargingModePopup() {

        PopupWheelPackWindow.OnCheckListener onCheckListener = new PopupWheelPackWindow.OnCheckListener() {
            @Override
            public void onSelectPos(int position) {
                UpdateChargingMode(position+1, volatageMode);
                mPopupWheelPackWindow.dismiss();
                chargingMode=position+1;
                mViewDataBinding.mode.setText(getChargingModeString());
                mViewDataBinding.poweritem.setVisibility( chargingMode== 2?View.GONE  :  View.VISIBLE);
                mViewDataBinding.volageitem.setVisibility( chargingMode== 2?View.GONE  :  View.VISIBLE);
            }
        };

        List<String> packList = new ArrayList<>();
        packList.add(getString(R.string.normal_charging_mode));packList.add(getString(R.string.smart_charging_mode));
        showWheelPackPopup(packList, getChargingModeSelect(), onCheckListener);
    }
    /**
     * Maps the mode to its wheel index. Any value other than 1 or 2 selects index 0.
     */
    public int getChargingModeSelect() {

        if (chargingMode==1){
            return 0;
        }else if (chargingMode==2){
            return 1;
        }
        return 0;
    }

    public String getChargingModeString() {
        if (chargingMode==1){
            return getString(R.string.normal_charging_mode);
        }else if (chargingMode==2){
            return getString(R.string.smart_charging_mode);
        }
        return getString(R.string.normal_charging_mode);
    }

    /**
     * Builds a 16-byte frame with the mode at byte 6, the voltage mode at byte 8 and zeros up to
     * byte 13. A CRC16 over the first 14 bytes fills bytes 14 and 15, low byte first. The mode and
     * the voltage always travel together, so changing one resends the current value of the other.
     */
    private void UpdateChargingMode(int mode,int volate  ){
        startSettings();
        byte[] command = new byte[16];
        command[0] = (byte)0x55;
        command[1] = (byte)0xAA;
        command[2] = (byte)0x00;
        command[3] = (byte)0x83;
        command[4] = (byte)0x00;
        command[5] = (byte)0x13;
        command[6] = (byte)mode;
        command[7] = (byte)0x00;
        command[8] = (byte)volate;
        command[9] = (byte)0x00;
        command[10] = (byte)0x00;
        command[11] = (byte)0x00;
        command[12] = (byte)0x00;
        command[13] = (byte)0x00;
        int crc = CrcUtils.calcCRC16(command,14);
        command[14] = (byte)(crc & 0xFF);
        command[15] = (byte)(crc >> 8);

        showSendMessage("设置充电模式/电压指令：",ByteUtils.bytesToHex(command));
        // These values are read before the caller assigns the new mode or voltage. The error path
        // puts them back before onSendFailed redraws.
        final int oldMode = chargingMode;
        final int oldVolate = volatageMode;

        device.publishCmd(ByteUtils.bytesToHex(command), new IResultCallback() {
            @Override
            public void onSuccess() {
            }
            @Override
            public void onError(int code, String error) {
                handler.post(() -> {
                    chargingMode = oldMode;
                    volatageMode = oldVolate;
                    onSendFailed();
                });
            }
        });
    }


    /**
     * Wheel position 0 selects voltage mode 1 (60V) and position 1 selects mode 2 (72V). The
     * current chargingMode is sent with it unchanged.
     */
    public void showChargingVolatageModePopup() {

        PopupWheelPackWindow.OnCheckListener onCheckListener = new PopupWheelPackWindow.OnCheckListener() {
            @Override
            public void onSelectPos(int position) {
                UpdateChargingMode(chargingMode, position+1);
                mPopupWheelPackWindow.dismiss();
                volatageMode=position+1;
                mViewDataBinding.volageitem.setRightText (getChargingVolatageModeString());
            }
        };

        List<String> packList = new ArrayList<>();
        packList.add("60V");packList.add("72V");
        showWheelPackPopup(packList, getChargingVolatageModeSelect(), onCheckListener);
    }
    /**
     * Any voltage mode other than 1 or 2 maps to index 0 and to the "60V" label.
     */
    public int getChargingVolatageModeSelect() {
        if (volatageMode==1){
            return 0;
        }else if (volatageMode==2){
            return 1;
        }
        return 0;
    }
    public String getChargingVolatageModeString() {
        if (volatageMode==1){
            return "60V";
        }else if (volatageMode==2){
            return "72V";
        }
        return "60V";
    }



    /**
     * The label shows the chosen watts at once, while powerSet changes only in the success
     * callback. If the send fails, onSendFailed redraws the label from the old powerSet.
     */
    public void showChargingPowerPopup() {
        showPowerSetPopup(new PopupPowerSetWindow.OnCheckListener() {
            @Override
            public void onSetValue(int value) {
                UpdateChingingPower(value);
                mPopupPowerSetWindow.dismiss();

                mViewDataBinding.poweritem.setRightText (String.format("%dW", value));
            }
        });
    }
    /**
     * The popup is refreshed with the limit and the current value every time it opens, because the
     * instance is reused.
     */
    private void showPowerSetPopup(PopupPowerSetWindow.OnCheckListener onCheckListener) {
        if (mPopupPowerSetWindow==null){
            mPopupPowerSetWindow=new PopupPowerSetWindow(this);
            mPopupPowerSetWindow.setPopupGravity(Gravity.BOTTOM);
        }
        mPopupPowerSetWindow.setViewData(maxPowerSet, powerSet);
        mPopupPowerSetWindow.setOnCheckListener(onCheckListener);
        if (!mPopupPowerSetWindow.isShowing()) {
            mPopupPowerSetWindow.showPopupWindow();
        }
    }
    /**
     * Builds the same 12-byte layout as the timer frame, with the watts little-endian in bytes 6
     * and 7. For example, 650 W is 0x028A, which gives bytes 8A 02.
     */
    private void  UpdateChingingPower(int value){
        startSettings();
        byte[] command = new byte[12];
        command[0] = (byte)0x55;
        command[1] = (byte)0xAA;
        command[2] = (byte)0x00;
        command[3] = (byte)0x83;
        command[4] = (byte)0x00;
        command[5] = (byte)0x09;
        command[6] = (byte)value;
        command[7] = (byte)(value >> 8);
        command[8] = (byte)0x00;
        command[9] = (byte)0x00;

        // 计算CRC校验
        int crc = CrcUtils.calcCRC16(command,10);
        command[10] = (byte)(crc & 0xFF);
        command[11] = (byte)(crc >> 8);

        showSendMessage("设置充电功率指令：",ByteUtils.bytesToHex(command));

        device.publishCmd(ByteUtils.bytesToHex(command), new IResultCallback() {
            @Override
            public void onSuccess() {
                powerSet=value;
            }
            @Override
            public void onError(int code, String error) {
                handler.post(() -> onSendFailed());
            }
        });

    }
    public String getChargingPowerString() {
        return String.valueOf(String.valueOf(powerSet));
    }
    /**
     * Converts watts to a 100 W step index. For example, 400 W gives 3, and anything below 200 W
     * gives 0.
     */
    public int getChargingPowerSelect() {
        return Math.max(0, (powerSet / 100) - 1);
    }

    /**
     * The listener is attached before the data, and the popup is shown only if it is not already
     * open.
     */
    private void showWheelPackPopup(List<String> list, int select, PopupWheelPackWindow.OnCheckListener onCheckListener) {
        if (mPopupWheelPackWindow == null) {
            mPopupWheelPackWindow = new PopupWheelPackWindow(this);
            mPopupWheelPackWindow.setPopupGravity(Gravity.BOTTOM);
        }
        mPopupWheelPackWindow.setOnCheckListener(onCheckListener);
        mPopupWheelPackWindow.setViewData(list, select);
        if (!mPopupWheelPackWindow.isShowing()) {
            mPopupWheelPackWindow.showPopupWindow();
        }
    }


    /**
     * Publishes a fixed start frame with a precomputed CRC. Success disables the on controls and
     * enables the off controls, while an error redraws from the last reported state. The finally
     * block runs as soon as publishCmd returns, which can be before either callback arrives.
     */
    private void startCharging() {
        mViewModel.postLoading();
        signalExecutor.execute(() -> {
            try {
                final String cmd = "55AA0083000701000000E305";
                showSendMessage("发送开机指令：",cmd);
                device.publishCmd(cmd, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> {
                            mViewDataBinding.onitem.setEnabled(false);
                            mViewDataBinding.onimage.setEnabled(false);
                            mViewDataBinding.ontext.setEnabled(false);
                            mViewDataBinding.offitem.setEnabled(true);
                            mViewDataBinding.offimage.setEnabled(true);
                            mViewDataBinding. offtext.setEnabled(true);
                            isCharging=true;
                        });
                    }
                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(() -> {
                            ToastUtils.s(getString(R.string.failed));
                            updateView();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> ToastUtils.s(getString(R.string.failed)));
            } finally {
                mViewModel.postIdle();
            }
        });
    }
    /**
     * Works like startCharging, but sends the fixed stop frame and swaps which controls are
     * enabled.
     */
    private void stopCharging() {
        mViewModel.postLoading();
        signalExecutor.execute(() -> {
            try {
                final String cmd = "55AA0083000700000000E2F9";
                showSendMessage("发送关机指令：",cmd);
                device.publishCmd(cmd, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> {
                            isCharging=false;
                            mViewDataBinding.onitem.setEnabled(true);
                            mViewDataBinding.onimage.setEnabled(true);
                            mViewDataBinding.ontext.setEnabled(true);
                            mViewDataBinding. offitem.setEnabled(false);
                            mViewDataBinding. offimage.setEnabled(false);
                            mViewDataBinding.offtext.setEnabled(false);
                        });
                    }
                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(() -> {
                            ToastUtils.s(getString(R.string.failed));
                            updateView();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> ToastUtils.s(getString(R.string.failed)));
            } finally {
                mViewModel.postIdle();
            }
        });
    }

    /**
     * Both callbacks only redraw. The readings change only when onDpUpdate parses an incoming
     * report.
     */
    private void getChargerInfo() {
        mViewModel.postLoading();
        signalExecutor.execute(() -> {
            try {
                // 发送获取电池信息指令
                device.publishCmd(CMD_BATTERY_INFO, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> {
                            updateView();
                        });
                    }
                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(() -> {
                            ToastUtils.s(getString(R.string.failed));
                            updateView();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> ToastUtils.s(getString(R.string.failed)));
            } finally {
                mViewModel.postIdle();
            }
        });
    }

    /**
     * Follows the same pattern as getChargerInfo, but with the Bluetooth-names frame.
     */
    private void manageBluetooth() {
        mViewModel.postLoading();
        signalExecutor.execute(() -> {
            try {
                // 发送获取蓝牙名称指令
                device.publishCmd(CMD_GET_BLUETOOTH_NAMES, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> {
                            updateView();
                        });
                    }
                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(() -> {
                            ToastUtils.s(getString(R.string.failed));
                            updateView();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> ToastUtils.s(getString(R.string.failed)));
            } finally {
                mViewModel.postIdle();
            }
        });
    }

    /**
     * Follows the same pattern as getChargerInfo, but with the clear-binding frame.
     */
    private void clearBluetooth() {
        mViewModel.postLoading();
        signalExecutor.execute(() -> {
            try {
                // 发送清除蓝牙绑定指令
                showSendMessage("发送清除蓝牙绑定指令：",CMD_CLEAR_BLUETOOTH);
                device.publishCmd(CMD_CLEAR_BLUETOOTH, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> {
                            updateView();
                        });
                    }
                    @Override
                    public void onError(int code, String error) {
                        runOnUiThread(() -> {
                            ToastUtils.s(getString(R.string.failed));
                            updateView();
                        });
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                runOnUiThread(() -> ToastUtils.s(getString(R.string.failed)));
            } finally {
                mViewModel.postIdle();
            }
        });
    }
    /**
     * Redraws the screen from the shared fields and the cached bean. It touches views, so every
     * caller either runs on or posts to the main thread.
     */
    private void updateView() {
        

        DeviceBean deviceBean=DbsThingManager.getDeviceBean(dvid);
        if (deviceBean!=null){
            mViewDataBinding.title.setEnabled(deviceBean.getOnline());
            mViewDataBinding.state.setEnabled(deviceBean.getOnline());
            mViewDataBinding.title.setText(deviceBean.getName());
            mViewDataBinding.offlineView.setVisibility(deviceBean.getOnline() ? View.GONE : View.VISIBLE);

        }

        // With no cached bean, or with the device offline, the readings show zeros instead of the
        // last stored values.
        mViewDataBinding.voltage.setText(deviceBean != null && deviceBean.getOnline() ? String.format("%.3fV", currentVolatage) : "0.000V");
        mViewDataBinding.current.setText(deviceBean != null && deviceBean.getOnline() ? String.format("%.3fA", currentCurrent) : "0.000A");
        // The battery view is told the device is charging when the current is above 0.8 A. For
        // example, 0.5 A draws it as not charging.
        mViewDataBinding.motorcycleBatteryView.setBatteryLevel(soc, currentCurrent > 0.8f, deviceBean != null && deviceBean.getOnline());

        // Mode, timer, on/off state, power and voltage are refreshed only when no setting is
        // pending and no confirm popup is open. Otherwise a report could overwrite a choice that
        // is still on screen.
        if (!isSettings){
            if (confirmPopup==null || !confirmPopup.isShowing()){
                mViewDataBinding.mode.setText(getChargingModeString());
                mViewDataBinding.time.setText(String.valueOf(timerSet));
                timerNewSet =timerSet;
                mViewDataBinding. onitem.setEnabled( !isCharging);
                mViewDataBinding. onimage.setEnabled(!isCharging);
                mViewDataBinding.ontext.setEnabled(!isCharging);
                mViewDataBinding. offitem.setEnabled(isCharging );
                mViewDataBinding. offimage.setEnabled(isCharging);
                mViewDataBinding.offtext.setEnabled(isCharging);

                mViewDataBinding.poweritem.setRightText (String.format("%dW", powerSet));
                mViewDataBinding.volageitem.setRightText (getChargingVolatageModeString());
                mViewDataBinding.poweritem.setVisibility( chargingMode == 2?View.GONE  :  View.VISIBLE);
                mViewDataBinding.volageitem.setVisibility( chargingMode == 2?View.GONE  :  View.VISIBLE);
            }
        }

        mViewDataBinding.add.setImageResource(timerNewSet >=12 ? R.mipmap.ic_contorl_add_disable : R.mipmap.ic_contorl_add);
        mViewDataBinding.sub.setImageResource(timerNewSet <=0 ? R.mipmap.ic_contorl_sub_disable : R.mipmap.ic_contorl_sub);

        mViewDataBinding.waring.setVisibility(errorMode==0x00 ? View.GONE :  View.VISIBLE);


    }

    /**
     * Returns the resource id that a theme attribute points to, as a decimal string, the same form
     * DeviceFaultBean receives for its drawable.
     */
    private String getThemeDrawableRes(int attrRes) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(attrRes, typedValue, true);
        return String.valueOf(typedValue.resourceId);
    }

    /**
     * Decodes one of two report layouts into the shared fields. The "& 0xFFL" masks build each
     * 4-byte little-endian value as an unsigned long before it is divided by 1000. Any exception
     * is caught, so fields assigned before the failing index keep their new values.
     */
    private void parseChargerInfo(String dpsData) {
        try {
            String hexData = dpsData.replaceAll("\\r|\\n|\\s", ""); // 移除换行符和空格
            // For this layout, the first 8 hex characters are dropped, so the indexes below count
            // from the first byte after them. Each field is read only when the array is long
            // enough to hold it.
            if (hexData.startsWith("55AA0011")) {
                // 跳过前4字节(55AA 0011)
                byte[] data = ByteUtils.HexString2Bytes(hexData.substring(8));
                
                // 解析电池电压等级(60V/72V)
                if (data.length >= 48) {
                    int voltageLevel = data[47] & 0xFF;
                    // Any nonzero byte 47 means 72 and zero means 60.
                    maxVolatage = voltageLevel > 0 ? 72.0f : 60.0f;
                }
                
                // 解析充电电压 - data[52-55]
                if (data.length >= 56) {
                    byte[] volBytes = new byte[4];
                    System.arraycopy(data, 52, volBytes, 0, 4);
                    currentVolatage = ((volBytes[3] & 0xFFL) << 24 |
                                     (volBytes[2] & 0xFFL) << 16 |
                                     (volBytes[1] & 0xFFL) << 8 |
                                     (volBytes[0] & 0xFFL)) / 1000.0f;
                }
                
                // 解析充电电流 - data[78-81]
                if (data.length >= 79) {
                    byte[] currentBytes = new byte[4];
                    if(data.length >= 82){
                        System.arraycopy(data, 78, currentBytes, 0, 4);
                        currentCurrent = ((currentBytes[3] & 0xFFL) << 24 |
                                (currentBytes[2] & 0xFFL) << 16 |
                                (currentBytes[1] & 0xFFL) << 8 |
                                (currentBytes[0] & 0xFFL)) / 1000.0f;
                    }
                    
                }
            }else{
                // This layout is converted whole, header included, so the indexes count from the
                // first frame byte. A short frame throws at the first index it lacks.
                byte[] data = ByteUtils.HexString2Bytes(hexData);

                // 充电参数解析
                currentVolatage = ((data[9] & 0xFFL) << 24 |
                                (data[8] & 0xFFL) << 16 |
                                (data[7] & 0xFFL) << 8 |
                                (data[6] & 0xFFL)) / 1000.0f;

                currentCurrent = ((data[13] & 0xFFL) << 24 |
                                (data[12] & 0xFFL) << 16 |
                                (data[11] & 0xFFL) << 8 |
                                (data[10] & 0xFFL)) / 1000.0f;

                soc =  (data[14] & 0xFF);
                productType=String.format("%02x%02x",data[15],data[16]);

                timerSet=  (data[17] & 0xFF) | ((data[18] & 0xFF)<<8);

                // Only the exact value 1 counts as charging.
                isCharging=  data[19] ==1;

                powerSet=(data[21] & 0xFF) | ((data[22] & 0xFF)<<8);

                // While a setting is pending, the report's mode is ignored, so the mode the user
                // just picked stays in place. The voltage mode is not held back in the same way.
                if (!isSettings){
                    chargingMode=(data[23]);
                }
                volatageMode=(data[25] );


                errorMode=(data[27]);


            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on every data point 131 value. A matching stop frame shows its reason and clears
     * isCharging, while anything else just redraws.
     */
    private void handleStopChargingCommand(String command) {
        switch (command) {
            case CMD_BATTERY_MISMATCH:
                ToastUtils.s(getString(R.string.charging_stop_battery_mismatch));
                isCharging=false;
                break;
            case CMD_BATTERY_REVERSED:
                ToastUtils.s(getString(R.string.charging_stop_battery_reversed_bad_contact));
                isCharging=false;
                break;
            case CMD_BLUETOOTH_LOST:
                ToastUtils.s(getString(R.string.charging_stop_comm_lost));
                isCharging=false;
                break;
        }
        updateView();
    }

    /**
     * Formats the current local time as hours, minutes and seconds.
     */
    private String currentTimeGet() {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
        return formatter.format(new Date());
    }

    /**
     * Updates for other ids are ignored. Only one key is handled per update, in this order: "at",
     * then "17", then "131". For example, a map holding both "17" and "131" has only "17" parsed.
     * JSON that cannot be parsed is caught and dropped.
     */
    @Override
    public void onDpUpdate(String devId, String newDps) {
        if (devId.equals(dvid)){
            showReciverMessage(newDps);
            try {
                Type type = new TypeToken<Map<String, Object>>(){}.getType();
                Map<String, Object> map = gson.fromJson(newDps, type);
                if (map.containsKey("at")) {
                    String atValue = map.get("at").toString();
                    updateView();

                    // isSuccess is read by sendCommd's finally block, so it only counts if the
                    // reply arrives before that block runs.
                    if (atValue.contains("AT+ok")) {
                        isSuccess = true;
                    }

                }else if (map.containsKey("17")){
                    parseChargerInfo(map.get("17").toString());
                    updateView();

                }else if(map.containsKey("131")){
                    String value=map.get("131").toString();
                    String hexData = value.replaceAll("\\r|\\n|\\s", ""); // 移除换行符和空格
                    // Stop frames are checked before the prefix tests. A frame that matches
                    // neither prefix still redraws.
                    handleStopChargingCommand(hexData);

                    if (hexData.startsWith("55AA0083000500000000")) {
                        ToastUtils.s(getString(R.string.success));

                    }else if (hexData.startsWith("55AA00830006")) {
                        parseChargerInfo(value);
                    }
                    updateView();
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

    }

    /**
     * finish is posted to the UI thread because the callback's thread is not fixed.
     */
    @Override
    public void onRemoved(String devId) {
        if (devId.equals(dvid)){
            runOnUiThread(() -> finish());
        }
    }

    /**
     * Redraws on the UI thread, and updateView reads the online flag from the cached bean.
     */
    @Override
    public void onStatusChanged(String devId, boolean online) {
        if (devId.equals(dvid)){
            runOnUiThread(() -> updateView());
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    @Override
    public void onRssiChange(String mac, int rssi) {
        DeviceBean deviceBean=DbsThingManager.getDeviceBean(dvid);
        if (deviceBean!=null ){
            if (mac.equals(deviceBean.mac)){

            }
        }

    }
    @Override
    protected void destroyData() {
        super.destroyData();
        // Releases the device instance and the RSSI listener and stops the battery animation when
        // the screen is destroyed.
        DbsEventManager.getInstance().unregisterBleRssiListenters(this);
        if (device!=null){
            device.onDestroy();
        }
        mViewDataBinding.motorcycleBatteryView.stopChargingAnimation();
        // shutdown lets already queued tasks finish but refuses new ones.
        signalExecutor.shutdown();
    }

    public void showSendMessage(String s, String string) {

    }
    public void showReciverMessage( String string) {

    }

}
