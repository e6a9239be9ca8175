/*
 * Lets the user type a new password twice and submits it through SetPasswordViewModel. The
 * WeChatBean that start() puts in the intent is read in initPrepare. initView and the finish click
 * rely on it, choosing the title and which view model request to send from its flags. Validation
 * runs on focus changes, in LiveData observers as the user types, and again in checkEnable on
 * click. Errors for the first field go straight into npassworderrtv, while errors for the confirm
 * field are posted to the view model's errorMsg. The view model's state LiveData disables the
 * finish button and shows progress while a request is running.
 */
package com.iot.dabbsson.login;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.Observer;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActSetPasswordBinding;
import com.iot.dabbsson.login.bean.WeChatBean;
import com.iot.dabbsson.utils.CheckPasswordUtil;
import com.iot.dabbsson.utils.StringUtils;

public class SetPasswordActivity extends BaseActivity<ActSetPasswordBinding, SetPasswordViewModel> {

    /**
     * Holds the phone, the verification code and the isChangePassword/isForgetpassword flags from
     * the launching intent; initView and the finish click dereference it, so it must be set before
     * they run.
     */
    private WeChatBean mWeChatBean;

    @Override
    protected int initLayoutId() {
        return R.layout.act_set_password;
    }

    @Override
    protected int initVariableId() {
        return 21;
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        // The key must match the one written in start(), or the bean comes back null.
        mWeChatBean = getIntent().getParcelableExtra("weChatBean");
    }

    /**
     * The only way the screen gets its data: the bean travels as a Parcelable extra under
     * "weChatBean".
     */
    public static void start(Context context, WeChatBean wechatbean) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("weChatBean", wechatbean);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        super.initView();
        // Binds the view model into the layout, which is how typed text reaches password and
        // cpassword.
        mViewDataBinding.setSetPasswordVM(mViewModel);
        if (mWeChatBean.isChangePassword())
            mViewDataBinding.tvTitle.setText(R.string.me_profile_change_pwd);
        else
            mViewDataBinding.tvTitle.setText(R.string.ty_set_password);

        // Sets each field's starting mask from its checkbox, because the change listeners only
        // fire on later toggles.
        if (!mViewDataBinding.cbShowPsd.isChecked()) {
            mViewDataBinding.etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mViewDataBinding.etPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }

        if (!mViewDataBinding.ccbShowPsd.isChecked()) {
            mViewDataBinding.cetPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        } else {
            mViewDataBinding.cetPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        }
    }

    /**
     * Checks the fields in order and stops at the first failure, so later messages keep their old
     * text. It returns true only if both values are non-empty, pass checkPasswordRule and are
     * equal. For example, "Abc12345" and "Abc12346" both pass the rule, then fail the equality
     * check, which posts ty_gesture_not_correct.
     */
    private boolean checkEnable() {
        String psw = mViewModel.password.getValue();
        String cpsw = mViewModel.cpassword.getValue();
        if (TextUtils.isEmpty(psw) || !CheckPasswordUtil.checkPasswordRule(psw)) {
            mViewDataBinding.npassworderrtv.setText(StringUtils.getString(R.string.password_err_msg));
            return false;
        } else {
            mViewDataBinding.npassworderrtv.setText("");
        }
        // Errors for the confirm field go through errorMsg rather than a view set here, matching
        // the cpassword observer and focus listener.
        if (TextUtils.isEmpty(cpsw) || !CheckPasswordUtil.checkPasswordRule(cpsw)) {
            mViewModel.errorMsg.postValue(StringUtils.getString(R.string.password_err_msg));
            return false;
        }

        // cpsw cannot be null here, since the empty check above returns early on null.
        if (!cpsw.equals(psw)) {
            mViewModel.errorMsg.postValue(StringUtils.getString(R.string.ty_gesture_not_correct));
            return false;
        } else {
            // Clears an earlier mismatch or rule message once both values agree.
            mViewModel.errorMsg.postValue("");
        }

        return true;

    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkEnable()) {
                    // Forgot-password sends the phone and verification code to resetPasswordDBS;
                    // any other case sends the whole bean to setPasswordDBS.
                    if (mWeChatBean.isForgetpassword()) {
                        mViewModel.resetPasswordDBS(mWeChatBean.getPhone(), mWeChatBean.getmVertirycode());
                    } else
                        mViewModel.setPasswordDBS(mWeChatBean);
                }
            }
        });

        mViewDataBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mViewDataBinding.etPsd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String psw = mViewModel.password.getValue();
                if (TextUtils.isEmpty(psw) || !CheckPasswordUtil.checkPasswordRule(psw)) {
                    mViewDataBinding.npassworderrtv.setText(StringUtils.getString(R.string.password_err_msg));
                } else {
                    mViewDataBinding.npassworderrtv.setText("");
                }
            }
        });

        mViewDataBinding.cetPsd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String psw = mViewModel.cpassword.getValue();
                if (TextUtils.isEmpty(psw) || !CheckPasswordUtil.checkPasswordRule(psw)) {
                    mViewModel.errorMsg.postValue(StringUtils.getString(R.string.password_err_msg));
                } else {
                    mViewModel.errorMsg.postValue("");
                }
            }
        });



        mViewDataBinding.cbShowPsd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mViewDataBinding.etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
                } else {
                    mViewDataBinding.etPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                }
                // Swapping the transformation can move the cursor, so this puts it back at the
                // end; the empty catch absorbs the failure when nothing has been typed and the
                // value is still null.
                try {
                    mViewDataBinding.etPsd.setSelection(mViewModel.password.getValue().length());
                } catch (Exception e) {
                }
            }
        });

        mViewDataBinding.ccbShowPsd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mViewDataBinding.cetPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());// 隐藏密码
                } else {
                    mViewDataBinding.cetPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());// 显示密码
                }
                try {
                    mViewDataBinding.cetPsd.setSelection(mViewModel.cpassword.getValue().length());
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void initObserver() {
        super.initObserver();
        // Runs on every posted value, so the error text follows the user as they type.
        mViewModel.password.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (TextUtils.isEmpty(s) || !CheckPasswordUtil.checkPasswordRule(s)) {
                    mViewDataBinding.npassworderrtv.setText(StringUtils.getString(R.string.password_err_msg));
                } else {
                    mViewDataBinding.npassworderrtv.setText("");
                }
            }
        });
        mViewModel.cpassword.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (TextUtils.isEmpty(s) || !CheckPasswordUtil.checkPasswordRule(s)) {
                    mViewModel.errorMsg.postValue(StringUtils.getString(R.string.password_err_msg));
                } else {
                    mViewModel.errorMsg.postValue("");
                }
            }
        });

        // true means a request is running: the button is disabled to block a second submit. false,
        // posted from every request callback, restores it.
        mViewModel.state.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    mViewDataBinding.btnFinish.setEnabled(false);
                    mViewDataBinding.progress.setVisibility(View.VISIBLE);
                } else {
                    mViewDataBinding.btnFinish.setEnabled(true);
                    mViewDataBinding.progress.setVisibility(View.GONE);
                }
            }
        });
    }
}
