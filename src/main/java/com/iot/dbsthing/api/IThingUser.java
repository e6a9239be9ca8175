package com.iot.dbsthing.api;

import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.common.PageResult;
import com.iot.dbsthing.user.ILoginCallback;
import com.iot.dbsthing.user.ILogoutCallback;
import com.iot.dbsthing.user.bean.DistributorApplyVO;
import com.iot.dbsthing.user.bean.MessageBean;
import com.iot.dbsthing.user.bean.MessageDetailBean;
import com.iot.dbsthing.user.bean.User;

import java.io.File;
import java.util.List;

/**
 * 用户相关操作说明
 */
public interface IThingUser {

    /*
     * 邮箱注册
     *
     * @param email 邮箱
     * @param password 密码
     * @param verifyCode 验证码
     * @param code 手机区号
     * @param loginCallback callback回调 返回参数为空就成功，或者达标失败的错误码
     */
    void registerWithEmail(String email, String password, String verifyCode, String code, ILoginCallback loginCallback);

    // 邮箱登录
    void loginWithEmail(String email, String password, String loginCode, ILoginCallback callback);

    /*
     * 重置邮箱（非登录态）
     *
     * @param email 邮箱
     * @param newPassword 新密码
     * @param callback callback回调 返回参数为空就成功，或者达标失败的错误码
     */
    void resetEmailPassword(String email, String newPassword, IResultCallback callback);

    /*
     *  重置邮箱（登录态，密码正确后）
     *
     * @param email 邮箱
     * @param newPassword 新密码
     * @param verifyCode 验证码
     * @param countryCode 手机区号
     * @param callback callback回调 返回参数为空就成功，或者达标失败的错误码
     */
    void resetEmailPasswordWithLogin(String email, String newPassword,String verifyCode,String countryCode, IResultCallback callback);

    /**
     * 登录（验证码）
     *
     * @param userName 用户名
     * @param password 密码
     * @param countryCode 区号
     * @param callback callback回调 返回参数为空就成功，或者达标失败的错误码
     */
    void loginWithVerfiCode(String userName, String password,String countryCode,ILoginCallback callback);

    /**
     * 注销
     *
     * @param callback callback回调 返回参数为空就成功，或者达标失败的错误码
     */
    void logout(ILogoutCallback callback);

    /**
     * 注销
     *
     * @param callback callback回调 返回参数为空就成功，或者达标失败的错误码
     */
    void cancelAccount(IResultCallback callback);


    /**
     * 获取网络用户信息
     *
     * @param callback callback回调
     */
    void getNetWorkUserInfo(ILoginCallback callback);

    /**
     * 获取用信息
     * @return 用户信息
     */
    User getUser();

    /**
     * Set user email
     *
     * @param userName               user email|phone number
     * @param sendVerifyCodeCallback please subscribe {@link IResultCallback#onSuccess()} function,
     *                               Subscribe to {@link IResultCallback#onError(String, String)} }to get error code.If you pass the registered email please verify the email format，otherwise please verify the phone number format.
     */
    void sendVerifyCodeWithUserName(String userName, String countryCode, IResultCallback sendVerifyCodeCallback);

    /**
     * Set user avatar
     *
     * @param avatar   user avatar
     * @param callback please subscribe {@link ILoginCallback#onSuccess(User)} function,
     *                 Subscribe to {@link ILoginCallback#onError(String, String)} )} }to get error code.
     */
    void uploadUserAvatar(File avatar, ILoginCallback callback);


    /**
     * Set user nickName
     *
     * @param nickName user nickName
     * @param callback please subscribe {@link IResultCallback#onSuccess()} function,
     *                 Subscribe to {@link IResultCallback#onError(String, String)} )} }to get error code.
     */
    void updateNickName(String nickName, IResultCallback callback);
    /**
     * 登录（第三方登录）
     *
     * @param token 第三方登陆token标识
     * @param uid   第三方登陆token对应身份标识
     * @param type  登陆来源
     */
    void thirdLogin(String token, String uid, String type, ILoginCallback loginCallback);
    /**
     * Check whether the verification code is correct
     *
     * @param userName   user email|phone number
     * @param verifyCode verification code
     * @param type       verification type
     * @param callback   please subscribe {@link IResultCallback#onSuccess()} function,
     *                   Subscribe to {@link IResultCallback#onError(String, String)} )} }to get error code.
     */
    void checkVerifyCodeWithUserName(String userName, String verifyCode, String type, IResultCallback callback);

    /**
     * 未登录更换手机号码
     * @param userName
     * @param countryCode
     * @param callback
     */
    void changePhone(String userName, String countryCode, IResultCallback callback);


    /*
     * 分销商申请接口 - 只能申请分销商不能申请代理商
     *
     * @param applyVO 分销商申请接口VO
     * @param callback 回调
     */
    void applyDistributorOrAgent(DistributorApplyVO applyVO, IResultCallback callback);

    /**
     * 获取通知消息分页
     * @param pageNo
     * @param pageSize
     * @param deviceId
     * @param iThingResultCallback
     */
    void getNoticePage(int pageNo, int pageSize,String deviceId, IThingResultCallback<PageResult<MessageBean>> iThingResultCallback);

    /**
     * 获取告警消息分页
     * @param pageNo
     * @param pageSize
     * @param deviceId
     * @param iThingResultCallback
     */
    void getAlarmPage(int pageNo, int pageSize,String deviceId, IThingResultCallback<PageResult<MessageBean>> iThingResultCallback);

    /**
     * 批量设置消息已读
     * @param ids
     * @param iResultCallback
     */
    void setMessageReadWithIds(List<Integer> ids, IResultCallback iResultCallback);

    /**
     * 设置消息已读
     * @param id
     * @param iResultCallback
     */
    void setMessageRead(int id, IResultCallback iResultCallback);
    /**
     * 获取消息列表
     * @param iResultCallback
     */
    void getMessageList(IThingResultCallback<PageResult<MessageBean>> iResultCallback);

    /**
     * 保存推送id
     *
     * @param registerId
     * @param iResultCallback
     */
    void saveCid(String registerId, IResultCallback iResultCallback);

    /**
     * 获取未读消息总数
     * @param iThingResultCallback
     */
    void getUnReadMessageCount(IThingResultCallback<Integer> iThingResultCallback);

    /**
     * 设置全部消息已读
     * @param iResultCallback
     */
    void setMessageAllRead(IResultCallback iResultCallback);

    /**
     * 通过id获取消息详情
     * @param id
     * @param iThingResultCallback
     */
    void getMessageDetailByID(int id, IThingResultCallback<MessageDetailBean> iThingResultCallback);

    /**
     * 批量删除消息
     * @param ids
     * @param iResultCallback
     */
    void deleteMessageWithIds(List<Integer> ids, IResultCallback iResultCallback);

    /**
     * 根据id删除消息
     * @param id
     * @param iResultCallback
     */
    void deleteMessageById(int id, IResultCallback iResultCallback);

    /**
     * 检查手机号是否有子账户
     *
     * @param parentMobile
     * @param iThingResultCallback
     */
    void checkParentMobile(String parentMobile, IThingResultCallback<Boolean> iThingResultCallback);

    /**
     * 解绑
     * @param deviceId
     * @param subUdId
     * @param productId
     * @param callback
     */
    void unbindDevice(String deviceId,String subUdId, String productId,IResultCallback callback);
}
