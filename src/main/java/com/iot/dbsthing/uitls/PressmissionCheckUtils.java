/*
 * Answers runtime permission checks for a single named permission or for the Bluetooth set, which
 * depends on the Android version. Both checks return true without asking the permission system
 * whenever isHarmonyOs matches, so callers on those devices never see a denial.
 */
package com.iot.dbsthing.uitls;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PressmissionCheckUtils {

    public static boolean hasPressmisson(Context context,String permission){
        // Returns true if the permission is granted or the HarmonyOS detection matches; the grant
        // check runs first, so detection only runs when the permission is denied.
        if (ActivityCompat.checkSelfPermission(context, permission)
                == PackageManager.PERMISSION_GRANTED || isHarmonyOs()) {
            return true;
        }
        return false;
    }

    public static boolean checkBlePermission(Context context) {
        if (isHarmonyOs())
            return true;

        // API 31 and later need both BLUETOOTH_CONNECT and BLUETOOTH_SCAN; the variable named
        // advertisePermission holds the scan result.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            boolean connectPermission = ContextCompat.checkSelfPermission(
                    context, Manifest.permission.BLUETOOTH_CONNECT) ==
                    PackageManager.PERMISSION_GRANTED;

            boolean advertisePermission = ContextCompat.checkSelfPermission(
                    context, Manifest.permission.BLUETOOTH_SCAN) ==
                    PackageManager.PERMISSION_GRANTED;

            return connectPermission && advertisePermission;
        }

        // Before API 31 the pair is the legacy BLUETOOTH permission plus ACCESS_FINE_LOCATION, and
        // both must be granted.
        boolean bluetoothPermission = ContextCompat.checkSelfPermission(
                context, Manifest.permission.BLUETOOTH) ==
                PackageManager.PERMISSION_GRANTED;

        boolean locationPermission = ContextCompat.checkSelfPermission(
                context, Manifest.permission.ACCESS_FINE_LOCATION) ==
                PackageManager.PERMISSION_GRANTED;

        return bluetoothPermission && locationPermission;
    }


    //华为鸿蒙设备都不检测权限，默认是通过
    private static boolean isHarmonyOs() {
        // 检测方式1: 通过系统属性
        String osName = System.getProperty("os.name");
        // The four checks run in order and the first match returns true; later checks, including
        // the reflective lookup, run only when earlier ones fail.
        if (osName != null && osName.contains("HarmonyOS")) {
            return true;
        }

        // 检测方式2: 通过Build值
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if ("HarmonyOS".equals(Build.VERSION.CODENAME)) {
                return true;
            }
        }

        // 检测方式3: 检查制造商
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("HUAWEI")) {
            return true;
        }

        try {
            // 检测方式4: 通过BuildEx获取系统品牌
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            // Invoked reflectively as a static method; an absent class or method, or a null
            // result, lands in the Throwable catch and the method falls through to false.
            Object osBrand = buildEx.getMethod("getOsBrand").invoke(buildEx);
            String brand = osBrand.toString();
            return "Harmony".equalsIgnoreCase(brand);
        } catch (Throwable ignore) {
            // 忽略异常
        }
        return false;
    }

}
