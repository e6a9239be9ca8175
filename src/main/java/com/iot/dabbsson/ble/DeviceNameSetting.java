/*
 * Lets the user rename one device. initView reads the device id and optional flags from the intent
 * and caps the name field at 20 characters. Tapping the modify button trims the entered name and
 * asks the device to rename itself. On success it posts a ModifyNameEvent with the new name and id
 * on EventBus and closes. On failure it shows a toast and stays open so the user can retry.
 */
package com.iot.dabbsson.ble;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityNameSettingBinding;
import com.iot.dabbsson.event.ModifyNameEvent;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.view.SecondTitleLayout;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.home.impl.ThingHomeManager;

import org.greenrobot.eventbus.EventBus;

public class DeviceNameSetting extends BaseActivity<ActivityNameSettingBinding, BaseViewModel> {

    /**
     * Puts the same "devid" and "isDBSBle" keys that initView reads back.
     */
    public static void start(Context context, String deviceId,boolean bso) {
        Intent intent = new Intent();
        intent.setClass(context, DeviceNameSetting.class);
        intent.putExtra("devid", deviceId);
        intent.putExtra("isDBSBle",bso);

        context.startActivity(intent);
    }

    private String devID;
    private boolean isShare = false, isWn = false, isDBSBle = false;

    @Override
    protected void initView() {
        super.initView();
        // finish() does not stop this method. Without the extra, devID stays null, and the empty
        // check at click time blocks any rename.
        if (getIntent().hasExtra("devid")) {
            devID = getIntent().getStringExtra("devid");
        } else {
            finish();
        }
        if (getIntent().hasExtra("isShare")) {
            isShare = getIntent().getBooleanExtra("isShare", false);
        }
        if (getIntent().hasExtra("isWn")) {
            isWn = getIntent().getBooleanExtra("isWn", false);
        }

        if (getIntent().hasExtra("isDBSBle")) {
            isDBSBle = getIntent().getBooleanExtra("isDBSBle", false);
        }

        InputFilter[] fArray = new InputFilter[1];
        // LengthFilter cuts typed or pasted input at 20 characters.
        fArray[0] = new InputFilter.LengthFilter(20);
        mViewDataBinding.etName.setFilters(fArray);

    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.titlelayout.setiTitleClickListener(new SecondTitleLayout.ITitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        mViewDataBinding.modifyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a blank or whitespace-only entry count as empty, so no request is
                // sent.
                final String name = mViewDataBinding.etName.getText().toString().trim();
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(devID)) {
                    IThingDevice device = ThingHomeManager.newDeviceInstance(devID);
                    device.renameDevice(name, new IResultCallback() {
                        @Override
                        public void onSuccess() {
                            // Subscribers get the new name and device id. The screen closes only
                            // after the rename succeeds.
                            ModifyNameEvent event = new ModifyNameEvent(name, devID);
                            EventBus.getDefault().post(event);
                            finish();
                        }

                        @Override
                        public void onError(int errorCode, String errorMsg) {
                            ToastUtils.s(getString(R.string.failed));
                        }
                    });
                }
            }
        });
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_name_setting;
    }
}
