/*
 * Shows and edits the remote settings of one device, looked up by its BLE name, on two tabs:
 * location settings and platform settings. The current configuration is fetched from the
 * distributor service into fields (record id, locate mode, flags, low-SoC threshold). Each picker
 * or switch sends a one-field DeviceSetData through SettingOneData, which copies the sent fields
 * back into those fields on success and then calls updateView. Charging mode comes from data point
 * "17" of the device, read from the cached DeviceBean in initPrepare and again on each live update
 * in onDpUpdate, and is changed by publishing fixed commands to the device. initPrepare must run
 * first because it sets deviceName and device, which every later handler uses, and destroyData
 * releases that device.
 */
package com.iot.dabbsson.ble.settings;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iot.dabbsson.R;
import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityRemoteSettingsBinding;
import com.iot.dabbsson.popup.NormalSettingWithDialogPopup;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dabbsson.utils.SpanUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.view.CustomPopWindow;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.DeviceSetData;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class RemoteSettingsActivity extends BaseActivity<ActivityRemoteSettingsBinding, BaseViewModel> implements IDevListener {

    /**
     * Key for the BLE lookup and for every distributor call; deviceId, from the intent extras, is
     * only compared against incoming updates in onDpUpdate.
     */
    private String deviceName;
    private String deviceId;

    /**
     * Used only by onDpUpdate to turn the dps JSON into a map.
     */
    final Gson gson = new Gson();

    /**
     * 定位模式，0：常规模式，1：追踪模式，2：省电模式,默认值"0"
     */
    private int locateMode = 0;

    /**
     * 远程电源开关，1：开，0：关
     */
    private boolean isPowerRemote;

    /**
     * 震动报警，1：开，0：关
     */
    private boolean isshakeAlart;

    /**
     * SOC低电量警示，1：开，0：关
     */
    private boolean isSocWaring;

    /**
     * 电池二级报警开关，1：开，0：关
     */
    private boolean isBmsAlert;

    /**
     * Index into the charging popup list: 1 when the BMS reports mode 2, otherwise 0.
     */
    private int chargingMode = 0;

    private IThingDevice device;

    /**
     * Server record id of this device's configuration, filled in by loadingData and sent back with
     * every update.
     */
    private int configId = 0;
    /**
     * Low-SoC warning threshold in percent, shown by updateView and passed to
     * WaringSocSettingActivity; 30 until a load succeeds.
     */
    private int waringsoc = 30;

    /**
     * Refilled from the hex payload of data point "17" each time that point is seen.
     */
    BMSData bmsData = new BMSData();

    /**
     * The extra keys here must match the ones read in initPrepare.
     */
    public static void start(Context context, String deviceName, String deviceId) {
        Intent intent = new Intent(context, RemoteSettingsActivity.class);
        intent.putExtra("deviceName", deviceName);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        deviceName = getIntent().getStringExtra("deviceName");
        deviceId = getIntent().getStringExtra("deviceId");
        // Assumes a device with this BLE name is known to DbsThingManager; devId is read from the
        // result without a check.
        DeviceBean deviceBean = DbsThingManager.getDeviceByBleName(deviceName);

        device = ThingHomeManager.newDeviceInstance(deviceBean.devId);
        device.registerDevListener(this);

        // Data point "17" holds a hex string that is turned into bytes and parsed into bmsData.
        // Example: a parsed chargingMode of 2 gives chargingMode 1 (the second popup entry), and
        // any other value gives 0.
        if (deviceBean.dps.containsKey("17")) {
            bmsData.updateNomalInfo(ByteUtils.HexString2Bytes((String) deviceBean.dps.get("17")));
            chargingMode = bmsData.chargingMode == 2 ? 1 : 0;
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_remote_settings;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();

        // Each tab uses a custom view, and the enabled state of its tv_title serves as the
        // selected look, which the tab listener switches on and off.
        View tab1 = LayoutInflater.from(this).inflate(R.layout.tab_device_style1_detail, null);
        TextView tv_title = tab1.findViewById(R.id.tv_title);
        tv_title.setText(R.string.location_settings);
        tv_title.setEnabled(true);
        mViewDataBinding.tablayout.addTab(mViewDataBinding.tablayout.newTab().setCustomView(tab1));

        View tab2 = LayoutInflater.from(this).inflate(R.layout.tab_device_style1_detail, null);
        TextView tv_title1 = tab2.findViewById(R.id.tv_title);
        tv_title1.setText(R.string.platform_setting);
        mViewDataBinding.tablayout.addTab(mViewDataBinding.tablayout.newTab().setCustomView(tab2));

        mViewDataBinding.tablayout.getTabAt(0).select();

        // Shows the loading state before the first fetch; loadingData clears it in both of its
        // callbacks.
        mViewModel.postLoading();
        loadingData();

    }

    /**
     * Fetches the configuration by deviceName. The callbacks clear the loading state and then
     * apply the result on the UI thread, so the fields are only written there.
     */
    private void loadingData() {

        IThingResultCallback<DeviceSetData> resultCallback = new IThingResultCallback<DeviceSetData>() {
            @Override
            public void onSuccess(DeviceSetData result) {
                mViewModel.postIdle();
                runOnUiThread(() -> {
                    if (result != null) {
                        configId = result.getId();
                        // The server's gpsType starts at 1, while locateMode is a 0-based index
                        // into the locate mode list. Example: gpsType 3 gives locateMode 2, power
                        // save.
                        locateMode = result.getGpsType() - 1;
                        isPowerRemote = result.getGpsStatus() == 1;
                        isSocWaring = result.getSocAlarmStatus() == 1;
                        isBmsAlert = result.getLevelTwoAlarmStatus() == 1;

                        // onResume calls loadingData again, so a threshold changed elsewhere is
                        // read again when this screen comes back.
                        waringsoc = result.getSocAlarm();

                    } else {
                        // A null result keeps the previous field values, but the view is still
                        // refreshed below.
                        ToastUtils.s(getString(R.string.get_data_failure));
                    }
                    updateView();
                });

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                mViewModel.postIdle();
                runOnUiThread(() -> {

                    ToastUtils.s(errorMessage);
                    updateView();

                });
            }
        };
        UserManager.getDistributorInstance().getDeviceConfig(deviceName, resultCallback);
    }

    /**
     * Sends a partial update: the caller sets only the fields it changes. On success, only fields
     * that are non-null in setData are copied into state. Example: the locate popup at position 1
     * sends gpsType 2, and success stores locateMode 1.
     */
    private void SettingOneData(DeviceSetData setData) {
        mViewModel.postLoading();
        IResultCallback resultCallback = new IResultCallback() {
            @Override
            public void onSuccess() {
                mViewModel.postIdle();
                runOnUiThread(() -> {

                    if (setData.getGpsType() != null) {
                        locateMode = setData.getGpsType() - 1;
                    }

                    if (setData.getGpsStatus() != null) {
                        isPowerRemote = setData.getGpsStatus() == 1;
                    }

                    if (setData.getSocAlarmStatus() != null) {
                        isSocWaring = setData.getSocAlarmStatus() == 1;
                    }

                    if (setData.getLevelTwoAlarmStatus() != null) {
                        isBmsAlert = setData.getLevelTwoAlarmStatus() == 1;
                    }

                    updateView();
                    ToastUtils.s(getString(R.string.success));
                });


            }

            @Override
            public void onError(int code, String errorMessage) {
                mViewModel.postIdle();
                runOnUiThread(() -> {

                    ToastUtils.s(errorMessage);
                    updateView();

                });
            }
        };
        // Sends the record id taken from the last successful load. configId stays 0 until
        // loadingData has succeeded.
        UserManager.getDistributorInstance().updateDeviceConfig(setData.setId(configId), resultCallback);
    }

    /**
     * Sends all four values in one request. On success it stores locateMode - 1, so the locateMode
     * argument is read as the server's 1-based gps type: passing 2 stores 1.
     */
    private void settingData(int locateMode, boolean isPowerRemote, boolean isSocWaring, boolean isBmsAlert) {

        mViewModel.postLoading();

        IResultCallback resultCallback = new IResultCallback() {
            @Override
            public void onSuccess() {
                mViewModel.postIdle();
                runOnUiThread(() -> {

                    RemoteSettingsActivity.this.locateMode = locateMode - 1;
                    RemoteSettingsActivity.this.isPowerRemote = isPowerRemote;
                    RemoteSettingsActivity.this.isSocWaring = isSocWaring;
                    RemoteSettingsActivity.this.isBmsAlert = isBmsAlert;

                    updateView();
                    ToastUtils.s(getString(R.string.success));
                });


            }

            @Override
            public void onError(int code, String errorMessage) {
                mViewModel.postIdle();
                runOnUiThread(() -> {

                    ToastUtils.s(errorMessage);
                    updateView();

                });
            }
        };
        // Booleans go to the service as 1 for on and 0 for off.
        UserManager.getDistributorInstance().updateDeviceConfig(deviceName, configId, locateMode, isPowerRemote ? 1 : 0, isSocWaring ? 1 : 0, isBmsAlert ? 1 : 0, resultCallback);
    }

    @Override
    protected void initListener() {
        super.initListener();

        mViewDataBinding.tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                if (tab.getPosition() == 0) {
                    tv_title.setEnabled(true);
                } else if (tab.getPosition() == 1) {
                    tv_title.setEnabled(true);
                } else if (tab.getPosition() == 2) {
                    tv_title.setEnabled(true);
                }

                // Tab 0 shows deviceSetView and tab 1 shows platfromSetView; each selection hides
                // the other panel.
                mViewDataBinding.deviceSetView.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                mViewDataBinding.platfromSetView.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                TextView tv_title = tab.getCustomView().findViewById(R.id.tv_title);
                tv_title.setEnabled(false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Asks the service for an immediate position report. No loading state is shown, only a
        // toast with the result.
        mViewDataBinding.locateNow.setOnClickListener(v -> {
            UserManager.getDistributorInstance().pullGpsNow(deviceName, new IResultCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(() -> ToastUtils.s(getString(R.string.success)));
                }

                @Override
                public void onError(int code, String errorMessage) {
                    runOnUiThread(() -> ToastUtils.s(errorMessage));
                }
            });
        });

        mViewDataBinding.locateMode.setOnClickListener(v -> showLocateModePopup());

        // The type codes 0, 1 and 2 must match both getPopupTitle and the switch in
        // showOnOffPopup.
        mViewDataBinding.bmsAlarm.setOnClickListener(v -> showOnOffPopup(isBmsAlert, 0));
        mViewDataBinding.remotePower.setOnClickListener(v -> showOnOffPopup(isPowerRemote, 1));
        mViewDataBinding.shakeAlarm.setOnClickListener(v -> showOnOffPopup(isshakeAlart, 2));

        // The click lands after the switch has already toggled, so isChecked gives the new state.
        // If the request fails, updateView resets the switch from isSocWaring, which is still the
        // old value.
        mViewDataBinding.socWaring.setOnClickListener(v -> {
            DeviceSetData setData = new DeviceSetData();
            setData.setSocAlarmStatus(mViewDataBinding.socWaring.isChecked() ? 1 : 0);
            SettingOneData(setData);
        });

        // Passes the current record id and threshold, both of which are set only by a successful
        // load.
        mViewDataBinding.lowItem.setOnClickListener(v -> WaringSocSettingActivity.start(this, configId, waringsoc));

        mViewDataBinding.chargerSettings.setOnClickListener(v -> showChargingModePopup());

        mViewDataBinding.question.setOnClickListener(v -> showArrowPopup(mViewDataBinding.question));
    }

    /**
     * Builds the charging-mode tip text from string resources, colored with theme attributes that
     * are resolved into one reused TypedValue, and shows it as a popup anchored to the given view.
     */
    private void showArrowPopup(View view) {

        View contentView = LayoutInflater.from(this).inflate(R.layout.layout_changring_mode_tip, null);

        SpanUtils spanUtils = SpanUtils.with(contentView.findViewById(R.id.tip));

        TypedValue value = new TypedValue();
        spanUtils.append(StringUtils.getString(R.string.title_normal_charger));
        getTheme().resolveAttribute(R.attr.dbs_color_icon, value, true);
        spanUtils.setForegroundColor(value.data);
        spanUtils.append(StringUtils.getString(R.string.desc_normal_charger)).append("\n\n");

        getTheme().resolveAttribute(R.attr.dbs_color_primary, value, true);
        spanUtils.setForegroundColor(value.data);
        spanUtils.append(StringUtils.getString(R.string.title_dabbsson_ai_charger));
        getTheme().resolveAttribute(R.attr.dbs_color_icon, value, true);
        spanUtils.setForegroundColor(value.data);
        spanUtils.append(StringUtils.getString(R.string.desc_dabbsson_ai_charger));
        getTheme().resolveAttribute(R.attr.dbs_color_primary, value, true);
        spanUtils.setForegroundColor(value.data);

        spanUtils.create();

        CustomPopWindow popWindow = new CustomPopWindow.PopupWindowBuilder(this)
                .setView(contentView)
                .enableBackgroundDark(false)
                .enableOutsideTouchableDissmiss(true)
                .setFocusable(true)
                .setOutsideTouchable(true)
                .create();

        // Measuring without limits gives the popup's size before it is shown, which the offsets
        // below need.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A negative offset lifts the popup above the anchor by its own height plus the anchor's
        // height, less 6dp of overlap. Example: popup 200px, anchor 60px, density 2 gives -(200 +
        // 60 - 12) = -248.
        int yOffset = -(contentView.getMeasuredHeight() + view.getHeight() - dp2px(6));
        // Centres the popup on the anchor, then moves it 20dp to the right. Example: anchor 60px,
        // popup 300px, density 2 gives (60 - 300) / 2 + 40 = -80. The arrow is then shifted 20dp
        // left so it stays over the anchor.
        popWindow.showAsDropDown(view, (view.getWidth() - contentView.getMeasuredWidth()) / 2 + dp2px(20), yOffset);

        ImageView imageView = contentView.findViewById(R.id.iv_arrow);
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setTranslationX(dp2px(-20));
        }

    }

    /**
     * Rounds to the nearest pixel. Example: 6dp at density 2.75 gives 16.5 + 0.5, truncated to 17.
     */
    private int dp2px(int dpValue) {
        return (int) (dpValue * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Position 0 means on and position 1 means off. The initial selection mirrors the current
     * flag.
     */
    private void showOnOffPopup(boolean isOn, int type) {

        List<String> onOffList = new ArrayList<>();
        onOffList.add(getString(R.string.on));
        onOffList.add(getString(R.string.off));

        NormalSettingWithDialogPopup popup = new NormalSettingWithDialogPopup(this, onOffList);
        popup.setPopupGravity(Gravity.BOTTOM);
        popup.setTitleText(getPopupTitle(type));
        popup.setSelectPosition(isOn ? 0 : 1);

        popup.setOnItemClickListener((adapter, view, position) -> {

            popup.setSelectPosition(position);

            switch (type) {
                // Types 0 and 1 each send one field and close the popup.
                case 0:
                    DeviceSetData setData = new DeviceSetData();
                    setData.setLevelTwoAlarmStatus(position == 0 ? 1 : 0);

                    SettingOneData(setData);
                    popup.dismiss();
                    break;
                case 1:
                    DeviceSetData setData1 = new DeviceSetData();
                    setData1.setGpsStatus(position == 0 ? 1 : 0);

                    SettingOneData(setData1);
                    popup.dismiss();
                    break;
                // Type 2 only sets a local field: no request is sent and the popup stays open.
                case 2:
                    isshakeAlart = position == 0 ? true : false;
                    break;
            }
        });
        popup.showPopupWindow();
    }

    /**
     * An unknown type falls back to the BMS alarm title.
     */
    private String getPopupTitle(int type) {
        switch (type) {
            case 0:
                return getString(R.string.bms_alarm);
            case 1:
                return getString(R.string.remote_power);
            case 2:
                return getString(R.string.shake_alarm);
        }

        return getString(R.string.bms_alarm);
    }

    /**
     * The list order must match locateMode, since the current mode is used directly as the
     * selected index and position + 1 is sent as gpsType.
     */
    private void showLocateModePopup() {

        List<String> onOffList = new ArrayList<>();
        onOffList.add(getString(R.string.normal_mode));
        onOffList.add(getString(R.string.track_mode));
        onOffList.add(getString(R.string.power_save_mode));

        NormalSettingWithDialogPopup popup = new NormalSettingWithDialogPopup(this, onOffList);
        popup.setPopupGravity(Gravity.BOTTOM);
        popup.setSelectPosition(locateMode);
        popup.setTitleText(getString(R.string.locate_mode));

        popup.setOnItemClickListener((adapter, view, position) -> {

            popup.setSelectPosition(position);

            DeviceSetData setData = new DeviceSetData();
            setData.setGpsType(position + 1);

            SettingOneData(setData);
            popup.dismiss();
        });
        popup.showPopupWindow();
    }

    /**
     * Only the low-SoC switch and the threshold text are refreshed here. The other flags are read
     * only when their popups preselect an entry. Example: waringsoc 30 is shown as "30%", with %%
     * giving a literal percent sign.
     */
    private void updateView() {
        mViewDataBinding.socWaring.setChecked(isSocWaring);
        mViewDataBinding.soctext.setText(String.format(Locale.getDefault(), "%d%%", waringsoc));
    }

    /**
     * Position 0 publishes one fixed command and any other position publishes the other.
     * chargingMode changes only in the success callback, while the popup closes at once without
     * waiting for the result.
     */
    private void showChargingModePopup() {

        List<String> onOffList = new ArrayList<>();
        onOffList.add(getString(R.string.normal_charger));
        onOffList.add(getString(R.string.ai_bluetooth_charger));

        NormalSettingWithDialogPopup popup = new NormalSettingWithDialogPopup(this, onOffList);
        popup.setPopupGravity(Gravity.BOTTOM);
        popup.setSelectPosition(chargingMode);
        popup.setTitleText(getString(R.string.charger_settings));

        popup.setOnItemClickListener((adapter, view, position) -> {
            popup.setSelectPosition(position);

            // With no device instance nothing is sent, but the popup still closes.
            if (device != null) {
                if (position == 0) {
                    device.publishCmd("55AA00890001042C", new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            chargingMode = position;
                        }

                        @Override
                        public void onError(int code, String errorMessage) {
                            ToastUtils.s(errorMessage);
                        }
                    });
                } else {
                    device.publishCmd("55AA00890002442D", new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            chargingMode = position;
                        }

                        @Override
                        public void onError(int code, String errorMessage) {
                            ToastUtils.s(errorMessage);
                        }
                    });
                }
            }

            popup.dismiss();
        });
        popup.showPopupWindow();
    }

    /**
     * Releases the device instance created in initPrepare.
     */
    @Override
    protected void destroyData() {
        super.destroyData();
        if (device != null) {
            device.onDestroy();
        }
    }

    @Override
    public void onDevInfoUpdate(String devId) {

    }

    /**
     * Parses the dps JSON into a map through a TypeToken, because a generic Map type cannot be
     * given to Gson as a plain class. Any parse or decode error is caught and ignored, which
     * leaves chargingMode unchanged.
     */
    @Override
    public void onDpUpdate(String devId, String dps) {

        // Updates for any other device id are ignored. The comparison uses the id from the intent
        // extras.
        if (devId.equals(deviceId)) {
            try {
                Type mapType = new TypeToken<Map<String, Object>>() {
                }.getType();
                Map<String, Object> jsonMap = gson.fromJson(dps, mapType);

                if (jsonMap == null) {
                    return;
                }

                if (jsonMap.containsKey("17")) {
                    // String.valueOf accepts whatever type Gson produced for this value.
                    String hex17 = String.valueOf(jsonMap.get("17"));
                    bmsData.updateNomalInfo(ByteUtils.HexString2Bytes(hex17));
                    chargingMode = bmsData.chargingMode == 2 ? 1 : 0;
                }
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void onRemoved(String devId) {

    }

    @Override
    public void onStatusChanged(String devId, boolean online) {

    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    /**
     * Reloads the configuration each time the screen returns to the foreground, for example after
     * WaringSocSettingActivity closes.
     */
    @Override
    protected void onResume() {
        super.onResume();

        loadingData();
    }
}
