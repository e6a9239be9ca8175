/*
 * Declares the Retrofit HTTP endpoints for distributor and agent applications, device binding and
 * activation, firmware upgrades, device settings, electronic fences, GPS tracks, alarm settings
 * and device sharing. Each method returns a Call that does nothing until executed or enqueued, and
 * each Call runs once, so a retry needs clone(). Every method except saveDeviceLog declares a
 * BaseResponse wrapper. Null query values, such as the Integer and Long filters of
 * pageDistributor, are left out of the URL, and detailByName and deviceDetail hit one path with
 * different query keys.
 */
package com.iot.dbsthing.user;

import com.iot.dbsthing.common.BaseResponse;
import com.iot.dbsthing.common.PageResult;
import com.iot.dbsthing.devices.share.bean.SharedUserInfoBean;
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
import com.iot.dbsthing.user.bean.DeviceTrackPoint;
import com.iot.dbsthing.user.bean.DistributorApplyVO;
import com.iot.dbsthing.user.bean.EleFenceData;
import com.iot.dbsthing.user.bean.IotCardBean;
import com.iot.dbsthing.user.bean.UserAlarmConfig;
import com.iot.dbsthing.user.bean.UserAlarmConfigVO;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * The paths carry no leading slash, so Retrofit resolves each one against the path of the
 * configured base URL rather than the host root.
 */
public interface DistributorApi {
    /**
     * Returns the same BmsAgentInfoValidate element type as getAllAgents and getAllUserPartners,
     * so callers can handle all three lists with the same code.
     */
    @GET("api/distributor/user")
    Call<BaseResponse<List<BmsAgentInfoValidate>>> getAllUsersWithoutAgents();

    /**
     * Takes no parameters and returns the area list whole, with no paging, unlike pageDistributor.
     */
    @GET("api/area/list")
    Call<BaseResponse<List<Area>>> getAreaList();

    /**
     * The id fills the {id} segment and isPass becomes a query value; for example, applyId 42 with
     * isPass 1 requests api/distributor/audit/42?isPass=1. disableDistributor builds its URL the
     * same way with isDisable.
     */
    @PUT("api/distributor/audit/{id}")
    Call<BaseResponse<Object>> auditApply(@Path("id") long applyId,
                                          @Query("isPass") int isPass);

    /**
     * 禁用/同意 分销/代理
     */
    @PUT("api/distributor/disable/{id}")
    Call<BaseResponse<Object>> disableDistributor(@Path("id") long applyId,
                                                  @Query("isDisable") int isDisable);


    /**
     * 获取分页列表
     */
    @GET("api/distributor/page")
    Call<BaseResponse<PageResult<BmsDistributor>>> pageDistributor(
            @Query("pageNum") int pageNum,
            @Query("pageSize") int pageSize,
            @Query("userType") Integer userType,
            @Query("isPass") Integer isPass,
            @Query("isDisable") Integer isDisable,
            @Query("userId") Long userId
    );


    /**
     * Sent as multipart form data: each RequestBody becomes a part named by its annotation, while
     * businessLicenseFile carries its own part name and file headers. Retrofit skips null parts,
     * so fields passed as null are absent from the request.
     */
    @Multipart
    @POST("api/distributor/update")
    Call<BaseResponse<Object>> updateDistributorOrAgent(
            @Part("applyId") okhttp3.RequestBody applyId,
            @Part("userId") okhttp3.RequestBody userId,
            @Part("userType") okhttp3.RequestBody userType,
            @Part("mobile") okhttp3.RequestBody mobile,
            @Part("location") okhttp3.RequestBody location,
            @Part("detailedAddress") okhttp3.RequestBody detailedAddress,
            @Part("expectedSales") okhttp3.RequestBody expectedSales,
            @Part("corporation") okhttp3.RequestBody corporation,
            @Part("businessLicense") okhttp3.RequestBody businessLicense,
            @Part("name") okhttp3.RequestBody name,
            @Part("idNumber") okhttp3.RequestBody idNumber,
            @Part("area") okhttp3.RequestBody area,
            @Part("agentId") okhttp3.RequestBody agentId,
            @Part MultipartBody.Part businessLicenseFile
    );

    //获取自己的申请
    @GET("api/user/app/operation/info")
    Call<BaseResponse<BmsDistributor>> getApplyByUserId();


    /**
     * Returns a bare String inside BaseResponse; saveDeviceLog is declared as Call<Object>
     * instead, so its reply is not read as a BaseResponse.
     */
    @GET("api/device/app/device/getToken")
    Call<BaseResponse<String>> getDeviceLogToken();


    /**
     * 保存日志
     * @param data
     * @return
     */
    @POST("api/device/app/device/saveLog")
    Call<Object> saveDeviceLog(@Body Map<String, Object> data);



    /**
     * 获取所有代理
     * @return 包含代理信息的列表
     */
    @GET("api/distributor/agent")
    Call<BaseResponse<List<BmsAgentInfoValidate>>> getAllAgents();


    /**
     * 获取所有合伙人
     * @return 包含用户信息的列表
     */
    @GET("api/distributor/partner")
    Call<BaseResponse<List<BmsAgentInfoValidate>>> getAllUserPartners();

    /**
     * 分分销代理申请
     * @param request 申请请求参数
     * @return 基础响应
     */
    @POST("api/user/app/operation/apply")
    Call<BaseResponse<Object>> applyDistributorOrAgent(@Body DistributorApplyVO request);

    //批量绑定
    @POST("api/binddevice/bind/batch")
    Call<BaseResponse<BmsBatchBindValidate>> bindBatch(@Body DeviceBatchBindVO request);

    //单个设备绑定
    @POST("api/binddevice/bind")
    Call<BaseResponse<BmsBatchBindValidate>> bindSingle(@Body DeviceBindVO request);

    //批量解绑
    @POST("api/binddevice/unbind/batch")
    Call<BaseResponse<BmsBatchBindValidate>> unbindBatch(@Body DeviceBatchBindVO request);

    //单个设备解绑
    @POST("api/binddevice/unbind")
    Call<BaseResponse<BmsBatchBindValidate>> unbindSingle(@Body DeviceBindVO request);


    /**
     * 检测localVersion是否还需要升级
     */
    @GET("api/device/app/version/isVersionUpgrade")
    Call<BaseResponse<Cat1OtaInfo>> isVersionUpgrade(
            @Query("deviceName") String deviceName,
            @Query("type") int localVersionGroup);


    /**
     * 轮询升级状态
     * @param msgId 升级消息ID
     */
    @GET("api/device/app/version/getOtaStatus")
    Call<BaseResponse<Integer>> getOtaStatus(
            @Query("msgId") String msgId);

    //appOTAcat1
    @POST("api/device/app/version/appOtaCat1")
    Call<BaseResponse<Cat1StartOtaRepose>> otaUpgrade(@Body Map<String, Object> request);

    //appOtaMcu
    @POST("api/device/app/version/appOtaMcu")
    Call<BaseResponse<Cat1StartOtaRepose>> appOtaMcu(@Body Map<String, Object> request);

    /**
     * 添加用户设备接口
     * @param request 请求参数
     * @return 基础响应
     */
    @POST("api/device/app/appDevice/add")
    Call<BaseResponse<Map<String, Object>>> addDevice(@Body Map<String, Object> request);

    //删除设备
    @POST("api/device/app/appDevice/delete/{id}")
    Call<BaseResponse<Object>> deleteDevice(@Path("id") int id);

    //获取设备列表
    @GET("api/device/app/appDevice/list")
    Call<BaseResponse<List<BindDeviceInfo>>> getDeviceLists();

    //更新设备
    @POST("api/device/app/appDevice/updateDevice")
    Call<BaseResponse<Object>> updateDevice(@Body Map<String, Object> data);

    /**
     * 参数配置提交接口
     * @param request 请求参数（设备配置键值对）
     * @return 基础响应
     */
    @POST("api/device/app/deviceConfig/updateDeviceConfig")
    Call<BaseResponse<Object>> updateDeviceConfig(@Body Map<String, Object> request);


    /**
     * 参数阈值获取（根据设备名称）
     * @param deviceName 设备名称（可选参数）
     * @return 包含设备配置的响应
     */
    @GET("api/device/app/deviceConfig/getDeviceConfig")
    Call<BaseResponse<DeviceSetData>> getDeviceConfig(
            @Query("deviceName") String deviceName
    );


    /**
     * 获取最新MCU固件版本接口
     * @param deviceName 设备名称（可选参数）
     * @param model 设备型号（可选参数）
     * @return 包含最新MCU版本信息的响应
     */
    @GET("api/device/app/version/getMcuVersionByModelAndDevice")
    Call<BaseResponse<BmsMcuUpgrandInfo>> getLatestMcuVersion(
            @Query("deviceName") String deviceName,
            @Query("model") String model
    );

    /**
     * 设备透传接口
     * @param request 请求参数（透传指令及参数）
     * @return 基础响应
     */
    @POST("api/device/app/device/passthrough")
    Call<BaseResponse<Object>> passthrough(@Body Map<String, Object> request);

    //查询设备详情
    /**
     * 查询设备详情（根据设备名称）
     * @param deviceName 设备名称（可选参数）
     * @return 包含设备详情的响应
     */
    @GET("api/device/app/device/detail")
    Call<BaseResponse<BmsDeviceDetailVo>> detailByName(
            @Query("deviceName") String deviceName
    );

    //查询设备详情
    @GET("api/device/app/device/detail")
    Call<BaseResponse<BmsDeviceDetailVo>> deviceDetail(
            @Query("id") Long id
    );


    //查询所有绑定记录
    @POST("api/device/app/device/page")
    Call<BaseResponse<PageResult<DeviceBindSimpleVO>>> pageAllBindDevices(
            @Body Map<String, Object> request);

    //查看在不在线
    /**
     * 查询设备是否在线
     @param deviceName 设备名称
     @return 基础响应
     */
    @GET("api/device/app/device/isOnline")
    Call<BaseResponse<Integer>> getDeviceOnline(
            @Query("deviceName") String deviceName);




    /**
     * 获取设备首页数据
     * @param deviceName 设备名称（可选参数）
     * @return 包含设备首页数据的响应
     */
    @GET("api/device/app/device/getDeviceIndex")
    Call<BaseResponse<BmsDeviceDataVO>> getDeviceIndex(@Query("deviceName") String deviceName);


    //电子围栏
    /**
     * 新增电子围栏
     * @param request 电子围栏请求对象
     * @return 基础响应
     */
    @POST("api/device/app/elefence/create")
    Call<BaseResponse<Object>> createEleFence(@Body EleFenceRequest request);

    /**
     * 编辑电子围栏
     * @param request 电子围栏更新请求对象
     * @return 基础响应
     */
    @POST("api/device/app/elefence/update")
    Call<BaseResponse<Object>> updateEleFence(@Body EleFenceUpdateRequest request);

    /**
     * 查看详情电子围栏
     * @param id 围栏ID
     * @return 电子围栏实体对象
     */
    @GET("api/device/app/elefence/detail/{id}")
    Call<BaseResponse<EleFenceInfo>> getEleFence(@Path("id") int id);

    /**
     * Deletes by the same int fence id that getEleFence uses; the id travels in the path, and no
     * request body is declared.
     */
    @POST("api/device/app/elefence/delete/{id}")
    Call<BaseResponse<Object>> deleteEleFence(@Path("id") int id);

    /**
     * Lists fences for one device; a null deviceName drops the query, and the request goes out
     * without it.
     */
    @GET("api/device/app/elefence/list")
    Call<BaseResponse<List<EleFenceData>>> getEleFenceList(@Query("deviceName") String deviceName);


    //更新当前app状态
    @POST("api/device/app/device/updateLanyaLine")
    Call<BaseResponse<Object>> updateAppStatus(@Body Map<String, Object> data);


    /**
     * 获取当前设备的SIM卡信息
     * @param deviceName 设备名称（可选参数）
     * @return 包含SIM卡信息的响应
     */
    @GET("api/device/app/device/getDeviceCard")
    Call<BaseResponse<IotCardBean>> getDeviceCard(@Query("deviceName") String deviceName);

    /**
     * 获取设备历史轨迹
     * @return 包含轨迹点列表的响应
     */
    @GET("api/device/app/gps/listByTimeRange")
    Call<BaseResponse<List<DeviceTrackPoint>>> getDevicegpsRange(@Query("deviceName") String deviceName,
                                                                  @Query("startTime") long startTime,
                                                                  @Query("endTime") long endTime);

    /**
     * Takes the same three queries as getDevicegpsRange, with the long times written as decimal
     * numbers in the URL, but returns one DeviceGpsResponse instead of a list of track points.
     */
    @GET("api/device/app/gps/getTrackAndMileage")
    Call<BaseResponse<DeviceGpsResponse>> getTrackAndMileage(@Query("deviceName") String deviceName,
                                                                 @Query("startTime") long startTime,
                                                                 @Query("endTime") long endTime);



    /**
     * 获取用户报警配置列表
     * @return 包含所有用户警报配置的响应
     */
    @GET("api/device/app/userAlarmConfig/list")
    Call<BaseResponse<List<UserAlarmConfigVO>>> getUserAlarmConfig();

    /**
     * The whole list is serialized as one request body; items are UserAlarmConfig, while
     * getUserAlarmConfig returns UserAlarmConfigVO items.
     */
    @POST("api/device/app/userAlarmConfig/save")
    Call<BaseResponse<Object>> saveUserAlarmConfig(@Body List<UserAlarmConfig> alarmConfigs);

    /**
     * 立即拉取设备GPS位置
     * @param deviceName 设备名称
     * @return 基础响应
     */
    @GET("api/device/app/gps/pullGpsNow")
    Call<BaseResponse<Object>> pullGpsNow(@Query("deviceName") String deviceName);


    /**
     * 激活设备接口
     * @param data 激活请求参数
     * @return 基础响应
     */
    @POST("api/user/app/device/activate")
    Call<BaseResponse<Object>> activateBindDevice(@Body Map<String, Object> data);

    /**
     * Posts to activate1 with a typed DeviceBindVO body, while activateBindDevice posts to
     * activate with a free-form map; both reply with BaseResponse<Object>.
     */
    @POST("api/user/app/device/activate1")
    Call<BaseResponse<Object>> activatenew(@Body DeviceBindVO data);

    //一键激活加绑定
    @POST("api/user/app/device/operationAppActivateAndBind")
    Call<BaseResponse<Object>> operationAppActivateAndBind(@Body Map<String, Object> data);

    //分享设备给用户
    @POST("api/device/app/share/add")
    Call<BaseResponse<SharedUserInfoBean>> addDeviceShare(@Body Map<String, Object> data);

    //设备分享的用户列表
    @GET("api/device/app/share/list")
    Call<BaseResponse<List<SharedUserInfoBean>>> getDeviceShareList(@Query("devId") String devId);

    //取消分享
    @POST("api/device/app/share/delete")
    Call<BaseResponse<Object>> removeDeviceShare(@Body Map<String, Object> data);
}
