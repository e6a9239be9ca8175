package com.iot.dbsthing.api;

import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.common.PageResult;
import com.iot.dbsthing.request.EleFenceInfo;
import com.iot.dbsthing.request.EleFenceRequest;
import com.iot.dbsthing.request.EleFenceUpdateRequest;
import com.iot.dbsthing.user.bean.Area;
import com.iot.dbsthing.user.bean.BindDeviceInfo;
import com.iot.dbsthing.user.bean.BmsAgentInfoValidate;
import com.iot.dbsthing.user.bean.BmsBatchBindValidate;
import com.iot.dbsthing.user.bean.BmsDeviceDataVO;
import com.iot.dbsthing.user.bean.BmsDeviceDetailVo;
import com.iot.dbsthing.user.bean.BmsDistributor;
import com.iot.dbsthing.user.bean.BmsMcuUpgrandInfo;
import com.iot.dbsthing.user.bean.Cat1OtaInfo;
import com.iot.dbsthing.user.bean.Cat1StartOtaRepose;
import com.iot.dbsthing.user.bean.DeviceBatchBindVO;
import com.iot.dbsthing.user.bean.DeviceBindSimpleVO;
import com.iot.dbsthing.user.bean.DeviceBindVO;
import com.iot.dbsthing.user.bean.DeviceGpsResponse;
import com.iot.dbsthing.user.bean.DeviceSetData;
import com.iot.dbsthing.user.bean.DistributorApplyVO;
import com.iot.dbsthing.user.bean.DistributorUpdateVO;
import com.iot.dbsthing.user.bean.EleFenceData;
import com.iot.dbsthing.user.bean.IotCardBean;
import com.iot.dbsthing.user.bean.UserAlarmConfig;
import com.iot.dbsthing.user.bean.UserAlarmConfigVO;

import java.util.List;
import java.util.Map;

/**
 * Server-side operations. Every method returns void and reports through a callback:
 * IResultCallback when there is no data, IThingResultCallback<T> when there is a typed result.
 * Device ids vary in type across methods: String, int or long.
 */
public interface IThingDistributor {

    /*
    * 激活设备并绑定
    *
    * @param deviceId 设备ID
    * @param distributorCode 分销商编码
    * @param callback callback回调
    * */
    void activateDevice(String deviceId, String distributorCode,IThingResultCallback<Object> callback);

    /*
     * 激活设备并绑定
     *
     * @param distributorId 分销商ID
     * @param distributorCode 分销商编码
     * @param deviceId 设备ID
     * */
    void activateDevice(long distributorId, String distributorCode,String deviceId,IThingResultCallback<Object> callback);

    /*
     * 激活设备
     *
     * @param distributorId 分销商ID
     * @param devId 设备ID
     * */
    void activatenew(long distributorId, String devId,IThingResultCallback<Object> callback);



    /**
     * 分销商申请接口 - 只能申请分销商不能申请代理商
     *
     * @param applyVO
     * @param callback
     */
    void applyDistributorOrAgent(DistributorApplyVO applyVO, IResultCallback callback);

    /**
     * 更新分销商身份
     *
     * @param updateVO
     * @param callback
     */
    void updateDistributorOrAgent(DistributorUpdateVO updateVO, IResultCallback callback);


    /**
     * Paging arguments are boxed Integer here, so null compiles. IThingUser uses int for its
     * paging arguments.
     */
    void pageAllBindDevices(Integer pageNo, Integer pageSize, IThingResultCallback<PageResult<DeviceBindSimpleVO>> callback);

    /**
     * 根据分销商ID查找相关设备列表
     *
     * @param callback
     */
    void getDeviceLists(IThingResultCallback<List<BindDeviceInfo>> callback);

    /**
     * 获取设备信息
     * 主要是版本信息可以展示用
     *
     * @param devId
     * @param callback
     */
    void getDeviceIndex(String devId, IThingResultCallback<BmsDeviceDataVO> callback);


    /**
     * 获取所有代理用户列表
     *
     * @param callback
     */
    void getAllAgents(IThingResultCallback<List<BmsAgentInfoValidate>> callback);

    /**
     * 获取所有面向用户的合作方信息
     *
     * @param callback
     */
    void getAllUserPartners(IThingResultCallback<List<BmsAgentInfoValidate>> callback);


    /**
     * 获取所有消费者列表
     *
     * @param callback
     */
    void getAllUsersWithoutAgents(IThingResultCallback<List<BmsAgentInfoValidate>> callback);

    /**
     * 删除设备
     *
     * @param id
     * @param callback
     */
    void deleteDevice(int id, IResultCallback callback);

    /**
     * 修改设备信息
     *
     * @param deviceId
     * @param name
     * @param callback
     */
    void updateDevice(int deviceId, String name, IResultCallback callback);


    /**
     * 修改设备配置
     *
     * @param deviceSetting
     * @param callback
     */
    void updateDeviceConfig(DeviceSetData deviceSetting, IResultCallback callback);

    /**
     * 修改设备配置
     *
     * @param deviceId
     * @param upTime
     * @param type
     * @param callback
     */
    void updateDeviceConfig(String deviceId, int upTime, int type, int firstExtra, int secondExtra, int thirdExtra, IResultCallback callback);

    /**
     * Returns the same DeviceSetData type that the first updateDeviceConfig overload accepts. A
     * fetched config can be changed and sent back.
     */
    void getDeviceConfig(String deviceId, IThingResultCallback<DeviceSetData> callback);

    /**
     * Takes a long userId, not a device id.
     */
    void auditApply(long userId, boolean autoAudit,IResultCallback callback);

    /**
     * 获取面向用户的分销商信息
     *
     * @param callback
     */
    void getApplyByUserId(IThingResultCallback<BmsDistributor> callback);


    /**
     * Ota 升级
     *
     * @param deviceId
     * @param type
     * @param callback
     */
    void otaUpgrade(String deviceId,int type, IThingResultCallback<Cat1StartOtaRepose> callback);

    /**
     * 获取Ota升级状态
     *
     * @param deviceId
     * @param callback
     */
    void getOtaStatus(String deviceId,IThingResultCallback<Integer> callback);

    /**
     * 获得设备的报警历史以及告警信息
     *
     * @param deviceId
     * @param callback
     */
    void deviceDetail(long deviceId,IThingResultCallback<BmsDeviceDetailVo> callback);

    /**
     * 设备事件上报
     *
     * @param deviceId
     * @param dpCode
     * @param dpType
     * @param dpName
     * @param callback
     */
    void saveDeviceLog(long deviceId, String dpCode, String dpType, String dpName, IResultCallback callback);

    /**
     * Returns the same detail type as deviceDetail, but looks it up by name instead of the long
     * id.
     */
    void detailByName(String name,IThingResultCallback<BmsDeviceDetailVo> iThingResultCallback);


    /**
     * The result is an untyped Map<String,Object>, so callers must know the key names. All four
     * arguments are Strings, so swapping two of them still compiles.
     */
    void addDevice(String name, String uuid, String productId, String distributorCode, IThingResultCallback<Map<String,Object>> hashMapIThingResultCallback);

    /**
     * 主动上报到服务器，
     *
     * @param deviceId 设备ID
     * @param order    协议
     * @param callback 结果回调
     */
    void passthrough(String deviceId, String order,IResultCallback callback);

    /**
     * 激活设备并绑定到服务器
     * @param deviceId
     * @param productId
     * @param distributorCode
     * @param callback
     */
    void operationAppActivateAndBind(String deviceId,String productId, String distributorCode, IThingResultCallback<Object> callback);

    /**
     * Takes no filter and returns the whole area list.
     */
    void getAreaList(IThingResultCallback<List<Area>> callback);

    /**
     * 更新状态
     * @param deviceId
     * @param status
     * @param callback
     */
    void updateAppStatus(String deviceId,boolean status,IResultCallback callback);

    /**
     * 单批设备绑定
     * @param devId
     * @param iThingResultCallback
     */
    void bindSingle(String devId, IThingResultCallback<BmsBatchBindValidate> iThingResultCallback);

    /**
     * 单批设备绑定
     * @param distributorId
     * @param devId
     * @param iThingResultCallback
     */
    void bindSingle(long distributorId,String devId,IThingResultCallback<BmsBatchBindValidate> iThingResultCallback);

    /**
     * 单批设备绑定
     * 指定分销商编码
     * @param distributorId
     * @param devId
     * @param iThingResultCallback
     */
    void bindSingle(long distributorId,String devId,String distributorCode,IThingResultCallback<BmsBatchBindValidate> iThingResultCallback);
    /**
     * 解除绑定
     * @param deviceBindVo
     * @param resultCallback
     */
    void unbindSingle(DeviceBindVO deviceBindVo, IThingResultCallback<BmsBatchBindValidate> resultCallback);

    /**
     *批量设备绑定接口
     * @param devId
     * @param iThingResultCallback
     */
    void bindBatch(long distributorId,List<String> devId, IThingResultCallback<BmsBatchBindValidate> iThingResultCallback);

    /**
     *批量设备绑定接口
     * @param devId
     * @param iThingResultCallback
     */
    void bindBatch(List<String> devId, IThingResultCallback<BmsBatchBindValidate> iThingResultCallback);

    /**
     *批量设备绑定接口
     * @param deviceBatchBindVO
     * @param iThingResultCallback
     */
    void bindBatch(DeviceBatchBindVO deviceBatchBindVO, IThingResultCallback<BmsBatchBindValidate> iThingResultCallback);


    /**
     *批量设备解除绑定
     * @param deviceBatchBindVO
     * @param iThingResultCallback
     */
    void unbindBatch(DeviceBatchBindVO deviceBatchBindVO, IThingResultCallback<BmsBatchBindValidate> iThingResultCallback);


    /**
     * Same result type as is4gVersionUpgrade. Only the method chosen tells the MCU check from the
     * 4G check.
     */
    void isMcuVersionUpgrade(String deviceId,IThingResultCallback<Cat1OtaInfo> iThingResultCallback);

    void is4gVersionUpgrade(String deviceId,IThingResultCallback<Cat1OtaInfo> iThingResultCallback);

    /**
     * Keyed by productId and version, not by device, so no device id is needed.
     */
    void getmcuUpgradeInfo( String productId, String version, IThingResultCallback<BmsMcuUpgrandInfo> iThingResultCallback);

    /**
     * The time range is given as two long bounds for one String deviceId.
     */
    void getDevicegpsRange(String deviceId, long startTime, long endTime, IThingResultCallback<DeviceGpsResponse> iThingResultCallback);

    /**
     * Takes a uriId instead of a deviceId. The callback only reports success or failure, so
     * positions must be read afterwards, for example through getDevicegpsRange.
     */
    void pullGpsNow(String uriId, IResultCallback iResultCallback);

    /**
     * 获取电子围栏列表
     *
     * @param deviceId
     * @param iThingResultCallback
     */
    void getEleFenceList(String deviceId, IThingResultCallback<List<EleFenceData>> iThingResultCallback);

    /**
     * 获取电子围栏详情
     *
     * @param id
     * @param iThingResultCallback
     */
    void getEleFence(int id, IThingResultCallback<EleFenceInfo> iThingResultCallback);

    /**
     * 删除电子围栏
     *
     * @param id
     * @param iResultCallback
     */
    void deleteEleFence(int id, IResultCallback iResultCallback);

    /**
     * 更新电子围栏
     *
     * @param eleFenceUpdateRequest
     * @param iResultCallback
     */
    void updateEleFence(EleFenceUpdateRequest eleFenceUpdateRequest, IResultCallback iResultCallback);

    /**
     * 创建电子围栏
     *
     * @param eleFenceRequest
     * @param iResultCallback
     */
    void createEleFence(EleFenceRequest eleFenceRequest, IResultCallback iResultCallback);

    /**
     * 更新设备所属产品
     *
     * @param id
     * @param productId
     * @param iResultCallback
     */
    void updateProductDevice(int id, String productId, IResultCallback iResultCallback);

    /**
     * 获取设备号对应的实体卡信息
     *
     * @param deviceId
     * @param iThingResultCallback
     */
    void getDeviceCard(String deviceId, IThingResultCallback<IotCardBean> iThingResultCallback);

    /**
     * 获取设备是否在线
     *
     * @param productId
     * @param iThingResultCallback
     */
    void getDeviceOnline(String productId, IThingResultCallback<Integer> iThingResultCallback);

    /**
     * 保存用户告警配置：新增或更新用户的告警联系人信息
     *
     * @param userAlarmConfigVOS 告警配置参数列表（支持批量操作）
     * @param iThingResultCallback 结果回调
     */
    void saveUserAlarmConfig(List<UserAlarmConfig> userAlarmConfigVOS, IResultCallback iThingResultCallback);

    /**
     * 获取当前用户绑定的所有告警联系人配置
     *
     * @param iThingResultCallback 结果回调，返回用户告警配置列表（{@link UserAlarmConfigVO}列表）
     */
    void getUserAlarmConfig(IThingResultCallback<List<UserAlarmConfigVO>> iThingResultCallback);

}
