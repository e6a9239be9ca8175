/*
 * Resolves a string resource ID through the application instance held in
 * DbsThingManager.application.
 */
package com.iot.dbsthing.uitls;

import com.iot.dbsthing.DbsThingManager;

public class StringUtils {
    public static String getString(int resId) {
        return DbsThingManager.application.getString(resId);
    }
}
