/*
 * init stores the application once and registers lifecycle callbacks that keep ACTIVITY_LIST
 * ordered by recency. Created and resumed activities move to the tail, and destroyed ones drop
 * out. The list is package-private so that UtilsBridge can copy it. getApp serves ToastUtils and
 * other callers that have no context.
 */
package com.iot.dabbsson.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.LinkedList;
import java.util.List;

/**
 * Holds the application and the list of live activities, oldest first. Before init runs (the
 * application reads preferences early in onCreate) getApp asks the framework for the current
 * application.
 */
public final class Utils {

    private static Application sApp;
    /**
     * Changed by the lifecycle callbacks below. The tail is the activity most recently created or
     * resumed, and the head is the oldest still alive.
     */
    static final List<Activity> ACTIVITY_LIST = new LinkedList<>();

    private Utils() {
    }

    public static void init(Application app) {
        // A null application or the one already stored is ignored, so calling init again does not
        // register a second set of callbacks.
        if (app == null || sApp == app) return;
        sApp = app;
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Removing before adding keeps each activity in the list at most once, even if the
                // callback fires again for the same instance.
                ACTIVITY_LIST.remove(activity);
                ACTIVITY_LIST.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // The resumed activity becomes the top one.
                ACTIVITY_LIST.remove(activity);
                ACTIVITY_LIST.add(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Removal on destroy keeps finished activities from being held by this static
                // list.
                ACTIVITY_LIST.remove(activity);
            }
        });
    }

    public static Application getApp() {
        if (sApp != null) return sApp;
        try {
            // ActivityThread.currentApplication is reached through reflection. A null or
            // non-Application result, or any reflection failure, ends in the exception below.
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Application) return (Application) app;
        } catch (Exception e) {
            e.printStackTrace();
        }
        throw new NullPointerException("Utils.init has not been called");
    }

    public interface Consumer<T> {
        void accept(T t);
    }
}
