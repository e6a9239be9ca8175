/*
 * Implements the distributor and device-management client by turning each interface call into a
 * Retrofit request on one shared API service and delivering the asynchronous result to the
 * caller's IResultCallback or IThingResultCallback. Most methods build a request object or a
 * ConcurrentHashMap of form values, enqueue it, and pass the response to simpleCallback (no
 * payload) or thingCallback (typed payload). Both adapters clear stored login info on business
 * code 4001 and turn network exceptions into localized text through handleNetworkFailure. When no
 * user id is supplied, several methods read the stored login id from SPHelper and fall back to 0
 * when none is stored. Log saving and passthrough commands first fetch a token through
 * getDeviceLogToken and send their own request only after that succeeds.
 */
package com.iot.dbsthing.user.impl;

import android.text.TextUtils;

import com.iot.dbsthing.R;
import com.iot.dbsthing.api.IThingDistributor;
import com.iot.dbsthing.common.BaseResponse;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.common.PageResult;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.net.RetrofitManager;
import com.iot.dbsthing.request.EleFenceInfo;
import com.iot.dbsthing.request.EleFenceRequest;
import com.iot.dbsthing.request.EleFenceUpdateRequest;
import com.iot.dbsthing.uitls.LanguageUtil;
import com.iot.dbsthing.uitls.LoggerUitls;
import com.iot.dbsthing.uitls.StringUtils;
import com.iot.dbsthing.user.DistributorApi;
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

import java.io.File;
import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 经销商/代理商管理接口实现类
 */
public class DistributorImpl implements IThingDistributor {

    /**
     * Single API service used by every request in this class; it is assigned once in the
     * constructor and, being final, never reassigned.
     */
    private final DistributorApi mDistributorApi;

    /**
     * Looks up the Distributor API service from the RetrofitManager singleton at construction
     * time; every method below goes through this one reference.
     */
    public DistributorImpl() {
        // 初始化 Retrofit 接口实例
        mDistributorApi = RetrofitManager.getInstance().getDistributorApiService();
    }

    // ========== 1. 代理商升级申请接口 ==========
    @Override
    public void applyDistributorOrAgent(DistributorApplyVO applyVO, IResultCallback callback) {
        long uid = 0L;
        // 读取登录用户ID
        String userId = SPHelper.getString("user_id","");
        if (!userId.isEmpty()){
            uid = Long.valueOf(userId);
        }
        // The endpoint returns no payload, so simpleCallback reports only success or an error
        // code: 101 for an HTTP or business failure, 102 for a transport failure.
        mDistributorApi.applyDistributorOrAgent(applyVO)
                .enqueue(simpleCallback(callback));
    }

    // ========== 2. 更新代理商信息接口 ==========
    @Override
    public void updateDistributorOrAgent(DistributorUpdateVO updateVO, IResultCallback callback) {
        // 构建文件上传 RequestPart
        MultipartBody.Part filePart = buildFilePart(updateVO.getFile());

        // The user id comes from the stored login id and defaults to 0 when nothing is stored; a
        // non-numeric stored value makes Long.valueOf throw NumberFormatException before any
        // request is sent.
        long uid = 0L;
        // 设置登录用户ID
        String userId = SPHelper.getString("user_id","");
        if (!userId.isEmpty()){
            uid = Long.valueOf(userId);
        }
        // Overwrites any user id the caller set on updateVO. Each field is then wrapped by rb as a
        // text/plain part, with null fields becoming empty strings, and filePart is null when no
        // existing file was given.
        updateVO.setUserId(uid);

        // 调用带 filePart 参数的 updateDistributorOrAgent 方法
        mDistributorApi.updateDistributorOrAgent(
                rb(updateVO.getApplyId()),
                rb(updateVO.getUserId()),
                rb(updateVO.getUserType()),
                rb(updateVO.getMobile()),
                rb(updateVO.getLocation()),
                rb(updateVO.getDetailedAddress()),
                rb(updateVO.getExpectedSales()),
                rb(updateVO.getCorporation()),
                rb(updateVO.getBusinessLicense()),
                rb(updateVO.getName()),
                rb(updateVO.getIdNumber()),
                rb(updateVO.getArea()),
                rb(updateVO.getAgentId()),
                filePart
        ).enqueue(simpleCallback(callback));
    }

    // ========== 3. 通过用户ID获取代理商审核信息 ==========
    @Override
    public void getApplyByUserId(IThingResultCallback<BmsDistributor> callback) {
        long uid = 0L;
        // 读取登录用户ID
        String userId = SPHelper.getString("user_id","");
        if (!userId.isEmpty()){
            uid = Long.valueOf(userId);
        }
        // The endpoint takes no parameter; thingCallback hands the BmsDistributor from the
        // response data to the caller, and that data may be null if the server sends none.
        mDistributorApi.getApplyByUserId()
                .enqueue(thingCallback(callback));
    }

    // ========== 4. 审核代理商/经销商 ==========
    @Override
    public void auditApply(long applyId, boolean approved, IResultCallback callback) {
        // The boolean is sent as an integer flag: approved=true becomes 1 and false becomes 0.
        mDistributorApi.auditApply(applyId, approved?1:0)
                .enqueue(simpleCallback(callback));
    }

    // ========== 5. 获取所有代理商 ==========
    @Override
    public void getAllAgents(IThingResultCallback<List<BmsAgentInfoValidate>> callback) {
        // The list endpoints share the thingCallback mapping. For example, an HTTP 500 yields
        // onError("100", ...), a business failure yields "101" with the server message, and a
        // transport exception yields "102".
        mDistributorApi.getAllAgents()
                .enqueue(thingCallback(callback));
    }

    // ========== 6. 获取所有用户（无对应代理商） ==========
    @Override
    public void getAllUsersWithoutAgents(IThingResultCallback<List<BmsAgentInfoValidate>> callback) {
        // Same error mapping as getAllAgents; the list is passed on exactly as it appears in the
        // response data.
        mDistributorApi.getAllUsersWithoutAgents()
                .enqueue(thingCallback(callback));
    }
    // ========== 7. 获取所有用户伙伴 ==========
    @Override
    public void getAllUserPartners(IThingResultCallback<List<BmsAgentInfoValidate>> callback) {
        // Same typed-list pattern as the two methods above, reaching a different endpoint.
        mDistributorApi.getAllUserPartners()
                .enqueue(thingCallback(callback));
    }
    // ========== 8. 获取区域列表 ==========
    // 缓存区域列表
    private List<Area> areaList = new ArrayList<>();
    /**
     * Handles the response inline instead of using thingCallback, so a successful result can be
     * stored in areaList before the caller is notified.
     */
    @Override
    public void getAreaList(IThingResultCallback<List<Area>> callback) {
        mDistributorApi.getAreaList().enqueue(new Callback<BaseResponse<List<Area>>>() {
            @Override
            public void onResponse(Call<BaseResponse<List<Area>>> call, Response<BaseResponse<List<Area>>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse<List<Area>> baseResponse = response.body();
                    if (baseResponse.isSuccess()) {
                        List<Area> areas = baseResponse.getData();
                        // Replaces the cached list with the server's list reference; if the server
                        // sends no data, the cache becomes null.
                        areaList = areas; // 缓存区域列表
                        if (callback != null) callback.onSuccess(areas);
                    } else {
                        if (callback != null)
                            callback.onError("101", baseResponse.getMessage());
                    }
                } else {
                    // HTTP failures and empty bodies share code 100 and have the status code
                    // appended; for example, a 404 produces the failure text ending in 404.
                    if (callback != null)
                        callback.onError("100", "接口请求失败：" + response.code());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<List<Area>>> call, Throwable t) {
                // Transport exceptions go through handleNetworkFailure, so a
                // SocketTimeoutException, for example, yields the localized timeout text.
                if (callback != null) callback.onError("102", handleNetworkFailure(t));
            }
        });
    }

    // ========== 9. 物联网&电池 分页获取当前代理/经销商绑定的所有设备 ==========
    @Override
    public void pageAllBindDevices(Integer pageIndex, Integer pageSize, IThingResultCallback<PageResult<DeviceBindSimpleVO>> callback) {
        long uid = 0L;
        // 读取登录用户ID
        String userId = SPHelper.getString("user_id","");
        if (!userId.isEmpty()){
            uid = Long.valueOf(userId);
        }

        // 构建分页参数
        Map<String,Object> map = new ConcurrentHashMap<>();
        // ConcurrentHashMap rejects null values, so a null pageIndex or pageSize throws
        // NullPointerException here instead of being left out.
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);

        // The paging values are sent as a map, and the result is unwrapped into a PageResult of
        // DeviceBindSimpleVO.
        mDistributorApi.pageAllBindDevices(map)
                .enqueue(thingCallback(callback));
    }

    // ========== 10. 设备绑定（单设备/批量） ==========
    @Override
    public void bindSingle(String  deviceName, IThingResultCallback<BmsBatchBindValidate> callback) {
        // Resolves the stored login id (0 when absent) and delegates to the two-argument overload,
        // so the bind request carries that id, even when it is 0.
        long uid = 0L;
        // 设置登录用户ID
        String userId = SPHelper.getString("user_id","");
        if (!userId.isEmpty()){
            uid = Long.valueOf(userId);
        }
        bindSingle(uid, deviceName, callback);
    }
    @Override
    public void activatenew(long userId, String deviceName, IThingResultCallback<Object> callback) {
        // Builds the same DeviceBindVO as bindSingle but sends it to the activatenew endpoint,
        // which returns an untyped result.
        DeviceBindVO bindVO = new DeviceBindVO();
        bindVO.setUserId(userId);
        bindVO.setDeviceName(deviceName);
        mDistributorApi.activatenew(bindVO)
                .enqueue(thingCallback(callback));
    }
    @Override
    public void bindSingle(long userId, String deviceName, IThingResultCallback<BmsBatchBindValidate> callback) {
        // This overload does no id check: the given id, including 0 or a negative value, is sent
        // as it is.
        DeviceBindVO bindVO = new DeviceBindVO();
        bindVO.setUserId(userId);
        bindVO.setDeviceName(deviceName);
        mDistributorApi.bindSingle(bindVO)
                .enqueue(thingCallback(callback));
    }
    @Override
    public void bindSingle(long userId, String deviceName, String phone, IThingResultCallback<BmsBatchBindValidate> callback) {
        DeviceBindVO bindVO = new DeviceBindVO();
        bindVO.setUserId(userId);
        bindVO.setDeviceName(deviceName);
        // Same as the two-argument overload, plus the phone number passed straight to setPhone.
        bindVO.setPhone(phone);
        mDistributorApi.bindSingle(bindVO)
                .enqueue(thingCallback(callback));
    }

    @Override
    public void bindBatch(List<String> deviceNames, IThingResultCallback<BmsBatchBindValidate> callback) {
        long uid = 0L;
        // 设置登录用户ID
        String userId = SPHelper.getString("user_id","");
        if (!userId.isEmpty()){
            uid = Long.valueOf(userId);
        }
        // Traced with nothing stored: uid is 0 here, the VO overload then sees 0, reads SPHelper
        // again and still sends 0.
        bindBatch(uid, deviceNames, callback);
    }

    @Override
    public void bindBatch(long userId, List<String> deviceNames, IThingResultCallback<BmsBatchBindValidate> callback) {
        // Wraps the id and device names into a DeviceBatchBindVO; the VO overload replaces the id
        // with the stored login id when it is 0 or negative.
        DeviceBatchBindVO batchBindVO = new DeviceBatchBindVO();
        batchBindVO.setUserId(userId);
        batchBindVO.setDeviceNames(deviceNames);

        bindBatch(batchBindVO, callback);
    }
    @Override
    public void bindBatch(DeviceBatchBindVO batchBindVO, IThingResultCallback<BmsBatchBindValidate> callback) {
        // A positive id from the caller is kept, while a null, 0 or negative id is replaced by the
        // stored login id; for example, userId=-1 with a stored "42" becomes 42. The VO passed in
        // is modified in place.
        if(batchBindVO.getUserId() == null || batchBindVO.getUserId() <= 0) {
            long uid = 0L;
            // 设置登录用户ID
            String userId = SPHelper.getString("user_id", "");
            if (!userId.isEmpty()) {
                uid = Long.valueOf(userId);
            }
            batchBindVO.setUserId(uid);
        }
        mDistributorApi.bindBatch(batchBindVO)
                .enqueue(thingCallback(callback));
    }

    // ========== 11. 设备解绑 ==========
    @Override
    public void unbindSingle(DeviceBindVO bindVO, IThingResultCallback<BmsBatchBindValidate> callback) {
        // Same fallback as bindBatch: the caller's DeviceBindVO is changed to carry the stored id
        // when its own id is null or not positive.
        if(bindVO.getUserId() == null || bindVO.getUserId() <= 0) {
            long uid = 0L;
            // 设置登录用户ID
            String userId = SPHelper.getString("user_id", "");
            if (!userId.isEmpty()) {
                uid = Long.valueOf(userId);
            }
            bindVO.setUserId(uid);
        }
        mDistributorApi.unbindSingle(bindVO)
                .enqueue(thingCallback(callback));
    }

    @Override
    public void unbindBatch(DeviceBatchBindVO unbindVO, IThingResultCallback<BmsBatchBindValidate> callback) {
        // Same in-place id fallback as unbindSingle, applied to the batch VO before the unbind
        // request.
        if(unbindVO.getUserId() == null || unbindVO.getUserId() <= 0) {
            long uid = 0L;
            // 设置登录用户ID
            String userId = SPHelper.getString("user_id", "");
            if (!userId.isEmpty()) {
                uid = Long.valueOf(userId);
            }
            unbindVO.setUserId(uid);
        }
        mDistributorApi.unbindBatch(unbindVO)
                .enqueue(thingCallback(callback));
    }

    // ========== 12. APP激活设备 ==========
    @Override
    public void activateDevice(String deviceName, String mobile, IThingResultCallback<Object> callback) {
        // parseLong returns a primitive directly; an empty stored id leaves uid at 0, and the
        // four-argument overload then leaves userId out of the request.
        long uid = 0L;
        // 设置登录用户ID
        String userId = SPHelper.getString("user_id","");
        if (!userId.isEmpty()){
            uid = Long.parseLong(userId);
        }

        activateDevice(uid,  deviceName,  mobile, callback);
    }

    // ========== 17. 获取设备详情 ==========
    @Override
    public void deviceDetail(long id, IThingResultCallback<BmsDeviceDetailVo> callback) {
        // The numeric id selects the device, and thingCallback delivers the detail object.
        mDistributorApi.deviceDetail(id)
                .enqueue(thingCallback(callback));
    }


    // ========== 12. APP激活设备 ==========
    @Override
    public void activateDevice(long uid, String deviceName, String mobile, IThingResultCallback<Object> callback) {
        // Keys are added only for present values: deviceName always, mobile only when non-empty,
        // and userId only when positive. For uid=0 and mobile="", the map holds only deviceName.
        // deviceName must not be null, because ConcurrentHashMap rejects null values.
        Map<String,Object> map = new ConcurrentHashMap<>();
        map.put("deviceName", deviceName);
        // 只有在mobile不为空的时候才传递
        if (!TextUtils.isEmpty(mobile)){
            map.put("mobile", mobile);
        }
        if (uid > 0){
            map.put("userId", uid);
        }
        mDistributorApi.activateBindDevice(map)
                .enqueue(thingCallback(callback));
    }
    // ========== 13. 操作APP激活并绑定 ==========
    @Override
    public void operationAppActivateAndBind(String deviceName, String mobile,String verifyCode, IThingResultCallback<Object> callback) {
        // All three values are put unconditionally, so none of them may be null;
        // ConcurrentHashMap.put throws NullPointerException on a null value.
        Map<String,Object> map = new ConcurrentHashMap<>();
        map.put("deviceName", deviceName);
        map.put("mobile", mobile);
        map.put("verifyCode", verifyCode);

        mDistributorApi.operationAppActivateAndBind(map)
                .enqueue(thingCallback(callback));
    }

    // ========== 14. 根据设备名获取设备详情 ==========
    @Override
    public void detailByName(String deviceName, IThingResultCallback<BmsDeviceDetailVo> callback) {
        // Looks the device up by name instead of numeric id and returns the same BmsDeviceDetailVo
        // type as deviceDetail.
        mDistributorApi.detailByName(deviceName)
                .enqueue(thingCallback(callback));
    }

    // ========== 15. APP保存设备日志 ==========
    @Override
    public void saveDeviceLog( long deviceId,String deviceName,String code,String orgCode, IResultCallback callback) {
        // Runs two requests in sequence: the token is fetched first, and the log is saved only
        // from the token's success callback, so a token failure means no log request is sent.
        getDeviceLogToken(new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String token) {
                // deviceName, code, orgCode and the received token all go into a
                // ConcurrentHashMap, so each must be non-null when this runs.
                Map<String,Object> map = new ConcurrentHashMap<>();
                map.put("deviceId", deviceId);
                map.put("deviceName", deviceName);
                map.put("code", code);
                map.put("orgCode", orgCode);
                map.put("token", token);
                mDistributorApi.saveDeviceLog(map)
                        .enqueue(new Callback<Object>() {
                            @Override
                            public void onResponse(Call<Object> call, Response<Object> response) {
                                // Only the HTTP status is checked; the body is typed as Object and
                                // not inspected, so any 2xx response counts as success.
                                if (response.isSuccessful() ) {
                                    if (callback != null) callback.onSuccess();
                                } else {
                                    if (callback != null) callback.onError(100, "接口请求失败：" + response.code());
                                }
                            }
                            @Override
                            public void onFailure(Call<Object> call, Throwable t) {
                                LoggerUitls.d(t.getMessage());
                                // A transport failure reports the raw exception message with code
                                // 101, not the localized text from handleNetworkFailure.
                                if (callback != null)  callback.onError(101, t.getMessage());
                            }
                        });
            }

            @Override
            public void onError(String code, String msg) {
                // A token failure is reported as 101 whatever code getDeviceLogToken gave; only
                // its message is kept.
                if (callback != null) callback.onError(101, msg);
            }
        });

    }

    // ========== 16. 设备透传命令 ==========
    @Override
    public void passthrough(String deviceName, String message, IResultCallback callback) {
        // Uses the same token-first sequence as saveDeviceLog, sending the message under the key
        // command.
        getDeviceLogToken(new IThingResultCallback<String>() {
            @Override
            public void onSuccess(String token) {
                Map<String,Object> map = new ConcurrentHashMap<>();
                map.put("deviceName", deviceName);
                map.put("command", message);
                map.put("token", token);

                mDistributorApi.passthrough(map)
                        .enqueue(new Callback<BaseResponse<Object>>() {
                            @Override
                            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                                if (response.isSuccessful() && response.body() != null) {
                                    BaseResponse<Object> base = response.body();
                                    if (base.isSuccess()) {
                                        if (callback != null) callback.onSuccess();
                                    } else {
                                        // Unlike saveDeviceLog, this method inspects the body, and
                                        // a business failure passes on the server's own code and
                                        // message.
                                        if (callback != null) callback.onError(base.getCode(), base.getMessage());
                                    }
                                } else {
                                    if (callback != null) callback.onError(100, "接口请求失败：" + response.code());
                                }
                            }
                            @Override
                            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                                LoggerUitls.d(t.getMessage());
                                if (callback != null)  callback.onError(101, t.getMessage());
                            }
                        });
            }
            @Override
            public void onError(String code, String msg) {
                if (callback != null) callback.onError(101, msg);
            }
        });
    }

    /**
     * Delivers the token as a String. On a business failure the integer code is turned into a
     * string (code 500 becomes "500"); an HTTP failure gives "100", and a transport failure gives
     * "101" with the raw exception message.
     */
    public void getDeviceLogToken(IThingResultCallback<String> callback) {
        mDistributorApi.getDeviceLogToken().enqueue(new Callback<BaseResponse<String>>() {
            @Override
            public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    BaseResponse<String> base = response.body();
                    if (base.isSuccess()) {
                        if (callback != null) callback.onSuccess(base.getData());
                    } else {
                        if (callback != null) callback.onError(base.getCode() + "", base.getMessage());
                    }
                } else {
                    if (callback != null) callback.onError("100", "接口请求失败：" + response.code());
                }
            }
            @Override
            public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                if (callback != null) callback.onError("101", t.getMessage());
            }
        });
    }
    @Override
    public void getDevicegpsRange(String deviceName, long startTime, long endTime, IThingResultCallback<DeviceGpsResponse> callback) {
        // Passes the device name and time range unchanged to the track-and-mileage endpoint; no
        // ordering of startTime and endTime is checked here.
        mDistributorApi.getTrackAndMileage(deviceName, startTime, endTime)
                .enqueue( thingCallback(callback));

    }

    @Override
    public void getDeviceOnline(String deviceName, IThingResultCallback<Integer> callback) {
        // The online state arrives as an Integer through thingCallback.
        mDistributorApi.getDeviceOnline(deviceName)
                .enqueue( thingCallback(callback));
    }

    @Override
    public void getDeviceIndex(String deviceName, IThingResultCallback<BmsDeviceDataVO> callback) {
        mDistributorApi.getDeviceIndex(deviceName)
                .enqueue( thingCallback(callback));
    }

    @Override
    public void createEleFence(EleFenceRequest body, IResultCallback callback) {
        // Creating, updating and deleting fences return no payload and use simpleCallback.
        mDistributorApi.createEleFence(body)
                .enqueue( simpleCallback(callback));

    }

    @Override
    public void updateEleFence(EleFenceUpdateRequest body, IResultCallback callback) {
        mDistributorApi.updateEleFence(body)
                .enqueue( simpleCallback(callback));
    }

    @Override
    public void deleteEleFence(int id, IResultCallback callback) {
        mDistributorApi.deleteEleFence(id)
                .enqueue( simpleCallback(callback));
    }

    @Override
    public void getEleFence(int id, IThingResultCallback<EleFenceInfo> callback) {
        // Returns a single fence by id, typed as EleFenceInfo.
        mDistributorApi.getEleFence(id)
                .enqueue( thingCallback(callback));
    }

    @Override
    public void getEleFenceList(String deviceName, IThingResultCallback<List<EleFenceData>> callback) {
        // Returns every fence for one device name as a list of EleFenceData.
        mDistributorApi.getEleFenceList(deviceName)
                .enqueue( thingCallback(callback));
    }

    @Override
    public void saveUserAlarmConfig(List<UserAlarmConfig> configs, IResultCallback callback) {
        // The config list is sent as given, and no payload comes back.
        mDistributorApi.saveUserAlarmConfig(configs)
                .enqueue( simpleCallback(callback));
    }

    @Override
    public void getUserAlarmConfig(IThingResultCallback<List<UserAlarmConfigVO>> callback) {
        mDistributorApi.getUserAlarmConfig()
                .enqueue( thingCallback(callback));
    }

    @Override
    public void getDeviceCard(String deviceName, IThingResultCallback<IotCardBean> callback) {
        // Returns the card details for one device name, typed as IotCardBean.
        mDistributorApi.getDeviceCard(deviceName)
                .enqueue( thingCallback(callback));

    }

    @Override
    public void updateAppStatus(String deviceName, boolean isLoop, IResultCallback callback) {
        Map<String,Object> map = new ConcurrentHashMap<>();
        map.put("deviceName", deviceName);
        // isLoop is sent as lanyaLine, 1 for true and 0 for false; deviceName must be non-null for
        // the ConcurrentHashMap.
        map.put("lanyaLine", isLoop?1:0);

        mDistributorApi.updateAppStatus(map)
                .enqueue( simpleCallback(callback));

    }

    @Override
    public void pullGpsNow(String deviceName, IResultCallback callback) {
        // Requests an immediate location pull and reports only success or failure.
        mDistributorApi.pullGpsNow(deviceName)
                .enqueue( simpleCallback(callback));

    }

    @Override
    public void updateDeviceConfig(String deviceName, int id, int gpsType, int gpsStatus, int socStatus, int lowStatus, IResultCallback callback) {
        // The parameter names differ from the wire keys: socStatus is sent as socAlarmStatus and
        // lowStatus as levelTwoAlarmStatus, and the int values are passed through unchanged.
        Map<String,Object> map = new ConcurrentHashMap<>();
        map.put("id", id);
        map.put("deviceName", deviceName);
        map.put("gpsType", gpsType);
        map.put("gpsStatus", gpsStatus);
        map.put("socAlarmStatus", socStatus);
        map.put("levelTwoAlarmStatus", lowStatus);

        mDistributorApi.updateDeviceConfig(map)
                .enqueue( simpleCallback(callback));
    }

    @Override
    public void updateDeviceConfig(DeviceSetData body, IResultCallback callback) {
        // 添加空值校验，避免 NullPointerException
        if (body == null) {
            if (callback != null) {
                // Reports error 101 with the localized empty-parameter text formatted with "Body",
                // and sends no request.
                callback.onError(101, String.format(StringUtils.getString(R.string.error_param_empty),"Body"));
            }
            return;
        }

        // Uses the same map-based endpoint as the six-argument overload, with the keys produced by
        // DeviceSetData.toMap.
        mDistributorApi.updateDeviceConfig(body.toMap())
                .enqueue( simpleCallback(callback));
    }

    @Override
    public void getDeviceConfig(String deviceName, IThingResultCallback<DeviceSetData> callback) {
        mDistributorApi.getDeviceConfig(deviceName)
                .enqueue( thingCallback(callback));

    }

    @Override
    public void is4gVersionUpgrade(String deviceName, IThingResultCallback<Cat1OtaInfo> callback) {
        // The version checks share one endpoint, chosen by a type argument: 2 here and 1 in
        // isMcuVersionUpgrade.
        mDistributorApi.isVersionUpgrade(deviceName, 2)
                .enqueue( thingCallback(callback));

    }
    @Override
    public void isMcuVersionUpgrade(String deviceName, IThingResultCallback<Cat1OtaInfo> callback) {
        mDistributorApi.isVersionUpgrade(deviceName, 1)
                .enqueue( thingCallback(callback));
    }

    @Override
    public void getmcuUpgradeInfo(String deviceName, String mcuVersion,IThingResultCallback<BmsMcuUpgrandInfo> callback) {
        // Sends the device's current MCU version along with its name and returns the upgrade info
        // as BmsMcuUpgrandInfo.
        mDistributorApi.getLatestMcuVersion(deviceName, mcuVersion)
                .enqueue( thingCallback(callback));
    }

    @Override
    public void getOtaStatus(String deviceName, IThingResultCallback<Integer> callback) {
        // The upgrade status is returned as an Integer.
        mDistributorApi.getOtaStatus(deviceName)
                .enqueue( thingCallback(callback));

    }

    @Override
    public void otaUpgrade(String deviceName, int type, IThingResultCallback<Cat1StartOtaRepose> callback) {

        Map<String,Object> map = new ConcurrentHashMap<>();
        map.put("deviceName", deviceName);
        // A type of 2 starts the upgrade through otaUpgrade, matching the 2 used by
        // is4gVersionUpgrade; any other value, including 1, calls appOtaMcu. Both send only
        // deviceName.
        if(type == 2){
            // 发起升级请求
            mDistributorApi.otaUpgrade(map)
                    .enqueue( thingCallback(callback));
        }
        else
        {
            // 触发mcuota
            mDistributorApi.appOtaMcu(map)
                    .enqueue( thingCallback(callback));
        }
    }

    @Override
    public void addDevice(String deviceName, String mac,String blueVersion,String deviceModel, IThingResultCallback<Map<String, Object>> callback) {
        Map<String,Object> map = new ConcurrentHashMap<>();
        map.put("deviceName", deviceName);
        map.put("mac", mac);

        // deviceName and mac are required and must be non-null for the ConcurrentHashMap.
        // blueVersion and deviceModel are added only when non-empty, because TextUtils.isEmpty
        // treats null as empty.
        if (!TextUtils.isEmpty(blueVersion)) {
            map.put("blueVersion", blueVersion);
        }
        if (!TextUtils.isEmpty(deviceModel)) {
            map.put("deviceModel", deviceModel);
        }


        // The server's response data is delivered as a raw Map.
        mDistributorApi.addDevice(map)
                .enqueue( thingCallback(callback));
    }

    @Override
    public void deleteDevice(int id, IResultCallback callback) {
        // Deletes by numeric id and returns no payload.
        mDistributorApi.deleteDevice(id)
                .enqueue( simpleCallback(callback));

    }

    @Override
    public void getDeviceLists(IThingResultCallback<List<BindDeviceInfo>> callback) {
        mDistributorApi.getDeviceLists()
                .enqueue( thingCallback(callback));
    }

    @Override
    public void updateDevice(int id, String blueVersion, IResultCallback callback) {
        Map<String,Object> map = new ConcurrentHashMap<>();
        map.put("id", id);
        // blueVersion must be non-null here; unlike in addDevice, it is not checked for emptiness.
        map.put("blueVersion", blueVersion);

        mDistributorApi.updateDevice(map)
                .enqueue( simpleCallback(callback));

    }

    @Override
    public void updateProductDevice(int id, String deviceModel, IResultCallback callback) {
        Map<String,Object> map = new ConcurrentHashMap<>();
        map.put("id", id);
        map.put("deviceModel", deviceModel);

        // Shares the updateDevice endpoint with updateDevice, sending deviceModel instead of
        // blueVersion under the same id key.
        mDistributorApi.updateDevice(map)
                .enqueue( simpleCallback(callback));
    }

    // ========== 工具方法：统一封装无返回值接口回调 ==========
    private Callback<BaseResponse<Object>>  simpleCallback(IResultCallback resultCallback) {
        // Adapter for endpoints without a payload. Success needs both a 2xx status and a body
        // whose isSuccess is true; every other response falls through to the error path with code
        // 101.
        return new Callback<BaseResponse<Object>> () {
            @Override
            public void onResponse(Call<BaseResponse<Object>> call, Response<BaseResponse<Object>> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().isSuccess()) {
                        if (resultCallback != null) resultCallback.onSuccess();
                        return;
                    }
                }

                // Retrofit leaves the body null on non-2xx responses, so the 4001 check applies
                // only when HTTP succeeded but the business result failed, and HTTP errors report
                // the empty-response message.
                if(response.body()!= null && response.body().getCode() == 4001)
                {
                    // 返回码 4001 时清空登录信息
                    SPHelper.clearLoginInfo();
                }
                if (resultCallback != null) resultCallback.onError(
                        101,
                        response.body() == null ? "接口返回为空" : response.body().getMsg()
                );

            }
            @Override
            public void onFailure(Call<BaseResponse<Object>> call, Throwable t) {
                // Transport exceptions use code 102 with the localized text from
                // handleNetworkFailure.
                if (resultCallback != null) resultCallback.onError(
                        102,
                        handleNetworkFailure(t)
                );
            }
        };
    }

    // 将各种类型转为 RequestBody（避免null）
    private RequestBody rb(Object value) {
        // A null value becomes an empty text part instead of being left out, so every field of the
        // update form is always present.
        if (value == null) {
            return RequestBody.create(MediaType.parse("text/plain"), "");
        }
        // Non-null values use toString; for example, a Long user id of 42 becomes the text "42".
        return RequestBody.create(MediaType.parse("text/plain"), value.toString());
    }

    // 构建文件上传 RequestPart（从File创建）
    private MultipartBody.Part buildFilePart(File file) {
        // A null or nonexistent file yields null, so the update goes ahead without an image part.
        if (file == null || !file.exists()) {
            return null;
        }
        RequestBody fileBody = RequestBody.create(MediaType.parse("image/*"), file);
        return MultipartBody.Part.createFormData("file", file.getName(), fileBody);
    }

    // ========== 工具方法：统一封装带返回值接口回调 ==========
    private <T> Callback<BaseResponse<T>> thingCallback(IThingResultCallback<T> resultCallback) {
        // Generic adapter for typed endpoints. A 2xx response with a successful body delivers
        // getData, which may be null. A failing body gives "101" with the server message after the
        // 4001 check. A non-2xx response or empty body gives "100" with the status code.
        return new Callback<BaseResponse<T>>() {
            @Override
            public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
                 if (response.isSuccessful() && response.body() != null) {
                    BaseResponse<T> baseResp = response.body();
                    if (baseResp.isSuccess()) {
                        if (resultCallback != null) resultCallback.onSuccess(baseResp.getData());
                    } else {

                         // Login info is cleared before the caller's onError runs, so the cleared
                         // state is already in place when the caller handles the error.
                         if(baseResp.getCode() == 4001)
                        {
                            // 返回码 4001 时清空登录信息
                            SPHelper.clearLoginInfo();
                        }
                        if (resultCallback != null) resultCallback.onError("101", baseResp.getMessage());
                    }
                } else {
                    if (resultCallback != null) resultCallback.onError("100", "接口请求失败：" + response.code());
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
                if (resultCallback != null) resultCallback.onError("102", handleNetworkFailure(t));

            }
        };
    }
    // 网络异常细化处理（返回具体错误信息）
    private String handleNetworkFailure(Throwable t) {
        // Order matters: SocketTimeoutException, UnknownHostException and ConnectException are all
        // IOException subclasses, so they must be tested before the generic IOException branch, or
        // they would get the generic I/O text.
        if (t instanceof SocketTimeoutException) {
            return LanguageUtil.getString(R.string.error_network_timeout);
        } else if (t instanceof UnknownHostException) {
            return LanguageUtil.getString(R.string.error_network_unknown_host);
        } else if (t instanceof ConnectException) {
            return LanguageUtil.getString(R.string.error_network_connect_refused);
        } else if (t instanceof IOException) {
            // Other I/O errors put the exception message into the localized template.
            return LanguageUtil.getString(R.string.error_network_io, t.getMessage());
        } else {
            // Non-I/O throwables use the localized unknown-error label when they carry no message,
            // then wrap it in the unknown-network template.
            String errMsg = t.getMessage() != null ? t.getMessage() : LanguageUtil.getString(R.string.label_unknown_error);
            return LanguageUtil.getString(R.string.error_network_unknown, errMsg);
        }
    }
}
