package com.iot.dabbsson.utils;

/**
 * Feature switches. isProtectSetFeatrue: the battery views mark the pack's protect SOC limits.
 */
public final class FeatrueOption {

    public static boolean isProtectSetFeatrue = true;

    private FeatrueOption() {
    }
}
