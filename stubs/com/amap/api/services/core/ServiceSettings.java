// Stands in for AMap's search ServiceSettings (the AMap SDK is not served): privacy consent and answer language; searches need the consent.
package com.amap.api.services.core;

import android.content.Context;

public class ServiceSettings {
    private static final ServiceSettings INSTANCE = new ServiceSettings();
    private static boolean privacyShown;
    private static boolean privacyAgreed;
    private String language = "zh-CN";

    private ServiceSettings() {
    }

    public static ServiceSettings getInstance() {
        return INSTANCE;
    }

    /** isContains: the privacy text names this SDK; isShow: the text was shown to the user. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    /** True once the user has seen and agreed to the privacy text. */
    public static boolean hasConsent() {
        return privacyShown && privacyAgreed;
    }

    /** "zh-CN" or "en". */
    public void setLanguage(String language) {
        this.language = language;
    }
}
