/*
 * Runs the verification-code screen. initView reads the WeChatBean passed by start, trims a phone
 * number, asks VerificationViewModel to send a code and opens the keyboard. A complete code from
 * the PasswordInputView is stored on the bean and checked, and the resend label asks for another
 * code. Two LiveData fields drive the UI: SendCodeBean sets the resend button's state during the
 * countdown, and errorMsg drives a centered popup. destroyData calls destoryData so the countdown
 * stops with the screen.
 */
package com.iot.dabbsson.login;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Observer;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActVerificationBinding;
import com.iot.dabbsson.login.bean.SendCodeBean;
import com.iot.dabbsson.login.bean.WeChatBean;
import com.iot.dabbsson.popup.ToastPopupWindow;
import com.iot.dabbsson.utils.ActivityUtils;
import com.iot.dabbsson.utils.KeyboardUtils;
import com.iot.dabbsson.utils.RegexUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.view.PasswordInputView;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * 验证码
 */
public class VerificationActivity extends BaseActivity<ActVerificationBinding, VerificationViewModel> implements CustomAdapt {
    private WeChatBean mWeChatBean;
    private boolean isChina;
    // 用于成功/失败的弹窗
    private ToastPopupWindow toastPop;

    /**
     * Puts the bean under the "weChatBean" key, which initView reads back. initView calls getPhone
     * on the result without a check, so the bean passed here must not be null.
     */
    public static void start(Context context, WeChatBean weChatBean) {
        Intent intent = new Intent(context, VerificationActivity.class);
        intent.putExtra("weChatBean", weChatBean);
        context.startActivity(intent);
    }

    @Override
    protected int initLayoutId() {
        return R.layout.act_verification;
    }

    @Override
    protected int initVariableId() {
        return 21;
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 验证码
        mViewDataBinding.etVerificationCode.setOnInputTextListener(new PasswordInputView.OnInputTextListener() {
            @Override
            public void onInputTextComplete(CharSequence mString) {
                // The trimmed code is stored on the shared bean. On success, this same bean is
                // handed to SetPasswordActivity.
                mWeChatBean.setmVertirycode(String.valueOf(mString).trim());
               mViewModel.checkVerification(mWeChatBean);
            }
        });
        mViewDataBinding.etVerificationCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the field is emptied, errorMsg is reset to an empty string. The observer
                // skips empty messages, so this replaces the stored error without showing a popup.
                if (StringUtils.isEmpty(s)) {
                   mViewModel.errorMsg.postValue("");
                }
            }
        });
        //手机号码/邮箱填写错误 或收不到Email 或手机号码时
        mViewDataBinding.tvNoReceiver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.startActivity(InvestigationMethodActivity.class);
            }
        });
        // 重新获取
        mViewDataBinding.tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends to the account as trimmed in initView. The button stays disabled while
                // the countdown runs, so this fires only after the timer reaches zero or a send
                // fails.
                mViewModel.sendEmailCode(mWeChatBean);
            }
        });
    }

    @Override
    public void initObserver() {
        super.initObserver();
        mViewModel.sendCodeBeanMutableLiveData.observe(this, new Observer<SendCodeBean>() {
            @Override
            public void onChanged(SendCodeBean sendCodeBean) {
                // The view model starts with a disabled SendCodeBean and an empty label. The
                // button therefore stays inactive until the first send succeeds or fails.
                mViewDataBinding.tvSendCode.setEnabled(sendCodeBean.isEnable());
                mViewDataBinding.tvSendCode.setText(sendCodeBean.getLabel());
            }
        });
        mViewModel.errorMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                showToastPopup(msg, false);
            }
        });
    }

    /**
     * 展示错误提示弹窗
     */
    private void showToastPopup(String errCode, boolean succeed) {
        // Null or empty messages are skipped, which is how an error is cleared silently. The popup
        // is created once and then reused: later calls only swap the text and icon. A popup
        // already on screen is updated in place rather than shown again.
        if (!TextUtils.isEmpty(errCode)) {
            if (toastPop == null) {
                toastPop = new ToastPopupWindow(this);
                toastPop.setContent(errCode);
                toastPop.setPopupGravity(Gravity.CENTER);
            }
            toastPop.setContent(errCode);
            toastPop.setImgIcon(succeed ? R.mipmap.ic_nb_toast_succes : R.mipmap.ic_nb_toast_err);
            if (!toastPop.isShowing()) {
                toastPop.showPopupWindow();
            }
        }
    }

    @Override
    public void initView() {
        super.initView();
        mViewDataBinding.setVerfViewModel(mViewModel);
        mWeChatBean = getIntent().getParcelableExtra("weChatBean");
        //获取登陆类型：
        isChina = !RegexUtils.isEmail(mWeChatBean.getPhone());
        // 手机号码时去掉前缀，直到剩下合法的手机号码
        if (isChina) {
            // isChina is true for any value that RegexUtils does not accept as an email, and only
            // then is a prefix trimmed.
            String oldPhne = mWeChatBean.getPhone();
            // Leading characters are dropped one at a time until the rest passes isMobileExact.
            // Because i grows from 1, the longest accepted suffix wins. Take a two-character
            // prefix followed by an accepted number: the suffix at i = 2 is kept, unless the cut
            // at i = 1 already passes. If no suffix matches, the value is left as given.
            if (!TextUtils.isEmpty(oldPhne) && !RegexUtils.isMobileExact(mWeChatBean.getPhone())) {
                for (int i = 1; i < oldPhne.length(); i++) {
                    String cutPhone = oldPhne.substring(i, oldPhne.length());
                    if (RegexUtils.isMobileExact(cutPhone)) {
                        mWeChatBean.setPhone(cutPhone);
                        break;
                    }
                }
            }
        }
        // The first code is requested only after trimming, so both the server and the prompt below
        // use the cleaned value.
        mViewModel.sendEmailCode(mWeChatBean);
        KeyboardUtils.showSoftInput(mViewDataBinding.etVerificationCode);
        // 给出提示：已发送验证码至账号
        mViewDataBinding.tv.setText(StringUtils.getString(R.string.verifi_send_code_email) + mWeChatBean.getPhone());
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void destroyData() {
        super.destroyData();
        // Stops the countdown so that no ticks post to a finished screen.
        mViewModel.destoryData();
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * Together with isBaseOnWidth returning true, AutoSize scales layouts so that the screen width
     * counts as 390 dp.
     */
    @Override
    public float getSizeInDp() {
        return 390;
    }
}
