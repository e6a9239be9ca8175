package com.iot.dabbsson.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * Works on the activities Utils tracks; the top one is the last resumed or created.
 */
public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static Activity getTopActivity() {
        List<Activity> list = UtilsBridge.getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity activity = list.get(i);
            if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
        }
        return null;
    }

    /**
     * Starts from the top activity, or from the application in a new task when there is none.
     */
    public static void startActivity(Class<? extends Activity> clz) {
        Activity top = getTopActivity();
        Context context = top != null ? top : Utils.getApp();
        Intent intent = new Intent(context, clz);
        if (top == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Finishes every tracked activity except the most recent one.
     */
    public static void finishAllActivitiesExceptNewest() {
        List<Activity> list = UtilsBridge.getActivityList();
        for (int i = 0; i < list.size() - 1; i++) {
            list.get(i).finish();
        }
    }
}
