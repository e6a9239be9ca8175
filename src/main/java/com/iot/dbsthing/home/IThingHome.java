/*
 * Contract for the home object: registering and removing device added/removed listeners, loading
 * the device list from the server or from local cache with the result delivered through a
 * callback, and releasing resources in onDestroy.
 */
package com.iot.dbsthing.home;

import com.iot.dbsthing.home.api.IThingHomeStatusListener;
import com.iot.dbsthing.home.callback.IThingHomeResultCallback;

public interface IThingHome {
    /**
     * 注册获取家庭状态
     */
    void registerHomeStatusListener(IThingHomeStatusListener listener);

    /**
     * 反注册获取家庭状态
     */
    void unRegisterHomeStatusListener(IThingHomeStatusListener listener);

    /**
     * 获取在线数据
     */
    void getHomeDetail(IThingHomeResultCallback callback);

    /**
     * 获取本地缓存
     */
    void getHomeLocalCache(IThingHomeResultCallback callback);

    /**
     * 销毁
     */
    void onDestroy();
}
