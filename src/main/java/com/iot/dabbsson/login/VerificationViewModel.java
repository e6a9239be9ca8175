/*
 * Holds the verification screen's state and calls DbsThingManager's user manager to send and check
 * codes for the account in a WeChatBean. Callback results go to two LiveData fields: errorMsg for
 * messages, and sendCodeBeanMutableLiveData for the resend button's enabled flag and label. A
 * successful send starts a 60-second RxJava countdown that rewrites the button once a second.
 * destoryData must run on teardown to stop the countdown. Each request is wrapped in postLoading
 * and postIdle.
 */
package com.iot.dabbsson.login;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.login.bean.SendCodeBean;
import com.iot.dabbsson.login.bean.WeChatBean;
import com.iot.dabbsson.utils.ActivityUtils;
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

/**
 * 验证码页
 */
public class VerificationViewModel extends BaseViewModel {
    /**
     * Seconds left in the countdown. It is set to 60 at start, updated on each tick, and set to -1
     * by destoryData so that takeWhile ends the stream.
     */
    private Long time = 0L;
    private volatile Disposable timerDisposable;
    /**
     * One SendCodeBean instance is changed in place and posted again, so the observer keeps
     * receiving the same object.
     */
    public MutableLiveData<SendCodeBean> sendCodeBeanMutableLiveData = new MutableLiveData<>(new SendCodeBean(false, ""));
    public MutableLiveData<String> errorMsg = new MutableLiveData<>();

    public void weChatLogin(WeChatBean weChatBean) {
    }

    public void checkVerification(WeChatBean weChatBean) {
        postLoading();
        DbsThingManager.getUserManager().checkVerifyCodeWithUserName(weChatBean.getPhone(),
                weChatBean.getmVertirycode(), "3", new IResultCallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // An empty server message falls back to the localized wrong-code text, so
                        // a failed check always produces a visible popup.
                        if (TextUtils.isEmpty(msg)) {
                            errorMsg.postValue(StringUtils.getString(R.string.device_user_signup_code_err_wrong));
                        } else {
                            errorMsg.postValue(msg);
                        }
                        postIdle();
                    }

                    @Override
                    public void onSuccess() {
                        // 拿状态直接去设置密码界面
                        errorMsg.postValue("");
                        // Opens the next screen from the top activity, passing the bean that now
                        // carries the entered code.
                        SetPasswordActivity.start(ActivityUtils.getTopActivity(), weChatBean);
                        postIdle();
                    }
                });
    }

    //获取验证码
    public void sendEmailCode(WeChatBean weChatBean) {
        postLoading();
        DbsThingManager.getUserManager().sendVerifyCodeWithUserName(weChatBean.getPhone(),
                "3", new IResultCallback() {
                    // A message equal to "url", ignoring case, maps to the too-many-codes text.
                    // Any other message is shown as given.
                    @Override
                    public void onError(int code, String msg) {
                        // 次数超过
                        if ("url".equals(msg.toLowerCase())) {
                            errorMsg.postValue(StringUtils.getString(R.string.device_user_signup_get_code_too_many));
                        } else {
                            errorMsg.postValue(msg);
                        }
                        // After a failure, the button is re-enabled with the plain resend label so
                        // the user can retry at once.
                        SendCodeBean value = sendCodeBeanMutableLiveData.getValue();
                        value.setEnable(true);
                        value.setLabel(StringUtils.getString(R.string.login_getcode_resend));
                        sendCodeBeanMutableLiveData.postValue(value);
                        postIdle();
                    }

                    @Override
                    public void onSuccess() {
                        startTimer();
                        postIdle();
                    }
                });
    }

    /**
     * 展示定时器
     */
    public void startTimer() {
        time = 60L;
        // interval fires at once and then every second. take(61) keeps ticks 0 to 60, and map
        // turns them into 60 down to 0. For example, tick 15 becomes 45 and gives the label resend
        // + "(45" + unit + ")". The last tick, 0, re-enables the button.
        timerDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60 + 1)
                .takeWhile(new Predicate<Long>() {
                    @Override
                    public boolean test(Long second) throws Exception {
                        return time >= 0;
                    }
                })
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(final Long aLong) throws Throwable {
                        return 60 - aLong;
                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long second) throws Throwable {
                        // interval emits on RxJava's computation scheduler by default. postValue
                        // hands each update to observers on the main thread.
                        time = second;
                        SendCodeBean sendCodeBean = sendCodeBeanMutableLiveData.getValue();
                        if (second <= 0) {
                            sendCodeBean.setEnable(true);
                            sendCodeBean.setLabel(StringUtils.getString(R.string.login_getcode_resend));
                        } else {
                            sendCodeBean.setEnable(false);
                            sendCodeBean.setLabel(StringUtils.getString(R.string.login_getcode_resend) + "(" + second + StringUtils.getString(R.string.unit_second) + ")");
                        }
                        sendCodeBeanMutableLiveData.postValue(sendCodeBean);
                    }
                });
    }

    /**
     * 销毁数据
     */
    public void destoryData() {
        time = -1L;
        // Reads the volatile field once, so the null check and the dispose call use the same
        // reference.
        Disposable disposable = timerDisposable;
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
