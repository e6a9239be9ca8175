/*
 * Hosts the warning-message list for one device and passes the device name from the start intent
 * to WaringMessageListFragment. initPrepare must read the name before initView builds the
 * fragment. The fragment is tagged so that a restored activity keeps the one the system recreated
 * rather than adding a second.
 */
package com.iot.dabbsson.ble.settings;

import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentTransaction;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityDeviceAlartMessagesBinding;
import com.iot.dabbsson.mine.WaringMessageListFragment;

public class DeviceAlartMessageActivity extends BaseActivity<ActivityDeviceAlartMessagesBinding, BaseViewModel> {
    private String deviceName;

    public static void start(Context context, String deviceName) {
        Intent starter = new Intent(context, DeviceAlartMessageActivity.class);
        starter.putExtra("deviceName", deviceName);
        context.startActivity(starter);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_device_alart_messages;
    }
    @Override
    protected void initPrepare() {
        super.initPrepare();
        deviceName = getIntent().getStringExtra("deviceName");
    }
    @Override
    protected void initView() {
        super.initView();
        // After a configuration change the fragment manager restores the existing fragment under
        // this tag, so returning early avoids stacking a duplicate in the container.
        if (getSupportFragmentManager().findFragmentByTag("com.iot.dabbsson.mine.WaringMessageListFragment") != null) return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        WaringMessageListFragment wMFragment = WaringMessageListFragment.newInstance(deviceName);
        fragmentTransaction.add(R.id.main_fragment_container_view,wMFragment,"com.iot.dabbsson.mine.WaringMessageListFragment");
        // commitAllowingStateLoss lets the add go ahead even after state has been saved, at the
        // cost of losing it if the activity is then restored.
        fragmentTransaction.commitAllowingStateLoss();
    }
}
