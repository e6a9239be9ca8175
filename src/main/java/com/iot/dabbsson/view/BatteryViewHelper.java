/*
 * Static helpers for the battery views. They turn drawable resources into ARGB_8888 bitmaps, offer
 * one getter per icon, convert fixed dp margins to pixels, and read or write the temperature unit
 * stored under the "TEMPERATURE_TYPE" preference key. Type 1 means Celsius and 2 means Fahrenheit;
 * any other value is treated as Celsius by both convertTemp and getTempUnit. Every bitmap getter
 * allocates a new bitmap on each call, which the caller owns and may recycle.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.ActivityUtils;
import com.iot.dabbsson.utils.SPUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.Utils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class BatteryViewHelper {
    // 温度转化
    public static int convertTemp(int temp) {
        int tempType = SPUtils.getInstance().getInt("TEMPERATURE_TYPE");
        if (tempType == 1) {
            return temp;
        } else if (tempType == 2) {
            // Converts a Celsius reading when the stored type is 2: 25 gives 25 × 1.8 + 32 = 77,
            // and 37 gives 98.6, which rounds to 99. Types other than 2 return the input
            // unchanged.
            return (int) Math.round(((float) temp * 1.8) + 32);
        } else {
            return temp;
        }
    }

    // 创建bitmap
    public static Bitmap createBitmap(int resId) {
        // The drawable is loaded through the application context, while the bitmap's density comes
        // from the top activity's display metrics.
        Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), resId);
        if (drawable != null) {
            Canvas canvas = new Canvas();
            // Sized to the drawable's intrinsic size. Drawables with no intrinsic size report -1,
            // and Bitmap.createBitmap throws for a width or height of zero or less.
            Bitmap bitmap = Bitmap.createBitmap(
                    ActivityUtils.getTopActivity().getResources().getDisplayMetrics(),
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            // Without setBounds, the drawable keeps its empty default bounds and draws nothing
            // into the bitmap.
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        // Returns null when the resource yields no drawable; BatteryStyleView checks for null
        // before drawing.
        return null;
    }

    // 创建bitmap
    public static Bitmap createBitmap(int resId, int width, int height) {
        // Same as the intrinsic-size version, but the drawable is stretched to the given width and
        // height.
        Drawable drawable = ContextCompat.getDrawable(Utils.getApp(), resId);
        if (drawable != null) {
            Canvas canvas = new Canvas();
            Bitmap bitmap = Bitmap.createBitmap(
                    ActivityUtils.getTopActivity().getResources().getDisplayMetrics(),
                    width,
                    height,
                    Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Rasterises an existing drawable at its intrinsic size, and a null drawable gives null.
     * setBounds here changes the bounds of the passed drawable itself.
     */
    public static Bitmap createBitmap(Drawable drawable) {
        if (drawable != null) {
            Canvas canvas = new Canvas();
            Bitmap bitmap = Bitmap.createBitmap(
                    ActivityUtils.getTopActivity().getResources().getDisplayMetrics(),
                    drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(),
                    Bitmap.Config.ARGB_8888);
            canvas.setBitmap(bitmap);
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    /**
     * Each getter below loads one fixed resource through createBitmap, so it returns a new bitmap
     * on each call, or null if the resource yields no drawable.
     */
    public static Bitmap getBitmap() {
        return createBitmap(R.mipmap.delta_pro_pic);
    }

    public static Bitmap getTempBitmapHigh() {
        return createBitmap(R.mipmap.ic_nb_temp_high1);
    }


    public static Bitmap getTempBitmap() {
        return createBitmap(R.mipmap.ic_nb_temp_nomal1);
    }

    public static Bitmap getBlueBitmap() {
        return createBitmap(R.mipmap.dbs_ic_new_blue);
    }

    public static Bitmap getTempDisableBitmap() {
        return createBitmap(R.mipmap.ic_nb_temp_disable1);
    }

    public static Bitmap getPowerOffBitmap() {
        return createBitmap(R.mipmap.ic_nb_bat_off);
    }

    public static Bitmap getPowerOffDisableBitmap() {
        return createBitmap(R.mipmap.ic_nb_bat_poweroff_disable);
    }

    public static Bitmap getBatteryMiniBitmap() {
        return createBitmap(R.mipmap.ic_battery_mini);
    }


    public static Bitmap getBatteryPowerBitmap() {
        return createBitmap(R.mipmap.ic_bms_power);
    }


    public static Bitmap getAlartBitmap() {
        return createBitmap(R.mipmap.ic_status_error);
    }

    public static Bitmap getSignBitmap() {
        return createBitmap(R.mipmap.ic_signal_normal);
    }

    public static Bitmap get4GWifiBitmap() {
        return createBitmap(R.mipmap.ic_bms_wifi_4g);
    }


    public static Bitmap get4GWifiDisableBitmap() {
        return createBitmap(R.mipmap.ic_bms_wifi_4g_disable);
    }

    public static Bitmap get4gBitmap() {
        return createBitmap(R.mipmap.ic_bms_4g);
    }

    public static Bitmap getBmsBlueBitmap() {
        return createBitmap(R.mipmap.ic_bms_blue);
    }

    public static Bitmap getBmsBlueOfflineBitmap() {
        return createBitmap(R.mipmap.ic_bms_blue_offline);
    }


    public static Bitmap getBatteryBitmap() {
        return createBitmap(R.mipmap.ic_nb_bat_bat);
    }

    public static Bitmap getBatteryDisableBitmap() {
        return createBitmap(R.mipmap.ic_nb_bat_bat_disable);
    }

    public static Bitmap getNetWorkBitmap() {
        return createBitmap(R.drawable.icon_socket);
    }

    public static Bitmap getEBBitmap() {
        return createBitmap(R.mipmap.ic_nb_bat_eb);
    }

    public static Bitmap getChargingBitmap() {
        return createBitmap(R.mipmap.ic_nb_charging);
    }

    public static Bitmap getUpBitmap() {
        return createBitmap(R.mipmap.ic_nb_bat_up);
    }

    public static Bitmap getDownBitmap() {
        return createBitmap(R.mipmap.ic_nb_bat_down);
    }

    public static int getBottomMar(Context mContext) {
        // Converts the fixed margins (91 dp here, 39 dp below) to pixels for the current screen.
        return (int) AutoSizeUtils.dp2px(mContext,91);
    }

    public static int getMarTop(Context mContext) {
        return (int) AutoSizeUtils.dp2px(mContext,39);
    }

    /**
     * 获取温度单位
     */
    public static String getTempUnit() {
        // Reads the same key as convertTemp, so the unit label matches the converted numbers.
        int tempType = SPUtils.getInstance().getInt("TEMPERATURE_TYPE");
        if (tempType == 1) {
            return StringUtils.getString(R.string.unit_cel);
        } else if (tempType == 2) {
            return StringUtils.getString(R.string.unit_fah);
        } else {//默认
            return StringUtils.getString(R.string.unit_cel);
        }
    }

    public static void setTempUnit(int tepUnit) {
        // Stores the type read by convertTemp and getTempUnit; only 1 and 2 have a distinct
        // meaning there.
        SPUtils.getInstance().put("TEMPERATURE_TYPE",tepUnit);
    }
}
