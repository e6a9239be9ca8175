/*
 * Buffers CSV rows per device for two streams, device data and study data, and writes them in
 * batches to files in the public Downloads directory. setSaveDeviceInfoState and
 * setSaveStudyInfoState register a device in deviceInfo, set or clear its stream bit and create
 * the target CSV file with its header. saveDeviceInfo and saveStadyInfo then turn each record into
 * a row and pass it to addCache under the key device id plus "pd" or "study". A batch goes to
 * flushCache when it reaches 50 rows or when the scheduled check finds the device idle for over 30
 * seconds, and all writes run on one background thread.
 */
package com.iot.dbsthing.devices.cache;

import android.os.Environment;
import android.text.TextUtils;

import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dbsthing.devices.tools.StudyData;
import com.iot.dbsthing.uitls.CsvFileUtils;
import com.iot.dbsthing.uitls.LoggerUitls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DeviceInfoSaveManager {
    /**
     * Only setSaveDeviceInfoState and setSaveStudyInfoState create entries; the save methods
     * ignore devices missing here.
     */
    private final Map<String/*deviceId*/, CacheInfo> deviceInfo = new ConcurrentHashMap<>();
    private static DeviceInfoSaveManager instanse = null;
    // 缓存 Map： key = deviceID + suffix（differentiate pd/study）
    private final Map<String, List<List<String>>> cacheMap = new ConcurrentHashMap<>();
    /**
     * Idle limit: flushTimeoutCache writes a device's caches once its last cached row is more than
     * 30,000 ms old.
     */
    private static final long MAX_CACHE_TIME_MS = 30_000; // 30秒
    /**
     * Row count at which addCache writes a batch at once instead of waiting for the timer.
     */
    private static final int MAX_CACHE_SIZE = 50;
    private static final String CSV_EXTENSION = ".csv";
    private static final String DATE_FORMAT = "yyyyMMdd_HHmmss";
    // 单线程调度器，用于定时刷新缓存
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();
    /**
     * One thread for all CSV writes, so batches run one at a time in the order flushCache submits
     * them.
     */
    private final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

    /**
     * Lazy singleton; synchronized so concurrent first calls create only one instance and one
     * scheduler.
     */
    public static synchronized DeviceInfoSaveManager getIntanse() {
        if (instanse == null) {
            instanse = new DeviceInfoSaveManager();
        }
        return instanse;
    }

    private DeviceInfoSaveManager() {
        // Fixed delay: each check starts 10 s after the previous one ends, the first 2 s after
        // construction, on the scheduler's single thread.
        scheduler.scheduleWithFixedDelay(
                this::flushTimeoutCache,
                2,       // 首次延迟
                10,      // 每隔10秒检查一次超时缓存
                TimeUnit.SECONDS
        );
    }

    /**
     * 向缓存列表添加一条数据,如果超过数量阈值直接写到文件中
     */
    private void addCache(
            String key, // deviceID + "pd"/"study"
            List<String> dataItem,
            String filePath
    ) {
        if (dataItem == null || dataItem.isEmpty() || TextUtils.isEmpty(filePath)) return;

        // putIfAbsent followed by get makes every caller for the same key share one list, even
        // when two threads add the first row together.
        cacheMap.putIfAbsent(key, new CopyOnWriteArrayList<>());
        List<List<String>> list = cacheMap.get(key);
        synchronized (list) {
            list.add(dataItem);
        }

        // The size is read after the lock is released; adding the 50th row sends the whole batch
        // to flushCache and leaves the device's lastCacheTime unchanged.
        if (list.size() >= MAX_CACHE_SIZE) {
            flushCache(key, filePath);
        } else {
            // Recovers the device id from the key, e.g. "dev7study" drops 5 characters to "dev7"
            // and "dev7pd" drops 2; the pd and study caches share this one timestamp, so a row in
            // either delays the timed flush of both.
            String deviceId = key.endsWith("study") ? key.substring(0, key.length() - 5)
                    : key.endsWith("pd") ? key.substring(0, key.length() - 2) : key;
            CacheInfo cacheInfo = deviceInfo.get(deviceId);
            if (cacheInfo != null) cacheInfo.setLastCacheTime(System.currentTimeMillis());
        }
    }

    /**
     * 定时检查超过 30s 的缓存
     */
    private void flushTimeoutCache() {
        long now = System.currentTimeMillis();

        // lastCacheTime starts at 0, so a device with nothing cached passes the age test on every
        // run; flushCache then returns early on the empty list.
        for (Map.Entry<String, CacheInfo> entry : deviceInfo.entrySet()) {
            String deviceId = entry.getKey();
            CacheInfo info = entry.getValue();
            if (info == null) continue;

            // E.g. last row cached at 10,000 ms and a check at 41,000 ms: 31,000 > 30,000, so both
            // streams are flushed; with the 10 s check interval a row can wait roughly 30 to 40 s.
            if (now - info.getLastCacheTime() > MAX_CACHE_TIME_MS) {
                if (!TextUtils.isEmpty(info.getFileName()))
                    flushCache(deviceId + "pd", info.getFileName());
                if (!TextUtils.isEmpty(info.getStudyfileName()))
                    flushCache(deviceId + "study", info.getStudyfileName());

            }
        }
    }

    /**
     * 立即写入缓存到文件
     */
    private void flushCache(String key, String filePathString) {
        List<List<String>> list = cacheMap.get(key);
        // A missing or empty cache needs no write task.
        if (list == null || list.isEmpty()) return;

        List<List<String>> copy;
        // Copy and clear under the same lock addCache holds while adding, so a row added meanwhile
        // lands in exactly one batch, this one or the next.
        synchronized (list) {
            copy = new ArrayList<>(list);
            list.clear(); // 清空缓存
        }

        // 使用共享的单线程执行器写入
        writeExecutor.execute(() -> {
            // Writes the snapshot, not the live list, so new rows can keep arriving during the
            // write; the rows go to the path passed now, whichever file was current when they were
            // cached.
            CsvFileUtils.saveData(filePathString, 0, copy);
            LoggerUitls.d("flushCache: wrote " + copy.size() + " rows -> " + filePathString);
        });
    }

    public void saveDeviceInfo(String deviceID, BMSData data) {
        // Does nothing unless the device was registered and bit 0x01 is set.
        if (deviceInfo.containsKey(deviceID)) {
            CacheInfo cacheInfo = deviceInfo.get(deviceID);
            if (cacheInfo != null) {
                if (cacheInfo.needSaveDeviceInfo()) {
                    // Starts a new file named dvinfo_<id>_<yyyyMMdd_HHmmss>.csv when the current
                    // path is empty or its file is gone, or once 100,000 rows have been saved to
                    // it.
                    if (fileExists(cacheInfo.getFileName()) || cacheInfo.saveCount >= 100_000) {
                        String timeStamp = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date());
                        String fileName = "dvinfo_" + deviceID + "_" + timeStamp + CSV_EXTENSION;
                        String filePath = createNewCSVFile(BMSData.TableHeaderDvc1124, fileName);
                        cacheInfo.setFileName(filePath);
                        cacheInfo.saveCount = 0;
                    }
                    // createNewCSVFile returns an empty string on failure; then the row is dropped
                    // and the next call tries to create the file again.
                    if (!TextUtils.isEmpty(cacheInfo.getFileName())) {
                        addCache(deviceID + "pd", Arrays.asList(data.getTableData()), cacheInfo.getFileName());
                        cacheInfo.saveCount++;
                    }
                }
            }
        }
    }


    /**
     * Same flow as saveDeviceInfo for bit 0x02, using the study path, saveStudyCount and the
     * studyinfo_ prefix.
     */
    public void saveStadyInfo(String deviceID, StudyData data) {
        if (deviceInfo.containsKey(deviceID)) {
            CacheInfo cacheInfo = deviceInfo.get(deviceID);
            if (cacheInfo != null) {
                if (cacheInfo.needSaveStadyInfo()) {
                    if (fileExists(cacheInfo.getStudyfileName()) || cacheInfo.saveStudyCount >= 100_000) {
                        String timeStamp = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date());
                        String fileName = "studyinfo_" + deviceID + "_" + timeStamp + CSV_EXTENSION;
                        String filePath = createNewCSVFile(StudyData.TableHeaderStudy, fileName);
                        cacheInfo.setStudyfileName(filePath);
                        cacheInfo.saveStudyCount = 0;
                    }
                    if (!TextUtils.isEmpty(cacheInfo.getStudyfileName())) {
                        addCache(deviceID + "study", Arrays.asList(data.getTableData()), cacheInfo.getStudyfileName());
                        cacheInfo.saveStudyCount++;
                    }
                }
            }
        }
    }


    /**
     * False for unregistered devices; setSaveStudyInfoState uses it, and setSaveDeviceInfoState
     * uses the next method, to skip calls that change nothing.
     */
    public boolean needSaveStadyInfo(String deviceID) {
        if (deviceInfo.containsKey(deviceID)) {
            CacheInfo cacheInfo = deviceInfo.get(deviceID);
            if (cacheInfo != null && cacheInfo.needSaveStadyInfo()) {
                return true;
            }
        }
        return false;
    }

    public boolean needSaveDeviceInfo(String deviceID) {
        if (deviceInfo.containsKey(deviceID)) {
            CacheInfo cacheInfo = deviceInfo.get(deviceID);
            if (cacheInfo != null && cacheInfo.needSaveDeviceInfo()) {
                return true;
            }
        }
        return false;
    }


    private String createNewCSVFile(String[] tableHeader, String fileName) {
        fileName = fileName.replace(":", "-");
        String filePathString = "";
        File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(downloadDir, fileName);
        if (!downloadDir.exists()) {
            // Returns an empty path if the Downloads directory cannot be created; callers treat
            // that as no file.
            if (!downloadDir.mkdirs()) return filePathString;
        }
        // append=false truncates any file of the same name, so the new file starts with only the
        // header.
        try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(file, false), StandardCharsets.UTF_8)) {
            // U+FEFF is written as the three UTF-8 BOM bytes before the header.
            writer.write('\uFEFF');//添加 BOM
            StringBuilder headerBuilder = new StringBuilder();
            // Joins names with commas and no trailing comma, e.g. {"a","b","c"} gives "a,b,c"
            // followed by a newline.
            for (int i = 0; i < tableHeader.length; i++) {
                headerBuilder.append(tableHeader[i]);
                if (i < tableHeader.length - 1) {
                    headerBuilder.append(",");
                }
            }
            headerBuilder.append("\n");
            writer.write(headerBuilder.toString());
            writer.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
        }
        // Reached only after an IOException, which yields the empty path.
        return filePathString;
    }

    public void setSaveDeviceInfoState(String deviceID, boolean state) {
        // Returns early when the bit already matches, so repeating the same call keeps the current
        // file and count.
        if (needSaveDeviceInfo(deviceID) == state) return;
        String timeStamp = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date());
        // Both setters lock the map, so their read-modify-write of one CacheInfo cannot
        // interleave.
        synchronized (deviceInfo) {
            CacheInfo cacheInfo = new CacheInfo();
            if (deviceInfo.containsKey(deviceID)) {
                cacheInfo = deviceInfo.get(deviceID);
                if (cacheInfo == null) cacheInfo = new CacheInfo();
            }
            // Sets or clears bit 0x01 without touching 0x02, e.g. 0x02 | 0x01 = 0x03 when enabling
            // and 0x03 & ~0x01 = 0x02 when disabling.
            byte bit = (byte) (state ? (cacheInfo.getState() | 0x01) : (cacheInfo.getState() & (~0x01)));
            cacheInfo.setState(bit);
            // Enabling creates a file up front when the path is empty or its file is missing, or
            // the count is above 100,000; disabling keeps the path and count for a later
            // re-enable.
            if (state && (cacheInfo.saveCount > 100_000 || fileExists(cacheInfo.getFileName()))) {
                String fileName = "dvinfo_" + deviceID + "_" + timeStamp + CSV_EXTENSION;
                String filePath = createNewCSVFile(BMSData.TableHeaderDvc1124, fileName);
                cacheInfo.setFileName(filePath);
                cacheInfo.saveCount = 0;
            }
            // Also stores a newly created CacheInfo, which registers the device.
            deviceInfo.put(deviceID, cacheInfo);
        }
    }


    // 路径为空或文件不存在时返回 true
    private boolean fileExists(String path) {
        if (TextUtils.isEmpty(path)) return true;
        File f = new File(path);
        return !f.exists();
    }

    public void setSaveStudyInfoState(String deviceID, boolean state) {
        if (needSaveStadyInfo(deviceID) == state) return;
        String timeStamp = new SimpleDateFormat(DATE_FORMAT, Locale.getDefault()).format(new Date());
        synchronized (deviceInfo) {
            CacheInfo cacheInfo = new CacheInfo();
            if (deviceInfo.containsKey(deviceID)) {
                cacheInfo = deviceInfo.get(deviceID);
                if (cacheInfo == null) cacheInfo = new CacheInfo();
            }
            // Same bit logic for 0x02, leaving 0x01 as it is.
            byte bit = (byte) (state ? (cacheInfo.getState() | 0x02) : (cacheInfo.getState() & (~0x02)));
            cacheInfo.setState(bit);
            if (state && (cacheInfo.saveStudyCount > 100_000 || fileExists(cacheInfo.getStudyfileName()))) {
                String fileName = "studyinfo_" + deviceID + "_" + timeStamp + CSV_EXTENSION;
                String filePath = createNewCSVFile(StudyData.TableHeaderStudy, fileName);
                cacheInfo.setStudyfileName(filePath);
                cacheInfo.saveStudyCount = 0;
            }
            deviceInfo.put(deviceID, cacheInfo);
        }
    }

    /**
     * An unknown device gets a fresh CacheInfo that is not stored, so changes to it do not reach
     * the manager.
     */
    public CacheInfo getCacheInfo(String deviceID) {
        if (deviceInfo.containsKey(deviceID)) {
            return deviceInfo.get(deviceID);
        }
        return new CacheInfo();
    }


}
