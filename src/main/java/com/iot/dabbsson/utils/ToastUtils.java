/*
 * All four public entry points end in show with a context and a Toast duration. The versions
 * without a context take the application from Utils.getApp, so they throw when no application can
 * be found. The version with a context passes on its application context instead.
 */
package com.iot.dabbsson.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Toasts on the main thread from any thread; empty text shows nothing.
 */
public final class ToastUtils {

    /**
     * Created once, when the class loads, and bound to the main looper whatever thread first uses
     * ToastUtils, so a post from a worker thread runs on the UI thread.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private ToastUtils() {
    }

    public static void s(String text) {
        show(Utils.getApp(), text, Toast.LENGTH_SHORT);
    }

    public static void s(Context context, String text) {
        // The toast gets the application context rather than the passed one, so a toast posted for
        // later keeps no activity reference.
        show(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showShort(String text) {
        show(Utils.getApp(), text, Toast.LENGTH_SHORT);
    }

    public static void showLong(String text) {
        show(Utils.getApp(), text, Toast.LENGTH_LONG);
    }

    private static void show(Context context, String text, int duration) {
        if (TextUtils.isEmpty(text)) return;
        if (ThreadUtils.isMainThread()) {
            Toast.makeText(context, text, duration).show();
        } else {
            // The lambda captures context, text and duration, so the toast still shows even if the
            // caller has finished by the time the post runs.
            MAIN_HANDLER.post(() -> Toast.makeText(context, text, duration).show());
        }
    }
}
