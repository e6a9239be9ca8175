/*
 * Backs the registration and code-login screens with LiveData for the account, password, code and
 * status. Text callbacks post the input, and the login, check and register methods read it, call
 * the user manager and report through errorMsg, loginState and the base model's loading and idle
 * states. Sending a code starts a 60-second countdown held in timerDisposable and guarded by
 * waitTime, so a restart replaces the running timer and destoryData or onCleared stop it. Password
 * login, code login and registration only go ahead when the account passes the email or
 * exact-mobile check.
 */
package com.iot.dabbsson.login;

import android.annotation.SuppressLint;
import android.text.TextUtils;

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
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class RegisterViewModel extends BaseViewModel {

    /**
     * Starts false until isChina posts the channel-based value.
     */
    public MutableLiveData<Boolean> isChinaLiveData = new MutableLiveData<>(false);
    public MutableLiveData<String> account = new MutableLiveData<>();
    public MutableLiveData<String> password = new MutableLiveData<>();
    public MutableLiveData<String> errorMsg = new MutableLiveData<>();
    public MutableLiveData<String> smscode = new MutableLiveData<>();
    public MutableLiveData<Boolean> loginState = new MutableLiveData<>();
    public MutableLiveData<Boolean> cbCheck = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> loginSucess = new MutableLiveData<>(false);
    public MutableLiveData<Long> waitSendTime = new MutableLiveData<>(0L);
    /**
     * Tracks the last countdown value. It is set to 60 on start and to -1 by destoryData, and the
     * timer's takeWhile ends the stream once it is negative.
     */
    private Long waitTime=0L;
    /**
     * Handle of the running countdown, kept so that a new start, destoryData and onCleared can
     * dispose it.
     */
    private Disposable timerDisposable;

    @SuppressLint("CheckResult")
    public void isChina() {
        this.isChinaLiveData.postValue(!ChannelUtils.isOverseas());
    }

    /**
     * Password login through loginWithEmail with the trimmed fields. An account that fails both
     * format checks resets loginState without a server call.
     */
    public void loginDbs() {
        if (StringUtils.isEmpty(account.getValue()) || StringUtils.isEmpty(password.getValue())) return;
        loginState.postValue(true);
        ILoginCallback callback = new ILoginCallback() {
            @Override
            public void onSuccess(User user) {
                MainActivity.start(ActivityUtils.getTopActivity(), "login");
                // Stores IS_OVERSEAS from the returned phone field: "86" stores false, and
                // anything else, including null, stores true.
                if ("86".equals(user.getUphone())){
                    SPUtils.getInstance().put("IS_OVERSEAS",false);
                } else {
                    SPUtils.getInstance().put("IS_OVERSEAS",true);
                }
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
        if (RegexUtils.isEmail(account.getValue().trim())||RegexUtils.isMobileExact(account.getValue()))
        DbsThingManager.getUserManager().loginWithEmail(
                SPUtils.getInstance().getString("COUNTROY_PHONE_CODE","1"),
                account.getValue().trim(),
                password.getValue().trim()
                , callback);
        else loginState.postValue(false);
    }

    /**
     * Code login: sends the trimmed account and the trimmed smscode to loginWithVerfiCode. It uses
     * the same format check, and loginState is reset when the check fails.
     */
    public void loginwithsms() {
        // The guard checks the code that is sent, which comes from smscode.
        if (StringUtils.isEmpty(account.getValue()) || StringUtils.isEmpty(smscode.getValue())) return;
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
        if (RegexUtils.isEmail(account.getValue().trim())||RegexUtils.isMobileExact(account.getValue())) {
            DbsThingManager.getUserManager().loginWithVerfiCode(
                    SPUtils.getInstance().getString("COUNTROY_PHONE_CODE", "1"),
                    account.getValue().trim(),
                    smscode.getValue().trim()
                    , callback);
        } else {
            loginState.postValue(false);
        }
    }
    /**
     * Same third-party login as the login model: a saved "86" becomes "1" and the rest is sent
     * unchanged.
     */
    public void loginGoogle(String idToken) {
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
     * Shows loading. On success it starts the countdown and posts a phone or email hint depending
     * on whether the account is an exact mobile number; on error it posts the server message.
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
                // A message of "url" in any letter case maps to the too-many-requests text.
                if ("url".equalsIgnoreCase(message)){
                    errorMsg.postValue(StringUtils.getString(R.string.device_user_signup_get_code_too_many));
                    postIdle();
                }else {
                    errorMsg.postValue(message);
                    postIdle();
                }
            }
        });
    }
    @SuppressLint("CheckResult")
    public void startTimer(){
        //重新赋值
        waitTime = 60L;
        // Only one countdown runs, because any earlier one is disposed before the new one is
        // stored. waitTime is reset to 60 first because a -1 left by destoryData would make
        // takeWhile end the new stream on its first tick.
        if (timerDisposable != null) timerDisposable.dispose();

        // Emits 0 to 60, one per second, starting now; the map gives 60 down to 0, so tick 5 posts
        // 55.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .takeWhile(new Predicate<Long>() {
                    @Override
                    public boolean test(Long aLong) throws Exception {
                        // Checked on every tick, so after destoryData sets -1 the next tick
                        // completes the stream even without dispose.
                        return waitTime>= 0;
                    }
                })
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
                        // waitTime follows the posted value and is 0 after the last tick;
                        // postValue is used because interval emits off the main thread.
                        waitTime = aLong;
                        waitSendTime.postValue(aLong);
                    }
                });

    }
    /**
     * Checks the given code with the server using the current account and smscode. An error with
     * an empty message falls back to the generic wrong-code text, and success replaces any
     * previous error with an empty string.
     */
    public void checkVerification(String code){
        postLoading();
        DbsThingManager.getUserManager().checkVerifyCodeWithUserName(account.getValue(), smscode.getValue(), code, new IResultCallback() {

            @Override
            public void onError(int code, String message) {
                if (TextUtils.isEmpty(message)){
                    errorMsg.postValue(StringUtils.getString(R.string.device_user_signup_code_err_wrong));
                }else {
                    errorMsg.postValue(message);
                }
                postIdle();
            }

            @Override
            public void onSuccess() {
                errorMsg.postValue("");
                postIdle();
            }
        });
    }
    /**
     * Registers through registerWithEmail. Success opens the main screen and failure posts the
     * message; the password is sent untrimmed.
     */
    public void setPasswordDbs(){
        postLoading();
        // Registers only an email or an exact mobile number, and sends the account and the code
        // trimmed, as the screen checks them. postLoading has already been posted by this point
        // either way.
        String trimmedAccount = account.getValue().trim();
        if(RegexUtils.isEmail(trimmedAccount)||RegexUtils.isMobileExact(trimmedAccount))
        DbsThingManager.getUserManager().registerWithEmail(
                SPUtils.getInstance().getString("COUNTROY_PHONE_CODE","1"),
                trimmedAccount,
                password.getValue()
                , smscode.getValue() == null ? null : smscode.getValue().trim(), new ILoginCallback() {
                    @Override
                    public void onSuccess(User user) {
                        MainActivity.start(ActivityUtils.getTopActivity(), "login");
                        postIdle();
                    }

                    @Override
                    public void onError(int code, String message) {
                        errorMsg.postValue(message);
                        postIdle();
                    }
                });
        else postIdle();
    }
    public void onEmailTextChanged(CharSequence s, int start, int before, int count) {
        account.postValue(String.valueOf(s));
    }

    public void onpasswordTextChanged(CharSequence s, int start, int before, int count) {
        password.postValue(String.valueOf(s));
    }

    /**
     * Feeds smscode, which loginwithsms, checkVerification and setPasswordDbs read.
     */
    public void onsmscodewordTextChanged(CharSequence s, int start, int before, int count) {
        smscode.postValue(String.valueOf(s));
    }

    /**
     * Stops the countdown: -1 fails takeWhile on the next tick, and dispose ends it at once when a
     * handle exists. waitSendTime keeps its last posted value.
     */
    public void destoryData(){
        waitTime = -1L;
        if (timerDisposable != null) timerDisposable.dispose();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        if (timerDisposable != null) timerDisposable.dispose();
    }
}
