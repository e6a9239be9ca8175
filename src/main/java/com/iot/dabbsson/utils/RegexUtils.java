/*
 * Checks whole strings against patterns compiled once. Null or empty input is rejected before any
 * matching.
 */
package com.iot.dabbsson.utils;

import java.util.regex.Pattern;

public final class RegexUtils {

    /** Mainland mobile numbers: 11 digits starting with 13 to 19. */
    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");
    /**
     * The local part is word characters, dots, plus or minus signs. The domain after the @ must
     * end in a label of two or more letters.
     */
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}$");

    private RegexUtils() {
    }

    public static boolean isMobileExact(CharSequence input) {
        return input != null && input.length() > 0 && MOBILE_EXACT.matcher(input).matches();
    }

    public static boolean isEmail(CharSequence input) {
        return input != null && input.length() > 0 && EMAIL.matcher(input).matches();
    }
}
