/*
 * Shows two battery packs joined in parallel as one combined battery: a master given by the "dvid"
 * extra and an optional slave named by the master bean's slave ID. initPrepare resolves both
 * device handles and registers this activity as their listener. Every device callback that
 * concerns either ID leads to updateView, which re-reads both DeviceBeans from DbsThingManager and
 * rebuilds the totals and the metric list shown through BmsParallAdapter. onDestroy undoes the
 * registrations made in initPrepare and initView and tears down the device handles. Tapping a pack
 * opens its own detail screen, and the release button calls releaseParall on both packs before
 * closing.
 */
package com.iot.dabbsson.ble;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivityBleDeviceParallBinding;
import com.iot.dabbsson.event.ModifyNameEvent;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.ble.api.IBleRssiListenter;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dbsthing.home.DbsEventManager;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.model.DeviceBean;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BleDeviceParallActivity extends BaseActivity<ActivityBleDeviceParallBinding, BleDeviceDetailViewMode> implements IDevListener, IBleRssiListenter {
    /**
     * Handle for the master pack; stays null when its bean is missing, which is why later uses
     * check it.
     */
    private IThingDevice device;
    /**
     * Created only when the master bean names a slave ID and that slave's bean exists; otherwise
     * null.
     */
    private IThingDevice slaveDevice;
    /**
     * Last signal strength that onRssiChange received for the master's MAC.
     */
    private int rssi = 0;
    private BmsParallAdapter adapter;
    String dvid;
    /**
     * May be null or empty, in which case updateView and the callbacks simply find no slave.
     */
    String slaveId;
    Gson gson = new Gson();

    /**
     * Passes the master ID under the "dvid" key, which initPrepare reads back.
     */
    public static void startActivity(Context context, String dvid) {
        Intent intent = new Intent();
        intent.setClass(context, BleDeviceParallActivity.class);
        intent.putExtra("dvid", dvid);
        context.startActivity(intent);
    }


    @Override
    protected int initLayoutId() {
        return R.layout.activity_ble_device_parall;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }


    @Override
    protected void initPrepare() {
        super.initPrepare();
        dvid = getIntent().getStringExtra("dvid");
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
        // Registered before the null check below, so the unconditional unregister in onDestroy
        // always matches a registration.
        DbsEventManager.getInstance().registerBleRssiListenters(this);
        // Without a stored bean there is nothing to show, so the screen closes and neither device
        // handle is created.
        if (deviceBean == null) {
            finish();
            return;
        }
        device = ThingHomeManager.newDeviceInstance(dvid);
        device.registerDevListener(this);
        slaveId = deviceBean.getSlaveId();
        // A slave is only wired up when an ID is present and its bean is known; both handles
        // report to this one listener, so every callback filters by ID.
        if (!TextUtils.isEmpty(slaveId)) {
            DeviceBean slaveBean = DbsThingManager.getDeviceBean(slaveId);
            if (slaveBean != null) {
                slaveDevice = ThingHomeManager.newDeviceInstance(slaveId);
                slaveDevice.registerDevListener(this);
            }
        }
    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        adapter = new BmsParallAdapter();
        mViewDataBinding.rcyCell.setAdapter(adapter);
        // First fill from the cached beans; later fills come from device callbacks and the
        // charge-state switch.
        updateView();
    }


    @Override
    protected void initListener() {
        super.initListener();

        mViewDataBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Routes 4G devices to SuperAiBmsActivity and others to BleDeviceDetailActivity; the bean
        // is re-read at tap time so the choice reflects its current type.
        mViewDataBinding.device0.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(dvid)) {
                DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
                if (deviceBean != null && deviceBean.is4GDevice()) {
                    SuperAiBmsActivity.start(BleDeviceParallActivity.this, dvid);
                } else {
                    BleDeviceDetailActivity.startActivity(BleDeviceParallActivity.this, dvid);
                }
            }
        });

        // Same routing for the slave pack; does nothing when no slave ID is set.
        mViewDataBinding.device1.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(slaveId)) {
                DeviceBean deviceBean = DbsThingManager.getDeviceBean(slaveId);
                if (deviceBean != null && deviceBean.is4GDevice()) {
                    SuperAiBmsActivity.start(BleDeviceParallActivity.this, slaveId);
                } else {
                    BleDeviceDetailActivity.startActivity(BleDeviceParallActivity.this, slaveId);
                }
            }
        });

        // Calls releaseParall on whichever handles exist and closes without waiting for any
        // result.
        mViewDataBinding.release.setOnClickListener(view -> {
            if (device != null) {
                device.releaseParall();
            }
            if (slaveDevice != null) {
                slaveDevice.releaseParall();
            }
            finish();
        });
        // updateView reads this switch to show or hide the per-pack layout, so every toggle
        // triggers a full rebuild.
        mViewDataBinding.chargeState.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                updateView();
            }
        });
    }


    /**
     * Sends a fixed command to the master only after the user confirms in a popup, then toasts the
     * outcome; expects device to be non-null.
     */
    private void showRestartPower() {
        NormalPopupWindow popupWindow = new NormalPopupWindow(this);
        popupWindow.setTitle(getString(R.string.restart));
        popupWindow.setContent(getString(R.string.restart_tip));
        popupWindow.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
            @Override
            public void onConfirm() {
                device.publishCmd("55AA0010040000004FF1", new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                ToastUtils.s(getString(R.string.success));
                            }

                            @Override
                            public void onError(int i, String s) {
                                ToastUtils.s(getString(R.string.failed));
                            }
                        }
                );
                // Dismissed right after the command is sent, not when its callback arrives.
                popupWindow.dismiss();
            }
        });
        popupWindow.setPopupGravity(Gravity.CENTER);
        popupWindow.showPopupWindow();
    }


    /**
     * Each pack's data point "17" is parsed as a hex string into one shared BMSData, so soc1 must
     * be set before the slave's parse overwrites it. Packs without that point are not counted in
     * num, so the averages use only parsed packs.
     */
    private void updateView() {
        List<BleParallData> datas = new ArrayList();
        boolean checked = mViewDataBinding.chargeState.isChecked();
        BMSData data = new BMSData();
        DeviceBean bean = DbsThingManager.getDeviceBean(dvid);
        DeviceBean slaveBean = DbsThingManager.getDeviceBean(slaveId);
        String name = "";
        float cap = 0;
        float current = 0;
        float vol = 0;
        int soc = 0;
        int num = 0;
        if (bean != null) {
            if (bean.getDps().containsKey("17")) {
                data.updateNomalInfo(ByteUtils.HexString2Bytes((String) bean.getDps().get("17")));
                num++;
                soc += data.soc;
                cap += data.catStudy;
                vol += data.voltage;
                current += data.current;
            }
            name = bean.getName();
            // If the master has no point "17", this shows the soc of the freshly created BMSData.
            mViewDataBinding.soc1.setText(data.soc + "%");
            mViewDataBinding.mac1.setText(bean.mac);
        } else {
            mViewDataBinding.soc1.setText("");
            mViewDataBinding.mac1.setText("");
        }

        // Unlike the master's blank, the slave's percentage reads "0%" when its bean or data point
        // is missing.
        if (slaveBean != null) {
            if (slaveBean.getDps().containsKey("17")) {
                data.updateNomalInfo(ByteUtils.HexString2Bytes((String) slaveBean.getDps().get("17")));
                num++;
                soc += data.soc;
                cap += data.catStudy;
                vol += data.voltage;
                current += data.current;
                mViewDataBinding.soc2.setText(data.soc + "%");
            } else {
                mViewDataBinding.soc2.setText("0%");
            }
            // The title prefers the master's name and uses the slave's only when that is empty.
            if (TextUtils.isEmpty(name)) {
                name = slaveBean.getName();
            }

            mViewDataBinding.mac2.setText(slaveBean.mac);
        } else {
            mViewDataBinding.soc2.setText("0%");
            mViewDataBinding.mac2.setText("");
        }

        // Online state follows the master whenever its bean exists; the slave decides only when
        // the master bean is gone, and with neither bean the screen counts as online.
        boolean isOffline = false;
        if (bean != null) {
            isOffline = !bean.getOnline();
        } else if (slaveBean != null) {
            isOffline = !slaveBean.getOnline();
        }

        // soc and voltage are averaged over the packs, current adds up
        int power = 0;
        // Example: 80% and 71%, 13.2 V and 13.4 V, 5 A and 3 A give soc 151/2 = 75 by integer
        // division, vol 13.3, current 8 and power (int)106.4 = 106 W. With num 0 every total stays
        // 0 and no division happens; capacity is summed, not averaged.
        if (num > 0) {
            soc = soc / num;
            vol = vol / num;
            power = (int) (vol * current);
        }

        mViewDataBinding.deviceLayout.setVisibility(checked ? View.VISIBLE : View.GONE);

        mViewDataBinding.title.setText(name);
        mViewDataBinding.title.setEnabled(!isOffline);
        mViewDataBinding.state.setEnabled(!isOffline);

        // The third argument is whether the summed current is at least 0.08 A; any negative total
        // fails it.
        mViewDataBinding.batteryView.setBatteryBean(soc, isOffline, current >= 0.08f, current);

        // Icons are passed as resource ID strings; String.format uses the default locale, so the
        // decimal separator follows the device language.
        datas.add(new BleParallData(getThemeDrawableRes(R.attr.ic_parall_volt), getString(R.string.parall_voltage), String.format("%.3f", vol), "V"));

        datas.add(new BleParallData(getThemeDrawableRes(R.attr.ic_parall_current), getString(R.string.parall_current), String.format("%.3f", current), "A"));

        datas.add(new BleParallData(getThemeDrawableRes(R.attr.ic_parall_cap), getString(R.string.parall_cap), String.format("%.3f", cap), "AH"));

        datas.add(new BleParallData(getThemeDrawableRes(R.attr.ic_parall_power), getString(R.string.parall_power), String.format("%d", power), "W"));

        // The adapter list is replaced wholesale on every refresh.
        adapter.setList(datas);
        mViewDataBinding.offlineView.setVisibility(isOffline ? View.VISIBLE : View.GONE);
    }

    /**
     * Resolves a theme attribute to the resource it points at and returns that ID as decimal text;
     * an unresolved attribute leaves resourceId at 0, giving "0".
     */
    private String getThemeDrawableRes(int ref) {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(ref, typedValue, true);
        return String.valueOf(typedValue.resourceId);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Sends a fixed command to the master and ignores both outcomes.
     */
    private void clearCysTimes() {
        device.publishCmd("55AA0010070017F3", new IResultCallback() {
            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onSuccess() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Device handles are null-checked below because initPrepare can finish before creating
        // them.
        DbsEventManager.getInstance().unregisterBleRssiListenters(this);
        EventBus.getDefault().unregister(this);
        if (device != null) {
            device.onDestroy();
        }
        if (slaveDevice != null) {
            slaveDevice.onDestroy();
        }
    }

    /**
     * Only a rename of the master refreshes, since the title takes the master's name first.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateModifyNameEvent(ModifyNameEvent event) {
        if (event.getDevID().equals(dvid)) {
            updateView();
        }
    }

    /**
     * Any data-point change on either pack rebuilds from the cached beans rather than from dpStr,
     * and any exception thrown during the rebuild is caught and dropped.
     */
    @Override
    public void onDpUpdate(String devId, String dpStr) {
        if (devId.equals(dvid) || devId.equals(slaveId)) {
            try {
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                updateView();
            } catch (Exception e) {
            }

        }
    }

    /**
     * Only removal of the master closes the screen.
     */
    @Override
    public void onRemoved(String devId) {
        if (devId.equals(dvid)) {
            finish();
        }
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        if (devId.equals(dvid) || devId.equals(slaveId)) {
            updateView();
        }
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean status) {

    }

    @Override
    public void onDevInfoUpdate(String devId) {
        if (devId.equals(dvid) || devId.equals(slaveId)) {
            updateView();
        }
    }

    /**
     * Keeps only the signal from the master's MAC, looking the bean up on each call.
     */
    @Override
    public void onRssiChange(String mac, int rssi) {
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(dvid);
        if (deviceBean != null && mac.equals(deviceBean.mac)) {
            this.rssi = rssi;
        }
    }
}
