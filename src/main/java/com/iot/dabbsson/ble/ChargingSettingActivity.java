/*
 * Acts as the settings hub for one Bluetooth charging device. initPrepare builds the activation
 * and warranty texts from the cached device bean, then looks up the device remotely by its BLE
 * name. On success the lookup pushes the activation state into the device and rebuilds both texts.
 * The menu items open the devices, bound-devices, records and rename screens for the same
 * deviceId. The device-info item passes activateText and dueText as they stand when tapped.
 * Factory restore sends a fixed command only after the user confirms in a popup. onResume re-reads
 * the device name from the cache.
 */
package com.iot.dabbsson.ble;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityChargingSettingBinding;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.BmsDeviceDetailVo;

public class ChargingSettingActivity extends BaseActivity<ActivityChargingSettingBinding, BaseViewModel> implements IDevListener {

    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, ChargingSettingActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    private String deviceId;
    private IThingDevice device;
    private NormalPopupWindow confirmPopup;
    private String activateText;
    private String dueText;

    @Override
    protected void initPrepare() {
        super.initPrepare();
        deviceId = getIntent().getStringExtra("deviceId");
        // The device is created before the bean check, so destroyData still has an instance to
        // release if the screen finishes early.
        device = ThingHomeManager.newDeviceInstance(deviceId);
        device.registerDevListener(this);

        DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceId);
        // Without a cached bean there is nothing to show, so the screen closes and skips the
        // lookup.
        if (deviceBean == null) {
            finish();
            return;
        }
        // These cached-bean texts are the starting values. A successful lookup below overwrites
        // them.
        if(deviceBean.isActivite()){
            activateText = String.format(getString(R.string.activation_time),deviceBean.getActStatusTime());
            dueText = String.format(getString(R.string.warranty_period),deviceBean.getDueTime());
        }else{
            activateText = String.format(getString(R.string.activation_time),getString(R.string.unactivated));
            dueText =String.format(getString(R.string.warranty_period),getString(R.string.unactivated));
        }

        // The lookup is keyed on the BLE name. On error it does nothing, and a null result leaves
        // the cached texts in place.
        UserManager.getDistributorInstance().detailByName(deviceBean.getBleName(), new IThingResultCallback<BmsDeviceDetailVo>() {
            @Override
            public void onSuccess(BmsDeviceDetailVo bmsDeviceDetailVo) {
                if(bmsDeviceDetailVo!=null){
                    // Stores the fetched activation state, activation time and due date on the
                    // device instance.
                    device.setActivte(bmsDeviceDetailVo.getActStatus()==1,bmsDeviceDetailVo.getActStatusTime(),bmsDeviceDetailVo.getDueDate());

                    // An actStatus of exactly 1 counts as activated. Any other value gives the
                    // "unactivated" wording for both texts.
                    if(bmsDeviceDetailVo.getActStatus()==1){
                        activateText = String.format(getString(R.string.activation_time),bmsDeviceDetailVo.getActStatusTime());
                        dueText = String.format(getString(R.string.warranty_period),bmsDeviceDetailVo.getDueDate());
                    }else{
                        activateText = String.format(getString(R.string.activation_time),getString(R.string.unactivated));
                        dueText = String.format(getString(R.string.warranty_period),getString(R.string.unactivated));
                    }
                }
            }

            @Override
            public void onError(String errorCode, String error) {

            }
        });
    }


    @Override
    protected void initView() {
        super.initView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.restoreItem.setOnClickListener(v -> {
            // Nothing is sent unless the user confirms. The command result shows only as a toast.
            showNomalPopup(getString(R.string.warm_reminder), getString(R.string.confirm_restore_factory), new NormalPopupWindow.OnCheckListener() {
                @Override
                public void onConfirm() {
                    if (device != null) {
                        // The factory-restore command is sent only when a device instance exists.
                        device.publishCmd("55AA00830014E5E1", new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtils.s(getString(R.string.success));
                            }

                            @Override
                            public void onError(int errorCode, String errorMsg) {
                                ToastUtils.s(getString(R.string.failed));
                            }
                        });
                    }
                    // Dismisses whether or not a command was sent. confirmPopup was set by
                    // showNomalPopup before this listener could run.
                    confirmPopup.dismiss();
                }
            });
        });
        mViewDataBinding.devicItem.setOnClickListener(v -> {
            // If this is tapped before the lookup returns, the texts built from the cached bean
            // are passed.
            ChargingMyDevicesActivity.start(this, deviceId,activateText,dueText);
        });

        mViewDataBinding.bindItem.setOnClickListener(v -> {
            ChargingDevicesActivity.start(this, deviceId);
        });

        mViewDataBinding.recordsItem.setOnClickListener(v -> {
            ChargingRecordsActivity.start(this, deviceId);
        });

        // Uses the "devid" and "isDBSBle" keys that DeviceNameSetting reads, with the flag set to
        // true.
        mViewDataBinding.nameItem.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(this, DeviceNameSetting.class);
            intent.putExtra("devid", deviceId);
            intent.putExtra("isDBSBle", true);
            startActivity(intent);
        });
    }

    private void showNomalPopup(String title, String content,
                                NormalPopupWindow.OnCheckListener listener) {
        // Builds a new window on each call and overwrites confirmPopup, so onConfirm dismisses the
        // latest one.
        confirmPopup = new NormalPopupWindow(this);
        confirmPopup.setPopupGravity(Gravity.CENTER);
        confirmPopup.setOnCheckListener(listener);
        confirmPopup.setTitle(title);
        confirmPopup.setContent(content);
        confirmPopup.showPopupWindow();
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_charging_setting;
    }

    @Override
    protected void destroyData() {
        super.destroyData();
        if (device != null) {
            device.onDestroy();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reads the name on each resume, so it is re-read after returning from the rename screen.
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceId);
        if (deviceBean != null) {
            mViewDataBinding.nameItem.setRightText(deviceBean.getName());
        }
    }

    @Override
    public void onDpUpdate(String s, String s1) {

    }

    @Override
    public void onDevInfoUpdate(String s) {

    }

    @Override
    public void onRemoved(String devId) {
        // The device was removed, so the screen closes.
        if (devId.equals(deviceId)) {
            finish();
        }
    }

    @Override
    public void onStatusChanged(String s, boolean b) {

    }

    @Override
    public void onNetworkStatusChanged(String s, boolean b) {

    }
}
