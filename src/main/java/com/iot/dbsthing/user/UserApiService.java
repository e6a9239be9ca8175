package com.iot.dbsthing.user;

import com.iot.dbsthing.common.BaseResponse;
import com.iot.dbsthing.common.PageResult;
import com.iot.dbsthing.user.bean.DistributorApplyVO;
import com.iot.dbsthing.user.bean.MessageBean;
import com.iot.dbsthing.user.bean.MessageDetailBean;
import com.iot.dbsthing.user.bean.User;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit endpoints for registration, login, profile, messages and the user's devices. loginThird
 * uses "user/thirdlogin", without the api/ prefix the other paths share. checkVerifyCode is
 * form-encoded, so its values go as form fields, not JSON. updateUserName and updateUserInfo post
 * to the same updateProfile path, one with a nickname query and one with a multipart file.
 * loginWithVerifyCode takes string values only; the V2 endpoint takes a map of objects.
 * applyDistributorOrAgent here posts to operation/applyV2, while the method of the same name in
 * DistributorApi posts to operation/apply. deleteMessageWithIds and setMessageReadWithIds send the
 * ID list as a JSON array body. Message-page endpoints take paging and type in a map body instead
 * of query parameters.
 */
public interface UserApiService {

    /**
     * 自定义注册，用户名+邮箱
     */
    @POST("api/user/app/user/register")
    Call<BaseResponse<Map<String, Object>>> registerWithEmail(@Body Map<String, Object> registerData);

    /**
     * 邮箱或用户名登入
     * @param loginData 登入请求数据
     * @return 包含token的响应
     */
    @POST("api/user/app/user/login")
    Call<BaseResponse<Map<String, Object>>> loginWithEmail(@Body Map<String, String> loginData);


    /**
     * 发送验证码
     * @param data 验证码请求参数（包含email或mobile等）
     * @return 基础响应
     */
    @POST("api/user/app/user/sendCode")
    Call<BaseResponse<String>> sendVerifyCode(@Body Map<String, Object> data);

    /**
     * 校验验证码
     * @param email 邮箱
     * @param inputCode 输入的验证码
     * @param type 验证类型 email/mobile
     * @return 包含验证结果的响应
     */
    @FormUrlEncoded
    @POST("api/user/app/user/checkCode")
    Call<BaseResponse<String>> checkVerifyCode(
            @Field("email") String email,
            @Field("inputCode") String inputCode,
            @Field("type") String type
    );


    /**
     * 重置密码
     * @param data 重置密码请求参数（包含email、password等）
     * @return 包含重置结果的响应
     */
    @POST("api/user/app/user/changePassword")
    Call<BaseResponse<Map<String, Object>>> resetPassword(@Body Map<String, String> data);


    /**
     * 支持手机和邮箱一键登入
     *
     *
     传递参
     参数名
     描述
     必选
     默认值
     email
     邮箱
     与mobile二选一
     mobile
     手机号
     与mail二选一
     inputCode
     验证码
     V
     uuid
     验证码uuid，使用邮箱验证码时必填
     vcode
     验证码，使用手机验证码时必填

     * @param loginData 登入请求数据
     * @return 包含token的响应
     */
    @POST("api/user/app/user/loginByCode")
    Call<BaseResponse<Map<String, Object>>> loginWithVerifyCode(@Body Map<String, String> loginData);

    /**
     * 支持手机和邮箱一键登入
     *
     *
     传递参
     参数名
     描述
     必选
     默认值
     email
     邮箱
     与mobile二选一
     mobile
     手机号
     与mail二选一
     inputCode
     验证码
     V
     uuid
     验证码uuid，使用邮箱验证码时必填
     vcode
     验证码，使用手机验证码时必填

     * @param loginData 登入请求数据
     * @return 包含token的响应
     */
    @POST("api/user/app/user/loginByCodeV2")
    Call<BaseResponse<Map<String, Object>>> loginWithVerifyCodeV2(@Body Map<String, Object> loginData);


    /**
     * 第三方登入
     * @param idtoken 第三方登入凭证
     */
    @POST("user/thirdlogin")
    Call<BaseResponse<Map<String, Object>>> loginThird(@Body User user,@Query("idtoken") String idtoken);


    /**
     * 修改密码
     * @param newPassword 新密码
     */
    @POST("api/user/app/user/password")
    Call<BaseResponse<String>> updatePassword(@Query("upassword") String newPassword);


    //用户基础信息相关接口 个人中心
    /**
     * 删除用户数据接口
     * @return 基础响应
     */
    @DELETE("api/user/app/user/delete")
    Call<BaseResponse<Object>> deleteUser();


    /**
     * 修改用户资料 - 用户名
     */
    @POST("api/user/app/user/updateProfile")
    Call<BaseResponse<String>> updateUserName(@Query("nickname") String nickname);

    /**
     * 修改用户资料 - 头像
     * @param is 头像文件
     */

    @Multipart
    @POST("api/user/app/user/updateProfile")
    Call<BaseResponse<String>> updateUserInfo(@Part MultipartBody.Part is);


    /**
     * Logout endpoint. It takes no parameters and returns a map in BaseResponse.
     */
    @POST("api/user/app/user/logout")
    Call<BaseResponse<Map<String, Object>>> loginOut();


    // 用户消息接口


    /**
     * 根据类型分页接口
     * 传递参
     * 参数名
     * 描述
     * 必选
     * 默认值
     * pageNum
     * 当前页码
     * V
     * 1
     * pageSize
     * 每页数量
     * V
     * 10
     * msgType
     * 消息类型（MSG_TYPE_APP_ALARM：查询报警消息；MSG_TYPE_APP_NOTICE：查询系统消息）
     * V
     * MSG_TYPE_APP_ALARM
     */
    @POST("api/user/app/msg/page")
    Call<BaseResponse<PageResult<MessageBean>>> getMessageList(@Body Map<String, Object> data);


    /**
     * 获取未读消息列表
     */
    @GET("api/user/app/msg/unreadList")
    Call<BaseResponse<List<MessageBean>>> getUnreadMessageList();


    /**
     * 获取未读消息数量
     */
    @GET("api/user/app/msg/unreadCount")
    Call<BaseResponse<Integer>> getUnReadMessageCount();

    /**
     * 全部标记为已读
     */
    @POST("api/user/app/msg/readAll")
    Call<BaseResponse<Object>> setMessageAllRead();


    /**
     * 根据ID 删除某一条消息
     */
    @POST("api/user/app/msg/delete/{id}")
    Call<BaseResponse<Object>> deleteMessageById(@Path("id") int id);


    /**
     * 根据ID 标记某一条消息为已读
     */
    @POST("api/user/app/msg/read/{id}")
    Call<BaseResponse<Object>> setMessageRead(@Path("id") int id);

    /**
     * 根据ID获取消息详情
     */
    @GET("api/user/app/msg/detail/{id}")
    Call<BaseResponse<MessageDetailBean>> getMessageDetailByID(@Path("id") int id);


    /**
     * 消息中心报警查询
     */
    @POST("api/user/app/msg/alarmPage")
    Call<BaseResponse<PageResult<MessageBean>>> getAlarmPage(@Body Map<String, Object> data);


    /**
     * 消息中心公告查询
     */
    @POST("api/user/app/msg/noticePage")
    Call<BaseResponse<PageResult<MessageBean>>> getNoticePage(@Body Map<String, Object> data);


    /**
     * 用户解绑设备
     */

    @POST("api/user/app/device/unbindDevice")
    Call<BaseResponse<Object>> unbindDevice(@Body Map<String, Object> data);

    /**
     * 推送Cid至服务器
     */
    @POST("api/user/app/user/saveCid")
    Call<BaseResponse<Object>> saveCid(@Body Map<String, String> cidData);


    /**
     * 根据消息ID批量删除消息
     */
    @POST("api/user/app/msg/batchDelete")
    Call<BaseResponse<Object>> deleteMessageWithIds(@Body List<Integer> ids);

    /**
     * 根据消息ID批量标记为已读
     */
    @POST("api/user/app/msg/batchRead")
    Call<BaseResponse<Object>> setMessageReadWithIds(@Body List<Integer> ids);


    /**
     * 个人信息详情页
     */
    @GET("api/user/app/user/getAppDetail")
    Call<BaseResponse<Map<String, Object>>> getUserInfo();

    //修改手机号
    @POST("api/user/app/user/changePhone")
    Call<BaseResponse<Object>> changePhone(@Body Map<String, String> phoneData);


    /**
     * 检测上级手机号有效性
     * @param mobile 上级手机号
     * @return 是否存在（bool类型，true：存在，false：不存在）
     */
    @GET("api/user/app/operation/checkParentMobile")
    Call<BaseResponse<Boolean>> checkParentMobile(@Query("mobile") String mobile);

    //分销商代理申请
    /**
     * 分销代理申请
     * @param request 请求对象（包含分销代理申请信息）
     * @return 基础响应
     */
    @POST("api/user/app/operation/applyV2")
    Call<BaseResponse<Object>> applyDistributorOrAgent(@Body DistributorApplyVO request);
}
