/*
 * Sets up process-wide state at startup and tracks activities for the app's lifetime. onCreate
 * records privacy consent with the map and location SDKs, applies the saved theme and language,
 * starts crash handling, the device SDK and utilities, creates the push handler, and finally
 * registers itself for activity callbacks. Those callbacks keep a count of started activities that
 * drives the background flag, and correct each new activity's locale. Push events arrive as
 * Message objects through the static sendMessage and are handled on the main thread by
 * GetuiHandler.
 */
package com.iot.dabbsson;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.NotificationCompat;
import androidx.core.util.Preconditions;

import com.amap.api.location.AMapLocationClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.iot.dabbsson.handler.CrashHandler;
import com.iot.dabbsson.mine.MyMessageActivity;
import com.iot.dabbsson.utils.LanguageUtils;
import com.iot.dabbsson.utils.SPUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.utils.Utils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.user.UserManager;

import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

import org.json.JSONObject;

public class IotApplication extends Application implements Application.ActivityLifecycleCallbacks, onAdaptListener {
    /**
     * Set to this in onCreate; GetuiHandler reads it for strings and as the notification context.
     */
    private static IotApplication instance;
    public static int LOGIN_TYPE = 1;
    /**
     * Created in onCreate by the no-argument Handler constructor on the main thread, so it is
     * bound to the main looper and stays null until then.
     */
    private static GetuiHandler handler;
    //计数
    public static int deviceCnt = 0;
    public static StringBuilder payloadData = new StringBuilder();

    /**
     * Used both for the channel created on Android O and later and for every notification builder;
     * the two must match for notifications to appear there.
     */
    public static final String CHANNEL_ID = "push_channel";
    public static String J_APP_KEY = "YOUR_JPUSH_APP_KEY";

    public static IotApplication getInstance() {
        if (instance == null) {
            instance = new IotApplication();
        }
        return instance;
    }

    private void initLanguage() {
        Locale.setDefault(LanguageUtils.getAppliedLanguage());
        Configuration config = getInstance().getResources().getConfiguration();
        config.setLocale(LanguageUtils.getAppliedLanguage());
        getInstance().createConfigurationContext(config);
        LanguageUtils.applyLanguage(LanguageUtils.getAppliedLanguage());
    }

    private void registerLifecycle() {
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        // The consent calls run before super.onCreate and before any later use of these SDKs; a
        // failure is only printed and startup goes on.
        try {
            com.amap.api.maps.MapsInitializer.updatePrivacyShow(this, true, true);
            com.amap.api.maps.MapsInitializer.updatePrivacyAgree(this, true);
            com.amap.api.services.core.ServiceSettings.updatePrivacyShow(this, true, true);
            com.amap.api.services.core.ServiceSettings.updatePrivacyAgree(this, true);
            AMapLocationClient.updatePrivacyShow(this, true, true);
            AMapLocationClient.updatePrivacyAgree(this, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onCreate();
        switchTheme();
        // Assigned before initLanguage, which reads resources through getInstance(); set any
        // later, getInstance would not return this object.
        instance = this;
        initLanguage();
        CrashHandler.getInstance().init(getApplicationContext());
        DbsThingManager.init(this);
        DbsThingManager.setDebug(BuildConfig.IS_DEBUG);
        if (handler == null) {
            handler = new GetuiHandler();
        }
        Utils.init(this);
        // Registered last, so activity counting and locale correction begin only after language
        // and SDK setup are done.
        registerLifecycle();
    }

    private boolean isMainProcess() {
        int myPid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = manager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
            if (processInfo.pid == myPid) {
                return getPackageName().equals(processInfo.processName);
            }
        }
        return false;
    }

    /**
     * Can be called from any thread, but only after onCreate, because handler is null until then
     * and the call would throw NullPointerException.
     */
    public static void sendMessage(Message msg) {
        handler.sendMessage(msg);
    }

    private void initFCM() {
    }


    public static boolean isGooglePlayAvailable(Context context) {
        // 获取Google Play服务API的实例
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();

        // 检查Google Play服务与设备的兼容性
        int resultCode = apiAvailability.isGooglePlayServicesAvailable(context);

        // Only SUCCESS counts; any other code, such as services missing, disabled or needing an
        // update, gives false.
        return resultCode == ConnectionResult.SUCCESS;
    }

    private void switchTheme() {
        // Only the stored values "light" and "dark" force a mode; "auto", a missing key or any
        // other string follows the system setting.
        String theme = SPUtils.getInstance().getString("app_theme", "auto");
        if ("light".equals(theme)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if ("dark".equals(theme)) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    public static Locale getAppLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        LocaleList localeList = config.getLocales();
        return localeList.get(0);
    }

    private static void setAppLanguage(Context context, Locale locale) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Configuration configuration = resources.getConfiguration();
        // The single locale and the list are both set so they agree, and updateConfiguration then
        // changes the activity's own Resources in place.
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        context.createConfigurationContext(configuration);
        resources.updateConfiguration(configuration, metrics);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Locale locale = getAppLocale(activity);
        Locale appliedLanguage = LanguageUtils.getAppliedLanguage();
        // Only language codes are compared: a zh_TW activity with zh_CN applied is left as is,
        // while an en activity with zh applied is switched.
        if (!locale.getLanguage().equals(appliedLanguage.getLanguage())) {
            setAppLanguage(activity, appliedLanguage);
        }
        activityCreate++;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // activityReferences counts started, not yet stopped activities. Example: A starts (1,
        // foreground), B starts (2), A stops (1), B stops (0, background).
        if (activityReferences == 0) {
            isInBackground = false;
        }
        activityReferences++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    public boolean isAppInBackground() {
        return isInBackground;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityReferences--;
        if (activityReferences == 0) {
            isInBackground = true;
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityCreate--;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        DbsThingManager.onDestory();
    }

    @Override
    public void onAdaptBefore(Object target, Activity activity) {
    }

    @Override
    public void onAdaptAfter(Object target, Activity activity) {
        // For a landscape request the two dimensions are swapped: with getScreenSize giving [1080,
        // 2340], width becomes 2340 and height 1080. Any other orientation value, sensor landscape
        // included, keeps the unswapped order.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) { //如果设置了支持横屏
            AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[1]);
            AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[0]);
        } else { //否则只支持竖屏
            AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenSize(activity)[0]);
            AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenSize(activity)[1]);
        }
    }

    /**
     * 停止自动适配屏幕
     */
    public void stopAutoSize(Activity activity) {
        Preconditions.checkNotNull(this, "Please call the AutoSizeConfig#init() first");
        // Locks on AutoSizeConfig.class like restartAutoSize, and isStop makes repeated calls do
        // nothing. Unregistering this object also halts activity counting and locale correction
        // until restartAutoSize registers it again.
        synchronized (AutoSizeConfig.class) {
            if (!isStop) {
                unregisterActivityLifecycleCallbacks(this);
                AutoSize.cancelAdapt(activity);
                isStop = true;
            }
        }
    }

    /**
     * 重新开启自动适配屏幕
     */
    public void restartAutoSize() {
        Preconditions.checkNotNull(this, "Please call the AutoSizeConfig#init() first");

        synchronized (AutoSizeConfig.class) {
            // isStop prevents a second registration, which would deliver each callback twice and
            // double the activity counts.
            if (isStop) {
                registerActivityLifecycleCallbacks(this);
                isStop = false;
            }
        }
    }

    /**
     * activityReferences and isInBackground change only in the lifecycle callbacks, so the app
     * counts as in background until its first activity starts.
     */
    private int activityReferences = 0;
    private int activityCreate = 0;
    private boolean isInBackground = true;
    private boolean isStop = false;

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * Runs on the main looper; the four constants are the what codes that senders put in a
     * Message.
     */
    public static class GetuiHandler extends Handler {
        public static final int RECEIVE_MESSAGE_DATA = 0;
        public static final int RECEIVE_CLIENT_ID = 1;
        public static final int RECEIVE_ONLINE_STATE = 2;
        public static final int SHOW_TOAST = 3;

        @Override
        public void handleMessage(@NonNull Message msg) {
            // msg.obj must be a String in every case; what values other than the four constants
            // are ignored.
            switch (msg.what) {
                case RECEIVE_MESSAGE_DATA:
                    String data = (String) msg.obj;
                    // The payload is read as JSON with optional title and content keys:
                    // {"title":"Alarm"} gives title Alarm, with the whole raw string as content. A
                    // payload that is not JSON is shown unchanged under the default title.
                    try {
                        JSONObject jsonObject = new JSONObject((String) msg.obj);
                        String title = jsonObject.optString("title", instance.getString(R.string.message_notification));
                        String content = jsonObject.optString("content", data);
                        showNotification(instance, title, content);
                    } catch (Exception e) {
                        e.printStackTrace();
                        showNotification(instance, instance.getString(R.string.message_notification), data);
                    }
                    Log.d("getui", "接收到消息" + data);
                    break;
                case RECEIVE_CLIENT_ID:
                    String cid = (String) msg.obj;
                    // The client id is uploaded only while logged in; upload errors are ignored.
                    if (SPHelper.isLogin()) {
                        UserManager.getUserInstance().saveCid(cid, new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                Log.d("getui", "cid通知上报成功：" + cid);
                            }

                            @Override
                            public void onError(int code, String msg) {
                            }
                        });
                    }
                    Log.d("getui", "cid通知" + cid);
                    break;
                case RECEIVE_ONLINE_STATE:
                    String online = (String) msg.obj;
                    Log.d("getui", "cid在线状态通知" + online);
                    break;
                case SHOW_TOAST:
                    String toast = (String) msg.obj;
                    ToastUtils.s(toast);
                    break;
            }
        }

        private void showNotification(Context context, String title, String content) {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Creating the channel on every call is harmless: Android keeps an existing channel's
            // importance and updates only its name.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, instance.getApplicationContext().getString(R.string.message_notification), NotificationManager.IMPORTANCE_HIGH);
                notificationManager.createNotificationChannel(channel);
            }
            Intent intent = new Intent(context, MyMessageActivity.class);
            intent.putExtra("push", content);
            PendingIntent pendingIntent;
            // Android 12 and later require an explicit mutability flag. All notifications use
            // request code 0 with FLAG_UPDATE_CURRENT, so they share one PendingIntent whose push
            // extra holds the latest content.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            } else {
                pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.ic_launcher)
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_HIGH);
            Notification notification = notificationBuilder.build();
            // The id is the low 32 bits of the current time in milliseconds, so notifications
            // posted at different moments show separately instead of replacing one another.
            notificationManager.notify((int) System.currentTimeMillis(), notification);
        }
    }

    public static boolean needGotoLogin = true;
}
