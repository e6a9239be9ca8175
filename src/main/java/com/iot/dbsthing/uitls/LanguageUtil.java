/*
 * Looks up string resources through the application context taken from DbsThingManager.application
 * on each call, and returns "Unknown error" when the resource is missing.
 */
package com.iot.dbsthing.uitls;

import android.content.Context;
import android.content.res.Resources;

import com.iot.dbsthing.DbsThingManager;

public class LanguageUtil  {

  private static Context getAppContext() {
    return DbsThingManager.application.getApplicationContext();
  }

  public static String getString(int resourceId) {
    try {
      return getAppContext().getString(resourceId);
    } catch (Resources.NotFoundException e) {
      return "Unknown error";
    }
  }

  public static String getString(int resourceId, Object... formatArgs) {
    try {
      // Also catches IllegalArgumentException, which bad format arguments raise.
      return getAppContext().getString(resourceId, formatArgs);
    } catch (Resources.NotFoundException | IllegalArgumentException e) {
      return "Unknown error";
    }
  }

}
