// Stands in for AndroidAutoSize's AutoSizeUtils (not served by Maven Central): dp to px with the context's density.
package me.jessyan.autosize.utils;

import android.content.Context;

public class AutoSizeUtils {
    public static int dp2px(Context context, float value) {
        return (int) (value * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
