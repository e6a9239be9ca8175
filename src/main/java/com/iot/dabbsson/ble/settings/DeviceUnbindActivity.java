/*
 * Lets the signed-in user unbind a device by confirming with an SMS verification code. initData
 * fills in the device's Bluetooth name and name, and shows the user's phone, or the account name
 * when the phone is not an exact mobile number. The send button requests a code for the user's
 * account, and the unbind button checks that the entered code has six characters before calling
 * unbindDevice with the Bluetooth name, account and code. Callbacks post to the UI thread before
 * toasting, and success closes the screen.
 */
package com.iot.dabbsson.ble.settings;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityDeviceUnbindBinding;
import com.iot.dabbsson.utils.RegexUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.User;

public class DeviceUnbindActivity extends BaseActivity<ActivityDeviceUnbindBinding, BaseViewModel> {

    String deviceId;

    public static void start(Context context,String devId){
        Intent intent = new Intent(context,DeviceUnbindActivity.class);
        intent.putExtra("deviceId",devId);
        context.startActivity(intent);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        deviceId = getIntent().getStringExtra("deviceId");
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_device_unbind;
    }

    @Override
    protected void initData() {
        super.initData();
        DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceId);
        if (deviceBean != null){
            mViewDataBinding.deviceId.setText(deviceBean.getBleName());
            mViewDataBinding.deviceName.setText(deviceBean.getName());
        }
        User user = UserManager.getUserInstance().getUser();
        if (user != null){
            // When the phone number fails the exact-mobile check, the account name is shown
            // instead.
            if (RegexUtils.isMobileExact(user.getUphone())){
                mViewDataBinding.useraccount.setText(user.getUphone());
            } else {
                mViewDataBinding.useraccount.setText(user.getUaccount());
            }
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.send.setOnClickListener(v -> {
            User user = UserManager.getUserInstance().getUser();
            if (user == null) {
                return;
            }
            // The code is requested for the account name, not the phone number shown, and the
            // literal "6" is passed through unchanged.
            UserManager.getUserInstance().sendVerifyCodeWithUserName(user.getUaccount(),"6",new IResultCallback(){
                @Override
                public void onSuccess() {
                    // Both results go through runOnUiThread because toasts must be shown from the
                    // main thread.
                    runOnUiThread(() -> ToastUtils.s(getString(com.iot.dbsthing.R.string.success_send_verify_code)));
                }

                @Override
                public void onError(int code, String error) {
                    runOnUiThread(() -> ToastUtils.s(error));
                }
            });
        });
        mViewDataBinding.unbind.setOnClickListener(v -> {
            String code = mViewDataBinding.code.getText().toString();
            // Only the length is checked, not the digits, so "12345a" passes this check.
            if (TextUtils.isEmpty(code) || code.length() != 6){
                ToastUtils.s(getString(R.string.smscode_err_msg));
                return;
            }
            DeviceBean deviceBean = DbsThingManager.getDeviceBean(deviceId);
            User user = UserManager.getUserInstance().getUser();
            // A missing device or user stops here silently, with no toast.
            if (deviceBean == null || user == null){
                return;
            }
            // The device is identified by its Bluetooth name, the same value shown in the deviceId
            // field.
            UserManager.getUserInstance().unbindDevice(deviceBean.getBleName(), user.getUaccount(), code, new IResultCallback() {
                @Override
                public void onSuccess() {
                    runOnUiThread(() -> {
                        // finish runs inside the same UI-thread block, after the toast has been
                        // posted.
                        ToastUtils.s(getString(R.string.success));
                        finish();
                    });
                }

                @Override
                public void onError(int code, String error) {
                    runOnUiThread(() -> ToastUtils.s(error));
                }
            });

        });

    }

}
