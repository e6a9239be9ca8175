/*
 * Stores the user's app language choice under one preference key and applies it to the running
 * app. The stored value is either a follow-system marker or a "language$country" string, and mLang
 * maps picker indices to these strings; initLangList must run before index lookups work. Applying
 * a locale picks a path per platform: reflection on HarmonyOS, AppCompat per-app locales on
 * Android 13+, or otherwise rewriting the application Resources configuration and polling until it
 * sticks. The polling path then recreates activities or relaunches the app. Activities pick up the
 * stored choice through attachBaseContext and applyLanguage(Activity), and several getters turn
 * the stored value into codes for other consumers.
 */
package com.iot.dabbsson.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.os.LocaleListCompat;

import com.amap.api.services.core.ServiceSettings;
import com.iot.dabbsson.IotApplication;
import com.iot.dabbsson.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class LanguageUtils {

    /**
     * Preference key whose value is VALUE_FOLLOW_SYSTEM, a "language$country" string, or absent.
     */
    private static final String KEY_LOCALE = "KEY_LOCALE";
    /**
     * Stored marker meaning no explicit choice; every reader treats it the same as an empty value
     * and falls back to the system locale.
     */
    private static final String VALUE_FOLLOW_SYSTEM = "VALUE_FOLLOW_SYSTEM";

    /**
     * Prevent instantiation.
     */
    private LanguageUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Returns picker labels whose positions match the mLang keys: 0 follow system, 1 English, 2
     * Vietnamese, 3 Chinese. It fills mLang as a side effect, so index-based methods depend on
     * this having been called.
     */
    public static List<String> initLangList(Context context) {
        List<String> languageList = new ArrayList<>();
        languageList.add(StringUtils.getString(R.string.language_flow_system));
        languageList.add(StringUtils.getString(R.string.lang_en));//"English"
        languageList.add(StringUtils.getString(R.string.lang_vi));//"Vietnamese"
        languageList.add(StringUtils.getString(R.string.lang_zh));//"Chinese"

        // Filled only once so repeated calls keep the same entries; Locale.ENGLISH has an empty
        // country, so index 1 stores "en$", while index 3 stores "zh$CN".
        if (mLang.isEmpty()) {
            mLang.put(0, "VALUE_FOLLOW_SYSTEM");
            mLang.put(1, Locale.ENGLISH.getLanguage() + "$" + Locale.ENGLISH.getCountry());
            mLang.put(2, "vi$VN");
            mLang.put(3, Locale.SIMPLIFIED_CHINESE.getLanguage() + "$" + Locale.SIMPLIFIED_CHINESE.getCountry());
        }
        return languageList;
    }

    /**
     * Index-to-stored-value table shared by the picker methods; keys run contiguously from 0,
     * which the lookup loop in getSelectAPPLanguage relies on.
     */
    public static HashMap<Integer, String> mLang = new HashMap<>();

    /**
     * Return the language code used by the Flutter side.
     */
    public static String getflutterKeyLocale() {
        // Follow-system or unset resolves to the system locale string, e.g. "ja$JP". Checks are
        // case-sensitive substring tests taken in order, so "ja$JP" returns "3" and "vi$VN"
        // matches nothing and returns "2".
        String localeValue = UtilsBridge.getSpUtils4Utils().getString(KEY_LOCALE);
        if (TextUtils.isEmpty(localeValue) || VALUE_FOLLOW_SYSTEM.equals(localeValue)) {
            localeValue = locale2String(getSystemLanguage());
        }
        if (localeValue.contains("zh")) {
            return String.valueOf(1);
        } else if (localeValue.contains("ja")) {
            return String.valueOf(3);
        } else if (localeValue.contains("ko")) {
            return String.valueOf(8);
        } else if (localeValue.contains("es")) {
            return String.valueOf(7);
        } else if (localeValue.contains(Locale.GERMAN.getLanguage())) {
            return String.valueOf(4);
        } else if (localeValue.contains(Locale.FRENCH.getLanguage())) {
            return String.valueOf(5);
        } else if (localeValue.contains(Locale.ITALIAN.getLanguage())) {
            return String.valueOf(6);
        }
        return String.valueOf(2);
    }

    /**
     * return keyLocale
     */
    public static String getKeyLocale() {
        // Same resolution as getflutterKeyLocale but returns tag-like strings; this list also
        // recognises "vi", so "vi$VN" gives "vi_VN", and German, French and Italian return the
        // bare language code, e.g. "de".
        String localeValue = UtilsBridge.getSpUtils4Utils().getString(KEY_LOCALE);
        if (TextUtils.isEmpty(localeValue) || VALUE_FOLLOW_SYSTEM.equals(localeValue)) {
            localeValue = locale2String(getSystemLanguage());
        }
        if (localeValue.contains("zh")) {
            return "zh_Cn";
        } else if (localeValue.contains("ja")) {
            return "ja_Jp";
        } else if (localeValue.contains("ko")) {
            return "ko_KR";
        } else if (localeValue.contains("es")) {
            return "es_ES";
        } else if (localeValue.contains("vi")) {
            return "vi_VN";
        } else if (localeValue.contains(Locale.GERMAN.getLanguage())) {
            return Locale.GERMAN.getLanguage();
        } else if (localeValue.contains(Locale.FRENCH.getLanguage())) {
            return Locale.FRENCH.getLanguage();
        } else if (localeValue.contains(Locale.ITALIAN.getLanguage())) {
            return Locale.ITALIAN.getLanguage();
        }
        return "en_Us";
    }

    public static int getSelectAPPLanguage() {
        // Reverse lookup from the stored string to its picker index; 0 covers follow-system, an
        // empty table and a value not in the table. Example: stored "vi$VN" stops at index 2.
        String localeValue = UtilsBridge.getSpUtils4Utils().getString(KEY_LOCALE);
        if (TextUtils.isEmpty(localeValue) || VALUE_FOLLOW_SYSTEM.equals(localeValue)) return 0;
        if (mLang.isEmpty()) return 0;
        if (!mLang.containsValue(localeValue)) return 0;
        for (int index = 0; index < mLang.size(); index++) {
            String value = mLang.get(index);
            if (value.equals(localeValue)) return index;
        }
        return 0;
    }

    /**
     * select index
     *
     * @param index
     */
    public static void setAPPLanguage(int index) {
        // Stores the new choice before applying it, because getAppliedLanguage parses the value it
        // reads back from the preference. Index 0 stores the marker and applies the system locale;
        // both branches ask for a full relaunch.
        if (index == getSelectAPPLanguage()) return;
        UtilsBridge.getSpUtils4Utils().put(KEY_LOCALE, mLang.get(index));
        if (index == 0) {
            applySystemLanguage(true);
        } else {
            applyLanguage(getAppliedLanguage(), true);
        }
    }

    /**
     * Apply system language.
     */
    public static void applySystemLanguage() {
        applySystemLanguage(false);
    }

    /**
     * Apply system language.
     *
     * @param relaunchApp True to relaunch app, false to recreate all activities.
     */
    public static void applySystemLanguage(boolean relaunchApp) {
        applyLanguageReal(null, relaunchApp);
    }

    /**
     * Apply one language.
     *
     * @param locale The language.
     */
    public static void applyLanguage(Locale locale) {
        applyLanguage(locale, false);
    }

    /**
     * Apply one language.
     *
     * @param locale      The language.
     * @param relaunchApp True to relaunch app, false to recreate all activities.
     */
    public static void applyLanguage(Locale locale, boolean relaunchApp) {
        applyLanguageReal(locale, relaunchApp);
    }

    /**
     * A null locale means follow the system and resolves to the system configuration's first
     * locale.
     */
    private static void applyLanguageReal(Locale locale, boolean relaunchApp) {
        if (locale == null) {
            locale = getLocal(Resources.getSystem().getConfiguration());
        }
        String localeValue = UtilsBridge.getSpUtils4Utils().getString(KEY_LOCALE);
        // Any exception thrown by the platform-specific paths falls back to rewriting the app
        // configuration and polling; success then recreates or relaunches, and a timeout always
        // relaunches.
        try {
            if (isHarmonyOSNEXT()) {
                // HarmonyOS >= 4.0
                if (!setHarmonyAppLocaleNEXT(locale)) {
                    restartApp(relaunchApp);
                }
            } else if (isHarmonyOS()) {
                // HarmonyOS < 4.0
                if (!setLegacyHarmonyAppLocale(locale)) {
                    setAndroidAppLocale(locale, relaunchApp);
                }
            } else {
                // Android.
                setAndroidAppLocale(locale, relaunchApp);
            }
        } catch (Exception e) {
            Locale finalLocale = locale;
            updateAppContextLanguage(finalLocale, isSuccess -> {
                if (isSuccess) {
                    restart(relaunchApp);
                } else {
                    UtilsBridge.relaunchApp(); //ensure relaunch app
                }
            });
        }
        // The map search service receives "zh-CN" only when the language is Chinese and "en" for
        // every other language, e.g. Vietnamese gets "en".
        ServiceSettings.getInstance().setLanguage(locale.getLanguage().equals(Locale.SIMPLIFIED_CHINESE.getLanguage()) ? "zh-CN" : "en");
    }

    /**
     * True only when the HarmonyOS ohos class exists, the brand reports "harmony" and the version
     * string starts with "4", e.g. "4.2.0" but not "3.0"; any reflective failure yields false.
     */
    private static boolean isHarmonyOSNEXT() {
        boolean isHM = false;
        try {
            Class.forName("ohos.app.ApplicationInfo");
            Class<?> class4BuildEx = Class.forName("com.huawei.system.BuildEx");
            Object osBrand = class4BuildEx.getMethod("getOsBrand").invoke(null);
            Object versionName = class4BuildEx.getMethod("getOsVersion").invoke(null);
            if ("harmony".equalsIgnoreCase(osBrand.toString()) && versionName.toString().startsWith("4")) {
                isHM = true;
            }
        } catch (Exception e) {
            // Exception means not HarmonyOS.
        }
        return isHM;
    }

    /**
     * Brand "harmony" but not the version-4 case, so at most one of isHarmonyOS and
     * isHarmonyOSNEXT is true.
     */
    private static boolean isHarmonyOS() {
        boolean isHM = false;
        try {
            Class<?> cls = Class.forName("com.huawei.system.BuildEx");
            Object ob = cls.getMethod("getOsBrand").invoke(null);
            if ("harmony".equalsIgnoreCase(ob.toString())) {
                isHM = !isHarmonyOSNEXT();
            }
        } catch (Exception e) {
            // Exception means not HarmonyOS.
        }
        return isHM;
    }

    /**
     * Sets the per-application locale through reflection on the application context. Only the
     * language code is passed, so the country is dropped; returns true only when every reflective
     * step succeeds.
     */
    private static boolean setHarmonyAppLocaleNEXT(Locale l) {
        try {
            // reflection for ohos.app.Context.
            Class<?> class4AbilityContext = Class.forName("ohos.app.Context");

            // reflection for ohos.global.systemlocale.SystemLocaleInfo.
            Class<?> class4SystemLocaleInfo = Class.forName("ohos.global.systemlocale.SystemLocaleInfo");
            Method method4CreateLocale = class4SystemLocaleInfo.getMethod("createLocale", String.class);
            Object systemLocaleInfo = method4CreateLocale.invoke(null, l.getLanguage());

            // reflection for ohos.global.systemlocale.SystemLocaleManager.
            Class<?> class4SystemLocaleManager = Class.forName("ohos.global.systemlocale.SystemLocaleManager");
            Object systemLocaleManager = class4SystemLocaleManager.getMethod("getInstance").invoke(null);
            Method method4SetApplicationLocale = class4SystemLocaleManager.getMethod("setApplicationLocale", class4AbilityContext, class4SystemLocaleInfo);
            method4SetApplicationLocale.invoke(systemLocaleManager, IotApplication.getInstance().getApplicationContext(), systemLocaleInfo);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Builds a platform configuration carrying a language-only locale and pushes it into the
     * application context. It returns false on any reflective failure, which sends the caller to
     * the Android path.
     */
    private static boolean setLegacyHarmonyAppLocale(Locale l) {
        try {
            // reflection for ohos.global.configuration.Locale.
            Class<?> class4LegacyLocale = Class.forName("ohos.global.configuration.Locale");
            Constructor<?> constructor4LegacyLocale = class4LegacyLocale.getConstructor(String.class);
            Object legacyLocale = constructor4LegacyLocale.newInstance(l.getLanguage());

            // reflection for ohos.global.configuration.Configuration.
            Class<?> class4Configuration = Class.forName("ohos.global.configuration.Configuration");
            Object configuration = class4Configuration.newInstance();

            Method method4SetLocale = class4Configuration.getMethod("setLocale", class4LegacyLocale);
            method4SetLocale.invoke(configuration, legacyLocale);

            // reflection for ohos.app.Context.
            Class<?> class4AbilityContext = Class.forName("ohos.app.Context");
            Method method4UpdateConfiguration = class4AbilityContext.getMethod("updateConfiguration", class4Configuration);
            method4UpdateConfiguration.invoke(IotApplication.getInstance().getApplicationContext(), configuration);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The consumer runs only on the polling path: a confirmed locale recreates or relaunches per
     * relaunchApp, and a timeout forces a relaunch.
     */
    private static void setAndroidAppLocale(Locale locale, boolean relaunchApp) {
        Utils.Consumer<Boolean> consumer = success -> {
            if (success) {
                restart(relaunchApp);
            } else {
                UtilsBridge.relaunchApp(); //ensure relaunch app
            }
        };

        try {
            String localeValue = UtilsBridge.getSpUtils4Utils().getString(KEY_LOCALE);
            // On Android 13+ the per-app locale API is used: an empty list hands control back to
            // the system language, otherwise the tag is the language alone, so zh_CN becomes "zh".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (TextUtils.isEmpty(localeValue) || VALUE_FOLLOW_SYSTEM.equals(localeValue)) {
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.getEmptyLocaleList());
                } else {
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(locale.getLanguage()));
                }
            } else {
                updateAppContextLanguage(locale, consumer);
            }
        } catch (Exception e) {
            // Any failure of the AppCompat call drops to the configuration-rewrite and poll path.
            updateAppContextLanguage(locale, consumer);
        }
    }

    /**
     * Only reached when HarmonyOS NEXT reflection fails; it has the same branching as restart.
     */
    private static void restartApp(boolean relaunchApp) {
        if (relaunchApp) {
            UtilsBridge.relaunchApp();
        } else {
            restart(relaunchApp);
        }
    }

    /**
     * Without relaunch, every activity listed by UtilsBridge is recreated so its resources reload
     * with the new configuration.
     */
    private static void restart(boolean relaunchApp) {
        if (relaunchApp) {
            UtilsBridge.relaunchApp();
        } else {
            List<Activity> activityList = UtilsBridge.getActivityList();
            for (Activity activity : activityList) {
                activity.recreate();
            }
        }
    }

    /**
     * False for follow-system or unset; otherwise true only if the stored string parses, and a
     * failed parse also clears the stored key.
     */
    public static boolean isAppliedLanguage() {
        String localeValue = UtilsBridge.getSpUtils4Utils().getString(KEY_LOCALE);
        if (TextUtils.isEmpty(localeValue) || VALUE_FOLLOW_SYSTEM.equals(localeValue)) return false;
        return getAppliedLanguage() != null;
    }

    /**
     * Compares language and country with the applied language, which resolves to the system locale
     * when follow-system is stored.
     */
    public static boolean isAppliedLanguage(Locale locale) {
        Locale appliedLanguage = getAppliedLanguage();
        if (appliedLanguage == null) return false;
        return isSameLocale(locale, appliedLanguage);
    }

    /**
     * Return the applied language.
     * return Resources.getSystem().getConfiguration().locale if no applied language.
     *
     * @return the applied language
     */
    public static Locale getAppliedLanguage() {
        // Returns null only when the stored string is malformed, and that case also deletes the
        // stored key.
        String localeValue = UtilsBridge.getSpUtils4Utils().getString(KEY_LOCALE);
        if (TextUtils.isEmpty(localeValue) || VALUE_FOLLOW_SYSTEM.equals(localeValue)) {
            return getLocal(Resources.getSystem().getConfiguration());
        }
        return string2Locale(localeValue);
    }

    /**
     * Return the context's language.
     *
     * @return the context's language
     */
    public static Locale getContextLanguage(Context context) {
        return getLocal(context.getResources().getConfiguration());
    }

    /**
     * Return the app context's language.
     *
     * @return the app context's language
     */
    public static Locale getAppContextLanguage() {
        return getContextLanguage(Utils.getApp());
    }

    /**
     * Return the system's language.
     *
     * @return the system's language
     */
    public static Locale getSystemLanguage() {
        return getLocal(Resources.getSystem().getConfiguration());
    }

    /**
     * Update app context language.
     */
    public static void updateAppContextLanguage(Locale dstLocale, Utils.Consumer<Boolean> consumer) {
        // There is a delay in Android setting AppContext, so it needs to poll to check if it has been set successfully.
        pollCheckAppContextLocal(dstLocale, 0, consumer);
    }

    /**
     * srcLocal is read before the update, so on a later poll it reflects whether the previous
     * update took effect. Example: app in en, target zh; poll 0 sees en and reschedules, and poll
     * 1 reads zh if the update held and reports true. With no consumer the configuration is
     * updated once and nothing is polled.
     */
    static void pollCheckAppContextLocal(Locale dstLocale, int pollCount, Utils.Consumer<Boolean> consumer) {
        Resources appResources = Utils.getApp().getResources();
        Configuration appConfig = appResources.getConfiguration();
        Locale srcLocal = getLocal(appConfig);

        // 1. update app configuration.
        setLocal(appConfig, dstLocale);
        Utils.getApp().getResources().updateConfiguration(appConfig, appResources.getDisplayMetrics());

        Context appNewConfigCtx = Utils.getApp().createConfigurationContext(appConfig);
        if (consumer == null) return;

        if (isSameLocale(srcLocal, dstLocale)) {
            consumer.accept(true);
            return;
        }

        // if the value isn't equal, it need to check locale later.
        if (pollCount < 20) {//320ms
            // 16 ms per retry over 20 retries gives roughly the 320 ms budget before reporting
            // failure.
            final int delayMills = 16;//avoid too short time for set can't get value.
            UtilsBridge.runOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    pollCheckAppContextLocal(dstLocale, pollCount + 1, consumer);
                }
            }, delayMills);
        } else {
            Log.e("LanguageUtils", "appLocal didn't update.");
            consumer.accept(false); // time out.
        }
    }


    /***
     * 1、attachBaseContext(LanguageUtils.attachBaseContext(newBase));
     */
    public static Context attachBaseContext(Context context) {
        // Intended for Activity.attachBaseContext. It returns the context unchanged for
        // follow-system, unset or an unparsable value, otherwise a context whose configuration
        // carries the stored locale.
        String localeValue = UtilsBridge.getSpUtils4Utils().getString(KEY_LOCALE);
        if (TextUtils.isEmpty(localeValue) || VALUE_FOLLOW_SYSTEM.equals(localeValue)) return context;
        Locale language = string2Locale(localeValue);
        if (language == null) return context;
        Configuration configuration = context.getResources().getConfiguration();
        setLocal(configuration, language);
        return context.createConfigurationContext(configuration);
    }


    /***
     * 2、@Override void onCreate(Bundle savedInstanceState) LanguageUtils.applyLanguage(this);
     */
    static void applyLanguage(Activity applyActivity) {
        // Unlike attachBaseContext, follow-system here actively resets to the system locale. Both
        // the activity's resources and the application's resources are updated so strings loaded
        // through either match.
        String localeValue = UtilsBridge.getSpUtils4Utils().getString(KEY_LOCALE);
        if (TextUtils.isEmpty(localeValue)) return;
        Locale newLocal;
        if (VALUE_FOLLOW_SYSTEM.equals(localeValue)) {
            newLocal = getLocal(Resources.getSystem().getConfiguration());
        } else {
            newLocal = string2Locale(localeValue);
        }
        if (newLocal == null) return;
        updateConfiguration(applyActivity, newLocal);
        updateConfiguration(Utils.getApp(), newLocal);
    }

    /**
     * Writes the locale into the context's current Resources configuration in place and applies it
     * with the existing display metrics.
     */
    private static void updateConfiguration(Context context, Locale newLocale) {
        final Resources resources = context.getResources();
        final Configuration config = resources.getConfiguration();
        setLocal(config, newLocale);
        resources.updateConfiguration(config, resources.getDisplayMetrics());
    }


    ///////////////////////////////////////////////////////////////////////////
    // private method
    ///////////////////////////////////////////////////////////////////////////
    private static String locale2String(final Locale locale) {
        // Inverse of string2LocaleReal, e.g. Locale("vi","VN") gives "vi$VN" and an English locale
        // without a country gives "en$".
        return locale.getLanguage() + "$" + locale.getCountry();
    }

    /**
     * A malformed value is logged and removed from preferences, so later reads fall back to
     * follow-system behaviour.
     */
    private static Locale string2Locale(final String string) {
        Locale l = string2LocaleReal(string);
        if (l == null) {
            Log.e("LanguageUtils", "The string of " + string + " is not in the correct format.");
            UtilsBridge.getSpUtils4Utils().remove(KEY_LOCALE);
        }
        return l;
    }

    /**
     * Splits at the single '$': "zh$CN" becomes Locale("zh","CN") and "en$" becomes a locale with
     * an empty country.
     */
    private static Locale string2LocaleReal(final String string) {
        if (!isRightFormatLocalStr(string)) return null;
        Locale local = null;
        try {
            int index = string.indexOf("$");
            local = new Locale(string.substring(0, index), string.substring(index + 1));
        } catch (Exception e) {
        }
        return local;
    }

    /***
     * The format is correct when the string contains exactly one $ character.
     */
    private static boolean isRightFormatLocalStr(String str) {
        // Stops at the second '$', so "a$b$c" fails early; the follow-system marker has no '$' and
        // also fails.
        char[] chars = str.toCharArray();
        int charCount = 0;
        for (char ch : chars) {
            if (ch == '$') {
                if (charCount < 1) charCount++;
                else return false;
            }
        }
        return charCount == 1;
    }

    /***
     * Whether the two languages are the same.
     */
    private static boolean isSameLocale(final Locale srcLocal, final Locale dstLocal) {
        // Language and country must both match; a variant or script difference is ignored.
        return UtilsBridge.equals(dstLocal.getLanguage(), srcLocal.getLanguage()) && UtilsBridge.equals(dstLocal.getCountry(), srcLocal.getCountry());
    }

    private static Locale getLocal(final Configuration configuration) {
        // The first entry of the configuration's locale list is treated as its locale.
        return configuration.getLocales().get(0);
    }

    private static void setLocal(Configuration configuration, final Locale locale) {
        // Sets both the primary locale and a one-entry list so getLocal reads back exactly this
        // locale.
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
    }

}
