/*
 * Runs a login screen where the user signs in with a mobile number and either a password or a
 * six-digit SMS code, or through Google sign-in. The view model holds the account, password, error
 * message, loading and region LiveData. The activity checks those values locally, shows the
 * results in the bound views, and only then calls the view model's login methods. The lifecycle
 * hooks wire up listeners and observers, and onResume reapplies the region stored in SPUtils.
 * After a successful login the account is saved to shared preferences so it can be prefilled
 * later. Results from the country picker and from Google sign-in arrive through onActivityResult.
 */
package com.iot.dabbsson.login;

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
import com.iot.dabbsson.databinding.ActivityLoginBinding;
import com.iot.dabbsson.login.bean.WeChatBean;
import com.iot.dabbsson.popup.ToastPopupWindow;
import com.iot.dabbsson.utils.ActivityUtils;
import com.iot.dabbsson.utils.BytLogImpl;
import com.iot.dabbsson.utils.ChannelUtils;
import com.iot.dabbsson.utils.CheckPasswordUtil;
import com.iot.dabbsson.utils.KeyboardUtils;
import com.iot.dabbsson.utils.RegexUtils;
import com.iot.dabbsson.utils.SPUtils;
import com.iot.dabbsson.utils.SpanUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.TouchHandle;
import com.iot.dabbsson.utils.URL;
import com.iot.dabbsson.view.SecondTitleLayout;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import razerdp.basepopup.BasePopupWindow;

public class LoginActivity extends BaseActivity<ActivityLoginBinding, LoginViewModel> implements View.OnClickListener, TouchHandle.DoubleListener, GoogleApiClient.OnConnectionFailedListener {
    /**
     * Mirrors the view model's countdown for resending the SMS code. While it is above zero, taps
     * on the send button are ignored.
     */
    private Long waitSendTime = 0L;
    /**
     * False means the screen starts in SMS-code mode. The logintype button flips it, and it
     * decides which validation and which login call are used.
     */
    private boolean isPassWordLogin = false;
    private TouchHandle mTouchHandle;
    /**
     * Holds the popup last shown through basePopupWindowShow, so that popup can be dismissed
     * before another one replaces it.
     */
    private BasePopupWindow basePopupWindow;

    /**
     * Created on first use by showToastPopup and reused afterwards.
     */
    private ToastPopupWindow toastPop;
    /**
     * CLEAR_TOP with NEW_TASK lets this start from a non-activity context and brings an existing
     * instance forward, dropping activities above it. The isNeedFinish extra is read in initView.
     */
    public static void start(Context context, boolean isNeedFinish) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("isNeedFinish", isNeedFinish);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Dismisses the previously recorded popup if it is still showing, so only one popup is on
     * screen at a time. It then records the new popup and shows it with the given gravity.
     */
    private void basePopupWindowShow(BasePopupWindow basePopupWindow, int gravity) {
        if (this.basePopupWindow != null && this.basePopupWindow.isShowing()) {
            this.basePopupWindow.dismiss();
        }
        this.basePopupWindow = basePopupWindow;
        basePopupWindow.setPopupGravity(gravity);
        basePopupWindow.showPopupWindow();
    }

    /**
     * Validates the form before a login request and returns false at the first failure, leaving a
     * message behind. The checks run in order: the trimmed account, then the password or code for
     * the current mode, then the agreement checkbox. For example, in SMS mode the code "12345" has
     * length 5, so smscode_err_msg is posted and the method returns false.
     */
    private boolean checkEnable() {
        try {
            String account = mViewModel.account.getValue();
            String psd = mViewModel.password.getValue();


            // Trimming means stray spaces around the input do not fail the checks. A null value
            // stays null and is handed to RegexUtils and TextUtils as is.
            if (account != null) {
                account = account.trim();
            }

            if (psd != null) {
                psd = psd.trim();
            }

            // The account is always tested as an exact mobile number here, whatever the region.
            // The region branch only picks which message text is shown.
            if (!RegexUtils.isMobileExact(account)) {
                if (mViewModel.isChinaLiveData.getValue()) {
                    mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.invalid_phone));
                } else {
                    mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.account_err_msg));
                }

                return false;
            } else {
                mViewDataBinding.accounterrtv.setText("");
            }

            // Password mode requires CheckPasswordUtil's rule. SMS mode only requires exactly six
            // characters.
            if (isPassWordLogin) {
                if (TextUtils.isEmpty(psd) || !CheckPasswordUtil.checkPasswordRule(psd)) {
                    mViewModel.errorMsg.postValue(StringUtils.getString(R.string.password_err_msg));
                    return false;
                }
            } else {
                if (TextUtils.isEmpty(psd) || psd.length() != 6) {
                    mViewModel.errorMsg.postValue(StringUtils.getString(R.string.smscode_err_msg));
                    return false;
                }
            }
            // Clears any earlier field error once the field checks pass, so only the agreement
            // message can still appear.
            mViewModel.errorMsg.postValue("");

            // The agreement is checked last, so field errors are reported before the agreement
            // reminder.
            if (!mViewDataBinding.cbPact.isChecked()) {
                mViewModel.errorMsg.postValue(StringUtils.getString(R.string.ty_agree_privacy_and_service_attention));

                return false;
            }
            return true;
        } catch (Exception e) {
        }
        // Reached only when something above threw, for example unboxing a null isChinaLiveData
        // value. The login is then refused without posting a new message.
        return false;
    }

    /**
     * Attaches the click, checked-change and focus listeners to the bound views. Called from
     * initView.
     */
    private void initEvent() {
        mViewDataBinding.titlelayout.setiTitleClickListener(new SecondTitleLayout.ITitleClickListener() {
            @Override
            public void onBackClick() {
                finish();
            }
        });
        // Switches between masked and plain password text. The cursor is then moved to the end of
        // the current password; if the password value is null, that step is skipped silently.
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

        // Toggles between password and SMS mode. updateLoginView then swaps the panels and clears
        // the password and error.
        mViewDataBinding.logintype.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isPassWordLogin = !isPassWordLogin;
                updateLoginView();
            }
        });

        // In password mode this button acts as "forgot password". It opens SignActivity with a
        // WeChatBean flagged forgetpassword and carrying the current phone, and saves a non-empty
        // account so it is prefilled later. In SMS mode it opens RegisterActivity.
        mViewDataBinding.signType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isPassWordLogin) {
                    WeChatBean weChatBean = new WeChatBean(false);
                    weChatBean.setForgetpassword(true);
                    weChatBean.setPhone(mViewModel.account.getValue());
                    SignActivity.start(LoginActivity.this, weChatBean);
                    if (!TextUtils.isEmpty(mViewModel.account.getValue())) {
                        saveUseraccount(mViewModel.account.getValue());//保存账号
                    }
                } else {
                    RegisterActivity.start(LoginActivity.this, false);
                }

            }
        });
        // Only a form that passes checkEnable is submitted. The keyboard is hidden and the mode
        // selects between loginDbs and loginDbswithsms. The spinner is driven separately by the
        // loginState observer.
        mViewDataBinding.ivLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkEnable()) {
                    mViewModel.errorMsg.postValue("");
                    KeyboardUtils.hideSoftInput(LoginActivity.this);
                    if (isPassWordLogin)
                        mViewModel.loginDbs();
                    else
                        mViewModel.loginDbswithsms();
                }
            }


        });
        mViewDataBinding.cbPact.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // When the account field loses focus, it is validated by region. The China region needs an
        // 11-character exact mobile number; otherwise it must be an email. A null account throws
        // on trim, and the catch leaves the message unchanged.
        mViewDataBinding.etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    String account = mViewModel.account.getValue().trim();
                    if (!hasFocus) {
                        if (mViewModel.isChinaLiveData.getValue()) {
                            if (!StringUtils.isEmpty(account) && account.length() == 11 && RegexUtils.isMobileExact(account)) {
                                mViewDataBinding.accounterrtv.setText("");
                            } else {
                                mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.invalid_phone));
                            }
                        } else {
                            if (!StringUtils.isEmpty(account) && RegexUtils.isEmail(account)) {
                                mViewDataBinding.accounterrtv.setText("");
                            } else {
                                mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.device_user_signup_get_code_err_email));
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }
        });

        // Only password mode is checked on blur. SMS codes are checked on submit and by the
        // password observer.
        mViewDataBinding.etPsd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (isPassWordLogin) {
                        String psd = mViewModel.password.getValue();

                        if (!TextUtils.isEmpty(psd) && CheckPasswordUtil.checkPasswordRule(psd.trim())) {
                            mViewModel.errorMsg.postValue("");
                        } else {
                            mViewModel.errorMsg.postValue(StringUtils.getString(R.string.password_err_msg));
                        }
                    }
                }
            }
        });

        // Sends an SMS code only for an 11-character exact mobile number. Otherwise it shows a
        // region-specific account error and returns.
        mViewDataBinding.sendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String account = mViewModel.account.getValue();
                    if (!StringUtils.isEmpty(account) && account.length() == 11 && RegexUtils.isMobileExact(account)) {

                    } else {

                        if (mViewModel.isChinaLiveData.getValue()) {
                            mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.invalid_phone));
                        } else {
                            mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.account_err_msg));
                        }
                        return;
                    }
                    // A positive waitSendTime means a countdown is still running, so a repeat
                    // request is dropped.
                    if (waitSendTime > 0 || StringUtils.isEmpty(account) || account.length() != 11 || !RegexUtils.isMobileExact(account)) {

                        return;
                    }
                    // Clears the previously entered code before requesting a new one.
                    mViewDataBinding.etsms.setText("");
                    mViewModel.sendEmailCodeDbs(account, "0");
                } catch (Exception e) {
                    // If anything above throws, the account error line shows a get-code message
                    // chosen by region.
                    if (mViewModel.isChinaLiveData.getValue()) {
                        mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.device_user_signup_get_code_err_phone));
                    } else {
                        mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.account_err_msg));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * After the default back handling, it launches the splash activity by explicit class name in a
     * new, cleared task. Going back from login therefore restarts the app flow instead of
     * revealing screens underneath.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent mainActivity = new Intent();
        mainActivity.setClassName("com.iot.dabbsson", "com.iot.dabbsson.main.SplashActivity");
        mainActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mainActivity);
        finish();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    @Override
    public void doubleEventWithDoublePoint() {
    }

    /**
     * Creates the touch handler with this activity as its double-touch listener. It applies the
     * stored region, asks the view model to work out the region, and resets the mode view.
     */
    @Override
    protected void initData() {
        super.initData();
        mTouchHandle = new TouchHandle();
        mTouchHandle.setDoubleListener(this);


        initTimeZone();
        mViewModel.isChina();
        if (mViewModel.isChinaLiveData.getValue()) {
            mViewDataBinding.etEmail.setHint(StringUtils.getString(R.string.device_user_login_username_email));
        } else {
            mViewDataBinding.etEmail.setHint(StringUtils.getString(R.string.device_user_login_username_email));
        }

        updateLoginView();
    }

    /**
     * The popup is built once and reused. Content and icon are refreshed on every call, but it is
     * shown only if not already visible, so repeated calls update it in place.
     */
    private void showToastPopup(String content, boolean isSuccess) {
        if (toastPop == null) {
            toastPop = new ToastPopupWindow(this);
            toastPop.setContent(content);
            toastPop.setPopupGravity(Gravity.CENTER);
        }
        toastPop.setContent(content);
        toastPop.setImgIcon(isSuccess ? R.mipmap.ic_nb_toast_succes : R.mipmap.ic_nb_toast_err);
        if (!toastPop.isShowing()) {
            toastPop.showPopupWindow();
        }
    }

    /**
     * The account observer only clears the error once the value is valid. It never sets an error,
     * leaving that to the blur and submit checks.
     */
    @Override
    public void initObserver() {
        super.initObserver();
        mViewModel.account.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String account) {
                if (mViewModel.isChinaLiveData.getValue()) {
                    if (!StringUtils.isEmpty(account) && account.length() == 11 && RegexUtils.isMobileExact(account)) {
                        mViewDataBinding.accounterrtv.setText("");
                    }
                } else {
                    if (!StringUtils.isEmpty(account) && RegexUtils.isEmail(account)) {
                        mViewDataBinding.accounterrtv.setText("");
                    }
                }
            }
        });

        mViewModel.password.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String psd) {
                // Clears the error once the password satisfies the current mode. In SMS mode
                // "123456" clears it, while "12345" leaves any existing message.
                if (!TextUtils.isEmpty(psd) && ((isPassWordLogin && CheckPasswordUtil.checkPasswordRule(psd.trim())) || (!isPassWordLogin && psd.length() == 6))) {//6位验证码//密码规则校验成功
                    mViewModel.errorMsg.postValue("");
                }
            }
        });

        // True swaps the login button for the progress spinner; false restores the button.
        mViewModel.loginState.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                boolean isLoading = (boolean) o;
                if (isLoading) {
                    mViewDataBinding.progress.setVisibility(View.VISIBLE);
                    mViewDataBinding.ivLogin.setVisibility(View.GONE);
                } else {
                    mViewDataBinding.progress.setVisibility(View.GONE);
                    mViewDataBinding.ivLogin.setVisibility(View.VISIBLE);
                }
            }
        });
        // On success the account is saved for the next prefill and the screen closes.
        mViewModel.loginSucess.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isLogin) {
                if (isLogin) {
                    saveUseraccount(mViewModel.account.getValue());//保存账号
                    finish();
                }
            }
        });
        mViewModel.cbCheck.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
            }
        });

        // When the region value is set, the saved account is put into the field only if the field
        // is still empty, so typed input is never overwritten. The cursor is then placed at the
        // end.
        mViewModel.isChinaLiveData.observe(this, new Observer() {
            @Override
            public void onChanged(Object o) {
                boolean check = (boolean) o;
                String account = getDefaultUseraccount();
                if (!TextUtils.isEmpty(account) && TextUtils.isEmpty(mViewModel.account.getValue())) {
                    BytLogImpl.e("setText==" + account);
                    mViewDataBinding.etEmail.setText(account);
                    mViewDataBinding.etEmail.setSelection(account.length());
                }
            }
        });
        // Keeps the local copy in step with the view model. Zero or less shows the send label; for
        // example, 42 shows "42 " followed by the seconds unit.
        mViewModel.waitSendTime.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long waitTime) {
                waitSendTime = waitTime;
                mViewDataBinding.sendsms.setText(waitSendTime <= 0 ? StringUtils.getString(R.string.action_send) : (waitSendTime + " " + StringUtils.getString(R.string.unit_second).toString()));
            }
        });
    }

    /**
     * Reapplies the stored region each time the screen returns. The "changepassword" flag is reset
     * to false before the toast, so the success toast appears only once per password change.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTimeZone();
        if (SPUtils.getInstance().getBoolean("changepassword", false)) {
            SPUtils.getInstance().put("changepassword", false);
            showToastPopup(StringUtils.getString(R.string.dbs_Password_update_successfully),true);
        }
    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_login;
    }


    /**
     * If the launcher passed isNeedFinish, every activity except the newest is finished. The
     * method then builds the agreement sentence with two clickable links.
     */
    @Override
    protected void initView() {
        super.initView();
        mViewModel.isChina();
        initEvent();

        if (getIntent().getBooleanExtra("isNeedFinish", false)) {
            ActivityUtils.finishAllActivitiesExceptNewest();
        }

        SpanUtils spanUtils = SpanUtils.with(mViewDataBinding.tvPolicy)
                .append(StringUtils.getString(R.string.device_user_signup_agree));

        // resolveAttribute writes the theme colour into typedValue.data, which colours the text
        // just appended.
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.dbs_color_primary, typedValue, true);
        spanUtils.setForegroundColor(typedValue.data);

        spanUtils.append(StringUtils.getString(R.string.device_user_signup_ua));

        // Reuses the same TypedValue, so this resolve overwrites the earlier colour. Both the
        // foreground colour and the click span then use dbs_btn_nomal_bg.
        getTheme().resolveAttribute(R.attr.dbs_btn_nomal_bg, typedValue, true);
        spanUtils.setForegroundColor(typedValue.data);

        // The terms link opens the overseas or the China page, chosen by ChannelUtils.isOverseas.
        spanUtils.setClickSpan(typedValue.data, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelUtils.isOverseas()) {
                    goWeb(URL.URI_TERM_OF_USERS);
                } else {
                    goWeb(URL.URI_TERM_OF_USERS_CHINA);
                }
            }
        });
        spanUtils.append(" " + StringUtils.getString(R.string.me_and) + " ");

        // Same colouring pattern as the terms link, using a second TypedValue for the
        // privacy-policy link.
        TypedValue typedValue2 = new TypedValue();
        getTheme().resolveAttribute(R.attr.dbs_color_primary, typedValue2, true);
        spanUtils.setForegroundColor(typedValue2.data);

        spanUtils.append(StringUtils.getString(R.string.device_user_signup_pp));

        getTheme().resolveAttribute(R.attr.dbs_btn_nomal_bg, typedValue2, true);
        spanUtils.setForegroundColor(typedValue2.data);
        // The privacy link picks between the overseas and China URLs the same way.
        spanUtils.setClickSpan(typedValue2.data, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ChannelUtils.isOverseas()) {
                    goWeb(URL.URI_PRIVACY_POLICY);
                } else {
                    goWeb(URL.URI_PRIVACY_POLICY_CHINA);
                }
            }
        });

        spanUtils.create();

        // The password field starts masked.
        mViewDataBinding.etPsd.setTransformationMethod(PasswordTransformationMethod.getInstance());

        mViewDataBinding.setLoginViewModel(mViewModel);

        updateLoginView();
    }

    @Override
    protected int initVariableId() {
        return 21;
    }


    /**
     * Switches the labels, title and visible panel to match isPassWordLogin. It also empties the
     * hidden panel's field so a value from the other mode is not carried over. The password
     * LiveData is posted empty only when it holds text, and the error is always cleared; both
     * updates are asynchronous through postValue.
     */
    private void updateLoginView() {
        if (isPassWordLogin) {//密码登陆
            mViewDataBinding.signType.setText(StringUtils.getString(R.string.device_user_login_forget));
            mViewDataBinding.logintype.setText(StringUtils.getString(R.string.ty_login_sms));
            mViewDataBinding.titlelayout.setTitleText(StringUtils.getString(R.string.password_login));
            mViewDataBinding.passwodview.setVisibility(View.VISIBLE);
            mViewDataBinding.smsview.setVisibility(View.GONE);
            mViewDataBinding.etsms.setText("");
        } else {
            mViewDataBinding.signType.setText(StringUtils.getString(R.string.register));
            mViewDataBinding.logintype.setText(StringUtils.getString(R.string.password_login));
            mViewDataBinding.titlelayout.setTitleText(StringUtils.getString(R.string.ty_login_sms));
            mViewDataBinding.passwodview.setVisibility(View.GONE);
            mViewDataBinding.smsview.setVisibility(View.VISIBLE);
            mViewDataBinding.etPsd.setText("");
        }

        if (!TextUtils.isEmpty(mViewModel.password.getValue())) {
            mViewModel.password.postValue("");
        }
        mViewModel.errorMsg.postValue("");
    }

    /**
     * Writes synchronously with commit into the "save_data" file under "Useraccount", the key
     * getDefaultUseraccount reads.
     */
    private void saveUseraccount(String account) {
        SharedPreferences sharedPreferences = IotApplication.getInstance().getSharedPreferences("save_data", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("Useraccount", account);
        editor.commit();
        BytLogImpl.e("saveUseraccount==" + account);
    }

    /**
     * Returns an empty string when no account has been saved yet.
     */
    private String getDefaultUseraccount() {
        SharedPreferences sharedPreferences = getSharedPreferences("save_data", Context.MODE_PRIVATE);
        return sharedPreferences.getString("Useraccount", "");
    }

    private GoogleApiClient mGoogleApiClient;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Distinguishes the Google sign-in result from the country picker, which uses request code 10.
     */
    private static final int RC_SIGN_IN = 9001;

    /**
     * Opens the URL in whatever app handles ACTION_VIEW for it.
     */
    private void goWeb(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
    }

    /**
     * The country row opens TZoneAcitivty for a result with request code 10. The Google button
     * posts the loading state first so the spinner shows during sign-in. The sign-in client is
     * created on the first tap and reused, and the sign-in screen is started for a result.
     */
    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.flSelectCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, TZoneAcitivty.class);
                startActivityForResult(intent, 10);
            }
        });
        mViewDataBinding.ivGoogle.setOnClickListener(v -> {
            mViewModel.postLoading();
            GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestIdToken(StringUtils.getString(R.string.default_web_client_id))
                    .requestEmail()
                    .build();
            if (mGoogleSignInClient == null)
                mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
            Intent signInIntent = mGoogleSignInClient.getSignInIntent();
            startActivityForResult(signInIntent, RC_SIGN_IN);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker result counts only with RESULT_OK, non-null data and a "country" extra. The
        // region code itself is read from the "timezone" extra.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK && data != null && data.hasExtra("country")) {
                String timezone = data.getStringExtra("timezone");
                updateTimeZone(timezone);
            }
            return;
        } else if (requestCode == RC_SIGN_IN) {
            // getResult throws ApiException when sign-in failed or was cancelled. Otherwise the
            // account's ID token is passed to loginGoogle.
            try {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                GoogleSignInAccount account = task.getResult(ApiException.class);
                String idToken = account.getIdToken();
                mViewModel.loginGoogle(idToken);
            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the loading state returns to idle and a formatted server_error
                // message is shown, so the login button comes back.
                mViewModel.postIdle();
                mViewModel.errorMsg.postValue(String.format(StringUtils.getString(R.string.server_error), e.hashCode()));
            }
        }
    }


    /**
     * Picks a locale from the code, falling back to the device locale's country and then to "US"
     * when that is empty too. The country name is shown in the device language; for example, "DE"
     * builds Locale("", "DE") and shows that country's localized name. The method then updates the
     * region flags and stored codes in SPUtils.
     */
    private void updateTimeZone(String coutryCode) {
        Locale locale = Locale.getDefault();
        if (!TextUtils.isEmpty(coutryCode)) {
            locale = new Locale("", coutryCode);
        } else {
            coutryCode = locale.getCountry();
        }
        if (TextUtils.isEmpty(coutryCode)) {
            locale = new Locale("", "US");
        }
        mViewDataBinding.countryName.setText(locale.getDisplayCountry(Locale.getDefault()));
        if ("CN".equals("CN")) {
            SPUtils.getInstance().put("IS_OVERSEAS", false);
            mViewModel.isChinaLiveData.setValue(true);
        } else {
            SPUtils.getInstance().put("IS_OVERSEAS", true);
            mViewModel.isChinaLiveData.setValue(false);
        }
        // Stores the phone code found in TZoneAcitivty.countoryIOS, or "1" when there is no entry.
        if (TZoneAcitivty.countoryIOS.containsKey("CN")) {
            SPUtils.getInstance().put("COUNTROY_PHONE_CODE", TZoneAcitivty.countoryIOS.get("CN"));
        } else {
            SPUtils.getInstance().put("COUNTROY_PHONE_CODE", "1");
        }
        SPUtils.getInstance().put("COUNTROY_CITY_CODE", "CN");
        // Picks the account hint from the region value that was just set.
        if (mViewModel.isChinaLiveData.getValue().booleanValue()) {
            mViewDataBinding.etEmail.setHint(StringUtils.getString(R.string.phone));
        } else {
            mViewDataBinding.etEmail.setHint(StringUtils.getString(R.string.device_user_login_username_email));
        }
    }

    /**
     * Reapplies the region code saved in SPUtils. If that value is empty, updateTimeZone falls
     * back to the device locale.
     */
    private void initTimeZone() {
        String code = SPUtils.getInstance().getString("COUNTROY_CITY_CODE");
        updateTimeZone(code);
    }

    /**
     * Returns the exemplar location name for the zone's ID from the given TimeZoneNames.
     */
    private String getZoneLongName(TimeZoneNames names, TimeZone zone, Date date) {
        TimeZoneNames.NameType type = TimeZoneNames.NameType.LONG_STANDARD;
        if (zone.inDaylightTime(date)) {
            type = TimeZoneNames.NameType.LONG_DAYLIGHT;
        }

        return names.getExemplarLocationName(zone.getID());
    }

    /**
     * Resets the loading state, shows the connection error message, and posts false to loginState
     * so the login button returns.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        mViewModel.postIdle();
        mViewModel.errorMsg.postValue(connectionResult.getErrorMessage());
        mViewModel.loginState.postValue(false);
    }
}
