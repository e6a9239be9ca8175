// Stands in for AMap's MapsInitializer (the AMap SDK is not served): records the user's privacy consent; the map loads only after it.
package com.amap.api.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean privacyShown;
    private static boolean privacyAgreed;

    private MapsInitializer() {
    }

    /** isContains: the privacy text names this SDK; isShow: the text was shown to the user. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    static boolean hasConsent() {
        return privacyShown && privacyAgreed;
    }
}
