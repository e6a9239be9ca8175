/*
 * Caches one wrapper per preferences file name in a static map, under a lock. A cached wrapper is
 * rebuilt when Utils.getApp() returns a different object than the one it was made with, so it does
 * not keep an old application context. Writes use apply, which stores in the background and
 * reports no failure.
 */
package com.iot.dabbsson.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * SharedPreferences by file name; getInstance() uses the "spUtils" file. Missing strings read
 * as "", missing ints as -1 and missing booleans as false unless a default is given.
 */
public final class SPUtils {

    /**
     * This map is read and written only inside the synchronized getInstance(String).
     */
    private static final Map<String, SPUtils> SP_UTILS_MAP = new HashMap<>();
    private final SharedPreferences sp;
    private final Context app;

    private SPUtils(String name) {
        app = Utils.getApp();
        sp = app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        return getInstance("spUtils");
    }

    public static synchronized SPUtils getInstance(String name) {
        SPUtils spUtils = SP_UTILS_MAP.get(name);
        if (spUtils == null || spUtils.app != Utils.getApp()) {
            spUtils = new SPUtils(name);
            SP_UTILS_MAP.put(name, spUtils);
        }
        return spUtils;
    }

    public void put(String key, String value) {
        // Each put opens its own editor, so several puts are several separate writes.
        sp.edit().putString(key, value).apply();
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    public int getInt(String key) {
        // A stored -1 reads the same as a missing key.
        return sp.getInt(key, -1);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return sp.getBoolean(key, defaultValue);
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }
}
