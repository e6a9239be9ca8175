package com.iot.dabbsson.utils;

public final class ToolUtils {

    private ToolUtils() {
    }

    /**
     * Whether the account is a mobile number rather than an email address.
     */
    public static boolean isMobile(String number) {
        return RegexUtils.isMobileExact(number);
    }
}
