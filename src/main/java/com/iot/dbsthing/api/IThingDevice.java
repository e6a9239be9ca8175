package com.iot.dbsthing.api;

import com.iot.dbsthing.common.IResultCallback;

import java.util.List;
import java.util.Map;

// 设备相关的操作：dps指令下发，获取dps数据等
public interface IThingDevice {

    /*
     * 发布dps
     *
     * @param dps dps 数据
     * @param callback callback回调 返回参数为空就成功，或者失败了
     */
    void publishDps(String dps, IResultCallback callback);

    /*
     * 获取dp数据
     *
     * @param devId 设备id
     * @param callback callback回调 返回参数为空就成功，或者失败了
     */
    void getDp(String devId,IResultCallback callback);

    /*
     * 更改设备名
     *
     * @param newName 新设备名
     * @param callback callback回调 返回参数为空就成功，或者失败了
     */
    void reBlenameDevice(String newName,IResultCallback callback);


    /**
     * 删除设备
     * @param callback callback回调 返回参数为空就成功，或者失败了
     */
    void removeDevice(IResultCallback callback);


    /**
     * 重命名
     * @param name 新名字
     * @param callback callback回调 返回参数为空就成功，或者失败了
     */
    void renameDevice(String name, IResultCallback callback);


    /**
     * 发布裸蓝牙指令
     * @param dpCode code
     * @param callback 回调
     */
    void publishCmd(String dpCode, IResultCallback callback);

    /**
     * 发布裸蓝牙透传指令 (多条)
     * @param dpMap dp数据
     * @param callback 回调
     */
    void publishCommands(Map<String, Object> dpMap, IResultCallback callback);

    /**
     * 透传
     * @param unit 数据
     * @param callback 回调
     */
    void publishData(String unit, IResultCallback callback);

    /**
     * 注册设备变化监听
     * @param listener 监听
     */
    void registerDevListener(IDevListener listener);

    /**
     * 解注册
     */
    void unRegisterDevListener();

    /**
     * 获取Dp数据
     * @param dpIds dpids
     * @param callback 返回数据
     */
    void getDpList(List<String> dpIds, IResultCallback callback);


    /**
     * This declaration gives no contract. It is separate from unRegisterDevListener and
     * releaseParall, which each stop one thing, so callers may need to call those as well.
     */
    void onDestroy();

    /**
     * @param isSmartPhone
     * @param productId 产品id
     * @param uuid 蓝牙mac
     */
    void setActivte(boolean isSmartPhone, String productId,String uuid);

    /**
     * 尝试对设备进行单链接
     * @return 返回 是否单链接成功
     */
    boolean addParall(String device);


    /**
     * 红外 多个设备一起下发指令的
     * @param unit data
     * @param callback 回调
     */
    void infraredPublishDps(String unit, String cid, String deviceId, IResultCallback callback);


    /**
     * 校准时间
     * @param isUtcUnit
     * @param callback
     */
    void sendHeart(boolean isUtcUnit,IResultCallback callback);


    /**
     * 保存Slave设备信息
     * @param parentId 父设备id
     * @param subUdId 子设备id
     */
    void saveSlaveDeviceInfo(String parentId, String subUdId);




    /**
     * 停掉链接
     */
    void releaseParall();


    /**
     * 保存经纬度信息
     * @param lat
     * @param lng
     */
    void saveLocationCanche(double lat,double lng);

}
