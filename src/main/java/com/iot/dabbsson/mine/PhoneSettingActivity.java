/*
 * Changes the account's phone number in two steps: request an SMS code for a new number, then
 * submit the number with the code. A main-looper Handler drives a 60-second countdown on the send
 * button, and the waitInputSms flag blocks resends while the countdown runs. On success the number
 * is stored in SPHelper under "phonecode" and the screen finishes. Pending countdown ticks are
 * removed in destroyData.
 */
package com.iot.dabbsson.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityPhoneSettingBinding;
import com.iot.dabbsson.utils.RegexUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.user.UserManager;

//修改手机号
public class PhoneSettingActivity extends BaseActivity<ActivityPhoneSettingBinding, BaseViewModel> {
    /**
     * True while a countdown is active; set only after the server accepts the send request.
     */
    private boolean waitInputSms = false;
    /**
     * Seconds left on the button; reset to 60 when the countdown ends.
     */
    private int waitTime = 60;
    private final Handler handler = new Handler(Looper.getMainLooper());

    // 倒计时任务
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Each tick shows then decrements; starting at 60 the button reads 60…1 over sixty
            // ticks, and the tick after 1 finds 0 and restores the send label.
            if (waitInputSms && waitTime > 0) {
                mViewDataBinding.sendsms.setText(waitTime + getString(R.string.unit_second));
                waitTime--;
                handler.postDelayed(runnable, 1000);
            } else {
                waitInputSms = false;
                waitTime = 60;
                mViewDataBinding.sendsms.setText(R.string.action_send);
            }
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, PhoneSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_phone_setting;
    }


    @Override
    protected void initListener() {
        super.initListener();
        // 发送短信
        mViewDataBinding.sendsms.setOnClickListener(v -> {
            // Taps during an active countdown are ignored.
            if (waitInputSms) {
                return;
            }
            // The number must pass RegexUtils.isMobileExact before a code is requested.
            if (RegexUtils.isMobileExact(mViewDataBinding.etName.getText())) {
                UserManager.getUserInstance().sendVerifyCodeWithUserName(mViewDataBinding.etName.getText().toString(), "4", new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        runOnUiThread(() -> ToastUtils.s(getString(R.string.dbs_login_verification_phone_tip)));
                        waitInputSms = true;
                        // Removing first keeps a single countdown chain even if a previous one is
                        // still queued.
                        handler.removeCallbacks(runnable);
                        handler.post(runnable);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // Clearing the flag lets the user retry the send immediately.
                        waitInputSms = false;
                        runOnUiThread(() -> ToastUtils.s(msg));
                    }
                });
            } else {
                ToastUtils.s(getString(R.string.invalid_phone));
            }
        });
        // 验证短信验证码
        mViewDataBinding.modifyName.setOnClickListener(v -> {
            // Only emptiness is checked here, not the mobile-number pattern used when sending.
            if(TextUtils.isEmpty(mViewDataBinding.etName.getText().toString())){
                ToastUtils.s(getString(R.string.invalid_phone));
                return;
            }
            // The code must be exactly six characters; "12345" or "1234567" is rejected before any
            // request.
            if (TextUtils.isEmpty(mViewDataBinding.etsms.getText().toString()) || mViewDataBinding.etsms.getText().toString().length() != 6) {
                ToastUtils.s(getString(R.string.smscode_err_msg));
                return;
            }
            UserManager.getUserInstance().changePhone(mViewDataBinding.etName.getText().toString(), mViewDataBinding.etsms.getText().toString(), new IResultCallback() {
                @Override
                public void onSuccess() {
                    // The new number is saved locally before the screen finishes.
                    SPHelper.putString("phonecode", mViewDataBinding.etName.getText().toString());
                    runOnUiThread(() -> {
                        ToastUtils.s(getString(R.string.success));
                        finish();
                    });
                }

                @Override
                public void onError(int code, String msg) {
                    runOnUiThread(() -> {
                        ToastUtils.s(msg);
                    });
                }
            });
        });

    }

    @Override
    protected void destroyData() {
        super.destroyData();
        // Dropping queued ticks stops the runnable from touching the binding after the screen is
        // destroyed.
        handler.removeCallbacks(runnable);
    }
}
