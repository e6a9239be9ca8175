/*
 * Account settings screen with three actions: going back, changing the password and deleting the
 * account. Changing the password builds a WeChatBean in change-password mode from the current user
 * and opens VerificationActivity with it. Deleting the account goes through a confirmation popup.
 * On confirm it shows loading and calls cancelAccount, then either reports the error or opens the
 * login screen and closes this one.
 */
package com.iot.dabbsson.mine;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.databinding.ActivityAccountSettingBinding;
import com.iot.dabbsson.login.VerificationActivity;
import com.iot.dabbsson.login.bean.WeChatBean;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.user.bean.User;

public class AccountSettingActivity extends BaseActivity<ActivityAccountSettingBinding, BaseViewModel> {

    /**
     * Built once on first use, including its confirm listener, then shown again unchanged on later
     * clicks.
     */
    private NormalPopupWindow logoffPopup;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AccountSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewDataBinding.chagepw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requires a logged-in user with a non-null uid, since getUid().trim() is called
                // without a check.
                User user = DbsThingManager.getUserManager().getUser();
                // The flags mark this as a password change rather than a forgotten-password reset.
                // The trimmed uid goes in as the union id and the account as the phone.
                WeChatBean weChatBean = new WeChatBean(false);
                weChatBean.setForgetpassword(false);
                weChatBean.setChangePassword(true);
                weChatBean.setUnionId(user.getUid().trim());
                weChatBean.setPhone(user.getUaccount());

                VerificationActivity.start(AccountSettingActivity.this, weChatBean);
            }
        });
        mViewDataBinding.ivLogOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoffDialog();
            }
        });
    }

    private void showLogoffDialog() {
        if (logoffPopup == null) {
            logoffPopup = new NormalPopupWindow(this);
            logoffPopup.setTitle(StringUtils.getString(R.string.ty_logoff_title));
            logoffPopup.setContent(StringUtils.getString(R.string.ty_logoff_forever));
            logoffPopup.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
                @Override
                public void onConfirm() {
                    // Loading is posted before the request and cleared with postIdle in both
                    // callbacks, so the indicator is taken down whichever way the request ends.
                    mViewModel.postLoading();
                    DbsThingManager.getUserManager().cancelAccount(new IResultCallback() {
                        @Override
                        public void onError(int code, String error) {
                            mViewModel.postIdle();
                            logoffPopup.dismiss();
                            // On error the popup closes and the message is shown for a long
                            // duration; the user stays on this screen.
                            ToastUtils.showLong(error);
                        }

                        @Override
                        public void onSuccess() {
                            mViewModel.postIdle();

                            Intent intent2 = new Intent();
                            // The target is given as a class name string, so it must match
                            // LoginActivity's full class name; a rename is not caught at compile
                            // time.
                            intent2.setClassName("com.iot.dabbsson", "com.iot.dabbsson.login.LoginActivity");
                            startActivity(intent2);
                            logoffPopup.dismiss();
                            // Closes this screen once the login screen has been started.
                            finish();
                        }
                    });
                }
            });

            logoffPopup.setPopupGravity(Gravity.CENTER);
            // Keeps the keyboard from opening automatically when the popup shows.
            logoffPopup.setAutoShowKeyboard(false);
        }
        // Avoids showing the popup a second time while it is already open.
        if (!logoffPopup.isShowing()) {
            logoffPopup.showPopupWindow();
        }
    }
}
