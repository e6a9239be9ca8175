/*
 * Implements the SDK's user account calls on top of Retrofit. Each public method checks its input,
 * builds a parameter map or request body, enqueues a call on the shared UserApiService and reports
 * the outcome to the caller's callback. Login, registration, third-party login and the user-info
 * fetch all send their responses through handleLoginResponse. That method writes the token, id and
 * profile into SPHelper and into the two in-memory fields. Logout, account deletion and responses
 * with business code 4001 clear the stored login data. Transport failures become localized text in
 * handleNetworkFailure, and the message and distributor calls share the simpleCallback and
 * thingCallback adapters, which use their own error codes.
 */
package com.iot.dbsthing.user.impl;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.R;
import com.iot.dbsthing.api.IThingUser;
import com.iot.dbsthing.common.BaseResponse;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.common.PageResult;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.net.RetrofitManager;
import com.iot.dbsthing.uitls.LanguageUtil;
import com.iot.dbsthing.user.ILoginCallback;
import com.iot.dbsthing.user.ILogoutCallback;
import com.iot.dbsthing.user.UserApiService;
import com.iot.dbsthing.user.bean.DistributorApplyVO;
import com.iot.dbsthing.user.bean.MessageBean;
import com.iot.dbsthing.user.bean.MessageDetailBean;
import com.iot.dbsthing.user.bean.User;

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps no per-call state: every request is asynchronous, and its result goes only to the callback
 * passed in, which every method here accepts as null. Input-check failures are reported
 * synchronously before any request is made, mostly with code 400.
 */
public class ThingUserImpl implements IThingUser {
    private static final String TAG = "ThingUserImpl";
    /**
     * Obtained once from the RetrofitManager singleton in the constructor; every network call in
     * this class goes through it.
     */
    private final UserApiService mUserApi;
    /**
     * Gson with HTML escaping disabled writes characters such as <, > and & literally instead of
     * as unicode escapes.
     */
    private final Gson mGson;

    // 内存缓存的Token和用户ID
    private long mCurrentUid = 0;
    /**
     * Mirrors the stored user_token. It is loaded in initUserCache, replaced after each successful
     * login-style response and reset to an empty string by logout.
     */
    private String mCurrentToken;

    /**
     * Order matters: mUserApi must be assigned before initUserCache runs. With a stored login,
     * initUserCache calls getNetWorkUserInfo, which enqueues through mUserApi and would fail on a
     * null service.
     */
    public ThingUserImpl() {
        this.mUserApi = RetrofitManager.getInstance().getUserApiService();
        this.mGson = new GsonBuilder()
                .disableHtmlEscaping() // 避免JSON中特殊字符被转义
                .create();
        // 初始化：从SP读取Token和用户ID
        initUserCache();
    }

    /**
     * Restores the in-memory uid and token from SPHelper. The uid is stored as a string, so "42"
     * becomes 42L and an empty value becomes 0, which later makes getNetWorkUserInfo refuse to
     * run. mCurrentUid is assigned before the login check so that the prefetch passes its uid
     * guard. The prefetch has no callback and only refreshes the stored profile through
     * handleLoginResponse.
     */
    private void initUserCache() {
        mCurrentToken = SPHelper.getString("user_token", "");
        String uidStr = SPHelper.getString("user_id", "");
        try {
            mCurrentUid = uidStr.isEmpty() ? 0 : Long.valueOf(uidStr);
            // 已登录则预加载用户信息
            if (SPHelper.isLogin()) {
                getNetWorkUserInfo(null);
            }
        } catch (NumberFormatException e) {
            // A stored id that is not a number, for example "abc", makes Long.valueOf throw.
            // logout then wipes both the stored and the in-memory login, so the bad value is not
            // read again on the next start.
            logout(null); // 格式异常时清空登录信息
        }
    }

    // 检查登录状态
    private boolean checkLoginState() {
        // Reads the login flag from SPHelper rather than mCurrentUid, so these guards follow
        // whatever SPHelper reports, even when the in-memory uid is 0.
        return SPHelper.isLogin();
    }

    // ========================== 登录相关方法 ==========================
    @Override
    public void loginWithEmail(String phoneCode, String account, String pwd, final ILoginCallback callback) {
        // 校验参数
        if (TextUtils.isEmpty(phoneCode) || TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            // Any empty argument stops the call before a request is made. The message names the
            // required fields, joined with the enumeration comma 、, and is delivered with code
            // 400.
            String errMsg = LanguageUtil.getString(R.string.error_param_empty,
                    String.format("%s、%s、%s",
                            LanguageUtil.getString(R.string.label_country_code),
                            LanguageUtil.getString(R.string.label_email),
                            LanguageUtil.getString(R.string.label_password)));
            if (callback != null) callback.onError(400, errMsg);
            return;
        }

        // 构建请求参数
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        // The account goes under "username" with the country code alongside. Only the password is
        // trimmed, so the account keeps any surrounding spaces it was given.
        params.put("username", account);
        params.put("password", pwd.trim()); // 去除密码前后空格
        params.put("countryCode", phoneCode);

        // 发起网络请求
        mUserApi.loginWithEmail(params).enqueue(new Callback<BaseResponse<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<BaseResponse<Map<String, Object>>> call, Response<BaseResponse<Map<String, Object>>> response) {
                // HTTP status, empty body, business failure and field parsing are all handled by
                // handleLoginResponse, which also persists the session on success.
                handleLoginResponse(response, callback);
            }

            @Override
            public void onFailure(Call<BaseResponse<Map<String, Object>>> call, Throwable t) {
                if (callback != null) {
                    // Only transport-level failures reach here. The text comes from
                    // handleNetworkFailure, while the code is fixed at 400.
                    String errMsg = handleNetworkFailure(t);
                    callback.onError(400, errMsg);
                }
            }
        });
    }

    /**
     * Logs in by mobile number and verification code through loginWithVerifyCodeV2. Like the other
     * login calls, the response goes through handleLoginResponse, so a success stores the session
     * the same way.
     */
    @Override
    public void loginWithVerfiCode(String phoneCode, String phone, String msgCode, final ILoginCallback callback) {
        // 校验参数
        if (TextUtils.isEmpty(phoneCode) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(msgCode)) {
            String errMsg = LanguageUtil.getString(R.string.error_param_empty,
                    String.format("%s、%s、%s",
                            LanguageUtil.getString(R.string.label_country_code),
                            LanguageUtil.getString(R.string.label_email),
                            LanguageUtil.getString(R.string.label_verify_code)));
            if (callback != null) callback.onError(400, errMsg);
            return;
        }

        // 构建请求参数
        ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();
        // The request carries only mobile, verifyCode and the fixed channel value.
        params.put("mobile", phone);//手机号/用户名
        params.put("verifyCode", msgCode);//验证码
        params.put("channel", 3);//登录渠道

        // 发起网络请求
        mUserApi.loginWithVerifyCodeV2(params).enqueue(new Callback<BaseResponse<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<BaseResponse<Map<String, Object>>> call, Response<BaseResponse<Map<String, Object>>> response) {
                handleLoginResponse(response, callback);
            }

            @Override
            public void onFailure(Call<BaseResponse<Map<String, Object>>> call, Throwable t) {
                if (callback != null) {
                    String errMsg = handleNetworkFailure(t);
                    callback.onError(400, errMsg);
                }
            }
        });
    }

    @Override
    public void registerWithEmail(String phoneCode, String userName, String pwd, String msgCode, final ILoginCallback callback) {
        // 校验参数
        if (TextUtils.isEmpty(phoneCode) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(pwd) || TextUtils.isEmpty(msgCode)) {
            // All four fields are required. The error lists them in the order country code, email,
            // password, verification code.
            String errMsg = LanguageUtil.getString(R.string.error_param_empty,
                    String.format("%s、%s、%s、%s",
                            LanguageUtil.getString(R.string.label_country_code),
                            LanguageUtil.getString(R.string.label_email),
                            LanguageUtil.getString(R.string.label_password),
                            LanguageUtil.getString(R.string.label_verify_code)));
            if (callback != null) callback.onError(400, errMsg);
            return;
        }

        // 构建请求参数（username和email都传入邮箱，昵称取邮箱@前的部分）
        String nickname = userName.split("@")[0];
        // For "ab@cd" the nickname becomes "ab". A value with no @ becomes the nickname unchanged,
        // because split then returns the whole string as its first element.
        ConcurrentHashMap<String, Object> params = new ConcurrentHashMap<>();
        params.put("username", userName);//邮箱 / 手机号 / 用户名
        params.put("email", userName);     //邮箱
        params.put("nickname", nickname);   //昵称
        params.put("verifyCode", msgCode);//验证码
        params.put("password", pwd.trim()); //用户密码
        params.put("channel", 3); //注册渠道
        params.put("countryCode", phoneCode);

        // 发起注册请求
        mUserApi.registerWithEmail(params).enqueue(new Callback<BaseResponse<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<BaseResponse<Map<String, Object>>> call, Response<BaseResponse<Map<String, Object>>> response) {
                // Registration responses are parsed as a login. A successful registration whose
                // data carries a positive id is therefore stored as a signed-in session with the
                // returned token and profile.
                handleLoginResponse(response, callback);
            }

            @Override
            public void onFailure(Call<BaseResponse<Map<String, Object>>> call, Throwable t) {
                if (callback != null) {
                    String errMsg = handleNetworkFailure(t);
                    callback.onError(400, errMsg);
                }
            }
        });
    }

    @Override
    public void sendVerifyCodeWithUserName(String userName, String codeType, final IResultCallback callback) {
        // 校验参数
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(codeType)) {
            // Both inputs are only checked for emptiness, and either failure reports the
            // email-format message.
            if (callback != null) callback.onError(400, LanguageUtil.getString(R.string.error_param_email_format));
            return;
        }

        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("email", userName);
        // codeType must be a decimal integer string such as "1". Anything else makes
        // Integer.parseInt throw NumberFormatException to the caller before the request is sent,
        // and the callback is not invoked.
        params.put("codeType", Integer.parseInt(codeType));

        // 发起验证码发送请求
        mUserApi.sendVerifyCode(params).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // Failure is reported at two levels. A non-2xx status or missing body puts the
                // HTTP code into the localized message. A 2xx body whose isSuccess is false passes
                // the server's message through. Both use code 400.
                if (response.isSuccessful() && response.body() != null ) {
                    BaseResponse<String> result = response.body();
                    if (result.isSuccess()) {
                        if (callback != null) callback.onSuccess();
                    } else {
                        if (callback != null) callback.onError(400, result.getMessage());
                    }
                } else {
                    // The HTTP status, e.g. 503, is formatted into the text, but the callback code
                    // stays 400.
                    String errMsg = LanguageUtil.getString(R.string.error_send_verify_code, response.code());
                    if (callback != null) callback.onError(400, errMsg);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (callback != null) {
                    // The exception is not classified here: every transport failure gets the same
                    // fixed message, and nothing is logged.
                    callback.onError(400, LanguageUtil.getString(R.string.error_send_verify_code_failed));
                }
            }
        });
    }

    /**
     * Requires the SPHelper login flag and a non-empty name, then passes only the new name to
     * updateUserName. On success the name is written to the stored "username" key, which getUser
     * reads back.
     */
    @Override
    public void updateNickName(String newUserName, final IResultCallback callback) {
        // 校验登录状态
        if (!checkLoginState()) {
            if (callback != null) callback.onError(400, LanguageUtil.getString(R.string.error_not_login));
            return;
        }
        // 校验参数
        if (TextUtils.isEmpty(newUserName)) {
            if (callback != null) callback.onError(400, LanguageUtil.getString(R.string.error_update_nickname_empty));
            return;
        }

        // 构建请求参数
        ConcurrentHashMap<String, Object> paramsMap = new ConcurrentHashMap<>();
        paramsMap.put("userId", mCurrentUid); // 使用缓存的用户ID
        paramsMap.put("nickName", newUserName);

        // 发起更新昵称请求
        mUserApi.updateUserName(newUserName).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse<String> result = response.body();
                    if (result.isSuccess()) {
                        // 更新本地缓存的用户信息
                        SPHelper.putString("username", newUserName);
                        if (callback != null) callback.onSuccess();
                    } else {
                        if (callback != null) callback.onError(400, result.getMessage());
                    }
                } else {
                    String errMsg = LanguageUtil.getString(R.string.error_update_nickname_failed, response.code());
                    if (callback != null) callback.onError(400, errMsg);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (callback != null) {
                    String errMsg = handleNetworkFailure(t);
                    callback.onError(400, errMsg);
                }
            }
        });
    }

    @Override
    public void uploadUserAvatar(File file, final ILoginCallback callback) {
        // 校验登录状态
        if (!checkLoginState()) {
            if (callback != null) callback.onError(400, LanguageUtil.getString(R.string.error_not_login));
            return;
        }
        // 校验文件
        if (file == null || !file.exists() || file.length() == 0) {
            if (callback != null) callback.onError(400, LanguageUtil.getString(R.string.error_upload_avatar_empty));
            return;
        }

        // 构建上传请求体
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
        MultipartBody.Part multipartBody = MultipartBody.Part.createFormData("avatar", file.getName(), requestBody);

        // 发起上传请求
        mUserApi.updateUserInfo(multipartBody).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse<String> result = response.body();
                    if (result.isSuccess()) {
                        // 更新本地缓存的头像地址
                        SPHelper.putString("user_icon", result.getData());
                        // getUser runs after the new icon has been written to SPHelper, so the
                        // returned User already carries the value from result.getData(). Running
                        // getUser before the write would return the previous icon.
                        if (callback != null) callback.onSuccess(getUser()); // 获取更新后的用户信息返回给外层
                    } else {
                        if (callback != null) callback.onError(400, result.getMessage());
                    }
                } else {
                    String errMsg = LanguageUtil.getString(R.string.error_upload_avatar_failed, response.code());
                    if (callback != null) callback.onError(400, errMsg);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (callback != null) {
                    String errMsg = handleNetworkFailure(t);
                    callback.onError(400, errMsg);
                }
            }
        });
    }

    /**
     * Checks only that the new password is non-empty and passes it to updatePassword. No SPHelper
     * login check is made first.
     */
    @Override
    public void resetEmailPassword(String newUserPwd, String msgCode, final IResultCallback callback) {
        // 校验参数
        if (TextUtils.isEmpty(newUserPwd)) {
            if (callback != null) {
                callback.onError(400, LanguageUtil.getString(R.string.error_reset_pwd_empty));
            }
            return;
        }

        // 构建请求参数
        ConcurrentHashMap<String, Object> paramsMap = new ConcurrentHashMap<>();
        paramsMap.put("userId", mCurrentUid);
        paramsMap.put("newPassword", newUserPwd.trim());
        paramsMap.put("verifyPassword", msgCode);

        // 发起重置请求
        mUserApi.updatePassword(newUserPwd).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse<String> result = response.body();
                    if (result.isSuccess()) {
                        if (callback != null) callback.onSuccess();
                    } else {
                        if (callback != null) callback.onError(400, result.getMessage());
                        // Here the 4001 clear runs after the error callback. An onError handler
                        // that reads SPHelper still sees the old login values.
                        if (result.getCode() == 4001) {
                            // 清空登录信息
                            SPHelper.clearLoginInfo();
                        }
                    }
                } else {
                    String errMsg = LanguageUtil.getString(R.string.error_update_nickname_failed, response.code());
                    if (callback != null) callback.onError(400, errMsg);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (callback != null) {
                    String errMsg = handleNetworkFailure(t);
                    callback.onError(400, errMsg);
                }
            }
        });
    }

    /**
     * Resets the password for a given account without checking for a stored login. All four inputs
     * must be non-empty, and the new password is trimmed before sending.
     */
    @Override
    public void resetEmailPasswordWithLogin(String phoneCode, String userName, String newUserPwd, String msgCode, final IResultCallback callback) {
        // 校验参数
        if (TextUtils.isEmpty(phoneCode) || TextUtils.isEmpty(userName) || TextUtils.isEmpty(newUserPwd) || TextUtils.isEmpty(msgCode)) {
            String errMsg = LanguageUtil.getString(R.string.error_param_empty,
                    String.format("%s、%s、%s、%s",
                            LanguageUtil.getString(R.string.label_country_code),
                            LanguageUtil.getString(R.string.label_email),
                            LanguageUtil.getString(R.string.label_password),
                            LanguageUtil.getString(R.string.label_verify_code)));
            if (callback != null) callback.onError(400, errMsg);
            return;
        }

        // 构建请求参数
        ConcurrentHashMap<String, String> params = new ConcurrentHashMap<>();
        params.put("username", userName);
        params.put("password", newUserPwd.trim());
        params.put("verifyCode", msgCode);
        params.put("countryCode", phoneCode);

        // 发起登录前重置密码请求
        mUserApi.resetPassword(params).enqueue(new Callback<BaseResponse<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<BaseResponse<Map<String, Object>>> call, Response<BaseResponse<Map<String, Object>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse<Map<String, Object>> result = response.body();
                    if (result.isSuccess()) {
                        if (callback != null) callback.onSuccess();
                    } else {
                        // The 4001 clear runs before the error callback here, so onError already
                        // observes the cleared login.
                        if (result.getCode() == 4001) {
                            // 清空登录信息
                            SPHelper.clearLoginInfo();
                        }
                        if (callback != null) callback.onError(400, result.getMessage());
                    }
                } else {
                    String errMsg = LanguageUtil.getString(R.string.error_send_verify_code, response.code());
                    if (callback != null) callback.onError(400, errMsg);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Map<String, Object>>> call, Throwable t) {
                if (callback != null) {
                    String errMsg = handleNetworkFailure(t);
                    callback.onError(400, errMsg);
                }
            }
        });
    }

    /**
     * Runs synchronously with no server call. Stored login data and both in-memory fields are
     * cleared before the optional callback fires, so the callback sees a logged-out state.
     */
    @Override
    public void logout(ILogoutCallback callback) {
        // 清空所有登录信息
        SPHelper.clearLoginInfo();
        mCurrentToken = "";
        mCurrentUid = 0;
        // 回调登出成功
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /**
     * Requires the SPHelper login flag. The deleteUser request itself carries no arguments.
     */
    @Override
    public void cancelAccount(IResultCallback callback) {
        // 校验登录状态
        if (!checkLoginState()) {
            if (callback != null) callback.onError(400, LanguageUtil.getString(R.string.error_not_login));
            return;
        }

        // 发起注销账号请求
        mUserApi.deleteUser().enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse<Object> result = response.body();
                    if (result.isSuccess()) {
                        // 注销成功，清空本地信息
                        logout(null);
                        // logout has already run above, so onSuccess is delivered after the local
                        // session is gone.
                        if (callback != null) callback.onSuccess();
                    } else {
                        if (callback != null) callback.onError(400, result.getMessage());
                    }
                } else {
                    String errMsg = LanguageUtil.getString(R.string.error_cancel_account_failed, response.code());
                    if (callback != null) callback.onError(400, errMsg);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                if (callback != null) {
                    // Transport failures are not classified here: the exception's own message is
                    // placed into the unknown-error text as it is.
                    callback.onError(400, LanguageUtil.getString(R.string.error_network_unknown, t.getMessage()));
                }
            }
        });
    }

    /**
     * Builds a fresh User from SPHelper on each call, so it reflects the latest writes from
     * handleLoginResponse, updateNickName and uploadUserAvatar. With nothing stored, every text
     * field is empty and userType is 0, whereas handleLoginResponse defaults a missing userType to
     * 1. The "phonecode" key holds the mobile number written by handleLoginResponse.
     */
    @Override
    public User getUser() {
        // 从SP读取用户信息（确保最新）
        User user = new User();
        user.setUid(SPHelper.getString("user_id", ""));
        user.setUname(SPHelper.getString("username", ""));
        user.setUaccount(SPHelper.getString("account", ""));
        user.setUicon(SPHelper.getString("user_icon", ""));
        user.setUphone(SPHelper.getString("phonecode", ""));
        user.setUserType(SPHelper.getInt("userType", 0));
        return user;
    }

    /**
     * Guards on the in-memory uid rather than the SPHelper flag, and reports the not-logged-in
     * case with code 100 instead of 400. A successful fetch goes through handleLoginResponse, so
     * the fresh profile overwrites the stored one. When the response omits appToken, the stored
     * token is kept.
     */
    @Override
    public void getNetWorkUserInfo(final ILoginCallback callback) {
        // 校验登录状态
        if (mCurrentUid <= 0) {
            if (callback != null) callback.onError(100, LanguageUtil.getString(R.string.error_get_user_info_not_login));
            return;
        }

        // 发起获取用户信息请求
        mUserApi.getUserInfo().enqueue(new Callback<BaseResponse<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<BaseResponse<Map<String, Object>>> call, Response<BaseResponse<Map<String, Object>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // handleLoginResponse repeats the status and body checks, so here it only
                    // receives 2xx responses that have a body.
                    handleLoginResponse(response, callback);
                } else {
                    String errMsg = LanguageUtil.getString(R.string.error_send_verify_code, response.code());
                    if (callback != null) callback.onError(400, errMsg);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Map<String, Object>>> call, Throwable t) {
                if (callback != null) {
                    String errMsg = handleNetworkFailure(t);
                    callback.onError(400, errMsg);
                }
            }
        });
    }

    /**
     * userName and verifyCode must be non-empty, while codeType is passed through as given. A
     * success only reports back; nothing is stored locally.
     */
    @Override
    public void checkVerifyCodeWithUserName(String userName, String codeType, String verifyCode, IResultCallback callback) {
        // 校验参数
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(verifyCode)) {
            if (callback != null) callback.onError(400, LanguageUtil.getString(R.string.error_param_email_format));
            return;
        }

        mUserApi.checkVerifyCode(userName, codeType, verifyCode).enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                // 成功响应（2xx）- 解析业务code
                if (response.isSuccessful() && response.body() != null ) {
                    BaseResponse<String> result = response.body();
                    if (result.isSuccess()) {
                        if (callback != null) callback.onSuccess();
                    } else {
                        if (callback != null) callback.onError(400, result.getMessage());
                    }
                } else {
                    String errMsg = LanguageUtil.getString(R.string.error_send_verify_code, response.code());
                    if (callback != null) callback.onError(400, errMsg);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (callback != null) {
                    callback.onError(400, LanguageUtil.getString(R.string.error_send_verify_code_failed));
                }
            }
        });
    }

    /**
     * All three inputs must be non-empty. The request body reuses the User bean: source goes into
     * the phone field, the app's package name into the source field and pushThingToken into
     * tridType. loginToken travels as a separate argument of loginThird.
     */
    @Override
    public void thirdLogin(String source, String loginToken, String pushThingToken, final ILoginCallback callback) {
        // 校验参数
        if (TextUtils.isEmpty(pushThingToken) || TextUtils.isEmpty(loginToken) || TextUtils.isEmpty(source)) {
            if (callback != null) callback.onError(400, LanguageUtil.getString(R.string.error_param_login_third));
            return;
        }

        // 构建请求参数
        User user = new User();
        user.setUphone(source);
        // DbsThingManager.application must be set before this call, since its package name is read
        // here.
        user.setUsource(DbsThingManager.application.getPackageName());
        user.setTridType(pushThingToken);

        // 发起三方登录请求
        mUserApi.loginThird(user, loginToken).enqueue(new Callback<BaseResponse<Map<String, Object>>>() {
            @Override
            public void onResponse(Call<BaseResponse<Map<String, Object>>> call, Response<BaseResponse<Map<String, Object>>> response) {
                // A successful third-party login is stored exactly like a password login.
                handleLoginResponse(response, callback);
            }

            @Override
            public void onFailure(Call<BaseResponse<Map<String, Object>>> call, Throwable t) {
                if (callback != null) {
                    String errMsg = handleNetworkFailure(t);
                    callback.onError(400, errMsg);
                }
            }
        });
    }

    // ========================== 设备相关方法 ==========================
    @Override
    public void unbindDevice(String sn, String mobile, String verifyCode, IResultCallback callback) {
        // No input is checked here; sn is sent as deviceName together with the mobile number and
        // verification code.
        Map<String, Object> params = new ConcurrentHashMap<>();
        params.put("deviceName", sn);
        params.put("mobile", mobile);
        params.put("verifyCode", verifyCode);
        mUserApi.unbindDevice(params).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    if (callback != null) callback.onSuccess();
                } else {
                    // Code and text come from the body when there is one, i.e. the server's
                    // business code and msg, and otherwise from the HTTP status line. Retrofit
                    // leaves body null for a non-2xx response, so that case reports the HTTP code
                    // and reason.
                    if (callback != null) callback.onError(
                            response.body() != null ? response.body().getCode() : response.code(),
                            response.body() != null ? response.body().getMsg() : response.message());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                if (callback != null) {
                    String errMsg = handleNetworkFailure(t);
                    callback.onError(400, errMsg);
                }
            }
        });
    }

    // ========================== 消息相关方法 ==========================
    @Override
    public void getMessageList(final IThingResultCallback<PageResult<MessageBean>> callback) {
        // Requests one fixed page, index 1 with up to 100 entries; this method takes no paging
        // parameters.
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", 1);
        params.put("pageSize", 100);
        mUserApi.getMessageList(params).enqueue(thingCallback(callback));
    }

    @Override
    public void getAlarmPage(int pageIndex, int pageSize, String sn, final IThingResultCallback<PageResult<MessageBean>> callback) {
        // pageIndex and pageSize go through as given. deviceName is added only when sn is
        // non-empty, so a null or empty sn sends no device filter.
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(sn)) {
            params.put("deviceName", sn);
        }
        mUserApi.getAlarmPage(params).enqueue(thingCallback(callback));
    }

    @Override
    public void getNoticePage(int pageIndex, int pageSize, String sn, final IThingResultCallback<PageResult<MessageBean>> callback) {
        // Same parameter rules as getAlarmPage, sent to the notice endpoint.
        Map<String, Object> params = new HashMap<>();
        params.put("pageIndex", pageIndex);
        params.put("pageSize", pageSize);
        if (!TextUtils.isEmpty(sn)) {
            params.put("deviceName", sn);
        }
        mUserApi.getNoticePage(params).enqueue(thingCallback(callback));
    }

    @Override
    public void getMessageDetailByID(int id, final IThingResultCallback<MessageDetailBean> callback) {
        // The detail bean arrives as the body's data through thingCallback. A 4001 business code
        // clears the stored login there.
        mUserApi.getMessageDetailByID(id).enqueue(thingCallback(callback));
    }

    @Override
    public void setMessageRead(int id, final IResultCallback callback) {
        // Reports completion only: simpleCallback signals success without data and maps failures
        // to codes 101 and 102.
        mUserApi.setMessageRead(id).enqueue(simpleCallback(callback));
    }

    @Override
    public void setMessageAllRead(final IResultCallback callback) {
        mUserApi.setMessageAllRead().enqueue(simpleCallback(callback));
    }

    @Override
    public void getUnReadMessageCount(final IThingResultCallback<Integer> callback) {
        // The count arrives as the body's data field. thingCallback passes getData() through as it
        // is, so a success without data delivers null.
        mUserApi.getUnReadMessageCount().enqueue(thingCallback(callback));
    }

    @Override
    public void deleteMessageById(int id, final IResultCallback callback) {
        mUserApi.deleteMessageById(id).enqueue(simpleCallback(callback));
    }

    @Override
    public void deleteMessageWithIds(List<Integer> ids, final IResultCallback callback) {
        // The id list is handed to the service as given; neither an empty nor a null list is
        // checked here.
        mUserApi.deleteMessageWithIds(ids).enqueue(simpleCallback(callback));
    }

    @Override
    public void setMessageReadWithIds(List<Integer> ids, final IResultCallback callback) {
        // As with deletion, the id list goes to the service unchanged and the result is reported
        // through simpleCallback.
        mUserApi.setMessageReadWithIds(ids).enqueue(simpleCallback(callback));
    }

    @Override
    public void changePhone(String phone, String verifyCode, final IResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", phone);
        params.put("verifyCode", verifyCode);
        // Nothing is checked first. A success does not update the stored phone number, so getUser
        // keeps returning the old value until the profile is fetched again.
        mUserApi.changePhone(params).enqueue(simpleCallback(callback));
    }

    @Override
    public void saveCid(String cid, final IResultCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("cid", cid);
        // The cid is put into the parameter map unchanged, and nothing is stored locally on
        // success.
        mUserApi.saveCid(params).enqueue(simpleCallback(callback));
    }

    // ========================== 分销商/代理商 ==========================
    @Override
    public void applyDistributorOrAgent(DistributorApplyVO applyVO, final IResultCallback callback) {
        // The apply bean itself is passed to the service as the request.
        mUserApi.applyDistributorOrAgent(applyVO).enqueue(simpleCallback(callback));
    }

    @Override
    public void checkParentMobile(String mobile, final IThingResultCallback<Boolean> callback) {
        // The server's answer arrives as a Boolean data value through thingCallback; the mobile
        // string is not checked here.
        mUserApi.checkParentMobile(mobile).enqueue(thingCallback(callback));
    }

    // ========================== 通用工具方法 ==========================
    /** 简单结果回调（用于无返回值的请求） */
    private Callback<BaseResponse<Object>> simpleCallback(final IResultCallback cb) {
        // Any response that is not 2xx with a successful body becomes error 101, whether the cause
        // was the HTTP status or a business failure; transport exceptions become 102. A 4001
        // business code clears the SPHelper login data before the error callback runs, while
        // mCurrentUid and mCurrentToken keep their values.
        return new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                if (response.isSuccessful() && response.body() != null && response.body().isSuccess()) {
                    if (cb != null) cb.onSuccess();
                } else {
                    // 业务码4001时清空登录信息
                    if (response.body() != null && response.body().getCode() == 4001) {
                        SPHelper.clearLoginInfo();
                    }
                    // Retrofit gives a non-2xx response a null body, so that case gets the fixed
                    // empty-response text here rather than the status code.
                    if (cb != null) cb.onError(101, response.body() == null ? "接口返回为空" : response.body().getMsg());
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                if (cb != null) cb.onError(102, handleNetworkFailure(t));
            }
        };
    }

    /** 带返回值的结果回调（自定义泛型T） */
    private <T> Callback<BaseResponse<T>> thingCallback(final IThingResultCallback<T> cb) {
        // Error codes are strings here: "100" for a non-2xx status or missing body, "101" for a
        // business failure and "102" for a transport exception. Callers must therefore compare
        // them as strings. On success the body's data is passed through as it is and may be null.
        return new Callback<BaseResponse<T>>() {
            @Override
            public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse<T> body = response.body();
                    if (body.isSuccess()) {
                        if (cb != null) cb.onSuccess(body.getData());
                    } else {
                        // 业务码4001时清空登录信息
                        if (body.getCode() == 4001) {
                            SPHelper.clearLoginInfo();
                        }
                        if (cb != null) cb.onError("101", body.getMessage());
                    }
                } else {
                    // The HTTP status is appended to the fixed prefix; a 500 reply, for example,
                    // ends with 500.
                    if (cb != null) cb.onError("100", "接口请求失败：" + response.code());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
                if (cb != null) cb.onError("102", handleNetworkFailure(t));
            }
        };
    }

    /** 处理网络请求失败的异常提示 */
    private String handleNetworkFailure(Throwable t) {
        Log.e(TAG, "网络请求失败", t);
        // The order of the checks matters. SocketTimeoutException, UnknownHostException and
        // ConnectException all extend IOException, so testing IOException first would hide their
        // three specific messages. Only the generic IOException branch and the final fallback
        // include the exception's own message.
        if (t instanceof SocketTimeoutException) {
            return LanguageUtil.getString(R.string.error_network_timeout);
        } else if (t instanceof UnknownHostException) {
            return LanguageUtil.getString(R.string.error_network_unknown_host);
        } else if (t instanceof ConnectException) {
            return LanguageUtil.getString(R.string.error_network_connect_refused);
        } else if (t instanceof IOException) {
            return LanguageUtil.getString(R.string.error_network_io, t.getMessage());
        } else {
            // A null exception message is replaced by the localized unknown-error label before
            // being wrapped.
            String errMsg = t.getMessage() != null ? t.getMessage() : LanguageUtil.getString(R.string.label_unknown_error);
            return LanguageUtil.getString(R.string.error_network_unknown, errMsg);
        }
    }

    /**
     * Shared by every login-style call and by getNetWorkUserInfo. An HTTP failure, a missing body,
     * missing data or a non-positive id leaves the stored data as it was. Only a fully parsed
     * success writes the session to SPHelper and memory and then returns the same values as a
     * User.
     */
    private void handleLoginResponse(Response<BaseResponse<Map<String, Object>>> response, ILoginCallback callback) {
        try {
            // 先判断HTTP状态码
            if (!response.isSuccessful()) {
                // On this path the callback receives the real HTTP status. 401 maps to the
                // wrong-password text, 404 to the endpoint-not-found text, and any other status,
                // e.g. 500, to a generic message containing that code.
                String errMsg = response.code() == 401
                        ? LanguageUtil.getString(R.string.error_login_pwd_wrong)
                        : response.code() == 404
                        ? LanguageUtil.getString(R.string.error_login_api_not_found)
                        : LanguageUtil.getString(R.string.error_login_http, response.code());
                if (callback != null) callback.onError(response.code(), errMsg);
                return;
            }
            // 解析体
            BaseResponse<Map<String, Object>> loginResponse = response.body();
            if (loginResponse == null) {
                if (callback != null) callback.onError(400, LanguageUtil.getString(R.string.error_login_no_data));
                return;
            }
            // 判断业务状态码
            if (loginResponse.isSuccess()) {
                Map<String, Object> userInfo = loginResponse.getData();
                if (userInfo == null) {
                    if (callback != null) callback.onError(400, LanguageUtil.getString(R.string.error_login_user_info_empty));
                    return;
                }
                // 提取关键信息（防空指针）
                String token = userInfo.get("appToken") != null ? userInfo.get("appToken").toString() : "";
                // getLongValue accepts the Double that Gson produces for JSON numbers: an id of
                // 1024 arrives as 1024.0 and becomes 1024L. An unparsable value becomes 0, which
                // the check below rejects.
                long uid = userInfo.get("id") != null ? getLongValue(userInfo.get("id")) : 0L;
                String userName = userInfo.get("nickname") != null ? userInfo.get("nickname").toString() : "";
                String phone = userInfo.get("mobile") != null ? userInfo.get("mobile").toString() : "";
                String email = userInfo.get("username") != null ? userInfo.get("username").toString() : "";
                String userIcon = userInfo.get("avatar") != null ? userInfo.get("avatar").toString() : "";
                // A userType of 2.0 becomes 2 and a missing one becomes 1. A value that is not a
                // Double, such as the string "2", fails the cast and is reported by the catch
                // block as a data mismatch.
                int userType = userInfo.get("userType") != null ? (int) ((Double) userInfo.get("userType")).doubleValue() : 1;//Gson解析为Double，默认普通用户

                // 校验核心字段（uid必须有值）
                if (uid <= 0) {
                    if (callback != null) callback.onError(400, LanguageUtil.getString(R.string.error_login_token_uid_empty));
                    return;
                }

                // 保存登录信息到SP和内存缓存（token为空时保留原有token）
                if (!TextUtils.isEmpty(token)) {
                    SPHelper.putString("user_token", token);
                }
                // Every field other than the token is overwritten even when empty, so a response
                // lacking "avatar" clears the stored icon.
                SPHelper.putString("user_id", String.valueOf(uid));
                SPHelper.putString("username", userName);
                SPHelper.putString("account", email);
                SPHelper.putString("phonecode", phone);
                SPHelper.putString("user_icon", userIcon);
                SPHelper.putInt("userType", userType);
                // The in-memory token takes the response value as it is. An empty appToken
                // therefore leaves mCurrentToken empty while SPHelper keeps the older token.
                mCurrentToken = token;
                mCurrentUid = uid;

                // 回调成功
                if (callback != null) {
                    // The User passed to onSuccess is built from the values just saved, so it
                    // matches what getUser returns immediately afterwards.
                    User user = new User();
                    user.setUid(String.valueOf(uid));
                    user.setUname(userName);
                    user.setUicon(userIcon);
                    user.setUaccount(email);
                    user.setUphone(phone);
                    user.setUserType(userType);
                    callback.onSuccess(user);
                }
            } else {
                // 业务码4001时清空登录信息
                if (loginResponse.getCode() == 4001) {
                    // 清空登录信息
                    SPHelper.clearLoginInfo();
                }
                // 业务失败（如号码不存在、验证码错误）
                String err = TextUtils.isEmpty(loginResponse.getMessage())
                        ? LanguageUtil.getString(R.string.error_network_unknown, "Unknown error")
                        : loginResponse.getMessage();
                // Business failures pass on the server's own code, such as 4001, so callers can
                // compare against it. An empty message is replaced by a generic unknown-error
                // text.
                if (callback != null) callback.onError(loginResponse.getCode(), err);
            }
        } catch (Exception e) {
            // 捕获字段类型转换、空指针等异常
            if (callback != null) callback.onError(400, LanguageUtil.getString(R.string.error_network_unknown, "Data mismatch"));
        }
    }

    /** 安全转换Object为long（兼容Integer/Long/Double/Float） */
    private long getLongValue(Object obj) {
        // Handles each boxed numeric type explicitly, and Double and Float are truncated toward
        // zero, so 12.9 gives 12. Any other type is parsed from its string form, so "77" gives 77.
        // Anything unparsable, such as "12.5" or "abc", yields 0 instead of throwing.
        if (obj == null) return 0;
        try {
            if (obj instanceof Long) {
                return (Long) obj;
            } else if (obj instanceof Integer) {
                return ((Integer) obj).longValue();
            } else if (obj instanceof Double) {
                return ((Double) obj).longValue();
            } else if (obj instanceof Float) {
                return ((Float) obj).longValue();
            } else {
                return Long.parseLong(obj.toString());
            }
        } catch (Exception e) {
            return 0;
        }
    }

}
