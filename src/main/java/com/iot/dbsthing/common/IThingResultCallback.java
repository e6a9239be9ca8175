package com.iot.dbsthing.common;

/**
 * Callback carrying a result of type T; its error code is a String.
 */
public interface IThingResultCallback<T> {
    /**
     * 请求成功的回调方法
     *
     * @param result 请求返回的结果
     */
    void onSuccess(T result);

    /**
     * 请求失败的回调方法
     *
     * @param code 错误码
     * @param info 错误信息
     */
    void onError(String code, String info);
}
