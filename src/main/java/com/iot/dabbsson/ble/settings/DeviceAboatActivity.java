/*
 * Shows a read-only summary of one device, looked up by ID in DbsThingManager: its name, Bluetooth
 * name, product, activation and expiry, firmware versions and cellular details. The ID arrives as
 * an intent extra from start and is read in initPrepare, and every later lookup goes through it.
 * The screen is drawn from the current DeviceBean in initView and again on each onResume, so
 * changes made while another screen was on top show when the user returns. Tapping the name row
 * opens DeviceNameSetting, and tapping the ID row copies the Bluetooth name to the clipboard.
 */
package com.iot.dabbsson.ble.settings;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iot.dabbsson.R;
import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dabbsson.ble.DeviceNameSetting;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityDeviceAboatBinding;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.model.DeviceBean;

public class DeviceAboatActivity extends BaseActivity<ActivityDeviceAboatBinding, BaseViewModel> {

    private String deviceID;
    /**
     * Parsed from the hex string stored under data point "17" when that key is present; it is
     * rebuilt on each updateView and stays null when the device or the key is missing.
     */
    private BMSData bmsData;

    /**
     * Launch helper; the extra key "deviceID" must match the one read in initPrepare.
     */
    public static void start(Context context, String deviceID) {
        Intent starter = new Intent(context, DeviceAboatActivity.class);
        starter.putExtra("deviceID", deviceID);
        context.startActivity(starter);
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        // The ID is read before any view work because updateView and both click listeners look the
        // device up by it.
        deviceID = getIntent().getStringExtra("deviceID");
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceID);
        if (deviceBean != null) {
            // Only key "17" is parsed. Its value is cast to String and converted from hex to bytes
            // before BMSData takes it, so a non-String value would throw ClassCastException.
            if (deviceBean.getDps().containsKey("17")) {
                bmsData = new BMSData();
                bmsData.updateNomalInfo(ByteUtils.HexString2Bytes((String) deviceBean.getDps().get("17")));
            }
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_device_aboat;
    }

    @Override
    protected void initView() {
        super.initView();
        // onResume also calls updateView, so the rows are refilled each time the screen comes back
        // to the foreground.
        updateView();
    }

    private void updateView() {
        // The bean is fetched fresh on every call rather than kept in a field, so the rows reflect
        // the manager's current copy.
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceID);
        if (deviceBean != null) {
            if (deviceBean.getDps().containsKey("17")) {
                bmsData = new BMSData();
                bmsData.updateNomalInfo(ByteUtils.HexString2Bytes((String) deviceBean.getDps().get("17")));
            }
        }
        if (deviceBean != null) {
            mViewDataBinding.nameItem.setRightText(deviceBean.getName());
            mViewDataBinding.idItem.setRightText(deviceBean.getBleName());
            mViewDataBinding.typeItem.setRightText(deviceBean.getProductName());
            // Expiry, activation time and status all branch on isActivite, so an unactivated
            // device shows the unactivated label in all three rows instead of times.
            mViewDataBinding.expireItem.setRightText(deviceBean.isActivite() ? deviceBean.getDueTime() : getString(R.string.unactivated));
            mViewDataBinding.activateItem.setRightText(deviceBean.isActivite() ? deviceBean.getActStatusTime() : getString(R.string.unactivated));
            mViewDataBinding.statusItem.setRightText(getString(deviceBean.isActivite() ? R.string.has_activate : R.string.unactivated));
            mViewDataBinding.mainItem.setRightText(deviceBean.getBmsVer());
            mViewDataBinding.bleItem.setRightText(deviceBean.getBleVersion());
            // The four optional cellular fields (IMEI, ICCID, 4G version and phone number) fall
            // back to the "none" label, because TextUtils.isEmpty treats null and empty alike.
            if (!TextUtils.isEmpty(deviceBean.getImei())) {
                mViewDataBinding.imeiItem.setRightText(deviceBean.getImei());
            } else {
                mViewDataBinding.imeiItem.setRightText(getString(R.string.none));
            }
            if (!TextUtils.isEmpty(deviceBean.getIccid())) {
                mViewDataBinding.iccidItem.setRightText(deviceBean.getIccid());
            } else {
                mViewDataBinding.iccidItem.setRightText(getString(R.string.none));
            }
            if (!TextUtils.isEmpty(deviceBean.getVersion4G())) {
                mViewDataBinding.subItem.setRightText(deviceBean.getVersion4G());
            } else {
                mViewDataBinding.subItem.setRightText(getString(R.string.none));
            }
            if (!TextUtils.isEmpty(deviceBean.getMoblie())) {
                mViewDataBinding.phoneItem.setRightText(deviceBean.getMoblie());
            } else {
                mViewDataBinding.phoneItem.setRightText(getString(R.string.none));
            }

        }
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateView();
    }

    @Override
    protected void initListener() {
        super.initListener();
        // The ID goes under the key "devid", not "deviceID", and isDBSBle is set to true.
        mViewDataBinding.nameItem.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setClass(DeviceAboatActivity.this, DeviceNameSetting.class);
            intent.putExtra("devid", deviceID);
            intent.putExtra("isDBSBle", true);
            startActivity(intent);
        });
        mViewDataBinding.idItem.setOnClickListener(view -> {
            // The device is looked up again at click time; nothing is copied and no toast shows
            // when the device is gone or its Bluetooth name is empty.
            DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceID);
            if (deviceBean != null && !TextUtils.isEmpty(deviceBean.getBleName())) {
                ClipboardManager clipboardManager = (ClipboardManager) DeviceAboatActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label is null; only the text is placed on the clipboard.
                ClipData mClipData = ClipData.newPlainText(null, deviceBean.getBleName());
                clipboardManager.setPrimaryClip(mClipData);
                ToastUtils.s(StringUtils.getString(R.string.copy_success));
            }
        });
    }

    @Override
    protected void destroyData() {
        super.destroyData();
    }
}
