/*
 * Static helpers over two private SharedPreferences files, both reached through
 * DbsThingManager.application, so that field must be set before any call. Login data such as the
 * token, user id, name, account and type lives in one file, and the home-cache getter and setter
 * use the second. Every write uses apply(), which updates the in-memory values at once and
 * persists them asynchronously. isLogin reads the stored token and user id to decide whether a
 * session exists, and clearLoginInfo removes the login keys in one edit.
 */
package com.iot.dbsthing.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.iot.dbsthing.DbsThingManager;

public class SPHelper {
    private static final String SP_NAME = "user_login_info";
    public static final String SP_HOME_NAME = "home_cache_prefs";
    /**
     * Looked up on each call rather than held in a field; Android returns the same instance for a
     * given name within a process.
     */
    private static SharedPreferences getSP() {
        return DbsThingManager.application.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private static SharedPreferences getHomeSP(){
        return DbsThingManager.application.getSharedPreferences(SP_HOME_NAME,Context.MODE_PRIVATE);
    }


    // 存储键
    public static final String KEY_TOKEN = "user_token";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_USER_ICON = "user_icon";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_LOGIN_STATUS = "is_login";
    public static final String KEY_TOKEN_EXPIRE = "token_expire";
    public static final String KEY_USER_TYPE = "userType";

    //主页缓存key
    public static final String KEY_HOME_DETAIL = "key_home_detail";

    public static final String KEY_PHONE_CODE = "phonecode";

    // 通用存取方法
    public static void putString(String key, String value) {
        getSP().edit().putString(key, value).apply();
    }

    public static String getString(String key, String defaultValue) {
        return getSP().getString(key, defaultValue);
    }

    public static String getHomeString(String key, String defaultValue) {
        return getHomeSP().getString(key, defaultValue);
    }

    public static void putHomeString(String key, String value) {
        getHomeSP().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        getSP().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getSP().getBoolean(key, defaultValue);
    }

    public static void putLong(String key, long value) {
        getSP().edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long defaultValue) {
        return getSP().getLong(key, defaultValue);
    }

    // 清除登录信息
    public static void clearLoginInfo() {
        // Only the eight listed login keys are removed; KEY_PHONE_CODE and everything in the home
        // file are kept.
        getSP().edit()
                .remove(KEY_TOKEN)
                .remove(KEY_USER_ID)
                .remove(KEY_USER_ICON)
                .remove(KEY_USERNAME)
                .remove(KEY_ACCOUNT)
                .remove(KEY_LOGIN_STATUS)
                .remove(KEY_TOKEN_EXPIRE)
                .remove(KEY_USER_TYPE)
                .apply();
    }

    // 判断是否登录（令牌与用户ID均不为空）
    public static boolean isLogin() {
        String token = getString(KEY_TOKEN, null);
        long expireTime = getLong(KEY_TOKEN_EXPIRE, 0);
        long currentTime = System.currentTimeMillis();
        String userId = getString(SPHelper.KEY_USER_ID, "");
        // Example: token "abc" with an empty user id gives false, and a token that was never
        // stored reads as null and also gives false.
        return token != null && !token.isEmpty() && !userId.isEmpty();
    }

    public static void putInt(String key, int value) {
        getSP().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int defaultValue) {
        return getSP().getInt(key, defaultValue);
    }
}
