package com.iot.dabbsson.utils;

/**
 * Terms of use and privacy policy pages, overseas and China editions.
 */
public final class URL {

    public static final String URI_TERM_OF_USERS = "https://legal.example/terms_of_use.html";
    public static final String URI_TERM_OF_USERS_CHINA = "https://legal.example/cn/terms_of_use.html";
    public static final String URI_PRIVACY_POLICY = "https://legal.example/privacy_policy.html";
    public static final String URI_PRIVACY_POLICY_CHINA = "https://legal.example/cn/privacy_policy.html";

    private URL() {
    }
}
