/*
 * Static entry point of the SDK. init must run first, from the Application: it starts the
 * lifecycle tracker, keeps the Application in a static field, initialises the user manager and the
 * BLE multi-connector, and installs a global RxJava error handler. Most other methods delegate to
 * singletons such as the device list cache, the BLE operator, the user manager, the activator
 * factory and device sharing. onDestory tears down the home manager, device cache, lifecycle
 * tracker and BLE activator in turn.
 */
package com.iot.dbsthing;

import android.app.Application;

import com.iot.dbsthing.add.DeviceAddManager;
import com.iot.dbsthing.api.IThingUser;
import com.iot.dbsthing.ble.BleManager;
import com.iot.dbsthing.ble.BluetoothMultiConnector;
import com.iot.dbsthing.ble.IThingBleOperator;
import com.iot.dbsthing.devices.DeviceManage;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.devices.share.IDeviceShare;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.uitls.LoggerUitls;
import com.iot.dbsthing.user.UserManager;

import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.util.List;

public class DbsThingManager {

    //电池的产品id
    public static final String BATTERY_PID = "dbsgxghbattery";
    /**
     * Null until init runs; it is replaced on every init call.
     */
    public static Application application;


    /**
     * 初始化SDK，应在 Application 中调用
     *
     * @param application 全局 Application 实例
     */
    public static void init(Application application) {
        // The lifecycle tracker keeps the first Application it was given. A second init with
        // another Application changes the field below but not the registered callbacks.
        DbsLifecycleManage.init(application);
        DbsThingManager.application = application;
        UserManager.init();
        //初始化bms蓝牙多端连接
        BluetoothMultiConnector.init(application);
        // 添加全局 RxJava 错误处理器，防止应用因为无法处理的异常而崩溃
        RxJavaPlugins.setErrorHandler(throwable -> {
            // This handler replaces any handler set earlier, and only the message is logged, not
            // the stack trace.
            LoggerUitls.e("RxJava 未捕获异常: " + throwable.getMessage());
        });
    }

    /**
     * 获取用户相关操作接口
     *
     * @return SDK 用户管理器
     */
    public static IThingUser getUserManager() {
        return UserManager.getUserInstance();
    }

    /**
     * 获取BLE相关操作接口
     *
     * @return 蓝牙管理器
     */
    public static IThingBleOperator getThingBleOperator(){
        return BleManager.getThingBleOperator();
    }

    /**
     * These lookups read the device list cache, so after onDestory has released it they reflect
     * whatever state release leaves.
     */
    public static DeviceBean getDeviceBean(String dvId) {
        return ThingDevListCacheManagerImpl.getInstance().getDev(dvId);
    }

    public static DeviceBean getDeviceByBleName(String uuid) {
        return ThingDevListCacheManagerImpl.getInstance().getDeviceByBleName(uuid);
    }

    public static int getDeviceCount() {
        return ThingDevListCacheManagerImpl.getInstance().getDevCount();
    }

    public static List<DeviceBean> getFirterDevices(String beanProductId){
        return ThingDevListCacheManagerImpl.getInstance().getFirterDevices(beanProductId);
    }

    public static List<DeviceBean> getBmsDevices(){
        return ThingDevListCacheManagerImpl.getInstance().getBmsDevices();
    }


    /**
     * 设置是否开启调试日志
     *
     * @param debug 是否开启 debug 日志
     */
    public static void setDebug(boolean debug) {
        LoggerUitls.setDebug(debug);
    }

    /**
     * 获取当前调试日志是否开启
     *
     * @return debug 是否开启
     */
    public static boolean isDebug() {
        // Reads the logger's flag directly, so it shows any change made through LoggerUitls as
        // well as through setDebug.
        return LoggerUitls.debug;
    }

    /**
    * Activator 接口，拿到它，你就拥有了添加设备的能力
     *
     * @return 设备激活器
    * */
    public static DeviceAddManager getActivator() {
        return DeviceAddManager.getInstance();
    }

    public static void onDestory() {
        ThingHomeManager.newHomeInstance().onDestroy();
        ThingDevListCacheManagerImpl.getInstance().release();
        // The instance is null if init never ran or onDestory already ran, which keeps repeated
        // teardown from failing.
        if (DbsLifecycleManage.instance != null) {
            DbsLifecycleManage.instance.onDestory();
        }
        // newBleActivator builds an activator when none exists, so this line can create one just
        // to destroy it.
        DeviceAddManager.getInstance().newBleActivator().onDestroy();
    }

    /**
     * 获取设备分享实例
     *
     * @return 设备分享接口实例
     */
    public static IDeviceShare getDeviceShareInstance(){
        return DeviceManage.getiDeviceShare();
    }

}
