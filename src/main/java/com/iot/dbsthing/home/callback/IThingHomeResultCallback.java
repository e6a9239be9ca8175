/*
 * Result of a home load: a HomeBean on success, or an error code and message.
 */
package com.iot.dbsthing.home.callback;

import com.iot.dbsthing.home.bean.HomeBean;

public interface IThingHomeResultCallback {
    void onSuccess(HomeBean homeBean);

    void onError(String errorCode, String errorMsg);
}
