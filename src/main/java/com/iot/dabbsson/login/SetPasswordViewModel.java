/*
 * Holds the password form's LiveData and sends the two password requests to DbsThingManager's user
 * manager. Text-change handlers bound from the layout post each edit into password and cpassword.
 * Both request methods read password when called. They post state true before the request and
 * false in both callbacks, and on failure they pass the server's error string to errorMsg. On
 * success each opens its next screen from ActivityUtils.getTopActivity().
 */
package com.iot.dabbsson.login;

import androidx.lifecycle.MutableLiveData;

import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.login.bean.WeChatBean;
import com.iot.dabbsson.main.MainActivity;
import com.iot.dabbsson.utils.ActivityUtils;
import com.iot.dabbsson.utils.SPUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IResultCallback;

public class SetPasswordViewModel extends BaseViewModel {

    public MutableLiveData<Boolean> state = new MutableLiveData<>();
    public MutableLiveData<String> password = new MutableLiveData<>();
    public MutableLiveData<String> name = new MutableLiveData<>();
    public MutableLiveData<String> cpassword = new MutableLiveData<>();
    public MutableLiveData<String> errorMsg = new MutableLiveData<>();

    /**
     * The signature matches TextWatcher.onTextChanged so the layout can bind it; only s is used,
     * and postValue delivers later on the main thread.
     */
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        password.postValue(String.valueOf(s));
    }

    public void onComfirTextChanged(CharSequence s, int start, int before, int count) {
        cpassword.postValue(String.valueOf(s));
    }

    /**
     * Writes the current password into the caller's bean, then sends it with the bean's
     * verification code; success opens MainActivity with "login".
     */
    public void setPasswordDBS(WeChatBean bean) {
        state.postValue(true);
        bean.setPassword(password.getValue());
        DbsThingManager.getUserManager().resetEmailPassword(bean.getPassword(), bean.getmVertirycode(), new IResultCallback() {
            @Override
            public void onSuccess() {
                MainActivity.start(ActivityUtils.getTopActivity(), "login");
                state.postValue(false);
            }

            @Override
            public void onError(int code, String error) {
                errorMsg.postValue(error);
                state.postValue(false);
            }
        });
    }

    public void resetPasswordDBS(String validCode, String mvertirycode) {
        state.postValue(true);
        // Falls back to "1" when no country phone code has been saved; success returns to
        // LoginActivity with true.
        String prefixCode = SPUtils.getInstance().getString("COUNTROY_PHONE_CODE", "1");
        DbsThingManager.getUserManager().resetEmailPasswordWithLogin(prefixCode,
                validCode, password.getValue(), mvertirycode, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        LoginActivity.start(ActivityUtils.getTopActivity(), true);
                        state.postValue(false);
                    }

                    @Override
                    public void onError(int code, String error) {
                        errorMsg.postValue(error);
                        state.postValue(false);
                    }
                });
    }
}
