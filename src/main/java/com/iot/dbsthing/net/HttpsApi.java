/*
 * Rate-limits device log reports per type key and hands each accepted report to a single
 * background thread that calls the distributor's saveDeviceLog. The shared map holds the last
 * accepted time for each key, and clearReportTime drops an entry so the next report under that key
 * is not throttled.
 */
package com.iot.dbsthing.net;

import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.uitls.LoggerUitls;
import com.iot.dbsthing.user.UserManager;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpsApi {

    // 报告间隔控制
    private static final long INTERVAL_FAST = 10 * 1000L;//10秒
    private static final long INTERVAL_SLOW =  10 * 60 * 1000L;//10分钟
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();
    private static final ConcurrentHashMap<String, Long> LAST_REPORT_TIME = new ConcurrentHashMap<>();

    public static boolean reportLog(String tag, String type, String devSn, float diff, boolean force) {
        final String deviceSn = devSn;
        final String key = type;
        final String message = tag;

        long currentTime = System.currentTimeMillis();
        // Example: a diff of -1.5 gives a 10-second gap and a diff of 0.4 gives 10 minutes, so a
        // call 30 s after the last one returns false unless force is set.
        long interval = (Math.abs(diff) >= 1.0f) ? INTERVAL_FAST : INTERVAL_SLOW;

        Long lastTime = LAST_REPORT_TIME.get(key);
        // 检查时间间隔
        if (lastTime != null && (currentTime - lastTime < interval) && !force) {
            // Returning false skips the send; otherwise the time is stored before the request is
            // queued, so a failed send still counts toward the interval.
            return false;
        }

        // 更新时间
        LAST_REPORT_TIME.put(key, currentTime);

        // 异步执行实际的网络请求
        EXECUTOR.execute(() -> {
            UserManager.getDistributorInstance().saveDeviceLog(0L, deviceSn, message,message,  new IResultCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int errorCode, String errorMsg) {
                    LoggerUitls.d("reportLog failed->response code: "+errorCode+", error:"+errorMsg);
                }
            });
        });
        return true;
    }
    public static void clearReportTime(String tag) {
        LAST_REPORT_TIME.remove(tag);
    }
}
