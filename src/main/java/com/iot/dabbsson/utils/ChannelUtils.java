package com.iot.dabbsson.utils;

import java.util.Locale;

/**
 * Overseas or China service. The login, register and sign screens store the choice under
 * "IS_OVERSEAS" when a country is picked; until then the device's country decides.
 */
public final class ChannelUtils {

    private ChannelUtils() {
    }

    public static boolean isOverseas() {
        return SPUtils.getInstance().getBoolean("IS_OVERSEAS", !"CN".equals(Locale.getDefault().getCountry()));
    }
}
