/*
 * Settings screen for an LCD device that shows its name and Bluetooth firmware version and offers
 * rename, firmware update and unbind. initPrepare creates an IThingDevice for the ID and registers
 * this activity as its listener, so info updates redraw the view and a removal closes the screen;
 * destroyData calls onDestroy on that instance. The view is refreshed from DbsThingManager's
 * DeviceBean on every onResume. Unbinding goes through a confirmation popup that calls
 * removeDevice on a separate device instance.
 */
package com.iot.dabbsson.ble.settings;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;

import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.R;
import com.iot.dabbsson.ble.DbsBleOtaActivity;
import com.iot.dabbsson.ble.DeviceNameSetting;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityLcdDeviceSettingBinding;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.model.DeviceBean;

public class DeviceLCDSetting extends BaseActivity<ActivityLcdDeviceSettingBinding, BaseViewModel> implements IDevListener {

    private String deviceId;
    /**
     * Kept so that the instance registered in initPrepare can be released in destroyData.
     */
    private IThingDevice device;

    public static void start(Context context,String deviceId){
        Intent starter = new Intent(context, DeviceLCDSetting.class);
        starter.putExtra("deviceId",deviceId);
        context.startActivity(starter);
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        deviceId = getIntent().getStringExtra("deviceId");
        device = ThingHomeManager.newDeviceInstance(deviceId);
        // Registration happens before any view is shown, so onRemoved and onDevInfoUpdate can
        // arrive at any time while the activity lives.
        device.registerDevListener(this);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.deviceName.setOnClickListener(v -> {
            DeviceNameSetting.start(this,deviceId,true);
        });
        // The firmware row opens the OTA screen for the same device ID.
        mViewDataBinding.frimupdate.setOnClickListener(v -> {
            DbsBleOtaActivity.start(this,deviceId);
        });
        mViewDataBinding.unbind.setOnClickListener(v -> {
            showUnbindPopupPoppup(deviceId);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateView();
    }

    /**
     * The cached bean is read on each call; when it is null, the rows keep whatever they last
     * showed.
     */
    private void updateView(){
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceId);
        if (deviceBean != null){
            mViewDataBinding.deviceName.setRightText(deviceBean.getName());
            mViewDataBinding.frimupdate.setRightText(deviceBean.getBleVersion());
        }
    }
    @Override
    protected int initLayoutId() {
        return R.layout.activity_lcd_device_setting;
    }

    /**
     * The confirm handler calls removeDevice on a new device instance for devID, and on success it
     * only dismisses the popup; this class finishes only through onRemoved.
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
                        // On failure the message is toasted and the popup is closed, so the user
                        // must tap unbind again to retry.
                        ToastUtils.s(error);
                        if (unbindPopup != null && unbindPopup.isShowing()){
                            unbindPopup.dismiss();
                        }
                    }
                });
            }
        });
        unbindPopup.setPopupGravity(Gravity.CENTER);
        // Each call builds a new popup, so this check guards only against a second show of that
        // same instance.
        if (!unbindPopup.isShowing()){
            unbindPopup.showPopupWindow();
        }
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
    }

    @Override
    public void onRemoved(String devId) {
        // Events for other devices are ignored; devId is dereferenced first, so a null ID would
        // throw NullPointerException.
        if (devId.equals(deviceId)){
            finish();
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
        // Only info changes for this device redraw the name and version rows.
        if (devId.equals(deviceId)){
            updateView();
        }
    }
    @Override
    protected void destroyData() {
        super.destroyData();
        // Pairs with the registration in initPrepare; device is null only if initPrepare never
        // assigned it.
        if (device != null){
            device.onDestroy();
        }
    }
}
