/*
 * Sends each share request to the distributor API through the RetrofitManager singleton's service
 * and hands the outcome back by posting onto a main-looper Handler. Adding and listing both go
 * through the generic thingCallback adapter, which turns a response into either data or a
 * string-coded error. Removal has its own inline adapter, because IResultCallback takes an int
 * error code and carries no data. In every response path, a parsed body with code 4001 clears the
 * saved login info before the result is posted.
 */
package com.iot.dbsthing.devices.share.impl;

import android.os.Handler;
import android.os.Looper;

import com.iot.dbsthing.common.BaseResponse;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.devices.share.IDeviceShare;
import com.iot.dbsthing.devices.share.bean.SharedUserInfoBean;
import com.iot.dbsthing.net.RetrofitManager;
import com.iot.dbsthing.common.SPHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sharing goes through the server; results are reported on the main thread, because the callers
 * update their screens from them.
 */
public class DeviceShareImpl implements IDeviceShare {
    /**
     * Every adapter in this class posts through this one handler; the login-info clearing runs
     * before the post, outside the posted task.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void addDeviceShare(String devId, String toUserName, IThingResultCallback<SharedUserInfoBean> callback) {
        // ConcurrentHashMap rejects null keys and values, so a null devId or toUserName throws
        // NullPointerException here, before any request is sent and without reaching the callback.
        Map<String, Object> map = new ConcurrentHashMap<>();
        map.put("devId", devId);
        map.put("userName", toUserName);
        RetrofitManager.getInstance().getDistributorApiService().addDeviceShare(map).enqueue(thingCallback(callback));
    }

    @Override
    public void queryDevShareUserList(String devId, IThingResultCallback<List<SharedUserInfoBean>> callback) {
        RetrofitManager.getInstance().getDistributorApiService().getDeviceShareList(devId).enqueue(thingCallback(callback));
    }

    @Override
    public void removeUserShare(String id, String devId, IResultCallback callback) {
        // Same null rule as in addDeviceShare: a null id or devId throws here instead of reaching
        // the callback.
        Map<String, Object> map = new ConcurrentHashMap<>();
        map.put("id", id);
        map.put("devId", devId);
        RetrofitManager.getInstance().getDistributorApiService().removeDeviceShare(map).enqueue(new Callback<BaseResponse<Object>>() {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                BaseResponse<Object> body = response.body();
                // Runs whenever a body was parsed, even if the HTTP status is unsuccessful.
                if (body != null && body.getCode() == 4001) SPHelper.clearLoginInfo();
                handler.post(() -> {
                    // A null callback still lets the request go out; only the report is skipped.
                    if (callback == null) return;
                    // Every response that is not a success is reported as code 101, including an
                    // HTTP error with no body; then the message falls back to the status, e.g. a
                    // 500 with no body gives "接口请求失败：500".
                    if (response.isSuccessful() && body != null && body.isSuccess()) callback.onSuccess();
                    else callback.onError(101, body == null ? "接口请求失败：" + response.code() : body.getMsg());
                });
            }

            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                handler.post(() -> {
                    // Transport or conversion failures report 102 with the throwable's message,
                    // which may be null.
                    if (callback != null) callback.onError(102, t.getMessage());
                });
            }
        });
    }

    /**
     * Adapts any IThingResultCallback to a Retrofit callback with three outcomes. A failed HTTP
     * status or a null body gives "100" with the status code. A body that reports failure gives
     * "101" with its message. Success passes body.getData() through unchanged, which may itself be
     * null.
     */
    private <T> Callback<BaseResponse<T>> thingCallback(IThingResultCallback<T> callback) {
        return new Callback<BaseResponse<T>>() {
            @Override
            public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
                BaseResponse<T> body = response.body();
                if (body != null && body.getCode() == 4001) SPHelper.clearLoginInfo();
                handler.post(() -> {
                    if (callback == null) return;
                    if (!response.isSuccessful() || body == null) callback.onError("100", "接口请求失败：" + response.code());
                    else if (body.isSuccess()) callback.onSuccess(body.getData());
                    else callback.onError("101", body.getMsg());
                });
            }

            @Override
            public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
                // Network failure path, code "102".
                handler.post(() -> {
                    if (callback != null) callback.onError("102", t.getMessage());
                });
            }
        };
    }
}
