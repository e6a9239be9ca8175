package com.iot.dbsthing.devices.share.impl;

import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.devices.share.IDeviceShare;
import com.iot.dbsthing.devices.share.bean.SharedUserInfoBean;

import java.util.List;

public class DeviceShareImpl implements IDeviceShare {
    @Override
    public void addDeviceShare(String devId, String toUserName, IThingResultCallback<SharedUserInfoBean> callback) {

    }

    @Override
    public void queryDevShareUserList(String devId, IThingResultCallback<List<SharedUserInfoBean>> callback) {

    }

    @Override
    public void removeUserShare(String id, String devId, IResultCallback callback) {

    }
}
