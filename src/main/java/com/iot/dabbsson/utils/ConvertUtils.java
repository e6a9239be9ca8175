/*
 * Converts dp to whole pixels using the app's display density.
 */
package com.iot.dabbsson.utils;

public final class ConvertUtils {

    private ConvertUtils() {
    }

    public static int dp2px(float dpValue) {
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // plus 0.5 is 28.0, which gives 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
