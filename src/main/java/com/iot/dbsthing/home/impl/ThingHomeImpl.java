/*
 * Implements the home contract. The constructor registers the network broadcast receiver.
 * getHomeDetail fetches bound devices from the server when logged in and refreshes the shared
 * device cache, while getHomeLocalCache reads that cache on a private single-thread executor.
 * Listener registration is delegated to the DbsEventManager hub. onDestroy tears down shared
 * state: all hub listeners, the device cache, Bluetooth connections and the receiver.
 */
package com.iot.dbsthing.home.impl;

import android.content.Context;

import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.ble.BluetoothMultiConnector;
import com.iot.dbsthing.common.DbsThreadFactory;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.home.DbsEventManager;
import com.iot.dbsthing.home.IThingHome;
import com.iot.dbsthing.home.api.IThingHomeStatusListener;
import com.iot.dbsthing.home.bean.HomeBean;
import com.iot.dbsthing.home.callback.IThingHomeResultCallback;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.receiver.NetworkBroadcastReceiver;
import com.iot.dbsthing.uitls.LoggerUitls;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.BindDeviceInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 负责处理“家庭”相关的具体实现
 */
public class ThingHomeImpl implements IThingHome {

    //创建一个专门用于管理“家庭”相关操作的线程池
    private final ExecutorService executor = Executors.newSingleThreadExecutor(
            DbsThreadFactory.create("ThingHomeImpl")
    );
    private final Context context;

    public ThingHomeImpl(Context context) {
        // Only the application context is kept, so an Activity passed in is not retained by this
        // object.
        this.context = context.getApplicationContext();
        NetworkBroadcastReceiver.registerReceiver(context);
    }

    @Override
    public void getHomeDetail(IThingHomeResultCallback callback) {
        // When logged out, the call fails at once with an error to the callback and makes no
        // server request.
        if (SPHelper.isLogin()) {
            UserManager.getDistributorInstance().getDeviceLists(new IThingResultCallback<List<BindDeviceInfo>>() {
                @Override
                public void onSuccess(List<BindDeviceInfo> result) {
                    // A null or empty server result still produces an empty list, and that list is
                    // passed on to the cache update like any other result.
                    List<DeviceBean> devices = new ArrayList<>();
                    if (result != null && !result.isEmpty()) {
                        for (BindDeviceInfo bindDeviceInfo : result) {
                            devices.add(new DeviceBean(bindDeviceInfo));
                        }
                    }
                    ThingDevListCacheManagerImpl.getInstance().updateDevList(devices);
                    HomeBean homeBean = new HomeBean();
                    // The bean is filled from the cache after the update rather than from the
                    // devices list, so it reflects whatever the cache holds afterwards.
                    // setDeviceList copies the entries, so later cache changes do not alter this
                    // bean.
                    homeBean.setDeviceList(ThingDevListCacheManagerImpl.getInstance().getDevList());
                    if (callback != null) {
                        callback.onSuccess(homeBean);
                    }
                }

                @Override
                public void onError(String errorCode, String error) {
                    if (callback != null) {
                        callback.onError(errorCode, error);
                    }
                }
            });
        } else {
            //未登录时返回错误
            if (callback != null) {
                // Only the callback is told; with a null callback the call does nothing.
                callback.onError("101", "no");
                return;
            }
        }

    }

    @Override
    public void getHomeLocalCache(IThingHomeResultCallback callback) {
        //本地获取设备缓存Cache
        LoggerUitls.d("getHomeLocalCache: 读取本地缓存...");
        // Runs on the single-thread executor, so the callback fires on that background thread
        // rather than the caller's, and overlapping calls complete in the order they were made.
        executor.execute(() -> {
            HomeBean homeBean;
            try {
                homeBean = new HomeBean();
                homeBean.setDeviceList(ThingDevListCacheManagerImpl.getInstance().getDevList());
            } catch (Exception e) {
                // Any Exception while building the bean is logged and reported as an error, and
                // the return keeps onSuccess from also firing.
                LoggerUitls.d("getHomeLocalCache: 读取缓存时发生错误" + e);
                if (callback != null) {
                    callback.onError("400", "读取本地缓存失败");
                }
                return;
            }
            if (callback != null) {
                callback.onSuccess(homeBean);
            }
        });
    }

    @Override
    public void registerHomeStatusListener(IThingHomeStatusListener listener) {
        DbsEventManager.getInstance().registerHomeStatusListener(listener);
    }

    @Override
    public void unRegisterHomeStatusListener(IThingHomeStatusListener listener) {
        DbsEventManager.getInstance().unregisterHomeStatusListener(listener);
    }

    @Override
    public void onDestroy() {
        // Clears listeners of every kind across the app, not only the home listeners registered
        // here, because the hub is a shared singleton.
        DbsEventManager.getInstance().clearAllListeners();
        ThingDevListCacheManagerImpl.getInstance().clear();
        BluetoothMultiConnector.getInstance().onDestory();
        NetworkBroadcastReceiver.unregisterReceiver(DbsThingManager.application);
    }
}
