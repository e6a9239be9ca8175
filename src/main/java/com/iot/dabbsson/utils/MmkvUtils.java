/*
 * Wraps the default MMKV key-value store behind one shared instance, with key name constants for
 * account, host, login and profile data. Writes choose an MMKV encode overload from the runtime
 * type of the value. Reads choose the decode overload from the type of the default passed in, so a
 * value should be read back with a default of the same type it was stored as. putValue uses the
 * static handle set by the constructor, while the read methods look up the default store on each
 * call.
 */
package com.iot.dabbsson.utils;

import com.tencent.mmkv.MMKV;

public class MmkvUtils {

    public static final String ACCOUNT = "account";
    public static final String SERVICE_HOST = "service_host";
    public static final String FAQ = "faq";
    public static final String LOGIN_INFO = "login_info";
    public static final String LOGIN_NAME = "name";
    public static final String LOGIN_EMAIL = "email";
    public static final String COVER_PATH = "cover_path";
    public static final String PROFILE_PHOTO_BYTES = "profile_photo_bytes";

    public static MmkvUtils instance;
    /**
     * Assigned only in the private constructor, which runs when the holder class creates the
     * instance, so any instance method can use it.
     */
    private static MMKV mkv;

    private MmkvUtils() {
        mkv = MMKV.defaultMMKV();
    }

    public static MmkvUtils getInstance() {
        return Instance.sInstance;
    }

    private static class Instance {
        /**
         * Built when getInstance first touches this holder class, giving a single lazily created
         * instance with no explicit locking.
         */
        private final static MmkvUtils sInstance = new MmkvUtils();
    }

    public void clear() {
        MMKV.defaultMMKV().clearAll();
    }

    public String getStringValue(String key) {
        // Returns an empty string, not null, when the key is absent.
        return MMKV.defaultMMKV().decodeString(key, "");
    }

    /**
     * 获取存储的值，基于defValue判断
     *
     * @param name     Key
     * @param defValue value
     */
    public Object getValue(String name, Object defValue) {
        // The default's runtime type selects both the decode call and the boxed return type. For
        // example, getValue(key, 0) reads an int and yields 0 if the key is absent, and
        // getValue(LOGIN_NAME, "") reads a String.
        if (defValue instanceof Integer) {
            return MMKV.defaultMMKV().decodeInt(name, (Integer) defValue);
        } else if (defValue instanceof Long) {
            return MMKV.defaultMMKV().decodeLong(name, (Long) defValue);
        } else if (defValue instanceof Float) {
            return MMKV.defaultMMKV().decodeFloat(name, (Float) defValue);
        } else if (defValue instanceof Double) {
            return MMKV.defaultMMKV().decodeDouble(name, (Double) defValue);
        } else if (defValue instanceof Boolean) {
            return MMKV.defaultMMKV().decodeBool(name, (Boolean) defValue);
        } else if (defValue instanceof String) {
            return MMKV.defaultMMKV().decodeString(name, String.valueOf(defValue));
        } else if (defValue instanceof byte[]) {
            return MMKV.defaultMMKV().decodeBytes(name, (byte[]) defValue);
        }
        // Any other type, including a null default, is returned as given without reading the
        // store.
        return defValue;
    }

    /**
     * 存储数据
     **/
    public void putValue(String name, Object defValue) {
        if (defValue instanceof String) {
            mkv.encode(name, (String) defValue);
        } else if (defValue instanceof Integer) {
            mkv.encode(name, (Integer) defValue);
        } else if (defValue instanceof Boolean) {
            mkv.encode(name, (Boolean) defValue);
        } else if (defValue instanceof Float) {
            mkv.encode(name, (Float) defValue);
        } else if (defValue instanceof Long) {
            mkv.encode(name, (Long) defValue);
        } else if (defValue instanceof Double) {
            mkv.encode(name, (Double) defValue);
        } else if (defValue instanceof byte[]) {
            mkv.encode(name, (byte[]) defValue);
        } else {
            // Other types are stored as their toString text, so they must be read back with a
            // String default.
            mkv.encode(name, defValue.toString());
        }
    }
}
