package com.iot.dabbsson.utils;

public final class CheckPasswordUtil {

    private CheckPasswordUtil() {
    }

    /**
     * A password is 6 to 20 characters without spaces.
     */
    public static boolean checkPasswordRule(String password) {
        return password != null && password.matches("^\\S{6,20}$");
    }
}
