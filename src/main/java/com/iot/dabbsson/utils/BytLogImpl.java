package com.iot.dabbsson.utils;

import com.iot.dbsthing.uitls.LoggerUitls;

/**
 * The app's error log goes to the SDK logger.
 */
public final class BytLogImpl {

    private BytLogImpl() {
    }

    public static void e(String msg) {
        LoggerUitls.e(msg);
    }
}
