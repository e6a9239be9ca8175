/*
 * Tells whether the calling thread is the main thread by comparing its looper with the main
 * looper.
 */
package com.iot.dabbsson.utils;

import android.os.Looper;

public final class ThreadUtils {

    private ThreadUtils() {
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
