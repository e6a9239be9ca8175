/*
 * Holds the verification form state as LiveData bound to SignActivity and runs two server calls
 * through DbsThingManager's user manager: sending a verification code and checking it. A
 * successful send starts a one-second countdown published in waitSendTime, which the activity uses
 * to throttle its send button. state and errorMsg report progress and results back. destoryData
 * should run when the screen ends so the timer stops.
 */
package com.iot.dabbsson.login;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.login.bean.WeChatBean;
import com.iot.dabbsson.utils.ActivityUtils;
import com.iot.dabbsson.utils.ChannelUtils;
import com.iot.dabbsson.utils.RegexUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IResultCallback;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;

import java.util.concurrent.TimeUnit;

public class SignViewModel extends BaseViewModel {
    public MutableLiveData<Boolean> isChina = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> sendCodeState = new MutableLiveData<>();
    public MutableLiveData<String> errorMsg = new MutableLiveData<>();
    public MutableLiveData<Boolean> state = new MutableLiveData<>();
    public MutableLiveData<Boolean> cbCheck = new MutableLiveData<>(true);
    public MutableLiveData<String> account = new MutableLiveData<>();
    public MutableLiveData<String> smscode = new MutableLiveData<>();
    /**
     * Seconds left before another send; 0 means sending is allowed.
     */
    public MutableLiveData<Long> waitSendTime = new MutableLiveData<>(0L);
    /**
     * Mirrors the last countdown value so takeWhile can stop the timer once it is set to -1.
     */
    private Long waitTime = 0L;
    private volatile Disposable timerDisposable;

    public SignViewModel() {

    }

    /**
     * Derives the region from the build channel rather than the chosen country.
     */
    public void isChina() {
        isChina.postValue(!ChannelUtils.isOverseas());
    }

    /**
     * state is true for the whole request, which disables submit in the activity.
     */
    public void sendEmailCode(WeChatBean weChatBean, String sign) {
        state.postValue(true);
        DbsThingManager.getUserManager().sendVerifyCodeWithUserName(weChatBean.getPhone(), sign, new IResultCallback() {
            @Override
            public void onError(int errorCode, String msg) {

                // A message equal to "url", ignoring case, is shown as the too-many-requests text;
                // other messages are shown as they are.
                if ("url".equals(msg.toLowerCase())) {
                    errorMsg.postValue(StringUtils.getString(R.string.device_user_signup_get_code_too_many));
                } else {
                    errorMsg.postValue(msg);
                }
                state.postValue(false);
                // Resetting to 0 lets the activity's send button work again.
                waitSendTime.postValue(0L);
            }

            @Override
            public void onSuccess() {
                state.postValue(false);

                // The tip wording depends on whether the account is a mobile number or an email.
                if (RegexUtils.isMobileExact(weChatBean.getPhone())) {
                    errorMsg.postValue(StringUtils.getString(R.string.dbs_login_verification_phone_tip));
                } else {
                    errorMsg.postValue(StringUtils.getString(R.string.dbs_login_verification_email_tip));
                }
                startTimer();
            }
        });
    }


    /**
     * interval emits 0, 1, 2 and so on. take(61) stops after 60, and map turns these into 60 down
     * to 0. The label shows 60, 59 … 0 over about a minute.
     */
    public void startTimer() {
        waitTime = 60L;
        timerDisposable = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(61)
                .takeWhile(new Predicate<Long>() {
                    @Override
                    public boolean test(Long s) throws Exception {
                        return waitTime >= 0;
                    }
                })
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long s) throws Throwable {
                        return 60L - s;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long s) throws Throwable {
                        waitTime = s;
                        waitSendTime.postValue(s);
                    }
                });
    }

    /**
     * postLoading and postIdle bracket the request on both outcomes.
     */
    public void checkVerification(WeChatBean weChatBean, String sign) {
        postLoading();
        DbsThingManager.getUserManager().checkVerifyCodeWithUserName(weChatBean.getPhone(), weChatBean.getmVertirycode(), sign, new IResultCallback() {
            @Override
            public void onError(int errorCode, String msg) {
                // An empty server message falls back to the wrong-code text.
                if (TextUtils.isEmpty(msg)) {
                    errorMsg.postValue(StringUtils.getString(R.string.device_user_signup_code_err_wrong));
                } else {
                    errorMsg.postValue(msg);
                }
                postIdle();
            }

            @Override
            public void onSuccess() {
                errorMsg.postValue("");
                // Opens the password screen from whichever activity is on top, passing the bean
                // with its account and code.
                SetPasswordActivity.start(ActivityUtils.getTopActivity(), weChatBean);
                postIdle();
            }
        });
    }

    /**
     * Data-binding text hooks. postValue delivers the value later on the main thread, so a
     * getValue right after may still hold the previous text.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        account.postValue(String.valueOf(s));
    }

    public void onsmscodewordTextChanged(CharSequence s, int start, int before, int count) {
        smscode.postValue(String.valueOf(s));
    }

    /**
     * Disposes the running countdown and sets -1 so takeWhile would also end it.
     */
    public void destoryData() {
        waitTime = -1L;
        Disposable d = timerDisposable;
        if (d != null) {
            d.dispose();
        }
    }
}
