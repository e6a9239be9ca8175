// Stands in for AndroidAutoSize's AutoSizeCompat (not served by Maven Central): no design size is set, so density stays.
package me.jessyan.autosize;

import android.content.res.Resources;

public class AutoSizeCompat {
    /**
     * Adapts resources to the global design size. The app configures none (no design width in the
     * manifest), so the resources keep the system density, as they would unadapted.
     */
    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
