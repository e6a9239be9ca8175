package com.iot.dbsthing.devices.share;

import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.devices.share.bean.SharedUserInfoBean;

import java.util.List;

/**
 * 设备分享接口
 */
public interface IDeviceShare {

    /**
     * 添加设备分享
     * @param devId 设备id
     * @param toUserName 分享给谁
     * @param callback 回调接口
     */
    void addDeviceShare(String devId, String toUserName, IThingResultCallback<SharedUserInfoBean> callback);

    /**
     * 查询分享用户列表
     * @param devId 设备id
     * @param callback 回调接口
     */
    void queryDevShareUserList(String devId, IThingResultCallback<List<SharedUserInfoBean>> callback);

    /**
     * 移除定用户分享
     * @param id 分享数据id
     * @param devId 设备id
     * @param callback 回调接口
     */
    void removeUserShare(String id, String devId, IResultCallback callback);
}
