// Stands in for AndroidAutoSize's AutoSize (not served by Maven Central): puts back the system density.
package me.jessyan.autosize;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;

public class AutoSize {
    /** Gives the activity's and the application's resources the system's density again. */
    public static void cancelAdapt(Activity activity) {
        DisplayMetrics system = Resources.getSystem().getDisplayMetrics();
        restore(activity.getResources().getDisplayMetrics(), system);
        restore(activity.getApplication().getResources().getDisplayMetrics(), system);
    }

    private static void restore(DisplayMetrics metrics, DisplayMetrics system) {
        metrics.density = system.density;
        metrics.densityDpi = system.densityDpi;
        metrics.scaledDensity = system.scaledDensity;
    }
}
