/*
 * Polls one device for the names of the Bluetooth devices bound to it and shows them in a list. A
 * handler on the main thread sends a fixed query command every 3 seconds. It starts from initView
 * and onResume, stops in onPause and is cleared on destroy. The reply does not come back through
 * the command's callback. It comes as a data-point update, which onDpUpdate filters and hands to
 * parseBleNamesFromCommand, and that method replaces the adapter's list on the UI thread. isPause
 * is shared by the lifecycle methods, the runnable and getDevicesList.
 */
package com.iot.dabbsson.ble;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.DataNameBean;
import com.iot.dabbsson.adapters.TextAdapter;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityChargingDevicesBinding;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.uitls.ByteUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChargingRecordsActivity extends BaseActivity<ActivityChargingDevicesBinding, BaseViewModel> implements IDevListener {
    private final Gson gson = new Gson();
    private static final String CMD_GET_BLUETOOTH_NAMES = "55AA0083001265E3";

    private Handler mHandler = new Handler(Looper.getMainLooper());
    private IThingDevice device;
    private TextAdapter mTextAdapter;

    public static void start(Context context, String deviceId) {
        Intent intent = new Intent(context, ChargingRecordsActivity.class);
        intent.putExtra("deviceId", deviceId);
        context.startActivity(intent);
    }

    private String deviceId;

    @Override
    protected void initPrepare() {
        super.initPrepare();
        deviceId = getIntent().getStringExtra("deviceId");
        // The listener is registered here so that query replies and removal notices reach
        // onDpUpdate and onRemoved. destroyData releases the instance.
        device = ThingHomeManager.newDeviceInstance(deviceId);
        device.registerDevListener(this);
    }

    /**
     * Sends the query at once and then reposts itself 3000 ms later. The chain ends when isPause
     * is true or when the callback is removed from mHandler.
     */
    private Runnable updateInfoRunable = new Runnable() {
        @Override
        public void run() {
            if (!isPause) {
                getDevicesList();
                mHandler.postDelayed(updateInfoRunable, 3000);
            }
        }
    };

    @Override
    protected void initView() {
        super.initView();
        mTextAdapter = new TextAdapter();
        mViewDataBinding.bindDeviceRcy.setAdapter(mTextAdapter);
        // The empty view shows until the first parsed reply fills the list.
        mTextAdapter.setEmptyView(R.layout.device_list_empty_setting_view);
        mHandler.post(updateInfoRunable);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_charging_devices;
    }

    /**
     * Set false in onResume and true in onPause. The runnable and getDevicesList read it, so no
     * query goes out while the screen is paused.
     */
    private boolean isPause = false;

    @Override
    protected void onResume() {
        super.onResume();
        isPause = false;
        // Restarts the polling chain that onPause removed.
        mHandler.post(updateInfoRunable);
    }

    public void getDevicesList() {
        // A paused screen or missing device sends nothing. The runnable also checks isPause before
        // it reposts.
        if (device == null || isPause) {
            return;
        }

        // Both callbacks are empty because the names arrive later through onDpUpdate, not through
        // this result.
        device.publishCmd(CMD_GET_BLUETOOTH_NAMES, new IResultCallback() {
            @Override
            public void onError(int code, String error) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        isPause = true;
        // Drops any pending run so polling stops while the screen is in the background.
        mHandler.removeCallbacks(updateInfoRunable);
    }

    @Override
    protected void destroyData() {
        super.destroyData();
        if (device != null) {
            device.onDestroy();
        }
        mHandler.removeCallbacks(updateInfoRunable);
    }

    @Override
    public void onDpUpdate(String devId, String dpStr) {
        if (devId.equals(deviceId)) {
            try {
                // Parses the data-point JSON into a map. Bad JSON or a null map throws into the
                // catch below, so the update is ignored.
                Type type = new TypeToken<Map<String, Object>>() {
                }.getType();
                Map<String, Object> dpsMap = gson.fromJson(dpStr, type);

                // Only data point "131" carries the reply.
                if (dpsMap.containsKey("131")) {
                    String inValue = dpsMap.get("131").toString();

                    // This prefix is the first 12 hex characters of CMD_GET_BLUETOOTH_NAMES, so
                    // only frames with the query's header are parsed.
                    if (inValue.startsWith("55AA00830012")) {
                        parseBleNamesFromCommand(inValue);
                    }
                }
            } catch (Exception e) {
                // Silent exception handler
            }
        }
    }

    @Override
    public void onDevInfoUpdate(String s) {

    }

    @Override
    public void onRemoved(String devId) {
        if (devId.equals(deviceId)) {
            // The device was removed, so the screen closes.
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
     * Read as ChargingDevicesActivity reads the bound names: the count at byte 6, 24-byte names from
     * byte 10 (14 in a frame longer than 84 bytes), each listed once. A frame too short for its count
     * throws, and onDpUpdate drops it.
     */
    public void parseBleNamesFromCommand(String command) {
        List<DataNameBean> deviceList = new ArrayList<>();
        List<String> nameList = new ArrayList<>();
        byte[] data = ByteUtils.HexString2Bytes(command);
        // For example, with offset 10 and a count of 3, the names span bytes 10–33, 34–57 and
        // 58–81.
        int offSet = data.length > 84 ? 14 : 10;
        for (int i = 0; i < data[6]; i++) {
            // trim strips spaces and control characters such as NUL padding from both ends of the
            // 24-byte field.
            String cleanName = new String(data, i * 24 + offSet, 24).trim();
            // Duplicates are skipped and first-seen order is kept, so A, B, A shows as A, B.
            if (!nameList.contains(cleanName)) {
                nameList.add(cleanName);
                deviceList.add(new DataNameBean(cleanName));
            }
        }
        // The adapter is touched only on the UI thread, whichever thread delivered the update.
        runOnUiThread(() -> mTextAdapter.setList(deviceList));
    }
}
