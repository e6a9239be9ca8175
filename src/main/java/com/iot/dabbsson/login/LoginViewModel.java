/*
 * Backs the login screen with LiveData fields that the layout binds to and observes. Text-change
 * callbacks post the typed account and password. The login methods read them, set loginState while
 * a request runs and hand an ILoginCallback to the user manager. On success it opens the main
 * screen; on error it posts the message to errorMsg. Sending a verification code starts a
 * 60-second countdown published through waitSendTime, and every callback ends in postIdle to clear
 * the base model's loading state.
 */
package com.iot.dabbsson.login;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.main.MainActivity;
import com.iot.dabbsson.utils.ActivityUtils;
import com.iot.dabbsson.utils.ChannelUtils;
import com.iot.dabbsson.utils.RegexUtils;
import com.iot.dabbsson.utils.SPUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.user.ILoginCallback;
import com.iot.dbsthing.user.bean.User;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.concurrent.TimeUnit;

public class LoginViewModel extends BaseViewModel {

    /**
     * Starts true until isChina posts the channel-based value.
     */
    public MutableLiveData<Boolean> isChinaLiveData = new MutableLiveData<>(true);
    public MutableLiveData<String> account = new MutableLiveData<>();
    public MutableLiveData<String> password = new MutableLiveData<>();
    public MutableLiveData<String> errorMsg = new MutableLiveData<>();
    public MutableLiveData<Boolean> loginState = new MutableLiveData<>();
    public MutableLiveData<Boolean> cbCheck = new MutableLiveData<>(false);
    /**
     * Set true only by the password and code logins; loginGoogle leaves it unchanged.
     */
    public MutableLiveData<Boolean> loginSucess = new MutableLiveData<>(false);
    /**
     * Countdown value from startTimer, running 60 down to 0; it starts at 0.
     */
    public MutableLiveData<Long> waitSendTime = new MutableLiveData<>(0L);

    @SuppressLint("CheckResult")
    public void isChina() {
        // True when ChannelUtils does not report an overseas channel; postValue allows this to be
        // called off the main thread.
        this.isChinaLiveData.postValue(!ChannelUtils.isOverseas());
    }

    /**
     * Logs in through loginWithEmail with the trimmed account and password, using the saved
     * country code or "1" when none is stored. Empty fields make it return at once without
     * touching loginState.
     */
    public void loginDbs() {
        // The text callbacks use postValue, so a value typed just before this call may not be
        // visible in getValue yet.
        if (StringUtils.isEmpty(account.getValue()) || StringUtils.isEmpty(password.getValue())) return;
        loginState.postValue(true);
        ILoginCallback callback = new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                MainActivity.start(ActivityUtils.getTopActivity(), "login");
                loginState.postValue(false);
                loginSucess.postValue(true);
                postIdle();
            }

            @Override
            public void onError(int code, String message) {
                errorMsg.postValue(message);
                loginState.postValue(false);
                postIdle();
            }
        };
        DbsThingManager.getUserManager().loginWithEmail(
                SPUtils.getInstance().getString("COUNTROY_PHONE_CODE","1"),
                account.getValue().trim(),
                password.getValue().trim()
                , callback);
    }
    /**
     * Same flow as loginDbs, but the password field is sent as the verification code to
     * loginWithVerfiCode.
     */
    public void loginDbswithsms() {
        if (StringUtils.isEmpty(account.getValue()) || StringUtils.isEmpty(password.getValue())) return;
        loginState.postValue(true);
        ILoginCallback callback = new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                MainActivity.start(ActivityUtils.getTopActivity(), "login");
                loginState.postValue(false);
                loginSucess.postValue(true);
                postIdle();
            }

            @Override
            public void onError(int code, String message) {
                errorMsg.postValue(message);
                loginState.postValue(false);
                postIdle();
            }
        };
        DbsThingManager.getUserManager().loginWithVerfiCode(
                SPUtils.getInstance().getString("COUNTROY_PHONE_CODE","1"),
                account.getValue().trim(),
                password.getValue().trim()
                , callback);
    }


    public void loginGoogle(String idToken) {
        // A saved "86" is replaced by "1" before the third-party login; any other code, or the
        // default "1", is sent as is. loginState is reset on both outcomes but is never set true
        // here.
        String areaCode = SPUtils.getInstance().getString("COUNTROY_PHONE_CODE", "1");
        if (areaCode.equals("86")) {
            areaCode = "1";
        }
        DbsThingManager.getUserManager().thirdLogin(areaCode, idToken, "gg", new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                MainActivity.start(ActivityUtils.getTopActivity(), "login");
                loginState.postValue(false);
                postIdle();
            }

            @Override
            public void onError(int code, String message) {
                errorMsg.postValue(message);
                loginState.postValue(false);
                postIdle();
            }
        });
    }
    /**
     * Requests a code for the given account and shows loading first. On success it starts the
     * countdown and posts a hint chosen by RegexUtils.isMobileExact, so an email address gets the
     * email tip.
     */
    public  void sendEmailCodeDbs(String account, @NonNull String message){
        this.postLoading();
        DbsThingManager.getUserManager().sendVerifyCodeWithUserName(account, message, new IResultCallback() {
            @Override
            public void onSuccess() {
               startTimer();
               postIdle();
                if (RegexUtils.isMobileExact(account)){
                    errorMsg.postValue(StringUtils.getString(R.string.dbs_login_verification_phone_tip));
                }else {
                    errorMsg.postValue(StringUtils.getString(R.string.dbs_login_verification_email_tip));
                }
            }

            @Override
            public void onError(int code, String message) {
                // A message of "url" in any letter case maps to the too-many-requests text, and
                // both branches call postIdle.
                if ("url".equals(message.toLowerCase())){
                    errorMsg.postValue(StringUtils.getString(R.string.device_user_signup_get_code_too_many));
                    postIdle();
                } else {
                    errorMsg.postValue(message);
                    postIdle();
                }
            }
        });
    }
    @SuppressLint("CheckResult")
    public void startTimer(){
        // interval(0, 1s) emits 0, 1, 2 … at once and then every second. take(61) stops after 60,
        // and the map turns these into 60, 59 … 0, so 0 arrives 60 seconds after the start. Each
        // call starts a separate countdown, and earlier ones keep posting.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Throwable {
                        return 60-aLong;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Throwable {
                        // postValue is needed because interval emits on RxJava's computation
                        // scheduler, not the main thread.
                        waitSendTime.postValue(aLong);
                    }
                });
    }
    /**
     * Matches the data-binding onTextChanged signature; only s is used, stored as a string.
     */
    public void onEmailTextChanged(CharSequence s, int start, int before, int count) {
        account.postValue(String.valueOf(s));
    }

    public void onpasswordTextChanged(CharSequence s, int start, int before, int count) {
        password.postValue(String.valueOf(s));
    }
}
