/*
 * Runs a sign-up screen. It checks an account (a phone number in China mode, a phone number or
 * email otherwise), a password and a six-digit code against view-model LiveData, then calls
 * mViewModel.setPasswordDbs(). initView wires the input listeners and builds the agreement text,
 * initData restores the saved region and may show a privacy-policy popup, and initObserver mirrors
 * view-model state such as the send-code countdown, busy state and success into the layout. The
 * region picked in TZoneAcitivty comes back through onActivityResult and is stored in SPUtils; it
 * sets isChinaLiveData, which selects the rules applied. Google sign-in is a second path that
 * hands an ID token to the view model.
 */
package com.iot.dabbsson.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.icu.text.TimeZoneNames;
import android.net.Uri;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.Observer;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.iot.dabbsson.IotApplication;
import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivityRegisterBinding;
import com.iot.dabbsson.popup.PrivacyPolicyPopup;
import com.iot.dabbsson.utils.ActivityUtils;
import com.iot.dabbsson.utils.BytLogImpl;
import com.iot.dabbsson.utils.ChannelUtils;
import com.iot.dabbsson.utils.CheckPasswordUtil;
import com.iot.dabbsson.utils.FileUtils;
import com.iot.dabbsson.utils.KeyboardUtils;
import com.iot.dabbsson.utils.RegexUtils;
import com.iot.dabbsson.utils.SPUtils;
import com.iot.dabbsson.utils.SpanUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.TouchHandle;
import com.iot.dabbsson.utils.URL;
import com.iot.dabbsson.view.SecondTitleLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import razerdp.basepopup.BasePopupWindow;

public class RegisterActivity extends BaseActivity<ActivityRegisterBinding, RegisterViewModel> implements View.OnClickListener, TouchHandle.DoubleListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Request code for the Google sign-in intent, matched in onActivityResult; it must differ from
     * 10, which the country picker uses.
     */
    private static final int RC_SIGN_IN = 9001;
    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInClient mGoogleSignInClient;
    private TouchHandle mTouchHandle;
    private boolean isPassWordLogin = true;
    /**
     * Local copy of the view model's countdown, written by its observer; while it is above zero,
     * send-code clicks are ignored and the button shows the seconds left.
     */
    private Long waitSendTime = (long) 0;
    /**
     * Maps each account to the time in milliseconds of its last accepted send-code request. Being
     * static, it outlives a single instance of this screen within the process, so reopening the
     * screen does not reset the one-minute limit.
     */
    private static Map<String, Long> accountSms = new HashMap<>();
    /**
     * Set when a send is refused by the limit, so that empty-code messages do not replace the "too
     * many" message; cleared on the next accepted send.
     */
    private boolean showErrorSms = false;

    /**
     * CLEAR_TOP reuses an existing instance and drops the activities above it. NEW_TASK lets a
     * non-activity context start it. The isNeedFinish extra is read in initView.
     */
    public static void start(Context context, boolean needFinish) {
        Intent starter1 = new Intent(context, RegisterActivity.class);
        starter1.putExtra("isNeedFinish", needFinish);
        starter1.setFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP);
        starter1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter1);
    }

    /**
     * The popup last shown through basePopupWindowShow, kept so the next one can close it first.
     */
    private BasePopupWindow basePopupWindow;

    /**
     * Keeps at most one tracked popup open: it dismisses the previous one if it is still showing,
     * then records and shows the new one at the given gravity.
     */
    private void basePopupWindowShow(BasePopupWindow basePopupWindow, int gravity) {
        if (this.basePopupWindow != null && this.basePopupWindow.isShowing()) {
            this.basePopupWindow.dismiss();
        }
        this.basePopupWindow = basePopupWindow;
        basePopupWindow.setPopupGravity(gravity);
        this.basePopupWindow.showPopupWindow();
    }

    /**
     * Checks the whole form in a fixed order (account, password, code, agreement box), writes the
     * first error found and returns false there. It returns true only when every check passes. Any
     * exception, such as unboxing a null isChinaLiveData value, also yields false. Example: in
     * overseas mode "abc" is neither a phone number nor an email, so account_err_msg is shown and
     * the result is false.
     */
    private boolean checkEnable() {
        try {
            String account = mViewModel.account.getValue();
            String password = mViewModel.password.getValue();
            String smscode = mViewModel.smscode.getValue();
            if (account != null) {
                account = account.trim();
            }
            if (password != null) {
                password = password.trim();
            }
            if (smscode != null) {
                smscode = smscode.trim();
            }

            // China mode accepts only a phone number.
            if (mViewModel.isChinaLiveData.getValue()) {
                if (!RegexUtils.isMobileExact(account)) {
                    mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.invalid_phone));
                    return false;
                } else {
                    mViewDataBinding.accounterrtv.setText("");
                }
            } else if (!RegexUtils.isMobileExact(account) && !RegexUtils.isEmail(account)) {
                mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.account_err_msg));
                if (mViewModel.isChinaLiveData.getValue()) {
                    if (!RegexUtils.isMobileExact(account)) {
                        mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.invalid_phone));
                    } else {
                        mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.account_err_msg));
                    }
                }
                return false;
            } else {
                mViewDataBinding.accounterrtv.setText("");
            }
            // The password error stays on screen until the password observer or focus listener
            // clears it; this method never clears it.
            if (TextUtils.isEmpty(password) || !CheckPasswordUtil.checkPasswordRule(password)) {
                mViewDataBinding.passworderrtv.setText(StringUtils.getString(R.string.password_err_msg));
                return false;
            }
            // An empty code stays silent while showErrorSms is set, so the throttle message
            // remains visible.
            if (TextUtils.isEmpty(smscode)) {
                if (!showErrorSms)
                    mViewModel.errorMsg.postValue(StringUtils.getString(R.string.smscode_err_msg));
                return false;
            } else {
                // After trimming, the code must be exactly six characters: "12345" fails and
                // "123456" passes.
                if (TextUtils.isEmpty(smscode) || smscode.length() != 6) {
                    mViewModel.errorMsg.postValue(StringUtils.getString(R.string.smscode_err_msg));
                    return false;
                }
            }
            // Clears the shared error line first, so only the agreement message can remain after
            // this point.
            mViewModel.errorMsg.postValue("");
            if (!mViewDataBinding.cbPact.isChecked()) {
                mViewModel.errorMsg.postValue(StringUtils.getString(R.string.agree));
                return false;
            }
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Shows the send label when the countdown is zero or below; otherwise it shows the count, for
     * example "42 " followed by the seconds unit.
     */
    private void updateloginView() {
        mViewDataBinding.sendsms.setText(
                waitSendTime <= 0 ? StringUtils.getString(R.string.action_send) : waitSendTime + " " + StringUtils.getString(R.string.unit_second).toString());
    }

    private void initEvent() {
        mViewDataBinding.titlelayout.setiTitleClickListener(new SecondTitleLayout.ITitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });

        // Switches the password between masked and plain text, then puts the cursor back at the
        // end; the try absorbs a null password value.
        mViewDataBinding.cbShowPsd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    mViewDataBinding.etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                } else {
                    mViewDataBinding.etPsd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
                try {
                    mViewDataBinding.etPsd.setSelection(mViewModel.password.getValue().length());
                } catch (Exception e) {
                }
            }
        });
        //登录按钮
        mViewDataBinding.ivLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Submits only after checkEnable passes. It also hides the keyboard before the
                // view model takes over.
                if (checkEnable()) {
                    mViewModel.errorMsg.postValue("");
                    KeyboardUtils.hideSoftInput(RegisterActivity.this);
                    mViewModel.setPasswordDbs();
                }

            }
        });
        //用户协议和隐私政策
        mViewDataBinding.cbPact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
        // Checks the account when the field loses focus. In overseas mode only an email is
        // accepted here, while checkEnable also accepts a phone number there.
        mViewDataBinding.etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    String account = mViewModel.account.getValue();
                    if (!TextUtils.isEmpty(account)) {
                        account = account.trim();
                    }

                    if (!hasFocus) {
                        if (mViewModel.isChinaLiveData.getValue()) {
                            if (StringUtils.isEmpty(account) || account.length() != 11 || !RegexUtils.isMobileExact(account)) {
                                mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.invalid_phone));
                            } else {
                                mViewDataBinding.accounterrtv.setText("");
                            }

                        } else {
                            if (StringUtils.isEmpty(account) || !RegexUtils.isEmail(account)) {
                                mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.device_user_signup_get_code_err_email));

                            } else {
                                mViewDataBinding.accounterrtv.setText("");

                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        // Runs on both gaining and losing focus, and shows or clears the password error by the
        // same rule as checkEnable.
        mViewDataBinding.etPsd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String psd = mViewModel.password.getValue();
                if (!TextUtils.isEmpty(psd) && CheckPasswordUtil.checkPasswordRule(psd.trim())) {
                    mViewDataBinding.passworderrtv.setText("");
                } else {
                    mViewDataBinding.passworderrtv.setText(StringUtils.getString(R.string.password_err_msg));
                }
            }
        });
        // Applies checkEnable's code rules on focus change: an empty code (unless throttled) or a
        // length other than six posts the error, otherwise the error line is cleared.
        mViewDataBinding.etsms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String smscode = mViewModel.smscode.getValue();
                if (!TextUtils.isEmpty(smscode)) {
                    smscode = smscode.trim();
                }
                if (TextUtils.isEmpty(smscode)) {
                    if (!showErrorSms)
                        mViewModel.errorMsg.postValue(StringUtils.getString(R.string.smscode_err_msg));
                    return;
                } else if (smscode.length() != 6) {
                    mViewModel.errorMsg.postValue(StringUtils.getString(R.string.smscode_err_msg));
                    return;
                }
                mViewModel.errorMsg.postValue("");
            }
        });
        //发送验证码
        mViewDataBinding.sendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validates the account by region rules, then applies the countdown, format and
                // one-minute gates in turn before asking the view model to send a code.
                String account = mViewModel.account.getValue();
                if (!TextUtils.isEmpty(account)) {
                    account = account.trim();
                }
                if (mViewModel.isChinaLiveData.getValue()) {
                    if (!RegexUtils.isMobileExact(account)) {
                        mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.invalid_phone));
                        return;
                    }
                } else {
                    if (TextUtils.isEmpty(account) || !RegexUtils.isMobileExact(account) && !RegexUtils.isEmail(account)) {
                        if (mViewModel.isChinaLiveData.getValue()) {
                            mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.device_user_signup_get_code_err_phone));
                        } else {
                            mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.account_err_msg));
                        }
                        return;
                    }
                }
                // A countdown in progress means a code was just sent; the click is dropped without
                // a message.
                if (waitSendTime > 0) {
                    return;
                }
                // With && binding tighter than ||, this rejects an empty account or one that is
                // neither an 11-character phone number nor an email.
                if (StringUtils.isEmpty(account) || (account.length() != 11 || !RegexUtils.isMobileExact(account)) && !RegexUtils.isEmail(account)) {
                    return;
                }
                // Clears any previously typed code before a new one is requested.
                mViewDataBinding.etsms.setText("");
                // Requests for the same account are throttled to one per minute
                if (accountSms.containsKey(account)) {
                    // Example: last accepted request at t, click at t+45000 ms, and 45000 < 60000
                    // is refused; at t+60000 it passes. Refused clicks do not update the stored
                    // time, so they do not extend the wait.
                    if (System.currentTimeMillis() - accountSms.get(account) < 60000) {
                        showErrorSms = true;
                        mViewModel.errorMsg.postValue(StringUtils.getString(R.string.device_user_signup_get_code_too_many));
                        return;
                    }
                }
                showErrorSms = false;
                // The time is recorded before the request is made, so it counts toward the limit
                // whatever the request's outcome.
                accountSms.put(account, System.currentTimeMillis());
                mViewModel.sendEmailCodeDbs(account, "1");

            }
        });
    }

    /**
     * Sets up the touch handler, restores the saved region (which sets isChinaLiveData), sets the
     * account hint, and shows the privacy popup until it has been accepted.
     */
    @Override
    protected void initData() {
        super.initData();
        mTouchHandle = new TouchHandle();
        mTouchHandle.setDoubleListener(this);
        initTimeZone();

        // The value is read right after isChina(); if it were still null, unboxing would throw
        // here.
        mViewModel.isChina();
        if (mViewModel.isChinaLiveData.getValue()) {
            mViewDataBinding.etEmail.setHint(StringUtils.getString(R.string.phone));
        } else {
            mViewDataBinding.etEmail.setHint(StringUtils.getString(R.string.device_user_login_username_email));
        }

        // The flag is stored only on confirm, so cancelling brings the popup back the next time
        // this runs.
        if (!SPUtils.getInstance().getBoolean("PRIVACY_POLICY")) {
            PrivacyPolicyPopup popup = new PrivacyPolicyPopup(this);
            String language = IotApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
            String url = "";
            // Picks the asset by language code: "zh" and "ja" get their own files, and any other
            // language gets en.md.
            if (language.contains("zh")) {
                url = "zh.md";
            } else if (language.contains("ja")) {
                url = "ja.md";
            } else {
                url = "en.md";
            }
            // From here url holds the asset's text, not a path; it becomes the popup body.
            url = FileUtils.getFromAssets(RegisterActivity.this, url);
            popup.setText(IotApplication.getInstance().getResources().getString(R.string.me_about_pp), url);
            basePopupWindowShow(popup, Gravity.CENTER);
            // Taps outside cannot close it, so the user has to press confirm or cancel.
            popup.setOutSideDismiss(false);
            popup.setOnConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SPUtils.getInstance().put("PRIVACY_POLICY", true);
                    popup.dismiss();
                }
            });
            popup.setOnCancelListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popup.dismiss();
                }
            });
        }
        updateloginView();
    }

    @Override
    public void initObserver() {
        super.initObserver();
        // Re-checks the account on every change. In China mode it requires exactly 11 characters
        // that also pass the phone check; otherwise it requires an email.
        mViewModel.account.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (mViewModel.isChinaLiveData.getValue()) {
                    if (StringUtils.isEmpty(s) || s.length() != 11 || !RegexUtils.isMobileExact(s)) {
                        mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.invalid_phone));
                    } else {
                        mViewDataBinding.accounterrtv.setText("");
                    }
                } else {
                    if (StringUtils.isEmpty(s) || !RegexUtils.isEmail(s)) {
                        mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.device_user_signup_get_code_err_email));
                    } else {
                        mViewDataBinding.accounterrtv.setText("");
                    }
                }
            }
        });
        mViewModel.password.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // The password error follows every edit: it is cleared only for a non-empty value
                // that passes the rule after trimming.
                if (!TextUtils.isEmpty(s) && CheckPasswordUtil.checkPasswordRule(s.trim())) {
                    mViewDataBinding.passworderrtv.setText("");
                } else {
                    mViewDataBinding.passworderrtv.setText(StringUtils.getString(R.string.password_err_msg));
                }
            }
        });
        mViewModel.smscode.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Unlike checkEnable this does not trim, so "123456 " counts as seven characters
                // and shows the error.
                if (TextUtils.isEmpty(s)) {
                    if (!showErrorSms)
                        mViewModel.errorMsg.postValue(StringUtils.getString(R.string.smscode_err_msg));
                    return;
                } else if (!TextUtils.isEmpty(s) && s.length() == 6) {
                    mViewModel.errorMsg.postValue("");
                } else {
                    mViewModel.errorMsg.postValue(StringUtils.getString(R.string.smscode_err_msg));
                }
            }
        });
        // While busy, the progress view replaces the submit button so it cannot be tapped again.
        mViewModel.loginState.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    mViewDataBinding.progress.setVisibility(View.VISIBLE);
                    mViewDataBinding.ivLogin.setVisibility(View.GONE);
                } else {
                    mViewDataBinding.progress.setVisibility(View.GONE);
                    mViewDataBinding.ivLogin.setVisibility(View.VISIBLE);
                }
            }
        });
        // On success the account is saved for prefilling next time, then the screen closes.
        mViewModel.loginSucess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    saveUseraccount(mViewModel.account.getValue());

                    finish();
                }
            }
        });
        mViewModel.cbCheck.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
            }
        });
        // On each region change, prefills the account with the last saved one, but only if the
        // field is empty, so typed text is kept.
        mViewModel.isChinaLiveData.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {

                boolean isChinaZone = aBoolean;

                String countryName = getDefaultUseraccount();
                if (!TextUtils.isEmpty(countryName)) {
                    if (TextUtils.isEmpty(mViewModel.account.getValue())) {
                        BytLogImpl.e("setText==" + countryName);
                        mViewDataBinding.etEmail.setText(countryName);
                        // Moves the cursor to the end of the prefilled text.
                        mViewDataBinding.etEmail.setSelection(countryName.length());//移动光标
                    }
                }
            }

        });
        // Copies the countdown into the local field used by the send-code gate, and formats the
        // label the same way as updateloginView.
        mViewModel.waitSendTime.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                waitSendTime = aLong;
                mViewDataBinding.sendsms.setText(waitSendTime <= 0 ? StringUtils.getString(R.string.action_send) : waitSendTime + " " + StringUtils.getString(R.string.unit_second).toString());
            }
        });
    }

    /**
     * Stores the account in the "save_data" preferences under the application context; commit
     * writes synchronously, before finish() runs.
     */
    private void saveUseraccount(String useraccount) {
        Context contxt = IotApplication.getInstance();
        SharedPreferences preferences2 = contxt.getSharedPreferences("save_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor2 = preferences2.edit();
        editor2.putString("Useraccount", useraccount);
        editor2.commit();
        BytLogImpl.e("saveUseraccount==" + useraccount);
    }

    /**
     * Reads the value written by saveUseraccount; it returns an empty string if none has been
     * saved.
     */
    private String getDefaultUseraccount() {
        SharedPreferences preferences = getSharedPreferences("save_data", Context.MODE_PRIVATE);
        return preferences.getString("Useraccount", "");
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected int initVariableId() {
        return 21;
    }

    /**
     * Hands the URL to whatever app handles ACTION_VIEW.
     */
    private void goWeb(String url) {
        Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent2);
    }

    /**
     * Besides wiring events, this builds the clickable terms and privacy sentence and binds the
     * view model to the layout.
     */
    @Override
    protected void initView() {
        super.initView();
        mViewModel.isChina();
        initEvent();
        // When started with isNeedFinish, every other activity is closed so this screen stays
        // alone.
        if (getIntent().getBooleanExtra("isNeedFinish", false)) {
            ActivityUtils.finishAllActivitiesExceptNewest();
        }
        // Each append is followed by the color and click settings for that segment, and create()
        // applies the result to tvPolicy.
        SpanUtils spanUtils2 = SpanUtils.with(mViewDataBinding.tvPolicy);
        spanUtils2.append(StringUtils.getString(R.string.device_user_signup_agree));
        // One TypedValue is reused; each resolveAttribute overwrites its data before it is read.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.dbs_color_primary, typedValue, true);
        spanUtils2.setForegroundColor(typedValue.data);

        spanUtils2.append(StringUtils.getString(R.string.device_user_signup_ua));

        getTheme().resolveAttribute(R.attr.dbs_btn_nomal_bg, typedValue, true);
        spanUtils2.setForegroundColor(typedValue.data);
        // The terms link opens the overseas or China address depending on
        // ChannelUtils.isOverseas().
        spanUtils2.setClickSpan(typedValue.data, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ChannelUtils.isOverseas()) {
                    goWeb(URL.URI_TERM_OF_USERS);
                } else {
                    goWeb(URL.URI_TERM_OF_USERS_CHINA);
                }
            }
        });
        spanUtils2.append(" " + StringUtils.getString(R.string.me_and) + " ");
        getTheme().resolveAttribute(R.attr.dbs_color_primary, typedValue, true);
        spanUtils2.setForegroundColor(typedValue.data);

        spanUtils2.append(StringUtils.getString(R.string.device_user_signup_pp));
        getTheme().resolveAttribute(R.attr.dbs_btn_nomal_bg, typedValue, true);
        spanUtils2.setForegroundColor(typedValue.data);
        spanUtils2.setClickSpan(typedValue.data, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ChannelUtils.isOverseas()) {
                    goWeb(URL.URI_PRIVACY_POLICY);
                } else {
                    goWeb(URL.URI_PRIVACY_POLICY_CHINA);
                }
            }
        });

        spanUtils2.create();
        mViewDataBinding.etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());
        mViewDataBinding.setRegisterViewModel(mViewModel);
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Opens the region picker with request code 10, which onActivityResult handles.
        mViewDataBinding.flSelectCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent3 = new Intent();
                intent3.setClass(RegisterActivity.this, TZoneAcitivty.class);
                startActivityForResult(intent3, 10);
            }
        });
        mViewDataBinding.ivGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows loading before the sign-in UI starts; the failure paths undo it with
                // postIdle.
                mViewModel.postLoading();
                GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                        .requestIdToken(StringUtils.getString(R.string.default_web_client_id))
                        .requestEmail()
                        .build();

                // The client is built once and reused, so the options built on later clicks go
                // unused.
                if (mGoogleSignInClient == null) {
                    mGoogleSignInClient = GoogleSignIn.getClient(RegisterActivity.this, gso);
                }
                Intent signInIntent = mGoogleSignInClient.getSignInIntent();
                startActivityForResult(signInIntent, RC_SIGN_IN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                // Acts only on RESULT_OK with a "country" extra present, then passes the
                // "timezone" extra on as the region code.
                if (null != data && data.hasExtra("country")) {
                    String timezoneid = data.getStringExtra("timezone");
                    updateTimeZone(timezoneid);
                }
            }
        } else if (requestCode == RC_SIGN_IN) {
            try {
                // getResult throws ApiException when sign-in failed or was cancelled; the catch
                // resets loading and shows server_error formatted with the exception's hash code.
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleSignInAccount acct = task.getResult(ApiException.class);

                String token = acct.getIdToken();
                mViewModel.loginGoogle(token);
            } catch (Exception e) {
                e.printStackTrace();
                mViewModel.postIdle();
                mViewModel.errorMsg.postValue(String.format(StringUtils.getString(R.string.server_error), e.hashCode()));
            }
        }
    }

    /**
     * Takes a region code such as "CN" (not a zone ID). Example: "CN" gives Locale("", "CN"), the
     * display name is shown, and China mode is set. An empty code falls back to the default
     * locale's country, and if that is empty too, to "US".
     */
    private void updateTimeZone(String timezoneid) {
        Locale locales = Locale.getDefault();
        if (!TextUtils.isEmpty(timezoneid)) {
            locales = new Locale("", timezoneid);
        } else {
            timezoneid = locales.getCountry();
        }

        Locale local = locales;
        if (TextUtils.isEmpty(timezoneid)) {
            local = new Locale("", "US");
        }

        String JavaTimezoneCode = local.getDisplayCountry(Locale.getDefault());
        String sqlitCountoryCode = local.getCountry();

        mViewDataBinding.countryName.setText(JavaTimezoneCode);
        // Only "CN" selects China mode; every other country is stored as overseas.
        if (sqlitCountoryCode.equals("CN")) {
            SPUtils.getInstance().put("IS_OVERSEAS", false);
            mViewModel.isChinaLiveData.setValue(true);
        } else {
            SPUtils.getInstance().put("IS_OVERSEAS", true);
            mViewModel.isChinaLiveData.setValue(false);
        }
        // The phone code comes from TZoneAcitivty.countoryIOS; a country missing from that map is
        // stored as "1".
        if (!TZoneAcitivty.countoryIOS.containsKey(sqlitCountoryCode))
            SPUtils.getInstance().put("COUNTROY_PHONE_CODE", "1");
        else
            SPUtils.getInstance().put("COUNTROY_PHONE_CODE", TZoneAcitivty.countoryIOS.get(sqlitCountoryCode));
        // The stored country code is what initTimeZone reads back on the next start.
        SPUtils.getInstance().put("COUNTROY_CITY_CODE", sqlitCountoryCode);


        // The hint follows the mode just set: phone in China, username or email elsewhere.
        if (mViewModel.isChinaLiveData.getValue()) {
            mViewDataBinding.etEmail.setHint(StringUtils.getString(R.string.phone));
        } else {
            mViewDataBinding.etEmail.setHint(StringUtils.getString(R.string.device_user_login_username_email));
        }
    }

    /**
     * Lets the view model release its resources along with the base class teardown.
     */
    @Override
    protected void destroyData() {
        super.destroyData();
        mViewModel.destoryData();
    }

    @Override
    public void doubleEventWithDoublePoint() {

    }

    @Override
    public void onClick(View v) {
    }


    /**
     * Restores the last stored region; on first run the key is empty, so updateTimeZone falls back
     * to the default locale.
     */
    private void initTimeZone() {
        String timezoneid = SPUtils.getInstance().getString("COUNTROY_CITY_CODE");//CN,US
        updateTimeZone(timezoneid);
    }

    /**
     * Returns the exemplar location name that names gives for the zone's ID; the date is consulted
     * only through inDaylightTime.
     */
    private String getZoneLongName(TimeZoneNames names, TimeZone timeZone, Date date) {
        TimeZoneNames.NameType nameType =
                timeZone.inDaylightTime(date)
                        ? TimeZoneNames.NameType.LONG_DAYLIGHT
                        : TimeZoneNames.NameType.LONG_STANDARD;

        // Returns the exemplar location name for the given time zone ID, which can be null
        return names.getExemplarLocationName(timeZone.getID());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    /**
     * On a Google API connection failure it clears loading, shows the reported message, and brings
     * the submit button back by posting false to loginState.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        mViewModel.postIdle();
        mViewModel.errorMsg.postValue(connectionResult.getErrorMessage());
        mViewModel.loginState.postValue(false);
    }
}
