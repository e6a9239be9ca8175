package com.iot.dabbsson.utils;

/**
 * getString(int) is the SDK's; the formatted form and isEmpty are the app's own.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static String getString(int resId) {
        return com.iot.dbsthing.uitls.StringUtils.getString(resId);
    }

    public static String getString(int resId, Object... formatArgs) {
        return String.format(getString(resId), formatArgs);
    }
}
