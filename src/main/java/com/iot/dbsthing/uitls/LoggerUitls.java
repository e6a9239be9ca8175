/*
 * Writes log lines under one tag. Error lines always appear, while debug, info and warning lines
 * appear only while the public debug flag is set, which it is by default.
 */
package com.iot.dbsthing.uitls;

import android.util.Log;

public class LoggerUitls {
  private static final String TAG = "DBSThing";

  public static boolean debug = true;

  public static void setDebug(boolean debug) {
    LoggerUitls.debug = debug;
  }

  public static void e(String msg) {
    Log.e(TAG, msg);
  }

  public static void d(String msg) {
    if (!debug) {
      return;
    }
    Log.d(TAG, msg);
  }

  public static void i(String msg) {
    if (!debug) {
      return;
    }
    Log.i(TAG, msg);
  }

  public static void w(String msg) {
    if(!debug)
      return;
    Log.w(TAG, msg);
  }
}
