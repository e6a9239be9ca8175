/*
 * Shows one charging device's name, firmware version, activation and warranty texts, and, once a
 * name list has arrived, the voltage and current for the first listed name. The activation texts
 * start as intent extras and are replaced from the cached DeviceBean, then again from a
 * distributor lookup by BLE name, which also writes the state back to the device. A three-second
 * poll asks the device for its name list. onDpUpdate parses the reply into the deviceList field,
 * and updateView reads that field. Buttons offer unbinding the device and starting OTA.
 */
package com.iot.dabbsson.ble;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.DataNameBean;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityChargingMyDevicesBinding;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.BmsDeviceDetailVo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChargingMyDevicesActivity extends BaseActivity<ActivityChargingMyDevicesBinding, BaseViewModel> implements IDevListener {


    /**
     * The reply is matched by the "55AA00830004" prefix in onDpUpdate.
     */
    private static final String CMD_GET_BLUETOOTH_NAMES = "55AA00830004E42D";   //蓝牙名称，按24个字节一个名称

    private final Gson gson = new Gson();
    private String deviceId;
    private IThingDevice device;
    private Handler mHandler = new Handler(Looper.getMainLooper()); // Handler 控制定时器

    private String activateText;
    private String dueText;
    private boolean showBindDevice = false;



    /**
     * The two texts passed here are what the screen shows when no DeviceBean is cached for
     * deviceId.
     */
    public static void start(Context context, String deviceId,String activateText,String dueText) {
        Intent starter = new Intent(context, ChargingMyDevicesActivity.class);
        starter.putExtra("deviceId", deviceId);
        starter.putExtra("activateText", activateText);
        starter.putExtra("dueText", dueText);
        context.startActivity(starter);
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_charging_my_devices;
    }


    @Override
    protected int initVariableId() {
        return 0;
    }


    @Override
    protected void initPrepare() {
        super.initPrepare();
        deviceId = getIntent().getStringExtra("deviceId");
        device = ThingHomeManager.newDeviceInstance(deviceId);
        activateText = getIntent().getStringExtra("activateText");
        dueText = getIntent().getStringExtra("dueText");
        // Registration is what delivers onDpUpdate and onRemoved for this device. destroyData
        // releases the device.
        device.registerDevListener(this);
    }


    @Override
    protected void initView() {
        super.initView();
        // Starts the poll. The runnable's removeCallbacks keeps one chain even though onResume
        // posts too.
        mHandler.post(updateInfoRunable);
    }


    @Override
    protected void initData() {
        super.initData();
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceId);
        // Without a cached device the texts passed in by the caller stay as they are.
        if (deviceBean == null) {
            updateView();
            return;
        }
        // The cached activation state decides the first texts shown. An inactive device shows the
        // "unactivated" string in both.
        if(deviceBean.isActivite()){
            activateText = String.format(getString(R.string.activation_time), deviceBean.getActStatusTime());
            dueText = String.format(getString(R.string.warranty_period), deviceBean.getDueTime());
        }else {
            activateText = String.format(getString(R.string.activation_time),getString(R.string.unactivated));
            dueText = String.format(getString(R.string.warranty_period),getString(R.string.unactivated));

        }
        // The lookup is asynchronous. A null result or an error keeps the cached texts, and
        // success replaces them and refreshes.
        UserManager.getDistributorInstance().detailByName(deviceBean.getBleName(), new IThingResultCallback<BmsDeviceDetailVo>() {
            @Override
            public void onSuccess(BmsDeviceDetailVo bmsDeviceDetailVo) {
                if(bmsDeviceDetailVo==null){
                    return;
                }
                // Writes the server's activation state and dates back onto the device. An
                // actStatus of 1 counts as activated.
                device.setActivte(bmsDeviceDetailVo.getActStatus()==1,bmsDeviceDetailVo.getActStatusTime(),bmsDeviceDetailVo.getDueDate());
                if(bmsDeviceDetailVo.getActStatus()==1){
                    activateText = String.format(getString(R.string.activation_time), bmsDeviceDetailVo.getActStatusTime());
                    dueText = String.format(getString(R.string.warranty_period), bmsDeviceDetailVo.getDueDate());
                }else {
                    activateText = String.format(getString(R.string.activation_time),getString(R.string.unactivated));
                    dueText = String.format(getString(R.string.warranty_period),getString(R.string.unactivated));
                }
                updateView();
            }

            @Override
            public void onError(String s, String s1) {

            }
        });
        // Shows the cached texts right away instead of waiting for the lookup.
        updateView();

    }


    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.unbind.setOnClickListener(v->{
            showUnbindPopupPoppup(deviceId);
        });
        mViewDataBinding.ota.setOnClickListener(v->{
            DbsBleOtaActivity.start(this,deviceId);
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // 启动定时任务
        mHandler.post(updateInfoRunable);
    }


    /**
     * Removal uses a fresh device instance for devID. The popup is dismissed on success and on
     * error, and only error shows a toast with the message.
     */
    public void showUnbindPopupPoppup(String devID) {
        NormalPopupWindow unbindPopup = new NormalPopupWindow(this);
        unbindPopup.setTitle(StringUtils.getString(R.string.delete));
        unbindPopup.setContent(StringUtils.getString(R.string.unbind_hint));
        unbindPopup.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
            @Override
            public void onConfirm() {
                ThingHomeManager.newDeviceInstance(devID).removeDevice(new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        if (unbindPopup != null && unbindPopup.isShowing()){
                            unbindPopup.dismiss();
                        }
                    }

                    @Override
                    public void onError(int code, String error) {
                        ToastUtils.s(error);
                        if (unbindPopup != null && unbindPopup.isShowing()){
                            unbindPopup.dismiss();
                        }
                    }
                });
            }

        });
        unbindPopup.setPopupGravity(Gravity.CENTER);
        if (!unbindPopup.isShowing()){
            unbindPopup.showPopupWindow();
        }
    }

    public void getDevicesList(){
        // Both callbacks are empty because the reply arrives through onDpUpdate.
        if (device!=null&&!isPause){
            device.publishCmd(CMD_GET_BLUETOOTH_NAMES, new IResultCallback(){
                @Override
                public void onError(int code, String error) {

                }

                @Override
                public void onSuccess() {

                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the poll in the background. onResume clears the flag and posts again.
        isPause = true;
        mHandler.removeCallbacks(updateInfoRunable);
    }


    public void updateView(){
        // Version, name and current need a cached DeviceBean. Without one, only the bind section
        // and the two texts update.
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceId);
        if(deviceBean!=null){
            mViewDataBinding.version.setText(String.format(getString(R.string.device_version), deviceBean.getBleVersion()));
            mViewDataBinding.name.setText(deviceBean.getBleName());
        }
        // The bind section stays hidden until a reply lists at least one name. Only the first name
        // sets the voltage.
        mViewDataBinding.bindView.setVisibility(deviceList.isEmpty()?View.GONE:View.VISIBLE);
        if(!deviceList.isEmpty()){
            mViewDataBinding.voltage.setText(getVolatageByName(deviceList.get(0).name));
            if(deviceBean!=null)
            mViewDataBinding.current.setText(deviceBean.is10AChargerDevice()?"10A":"5A");
        }
        mViewDataBinding.activitetime.setText(activateText);
        mViewDataBinding.duetime.setText(dueText);
    }


    /**
     * A name containing any of the four substrings gives "72V", and every other name gives "60V".
     * For example, "X0GL1" gives "72V".
     */
    public  String getVolatageByName(String name){
        if (name.contains("0GL")||name.contains("0L8")||name.contains("0F23")||name.contains("0F15")){
            return "72V";
        }else {
            return "60V";
        }
    }

    @Override
    protected void destroyData() {
        super.destroyData();
        if(device!=null){
            device.onDestroy();
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        if(devId.equals(deviceId)){
            try{
                Type type = new TypeToken<Map<String, Object>>(){}.getType();
                Map<String, Object> dpMap = gson.fromJson(dpStr, type);
                if (dpMap.containsKey("131")) {
                    String cmd =dpMap.get("131").toString();
                    if (cmd.startsWith("55AA00830004")){
                        // updateView runs here directly and is also posted by
                        // parseBleNamesFromCommand, so one reply refreshes the view twice.
                        parseBleNamesFromCommand(cmd);
                        updateView();
                    }
                }
            }catch(Exception e){
            }
        }
    }

    @Override
    public void onRemoved(String devId) {
        if(devId.equals(deviceId)){
            finish();
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }


    /**
     * Starts empty, so updateView hides the bind section before the first reply. Each parse
     * replaces the whole list.
     */
    List<DataNameBean> deviceList = new ArrayList<>();
    /**
     * Uses the same frame layout as ChargingDevicesActivity: the count at byte 6, then 24-byte
     * slots from byte 10, or from byte 14 for frames longer than 84 bytes. Duplicate names are
     * kept here. The list is replaced before the loop, so a slot that overruns the frame leaves
     * the names read so far. The onDpUpdate refresh then shows that partial list.
     */
    public void parseBleNamesFromCommand(String cmd) {
        deviceList = new ArrayList<>();
        try {
            byte[] data = ByteUtils.HexString2Bytes(cmd);
            int nameCount = data[6];
            if (nameCount >= 0) {
                // 提取蓝牙名称（每个占24字节，ASCII字符串，去除首尾空白）
                byte[] item = new byte[24];
                int offSet = 10;
                if(data.length>84){
                    offSet = offSet + 4;
                }
                for (int i = 0; nameCount > 0; i++) {
                    int offset = i * 24 + offSet;

                    // 提取名字字段
                    System.arraycopy(data, offset, item, 0, 24);
                    // Slot content is trimmed of spaces and NUL padding before it is stored.
                    deviceList.add(new DataNameBean(new String(item).trim()));
                    item = new byte[24];
                    nameCount--;
                }
            }
            runOnUiThread(()->{
                updateView();
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Also checked by getDevicesList, so no query goes out while paused.
     */
    private boolean isPause = false;
    private Runnable updateInfoRunable = new Runnable() {
        @Override
        public void run() {
            // Removing before postDelayed keeps one three-second chain when initView and onResume
            // both post.
            if (!isPause) {
                getDevicesList();
                // 安排下一个定时任务
                mHandler.removeCallbacks(updateInfoRunable);
                mHandler.postDelayed(updateInfoRunable, 3000); // 3秒后再次执行
            }

        }
    };
}
