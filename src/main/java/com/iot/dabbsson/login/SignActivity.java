/*
 * Collects an account (mobile number or email) and a six-digit verification code, validates them,
 * and drives SignViewModel to send and then check that code. A WeChatBean from the start intent
 * carries the account and code through each step and is passed on to the next screen. The chosen
 * country, saved through SPUtils, sets the isChina flag, which switches the validation messages
 * and the input hint. The send button is throttled by a countdown that the view model publishes
 * and the activity mirrors in waitSendTime.
 */
package com.iot.dabbsson.login;

import android.content.Context;
import android.content.Intent;
import android.icu.text.TimeZoneNames;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActivitySignBinding;
import com.iot.dabbsson.login.bean.WeChatBean;
import com.iot.dabbsson.utils.ChannelUtils;
import com.iot.dabbsson.utils.ClickUtils;
import com.iot.dabbsson.utils.RegexUtils;
import com.iot.dabbsson.utils.SPUtils;
import com.iot.dabbsson.utils.StringUtils;

import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class SignActivity extends BaseActivity<ActivitySignBinding,SignViewModel> {


    /**
     * Account and code holder read from the start intent; filled in before each server call and
     * handed to the next screen. getParcelableExtra leaves it null if the extra is absent.
     */
    private WeChatBean mWeChatBean;
    /**
     * Local copy of the countdown in seconds; values at or below 0 allow a new send. A send click
     * sets it to 60 so repeated clicks are ignored before the first timer value arrives.
     */
    private Long waitSendTime = 0L;

    private boolean checkAccount(){
        String account = mViewModel.account.getValue();
        String smscode = mViewModel.smscode.getValue();
        if (!TextUtils.isEmpty(account)) {
            account = account.trim();
        }
        if (!TextUtils.isEmpty(smscode)) {
            smscode = smscode.trim();
        }
        // The email-only rule applies only when the country is not China and ChannelUtils reports
        // overseas; otherwise an 11-character mobile number or an email both pass.
        if (!mViewModel.isChina.getValue() && ChannelUtils.isOverseas()) {
            if (TextUtils.isEmpty(account) || !RegexUtils.isEmail(account)){
                mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.device_user_signup_get_code_err_email));
                return false;
            } else {
                mViewDataBinding.accounterrtv.setText("");
            }
        } else {
            if (TextUtils.isEmpty(account) ||
                    (account.length() != 11 || !RegexUtils.isMobileExact(account)) && !RegexUtils.isEmail(account)){
                mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.device_user_signup_get_code_err_phone));
                return false;
            } else {
                mViewDataBinding.accounterrtv.setText("");
            }
        }

        // The code must be exactly 6 characters after trimming; its error goes through errorMsg,
        // and true is returned only when both the account and the code pass.
        if (!TextUtils.isEmpty(smscode) && smscode.length()==6) {
            mViewModel.errorMsg.postValue("");
        } else {
            mViewModel.errorMsg.postValue(StringUtils.getString(R.string.smscode_err_msg));
            return false;
        }
        return true;
    }

    /**
     * Opens the URL in whatever app handles a VIEW intent; startActivity throws
     * ActivityNotFoundException if none does.
     */
    private void goWeb(String url) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse(url));
        this.startActivity(intent);
    }

    private void initEvent() {
       // Debounced so a quick double tap cannot start two verification requests.
       ClickUtils.applySingleDebouncing(mViewDataBinding.btnSubmit, new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               if (checkAccount()) {
                   String account = mViewModel.account.getValue();
                   if (account != null) {
                       account = account.trim();
                   }
                   mWeChatBean.setPhone(account);
                   // checkAccount has just confirmed a non-empty 6-character code, so getValue is
                   // non-null here.
                   mWeChatBean.setmVertirycode(mViewModel.smscode.getValue().trim());
                   // Uses the same sign value as the send request in initListener.
                   mViewModel.checkVerification(mWeChatBean, "2");
               }
           }
       });
    }


    /**
     * The extra key must match the one read in initPrepare.
     */
    public static void start(Context context, WeChatBean weChatBean) {

        Intent starter = new Intent(context, SignActivity.class);
        starter.putExtra("weChartBean", weChatBean);
        context.startActivity(starter);

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected int initLayoutId() {
        return R.layout.activity_sign;
    }

    @Override
    protected int initVariableId() {
        return 21;
    }

    @Override
    public void initObserver() {
        super.initObserver();
        // Reacts to any value by opening VerificationActivity, using the current field text as the
        // account.
        mViewModel.sendCodeState.observe(this, new Observer<Object>() {
            @Override
            public void onChanged(Object o) {

                mWeChatBean.setPhone(mViewDataBinding.etEmail.getText().toString().trim());
                VerificationActivity.start(SignActivity.this, mWeChatBean);

            }
        });

        // Countdown from the view model. Values 60 down to 1 show the seconds left. Values 0 and
        // -1 restore the send label. Anything below -1 leaves the text untouched.
        mViewModel.waitSendTime.observe(this, new Observer<Long>() {
            @Override
            public void onChanged(Long aLong) {
                waitSendTime = aLong;

                if (waitSendTime >= -1) {
                    mViewDataBinding.sendsms.setText(waitSendTime <= 0 ? StringUtils.getString(R.string.action_send) :
                            waitSendTime + " " + StringUtils.getString(R.string.unit_second).toString());
                }
            }
        });

        // Live validation on each account change; unlike checkAccount, it picks the email rule
        // from isChina alone.
        mViewModel.account.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (mViewModel.isChina.getValue()) {//中国大陆
                    if (StringUtils.isEmpty(s) ||
                            ((s.length() != 11 || !RegexUtils.isMobileExact(s)) && !RegexUtils.isEmail(s))) {
                        mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.device_user_signup_get_code_err_phone));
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

        // Empty input clears the error so an untouched field is not flagged; only a partial or
        // overlong code is.
        mViewModel.smscode.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                if (TextUtils.isEmpty(s) || s.length()==6) {
                    mViewModel.errorMsg.postValue("");
                } else {
                    mViewModel.errorMsg.postValue(StringUtils.getString(R.string.smscode_err_msg));
                }
            }
        });


        // True while a send request is in flight: submit is disabled and the progress bar is
        // shown.
        mViewModel.state.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    mViewDataBinding.btnSubmit.setEnabled(false);
                    mViewDataBinding.progress.setVisibility(View.VISIBLE);
                } else {
                    mViewDataBinding.btnSubmit.setEnabled(true);
                    mViewDataBinding.progress.setVisibility(View.GONE);
                }
            }
        });

        // For a password change, the stored account is pre-filled into the view model.
        if (mWeChatBean.isChangePassword()) {
            mViewModel.account.postValue(mWeChatBean.getPhone());
        }
    }

    @Override
    protected void initPrepare() {
        super.initPrepare();
        // Must be set before initView, initObserver and the click handlers, which all dereference
        // mWeChatBean.
        mWeChatBean = getIntent().getParcelableExtra("weChartBean");
    }

    @Override
    public void initView() {
        super.initView();



        String phone = mWeChatBean.getPhone();

        // Both branches restore the saved country and pre-fill the account; only the
        // forget-password branch swaps in different title texts.
        if (mWeChatBean.isForgetpassword()) {
            initTimeZone();

            mViewDataBinding.tvTitle.setText(R.string.device_user_login_forget);
            mViewDataBinding.tvSbtitle.setText(R.string.chage_password_subtitle);
            if (!TextUtils.isEmpty(phone)) {
                mViewDataBinding.etEmail.setText(phone);
                mViewDataBinding.etEmail.setSelection(phone.length());
                // postValue updates the view model asynchronously, so account observers see the
                // value on a later main-thread pass.
                mViewModel.account.postValue(phone);
            }


        } else {

            initTimeZone();

            mViewDataBinding.tvTitle.setText(R.string.device_user_signup_title);
            if (!TextUtils.isEmpty(phone)) {
                mViewDataBinding.etEmail.setText(phone);
                mViewDataBinding.etEmail.setSelection(phone.length());
                mViewModel.account.postValue(phone);
            }
        }

        mViewModel.cbCheck.postValue(true);

        // Binds the view model to the layout so its text-change hooks feed account and smscode.
        mViewDataBinding.setSignViewModel(mViewModel);

        mViewDataBinding.sendsms.setText(waitSendTime <= 0 ? StringUtils.getString(R.string.action_send) :
                waitSendTime + " " + StringUtils.getString(R.string.unit_second).toString());

    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignActivity.this.finish();
            }
        });

        // Opens the country picker with request code 10, which onActivityResult handles.
        mViewDataBinding.flSelectCountry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(SignActivity.this, TZoneAcitivty.class);
                startActivityForResult(intent, 10);
            }
        });

        // Validates the account when the field loses focus; any exception during the check is
        // swallowed, leaving the message as it was.
        mViewDataBinding.etEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                try {
                    String account = mViewModel.account.getValue();
                    if (!TextUtils.isEmpty(account)) {
                        account = account.trim();
                    }
                    if (!hasFocus){
                        if (mViewModel.isChina.getValue()) {//中国大陆
                            if (StringUtils.isEmpty(account) ||
                                    ((account.length() != 11 || !RegexUtils.isMobileExact(account)) && !RegexUtils.isEmail(account))) {
                                mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.device_user_signup_get_code_err_phone));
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
                }catch (Exception e){}
            }
        });

        // Unlike the smscode observer, an empty code is flagged here when leaving the field.
        mViewDataBinding.etsms.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus){
                    String smscode = mViewModel.smscode.getValue();
                    if (!TextUtils.isEmpty(smscode)) {
                        smscode = smscode.trim();
                    }
                    if (TextUtils.isEmpty(smscode) || smscode.length()!=6){
                        mViewModel.errorMsg.postValue(StringUtils.getString(R.string.smscode_err_msg));
                    } else {
                        mViewModel.errorMsg.postValue("");
                    }
                }
            }
        });

        // The format check accepts a mobile number or an email in any region; the region only
        // picks the error text.
        mViewDataBinding.sendsms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String account = mViewModel.account.getValue();
                if (!TextUtils.isEmpty(account)) {
                    account = account.trim();
                }
                if (StringUtils.isEmpty(account) ||
                        (account.length() != 11 || !RegexUtils.isMobileExact(account)) && !RegexUtils.isEmail(account)) {
                    if (mViewModel.isChina.getValue()) {
                        mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.device_user_signup_get_code_err_phone));
                    } else {
                        mViewDataBinding.accounterrtv.setText(StringUtils.getString(R.string.device_user_signup_get_code_err_email));
                    }
                    return;
                }
                // Sends only when no countdown is running. Setting 60 blocks further clicks until
                // the view model posts a new value: 0 on error, or the countdown on success.
                if (waitSendTime <= 0 &&
                        !StringUtils.isEmpty(account) &&
                        (account.length() == 11 && RegexUtils.isMobileExact(account) || RegexUtils.isEmail(account))) {
                    waitSendTime = 60L;
                    // Clears any old code so the next entry belongs to the new request.
                    mViewDataBinding.etsms.setText("");
                    mWeChatBean.setPhone(account);
                    mViewModel.sendEmailCode(mWeChatBean, "2");
                }
            }
        });
    }

    @Override
    protected void destroyData() {
        super.destroyData();
        // Stops the view model's countdown timer.
        mViewModel.destoryData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the country-picker result is handled; when it carries a "country" extra, the value
        // under "timezone" is applied.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                if (data != null && data.hasExtra("country")) {
                    String timeZone = data.getStringExtra("timezone");
                    updateTimeZone(timeZone);
                }
            }
        }
    }


    /**
     * Treats timeZone as a country code. It resolves to the given code, else the default locale's
     * country, else "US". Example: "" with a locale that has no country gives "US". "CN" sets
     * isChina to true, IS_OVERSEAS to false and the account hint.
     */
    private void updateTimeZone(String timeZone) {
        Locale defaultLocale = Locale.getDefault();
        Locale countroyLocale = defaultLocale;
        if (!TextUtils.isEmpty(timeZone)) {
            countroyLocale = new Locale("", timeZone);
        } else {
            timeZone = defaultLocale.getCountry();
        }

        if (TextUtils.isEmpty(timeZone)) {
            timeZone = "US";
            countroyLocale = new Locale("", "US");
        }
        mViewDataBinding.countryName.setText(countroyLocale.getDisplayCountry(Locale.getDefault()));

        if (timeZone.equals("CN")) {
            SPUtils.getInstance().put("IS_OVERSEAS", false);
            mViewModel.isChina.setValue(true);
            mViewDataBinding.etEmail.setHint(StringUtils.getString(R.string.device_user_login_username_account));
        } else {
            mViewDataBinding.etEmail.setHint(StringUtils.getString(R.string.device_user_login_username_email));
            SPUtils.getInstance().put("IS_OVERSEAS", true);
            mViewModel.isChina.setValue(false);
        }

        // The phone prefix comes from TZoneAcitivty.countoryIOS for the code, with "1" when the
        // code is not listed.
        if (TZoneAcitivty.countoryIOS.containsKey(timeZone)) {
            SPUtils.getInstance().put("COUNTROY_PHONE_CODE", TZoneAcitivty.countoryIOS.get(timeZone));
        } else {
            SPUtils.getInstance().put("COUNTROY_PHONE_CODE", "1");
        }

        // This saved code is what initTimeZone restores on the next start.
        SPUtils.getInstance().put("COUNTROY_CITY_CODE", timeZone);

        // Re-validates the current input under the new region so the error texts switch at once.
        checkAccount();

        if(mViewModel.isChina.getValue()) {
        }

        if (mWeChatBean.isForgetpassword()) {

        } else if (mWeChatBean.isChangePassword()) {

        } else {

        }
    }


    /**
     * Restores the last chosen country from SPUtils; an empty value falls back inside
     * updateTimeZone.
     */
    private void initTimeZone() {
        String countroy = SPUtils.getInstance().getString("COUNTROY_CITY_CODE");
        updateTimeZone(countroy);
    }

    /**
     * Returns ICU's exemplar location name for the zone's ID.
     */
    private String getZoneLongName(TimeZoneNames tznames, TimeZone timeZone, Date date) {
        android.icu.text.TimeZoneNames.NameType nameType;
        if (timeZone.inDaylightTime(date)) {
            nameType = android.icu.text.TimeZoneNames.NameType.LONG_DAYLIGHT;
        } else {
            nameType = android.icu.text.TimeZoneNames.NameType.LONG_STANDARD;
        }
        String zoneName = tznames.getExemplarLocationName(timeZone.getID());
        return zoneName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The submit handler is attached once per creation, after the base setup.
        this.initEvent();
    }

    private void checkEnable(){
    }
}
