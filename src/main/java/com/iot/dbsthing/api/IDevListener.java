package com.iot.dbsthing.api;

/**
 * Every callback is keyed by devId. onDpUpdate passes datapoints as one unparsed String.
 */
public interface IDevListener {


    /**
     * 设备上下线回调
     * @param devId
     * @param online
     */
    void onStatusChanged(String devId, boolean online);

    /**
     * 设备网络状态改变回调
     * @param devId
     * @param online
     */
    void onNetworkStatusChanged(String devId, boolean online);

    /**
     * 设备删除回调
     * @param devId
     */
    void onRemoved(String devId);

    /**
     * 设备基本信息更新
     * @param devId
     */
    void onDevInfoUpdate(String devId);

    /**
     * 设备数据更新
     * @param devId
     * @param datapoints
     */
    void onDpUpdate(String devId, String datapoints);

}
