/*
 * Loads the user's alarm notification settings from the distributor UserManager, shows them as
 * four switch rows, and saves the rows back on request. start() puts a device name in the launch
 * Intent, and initPrepare reads it back. initData then calls loadData, whose callback fills the
 * rows. The save button sends one config per row and shows the result as a toast. Results from
 * both calls are applied through runOnUiThread, so view changes happen on the main thread.
 */
package com.iot.dabbsson.ble.settings;

import android.content.Context;
import android.content.Intent;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityDeviceAlartSettingsBinding;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.UserAlarmConfig;
import com.iot.dbsthing.user.bean.UserAlarmConfigVO;

import java.util.ArrayList;
import java.util.List;

public class MessageSettingsActivity extends BaseActivity<ActivityDeviceAlartSettingsBinding, BaseViewModel> {

    /**
     * Set from the launch Intent's "deviceName" extra in initPrepare.
     */
    private String deviceName;

    /**
     * The extra key must match the one initPrepare reads, or deviceName comes back null.
     */
    public static void start(Context context, String deviceName) {
        Intent intent = new Intent(context, MessageSettingsActivity.class);
        intent.putExtra("deviceName", deviceName);
        context.startActivity(intent);
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        deviceName = getIntent().getStringExtra("deviceName");
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_device_alart_settings;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initData() {
        super.initData();
        // Loading starts only after the base class has finished its own data setup.
        loadData();
    }

    @Override
    protected void initListener() {
        super.initListener();

        // Builds one entry per row in a fixed order: outFence, lowBattery, inFence,
        // platformLowBattery. Each entry carries the row's configId, the switch state as 1 for on
        // or 0 for off in the third argument, and 0 in the others. All four rows are sent on every
        // save, even ones the user did not change.
        mViewDataBinding.sava.setOnClickListener(v -> {
            List<UserAlarmConfig> configs = new ArrayList<>();
            configs.add(new UserAlarmConfig(mViewDataBinding.outFence.configId, 0,
                    mViewDataBinding.outFence.getSwitchButtonState() ? 1 : 0, 0));
            configs.add(new UserAlarmConfig(mViewDataBinding.lowBattery.configId, 0,
                    mViewDataBinding.lowBattery.getSwitchButtonState() ? 1 : 0, 0));
            configs.add(new UserAlarmConfig(mViewDataBinding.inFence.configId, 0,
                    mViewDataBinding.inFence.getSwitchButtonState() ? 1 : 0, 0));
            configs.add(new UserAlarmConfig(mViewDataBinding.platformLowBattery.configId, 0,
                    mViewDataBinding.platformLowBattery.getSwitchButtonState() ? 1 : 0, 0));
            // On success a toast shows the success string, and on failure it shows the callback's
            // error text. Either way the rows keep their current switch states.
            UserManager.getDistributorInstance().saveUserAlarmConfig(configs, new IResultCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(() -> ToastUtils.s(getString(R.string.success)));
                }

                @Override
                public void onError(int errorCode, String error) {
                    runOnUiThread(() -> ToastUtils.s(error));
                }
            });

        });
    }


    private void loadData() {
        mViewModel.postIdle();
        // The rows are not filled until this callback returns, so they show their defaults until
        // then.
        UserManager.getDistributorInstance().getUserAlarmConfig(new IThingResultCallback<List<UserAlarmConfigVO>>() {
            @Override
            public void onSuccess(List<UserAlarmConfigVO> userAlarmConfigVOS) {
                mViewModel.postIdle();
                runOnUiThread(() -> {
                    // Each item is matched to a row by exact equality of its alarmType text. Items
                    // with any other text are skipped, and if two items match the same row, the
                    // later one wins. smsEnabled 0 turns the switch off and any other value turns
                    // it on; for example, 2 shows as on and is saved back as 1.
                    for (UserAlarmConfigVO item : userAlarmConfigVOS) {
                        if (item.alarmType.equals("出围栏")) {
                            mViewDataBinding.outFence.setData(item.id);
                            mViewDataBinding.outFence.setSwitchButtonState(item.smsEnabled == 0 ?false : true);
                        } else if (item.alarmType.equals("低电")) {
                            mViewDataBinding.lowBattery.setData(item.id);
                            mViewDataBinding.lowBattery.setSwitchButtonState(item.smsEnabled == 0 ?false : true);
                        }else if (item.alarmType.equals("进围栏")) {
                            mViewDataBinding.inFence.setData(item.id);
                            mViewDataBinding.inFence.setSwitchButtonState(item.smsEnabled == 0 ?false : true);
                        }else if (item.alarmType.equals("平台低电量")) {
                            mViewDataBinding.platformLowBattery.setData(item.id);
                            mViewDataBinding.platformLowBattery.setSwitchButtonState(item.smsEnabled == 0 ?false : true);
                        }
                    }
                });
            }

            @Override
            public void onError(String errorCode, String error) {
                // A failed load clears the idle state, shows the error and disables saving, since
                // the rows do not hold loaded values.
                mViewModel.postIdle();
                runOnUiThread(() -> {
                    ToastUtils.s(error);
                    mViewDataBinding.sava.setEnabled(false);
                });
            }
        });
    }


    @Override
    protected void destroyData() {
        // Adds no cleanup beyond what the base class does.
        super.destroyData();
    }


}
