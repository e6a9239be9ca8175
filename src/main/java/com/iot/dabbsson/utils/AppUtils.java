/*
 * Reads the application's own package info for its version name and code, asking the
 * PackageManager again on each call. A failed lookup gives "" for the name and -1 for the code.
 */
package com.iot.dabbsson.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode() {
        PackageInfo info = getPackageInfo();
        // getLongVersionCode needs API 28 or later, and its long value is narrowed to int here.
        return info == null ? -1 : (int) info.getLongVersionCode();
    }

    private static PackageInfo getPackageInfo() {
        try {
            return Utils.getApp().getPackageManager().getPackageInfo(Utils.getApp().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
