package com.iot.dabbsson.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The helpers LanguageUtils reaches through one place: its preference file, the live
 * activities, the main thread and relaunching the app.
 */
final class UtilsBridge {

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private UtilsBridge() {
    }

    static SPUtils getSpUtils4Utils() {
        return SPUtils.getInstance("Utils");
    }

    static List<Activity> getActivityList() {
        return new ArrayList<>(Utils.ACTIVITY_LIST);
    }

    static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        MAIN_HANDLER.postDelayed(runnable, delayMillis);
    }

    static boolean equals(CharSequence s1, CharSequence s2) {
        return TextUtils.equals(s1, s2);
    }

    /**
     * Starts the launcher activity in a new task that replaces the current one.
     */
    static void relaunchApp() {
        Intent intent = Utils.getApp().getPackageManager().getLaunchIntentForPackage(Utils.getApp().getPackageName());
        if (intent == null) return;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        Utils.getApp().startActivity(intent);
    }
}
