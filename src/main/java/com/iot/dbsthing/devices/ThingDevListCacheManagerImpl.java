/*
 * Keeps one process-wide map of DeviceBean objects keyed by devId, loads it from SharedPreferences
 * when the singleton is first built, and writes it back as one JSON array. Writes go through a
 * debounced task on a single background thread. updateDevList reconciles the map with the server's
 * bound list and registers leftover unbound devices through the distributor addDevice call. The
 * other methods change single beans and report changes to DbsEventManager. Compound
 * read-then-write steps lock on deviceMap itself, and isSaveScheduled makes bursts of changes
 * share one pending save.
 */
package com.iot.dbsthing.devices;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.common.SPHelper;
import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dbsthing.home.DbsEventManager;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.net.HttpsApi;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.LoggerUitls;
import com.iot.dbsthing.user.UserManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 线程安全的设备列表缓存管理
 */
public class ThingDevListCacheManagerImpl implements IThingDevListCacheManager {
    /**
     * volatile makes a thread that skips the lock in getInstance see a fully constructed object,
     * never a half-initialised one.
     */
    private static volatile ThingDevListCacheManagerImpl instance;
    // 核心数据容器：线程安全的 HashMap
    private final Map<String, DeviceBean> deviceMap = new ConcurrentHashMap<>();

    // Gson 实例缓存，复用
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    // 本地保存操作在后台单线程中执行
    private final ExecutorService saveExecutor = Executors.newSingleThreadExecutor(r -> {
        // A named thread makes save work easy to find in thread dumps and logs.
        Thread t = new Thread(r, "Device-Save-Thread");
        // Daemon, so a pending debounced save never keeps the process from exiting.
        t.setDaemon(true);
        return t;
    });
    /**
     * Set to true by updateDevList. setNetWorkState compares against it, so repeating the same
     * state does nothing.
     */
    private boolean servicesOnline = false;
    // 防抖标记
    private final AtomicBoolean isSaveScheduled = new AtomicBoolean(false);
    /**
     * For example, changes at 0 ms, 300 ms and 900 ms all land in the single write made about 1000
     * ms after the first one.
     */
    private final long DEBOUNCE_DELAY_MS = 1000; // 去抖动延迟，1秒内多次修改只保存一次
    /**
     * Serialises JSON encoding plus the SharedPreferences put, so two snapshots are never written
     * interleaved.
     */
    private final Object spLock = new Object(); // 专门的 SP 写锁，确保写入顺序

    /**
     * Runs the disk read and JSON parse on whichever thread makes the first getInstance call.
     */
    private ThingDevListCacheManagerImpl() {
        // 初始化时加载本地缓存数据
        loadFromSharedPreferences();
    }

    /**
     * 获取单例实例 (DCL 双重检查锁定)
     */
    public static ThingDevListCacheManagerImpl getInstance() {
        // The first unlocked check keeps the usual call free of locking. The second check inside
        // the lock stops two racing threads from each building an instance.
        if (instance == null) {
            synchronized (ThingDevListCacheManagerImpl.class) {
                if (instance == null) {
                    instance = new ThingDevListCacheManagerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void updateDevList(List<DeviceBean> devRespBeans) {
        // Receiving a server list counts as being online, whatever setNetWorkState last saw.
        servicesOnline = true;
        LoggerUitls.d("updateDevList: Updating cache with " + (devRespBeans != null ? devRespBeans.size() : 0) + " devices.");
        if (devRespBeans != null && !devRespBeans.isEmpty()) {
            // Used only as the set of device ids the server reported, for the removal pass below.
            Map<String, DeviceBean> newDevMap = new ConcurrentHashMap<>();
            synchronized (deviceMap) { // 保持内存操作原子性
                for (DeviceBean d : devRespBeans) {
                    newDevMap.put(d.devId, d);
                    // New ids store the server bean itself. For known ids the local bean is kept,
                    // so its dps, online flags and other local fields survive, and only bind
                    // state, BMS version and product name are refreshed.
                    if (!deviceMap.containsKey(d.devId)) {
                        deviceMap.put(d.devId, d); // 新设备直接添加到deviceMap中
                    } else {
                        DeviceBean bean = deviceMap.get(d.devId);
                        bean.setBind(true);
                        bean.setBmsVersion(d.getBmsVer());
                        bean.setProductName(d.getProductName());
                    }
                }
                // 移除已绑定但不在新列表中的设备
                for (Map.Entry<String, DeviceBean> entry : deviceMap.entrySet()) {
                    String key = entry.getKey();
                    DeviceBean value = entry.getValue();
                    if (value.isBind() && !newDevMap.containsKey(key)) {
                        deviceMap.remove(key);
                    }
                }
            }
        } else {
            // 列表为空意味着无绑定设备，移除本地所有已绑定设备
            for (Map.Entry<String, DeviceBean> entry : deviceMap.entrySet()) {
                String key = entry.getKey();
                DeviceBean value = entry.getValue();
                if (value.isBind()) {
                    deviceMap.remove(key);
                }
            }
        }
        //检查是否有未注册的，未绑定的
        for (Map.Entry<String, DeviceBean> entry : deviceMap.entrySet()) {
            String key = entry.getKey();
            DeviceBean bean = entry.getValue();
            if (!bean.isBind()) {
                UserManager.getDistributorInstance().addDevice(bean.getBleName(),
                        bean.getMac(),
                        bean.getBleVersion(),
                        bean.productName,
                        new IThingResultCallback<Map<String, Object>>() {
                            @Override
                            public void onSuccess(Map<String, Object> result) {
                                try {
                                    // The cast needs an Integer. Any other type throws, the empty
                                    // catch leaves the bean unbound, and the next updateDevList
                                    // call sends it again.
                                    int id = (int) result.get("id");
                                    bean.setId(id);
                                    bean.setBind(true);
                                    scheduleSave();
                                } catch (Exception e) {
                                }
                            }

                            // On error nothing changes, so the device stays unbound and is retried
                            // by the next updateDevList call.
                            @Override
                            public void onError(String errorCode, String errorMsg) {

                            }
                        });
            }
        }

        // Saves the reconciled map even if no unbound device needed registering.
        scheduleSave(); // 触发异步保存
    }

    @Override
    public boolean removeDev(String devId) {
        // Removes under the lock but fires events outside it, so listeners can call back into this
        // manager without holding the map.
        DeviceBean removed = null;
        synchronized (deviceMap) { // 保证删除和缓存一致性
            if (TextUtils.isEmpty(devId)) return false;
            removed = deviceMap.remove(devId);
        }
        // An empty or unknown id returns false without events or a save. A real removal fires
        // onDeviceRemoved, then onRemoved, then schedules a save.
        if (removed != null) {
            LoggerUitls.d("removeDev: Removing device with id: " + devId);
            DbsEventManager.getInstance().onDeviceRemoved(devId);
            DbsEventManager.getInstance().onRemoved(devId);
            scheduleSave();
            return true;
        }
        return false;
    }

    @Override
    public void addDev(final DeviceBean devResp) {
        // Caches the bean and fires onDeviceAdded at once. When logged in, it then registers the
        // device with the server. Every path ends in scheduleSave, so the local add is stored even
        // if registration fails.
        LoggerUitls.d("addDev: Adding device: " + (devResp != null ? devResp.getDevId() : "null"));
        if (devResp == null || TextUtils.isEmpty(devResp.getDevId())) {
            LoggerUitls.d("addDev: Device or device ID is null, cannot add.");
            return;
        }

        // Replaces any existing bean with the same devId.
        addToCache(devResp);
        DbsEventManager.getInstance().onDeviceAdded(devResp.getDevId());

        if (SPHelper.isLogin()) {
            UserManager.getDistributorInstance().addDevice(devResp.getBleName(),
                    devResp.getMac(),
                    devResp.getBleVersion(),
                    devResp.productName,
                    new IThingResultCallback<Map<String, Object>>() {
                        @Override
                        public void onSuccess(Map<String, Object> result) {
                            try {
                                // Looks the bean up again by id rather than using devResp, because
                                // it may have been replaced or removed meanwhile. If it was
                                // removed, tmp is null and the catch only saves.
                                DeviceBean tmp = deviceMap.get(devResp.getDevId());
                                tmp.setBind(true);
                                Object t = result.get("id");
                                // A missing or non-numeric id becomes 0, while the bean is still
                                // marked bound.
                                int id = t instanceof Number ? ((Number) t).intValue() : 0;
                                tmp.setId(id);
                                addToCache(tmp);
                                scheduleSave(); // 更改完成后再保存缓存
                            } catch (Exception e) {
                                scheduleSave(); // 更改完成后再保存缓存
                            }
                        }

                        @Override
                        public void onError(String errorCode, String errorMsg) {
                            scheduleSave(); // 更改完成后再保存缓存
                        }
                    });
        } else {
            scheduleSave(); // 更改完成后再保存缓存
        }

    }

    @Override
    public DeviceBean getDev(String devId) {
        if (!TextUtils.isEmpty(devId) && deviceMap.containsKey(devId)) {
            // Returns a clone, so callers of this method cannot change cached state through it.
            return deviceMap.get(devId).clone();
        } else return null;
    }

    /**
     * Returns without an event or save when the BLE flag already equals the new value. Otherwise
     * it records the flag and sends the bean's combined getOnline value to listeners outside the
     * lock. Only the BLE path clears the device's report time in HttpsApi.
     */
    public void setBleStaus(String devId, boolean online) {
        boolean online2;
        synchronized (deviceMap) {
            if (TextUtils.isEmpty(devId) || !deviceMap.containsKey(devId)) return;
            DeviceBean bean = deviceMap.get(devId);
            boolean onlie1 = bean.getOnline();
            if (bean.getBleOnline() == online) return;
            bean.setBleOnline(online);
            online2 = bean.getOnline();
        }
        DbsEventManager.getInstance().onStatusChanged(devId, online2);
        HttpsApi.clearReportTime(devId);
        scheduleSave();
    }

    /**
     * Same change check as setBleStaus, but for the cloud flag and without clearing the report
     * time.
     */
    public void setCloudStaus(String devId, boolean online) {
        boolean online2;
        synchronized (deviceMap) {
            if (TextUtils.isEmpty(devId) || !deviceMap.containsKey(devId)) return;
            DeviceBean bean = deviceMap.get(devId);
            boolean onlie1 = bean.getOnline();
            if (bean.getCloudOnline() == online) return;
            bean.setCloudOnline(online);
            online2 = bean.getOnline();
        }
        DbsEventManager.getInstance().onStatusChanged(devId, online2);
        scheduleSave();
    }

    /**
     * Acts only when the state changes. Going offline routes every device through
     * setCloudStaus(false), so only devices whose cloud flag was true fire a status event and a
     * save.
     */
    public void setNetWorkState(boolean services) {
        if (servicesOnline != services) {
            servicesOnline = services;
            if (services) {
                for (Map.Entry<String, DeviceBean> entry : deviceMap.entrySet()) {
                    String key = entry.getKey();
                    DeviceBean value = entry.getValue();
                    if (!value.isBind()) {
                        "dbsgxghbattery".equals(value.getProductId());
                    }
                }
            } else {
                for (Map.Entry<String, DeviceBean> entry : deviceMap.entrySet()) {
                    setCloudStaus(entry.getKey(), false);
                }
            }
        }
    }

    // 返回设备列表的副本（浅拷贝）
    @Override
    public List<DeviceBean> getDevList() {
        // The list is new, but its elements are the live cached beans.
        return new ArrayList<>(deviceMap.values());
    }

    @Override
    public void addDevList(List<DeviceBean> devResps) {
        LoggerUitls.d("addDevList: Adding " + (devResps != null ? devResps.size() : 0) + " devices.");
        if (devResps == null || devResps.isEmpty()) return;
        boolean hasChanges = false;
        for (DeviceBean d : devResps) {
            if (d == null || TextUtils.isEmpty(d.getDevId())) continue;
            addToCache(d); // 利用内部方法逐个放入
            DbsEventManager.getInstance().onDeviceAdded(d.getDevId());
            hasChanges = true;
        }
        if (hasChanges) {
            scheduleSave(); // 只保存一次
        }
    }

    /**
     * Empties memory only. It fires no events and schedules no save, so stored data stays as it is
     * until the next save.
     */
    public void clear() {
        synchronized (deviceMap) {
            deviceMap.clear();
        }

    }

    /**
     * Read without the lock, so the count reflects the map at that instant.
     */
    public int getDevCount() {
        return deviceMap.size();
    }

    // 私有内部方法，加锁后放入缓存
    private void addToCache(DeviceBean device) {
        // The deviceMap lock is reentrant, so loadFromSharedPreferences can call this while
        // already holding it.
        synchronized (deviceMap) {
            if (device != null && !TextUtils.isEmpty(device.getDevId())) {
                deviceMap.put(device.getDevId(), device);
            }
        }
    }

    /**
     * 防抖保存机制
     * 修改后调用此方法，不会立即写 SP，而是排队到线程池执行
     */
    private void scheduleSave() {
        // Only the caller that flips the flag from false to true queues a task. The flag is
        // cleared after the sleep but before the snapshot, so a change made during doSave queues a
        // new task. The single thread then runs that task after the current write.
        if (isSaveScheduled.compareAndSet(false, true)) {
            saveExecutor.execute(() -> {
                try {
                    // 等待一段时间，收敛瞬间密集调用的写操作
                    Thread.sleep(DEBOUNCE_DELAY_MS);
                    isSaveScheduled.set(false);
                    List<DeviceBean> snapshot;
                    synchronized (deviceMap) {
                        // Copies the values under the lock, so serialisation iterates a stable
                        // list. The beans themselves are still shared with writers.
                        snapshot = new ArrayList<>(deviceMap.values());
                    }
                    doSave(snapshot);
                } catch (InterruptedException e) {
                    // Restores the interrupt status that sleep cleared, so the executor can see
                    // it.
                    Thread.currentThread().interrupt();
                    LoggerUitls.e("scheduleSave: Save task interrupted" + e);
                } finally {
                    // Also clears the flag when the sleep is interrupted, so later changes can
                    // still schedule a save.
                    isSaveScheduled.set(false);
                }
            });
        }
    }

    /**
     * IO 操作实现
     */
    private void doSave(List<DeviceBean> snapshot) {
        LoggerUitls.d("doSave: Saving " + snapshot.size() + " devices to SharedPreferences.");
        try {
            // 在后台线程中进行耗时的 JSON 转换
            long t1 = System.currentTimeMillis();
            // 使用 synchronized 确保同一时刻只有一个线程能执行 SPHelper.putHomeString 方法。
            synchronized (spLock) {
                // Encodes and writes together under spLock, so snapshots reach storage in the
                // order their writes start.
                String jsonStr = gson.toJson(snapshot);
                SPHelper.putHomeString("key_home_detail", jsonStr);
            }
            long t2 = System.currentTimeMillis();
            long d = t2 - t1;
            // Only logs slow writes. The data is still written.
            if (d > 500) {
                LoggerUitls.w("putHomeString: SP write cost too long: " + d + "ms");
            }
        } catch (Exception e) {
            // Failures are only logged. Memory keeps the data, and the next scheduleSave tries the
            // whole write again.
            LoggerUitls.e("doSave: Failed to save device cache" + e);
        }
    }

    /**
     * 从本地 SP 中读取数据到内存 (阻塞操作，仅限单例初始化时调用一次)
     */
    private void loadFromSharedPreferences() {
        LoggerUitls.d("loadFromSharedPreferences: Loading device cache from SharedPreferences");
        try {
            // Reads the same key that doSave writes.
            String cache = SPHelper.getHomeString("key_home_detail", "");

            if (!TextUtils.isEmpty(cache)) {
                // Malformed JSON throws here, and the catch below empties the map.
                DeviceBean[] cachedDevices = gson.fromJson(cache, DeviceBean[].class);
                if (cachedDevices != null && cachedDevices.length != 0) {
                    synchronized (deviceMap) {
                        clear();
                        for (DeviceBean device : cachedDevices) {
                            // Stored online flags are reset to offline, so status must be reported
                            // again after load.
                            device.setCloudOnline(false);
                            device.setBleOnline(false);
                            addToCache(device);
                        }
                    }
                    LoggerUitls.d("loadFromSharedPreferences: Loaded " + cachedDevices.length + " devices successfully");
                } else {
                    LoggerUitls.d("loadFromSharedPreferences: Saved cache is empty");
                }
            } else {
                LoggerUitls.d("loadFromSharedPreferences: No saved cache found");
            }
        } catch (Exception e) {
            LoggerUitls.e("loadFromSharedPreferences: Failed to load device cache" + e);
            clear();
        }
    }

    /**
     * Merges the incoming dps into the bean under the lock. The event carries JSON of only the
     * incoming map, serialised before key "34" is removed, so listeners still see it. Key "17" is
     * decoded from hex into BMSData and logged. For 4G devices a second log is sent, with the
     * first call's result as its flag. Key "22" is logged raw and clears the report time. If both
     * keys are present, only "17" is handled. Non-String values for these keys throw
     * ClassCastException.
     */
    public void updateDevDps(String devId, Map<String, Object> dps) {
        if (TextUtils.isEmpty(devId) || dps == null || dps.isEmpty())
            return;
        DeviceBean device;
        synchronized (deviceMap) {
            device = deviceMap.get(devId);
            if (device == null) {
                LoggerUitls.d("updateDevDps: Device " + devId + " not found, skip DPS update");
                return;
            }
            device.getDps().putAll(dps);
        }
        String dp = gson.toJson(dps);
        if (device.getBleOnline()) {
            device.getDps().remove("34");
        }
        DbsEventManager.getInstance().onDpUpdate(devId, dp);
        scheduleSave();
        if (dps.containsKey("17")) {
            BMSData bmsData = new BMSData();
            bmsData.parseInfo(ByteUtils.HexString2Bytes((String) dps.get("17")));
            boolean ret = HttpsApi.reportLog((String) dps.get("17"), devId, device.getBleName(), bmsData.current, false);
            if (device.is4GDevice()) {
                HttpsApi.reportLog(bmsData.getCMD22DataInfo(), devId, device.getBleName(), bmsData.current, ret);
            }
        } else if (dps.containsKey("22")) {
            String hexData = (String) dps.get("22");
            HttpsApi.reportLog(hexData, devId, device.getBleName(), 0, true);
            HttpsApi.clearReportTime(devId);
        }
    }

    /**
     * 释放资源
     */
    public void release() {
        // Stops the save thread and empties memory. Stored SharedPreferences data is left in
        // place, and getInstance keeps returning this object.
        synchronized (deviceMap) {
            saveExecutor.shutdown();
            deviceMap.clear();
        }
    }

    /**
     * An empty version or unknown device changes nothing. When the version differs, bound devices
     * also get a server update whose result is ignored, and the local value changes either way. No
     * save is scheduled.
     */
    public void updateBleVersion(String devId, String version) {
        String oldVersion = "";
        synchronized (deviceMap) {
            DeviceBean device = deviceMap.get(devId);
            if (device == null || TextUtils.isEmpty(version)) {
                LoggerUitls.d("updateDevDps: Device " + devId + " not found, skip DPS update");
                return;
            }
            oldVersion = device.getBleVersion();
            if (!version.equals(oldVersion)) {
                if (device.isBind()) {
                    UserManager.getDistributorInstance().updateDevice(device.getId(), version,
                            new IResultCallback() {
                                @Override
                                public void onError(int code, String error) {

                                }

                                @Override
                                public void onSuccess() {

                                }
                            });
                }
                device.setBleVersion(version);
            }
        }
        if (!version.equals(oldVersion)) {
            DbsEventManager.getInstance().onDevInfoUpdate(devId);
        }

    }

    /**
     * Writes the same string as both MCU and BMS version. The event depends only on the old MCU
     * version, and no save is scheduled.
     */
    public void updateMcuVersion(String devId, String mversion) {
        String mversion2 = "";
        synchronized (deviceMap) {
            DeviceBean device = deviceMap.get(devId);
            if (device == null || TextUtils.isEmpty(mversion)) {
                LoggerUitls.d("updateDevDps: Device " + devId + " not found, skip DPS update");
                return;
            }
            mversion2 = device.getMcuVerion();
            device.setMcuVerion(mversion);
            device.setBmsVersion(mversion);
        }
        if (!mversion.equals(mversion2)) {
            DbsEventManager.getInstance().onDevInfoUpdate(devId);
        }
    }

    /**
     * Unknown device or empty name returns quietly. The event fires only when the name changed,
     * and nothing is saved.
     */
    public void updateBleName(String devId, String bleName) {
        String bleName2 = "";
        synchronized (deviceMap) {
            DeviceBean device = deviceMap.get(devId);
            if (device == null || TextUtils.isEmpty(bleName)) {
                return;
            }
            bleName2 = device.getBleName();
            device.setBleName(bleName);
        }
        if (!bleName.equals(bleName2)) {
            DbsEventManager.getInstance().onDevInfoUpdate(devId);
        }
    }

    /**
     * The local name changes before the server call. For bound devices the server update runs
     * outside the lock and its result is ignored. An unchanged name sends neither an event nor a
     * server update.
     */
    public void updateProductName(String devId, String productName) {
        String productName2 = "";
        synchronized (deviceMap) {
            DeviceBean device = deviceMap.get(devId);
            if (device == null || TextUtils.isEmpty(productName)) {
                LoggerUitls.d("updateDevDps: Device " + devId + " not found, skip DPS update");
                return;
            }
            productName2 = device.getProductName();
            device.setProductName(productName);
        }
        if (!productName.equals(productName2)) {
            DbsEventManager.getInstance().onDevInfoUpdate(devId);
            DeviceBean device = deviceMap.get(devId);
            if (device.isBind()) {
                UserManager.getDistributorInstance().updateProductDevice(device.getId(), productName,
                        new IResultCallback() {
                            @Override
                            public void onError(int code, String error) {

                            }

                            @Override
                            public void onSuccess() {

                            }
                        });
            }
        }
    }

    /**
     * The event fires only when the OTA-support flag actually changed.
     */
    public void updateBleSupportState(String devId, boolean support) {
        boolean ret = false;
        synchronized (deviceMap) {
            DeviceBean device = deviceMap.get(devId);
            if (device == null) {
                LoggerUitls.d("updateDevDps: Device " + devId + " not found, skip DPS update");
                return;
            }
            ret = device.isModualOtaSupport();
            device.setModualOtaSupport(support);
        }
        if (support == ret) return;
        DbsEventManager.getInstance().onDevInfoUpdate(devId);
    }

    /**
     * Only checks that the id, the bytes and the device are present. The bytes are passed to
     * listeners and never stored in the bean.
     */
    public void updateDevOtaDatas(String devId, byte[] bytes) {

        synchronized (deviceMap) {
            if (TextUtils.isEmpty(devId))
                return;
            if (bytes == null || bytes.length == 0) {
                return;
            }
            DeviceBean device = deviceMap.get(devId);
            if (device == null) {
                LoggerUitls.d("updateDevDps: Device " + devId + " not found, skip DPS update");
                return;
            }
        }

        DbsEventManager.getInstance().onOtaDataUpdate(devId, bytes);
    }

    /**
     * Changes only the cached name, with no event and no save.
     */
    public void updateDevName(String devId, String devName) {
        synchronized (deviceMap) {
            if (TextUtils.isEmpty(devId) || TextUtils.isEmpty(devName))
                return;
            DeviceBean device = deviceMap.get(devId);
            if (device == null) {
                LoggerUitls.d("updateDevName: Device " + devId + " not found, skip DPS update");
                return;
            }
            device.setName(devName);
        }

    }

    /**
     * An empty or unknown id returns true. A known device returns false only when isOnlyBleDevice
     * is true.
     */
    public boolean canSendHeart(String devId) {
        if (!TextUtils.isEmpty(devId) && deviceMap.containsKey(devId)) {
            DeviceBean devInfo = deviceMap.get(devId);
            return !devInfo.isOnlyBleDevice();
        }
        return true;
    }

    /**
     * A plain String comparison, as DeviceBean.isOnlyBleDevice uses it on 2A28 revision strings
     * ("V480" against "V59999"). An empty otaVersion returns false. A null localVersion makes
     * compareTo throw NullPointerException.
     */
    public static boolean checkOtaVersion(String localVersion, String otaVersion) {
        if (TextUtils.isEmpty(otaVersion))
            return false;
        // Compares character by character. "V59999" against local "V480" is true because '5' >
        // '4'. "V10" against "V9" is false because '1' < '9'.
        if (otaVersion.compareTo(localVersion) > 0)
            return true;
        return false;
    }

    /**
     * Clears the slave flag on this device and, if still cached, on the device named by its
     * slaveId. It then empties slaveId. Nothing is saved and no event fires.
     */
    public void releaseParall(String devId) {
        synchronized (deviceMap) {
            if (TextUtils.isEmpty(devId) || !deviceMap.containsKey(devId)) return;
            DeviceBean bms = deviceMap.get(devId);
            bms.setSlaveDevices(false);
            String bms2Id = bms.getSlaveId();
            if (!TextUtils.isEmpty(bms2Id) && deviceMap.containsKey(bms2Id)) {
                DeviceBean bms2 = deviceMap.get(bms2Id);
                bms2.setSlaveDevices(false);
            }
            bms.setSlaveId("");
        }
    }

    /**
     * Both ids must be cached. bms1 becomes the side that records slaveId with its slave flag
     * false, and bms2 is flagged as slave. Nothing is saved.
     */
    public boolean addParall(String bms1Id, String bms2Id) {
        synchronized (deviceMap) {
            if (TextUtils.isEmpty(bms1Id)
                || !deviceMap.containsKey(bms1Id)
                || TextUtils.isEmpty(bms2Id)
                || !deviceMap.containsKey(bms2Id)) {
                return false;
            }
            DeviceBean bms = deviceMap.get(bms1Id);
            bms.setSlaveId(bms2Id);
            bms.setSlaveDevices(false);
            DeviceBean bms2 = deviceMap.get(bms2Id);
            bms2.setSlaveDevices(true);
        }
        return true;
    }

    /**
     * Stores bmsVersion as both BMS and MCU version. Fires no event and schedules no save.
     */
    public void updateinfo(String devId, boolean charge, int soc, int bmsHostType, String bmsVersion) {
        synchronized (deviceMap) {
            DeviceBean device = deviceMap.get(devId);
            if (device == null) {
                LoggerUitls.d("updateinfo: Device " + devId + " not found, skip DPS update");
                return;
            }
            device.setSoc(soc);
            device.setChargState(charge);
            device.setBmsHostType(bmsHostType);
            device.setBmsVersion(bmsVersion);
            device.setMcuVerion(bmsVersion);
        }
    }

    /**
     * Changes memory only. It stays unsaved until some other change triggers scheduleSave.
     */
    public void setBmsHostType(String devId, int type) {
        synchronized (deviceMap) {
            DeviceBean device = deviceMap.get(devId);
            if (device == null) {
                LoggerUitls.d("setBmsHostType: Device " + devId + " not found, skip DPS update");
                return;
            }
            device.setBmsHostType(type);
        }
    }

    /**
     * Sets soc without an event or save. updateSocCharging is the variant that notifies.
     */
    public void updateSoc(String devId, int soc) {
        synchronized (deviceMap) {
            DeviceBean device = deviceMap.get(devId);
            if (device == null) {
                LoggerUitls.d("updateinfo: Device " + devId + " not found, skip DPS update");
                return;
            }
            device.setSoc(soc);
        }
    }

    public void updateMobile(String devId, String mobile) {
        synchronized (deviceMap) {
            DeviceBean device = deviceMap.get(devId);
            if (device == null) {
                LoggerUitls.d("updateinfo: Device " + devId + " not found, skip DPS update");
                return;
            }
            device.setMoblie(mobile);
        }
    }

    /**
     * Notifies only when soc or charge state differs, and does so while still holding the
     * deviceMap lock.
     */
    public void updateSocCharging(String devId, int soc, boolean Charging) {
        synchronized (deviceMap) {
            DeviceBean device = deviceMap.get(devId);
            if (device == null) {
                LoggerUitls.d("updateinfo: Device " + devId + " not found, skip DPS update");
                return;
            }
            if (soc != device.getSoc() || Charging != device.isChargState()) {
                device.setSoc(soc);
                device.setChargState(Charging);
                DbsEventManager.getInstance().onDevInfoUpdate(devId);
            }
        }
    }

    /**
     * Stores the 4G fields with no event and no save.
     */
    public void update4Ginfo(String devId, String version4G, String imei, String iccid) {
        synchronized (deviceMap) {
            DeviceBean device = deviceMap.get(devId);
            if (device == null) {
                LoggerUitls.d("updateinfo: Device " + devId + " not found, skip DPS update");
                return;
            }
            device.setVersion4G(version4G);
            device.setIccid(iccid);
            device.setImei(imei);
        }
    }

    /**
     * RSSI is kept in memory only.
     */
    public void updateBleRssi(String devId, int rssi) {
        synchronized (deviceMap) {
            DeviceBean device = deviceMap.get(devId);
            if (device == null) {
                LoggerUitls.d("updateDevDps: Device " + devId + " not found, skip DPS update");
                return;
            }
            device.setBleRssi(rssi);
        }
    }

    /**
     * An empty mac returns true. Otherwise it returns true when any cached device, bound or not,
     * has that mac.
     */
    public boolean isBindBleScanDevice(String mac) {
        if (TextUtils.isEmpty(mac)) return true;
        for (Map.Entry<String, DeviceBean> entry : deviceMap.entrySet()) {
            String key = entry.getKey();
            DeviceBean value = entry.getValue();
            if (mac.equals(value.mac)) return true;
        }
        return false;
    }

    /**
     * Returns the live bean, not a clone. If several beans share the name, the one returned
     * depends on map iteration order.
     */
    public DeviceBean getDeviceByBleName(String name) {
        if (TextUtils.isEmpty(name)) return null;
        for (Map.Entry<String, DeviceBean> entry : deviceMap.entrySet()) {
            String key = entry.getKey();
            DeviceBean value = entry.getValue();
            if (name.equals(value.getBleName()))
                return value;
        }
        return null;
    }

    /**
     * The model segment is the characters at index 5 to 7 of this device's BLE name. For example,
     * "ABCDE0KUX9" gives "0KU". The source name, like candidates in isMatch, needs at least 8
     * characters. With no segment, every non-BLE-only device of that product
     * except this one is returned, including slave and parallel devices.
     */
    public List<DeviceBean> getFirterDevices(String filterId) {
        List<DeviceBean> list = new ArrayList<>();
        // getDev returns a clone, so reading the name here does not touch the cached bean.
        DeviceBean thisDev = getDev(filterId);
        String filter = "";
        if (thisDev != null && !TextUtils.isEmpty(thisDev.getBleName())) {
            String bleName = thisDev.getBleName();
            if (bleName.length() >= 8) {
                filter = bleName.substring(5, 8).trim();
            }
        }
        for (Map.Entry<String, DeviceBean> entry : deviceMap.entrySet()) {
            String key = entry.getKey();
            DeviceBean value = entry.getValue();
            if (value.isOnlyBleDevice()) continue;
            if (!"dbsgxghbattery".equals(value.productId)) continue;
            if (key.equals(filterId)) continue;
            // With a segment, slave and parallel devices are left out and isMatch decides. Results
            // are live beans.
            if (!TextUtils.isEmpty(filter)) {
                if (value.isSlaveDevices()) continue;
                if (value.isParallerDevice()) continue;
                if (isMatch(filter, value.getBleName())) list.add(value);
            } else {
                list.add(value);
            }
        }
        return list;
    }

    /**
     * Unlike getFirterDevices, keeps slave and parallel devices and excludes no particular id.
     */
    public List<DeviceBean> getBmsDevices() {
        List<DeviceBean> list = new ArrayList<>();
        for (Map.Entry<String, DeviceBean> entry : deviceMap.entrySet()) {
            String key = entry.getKey();
            DeviceBean value = entry.getValue();
            if (value.isOnlyBleDevice()) continue;
            if (!"dbsgxghbattery".equals(value.productId)) continue;
            list.add(value);
        }
        return list;
    }

    // 比较蓝牙名称第 5~8 位的型号段，0KU 与 0H2 视为互相匹配
    private boolean isMatch(String flt1, String flt2) {
        // Example: flt1 "0KU" and name "ABCDE0H2X" give segment "0H2", which matches by the
        // special pair. A 7-character name never matches.
        if (flt2.length() < 8) return false;
        String flt3 = flt2.substring(5, 8).trim();
        if (flt1.equals(flt3)) return true;
        if (flt1.equals("0KU")) {
            if (flt3.equals("0H2")) return true;
        }
        if (flt3.equals("0KU")) {
            if (flt1.equals("0H2")) return true;
        }
        return false;
    }

    /**
     * Changes memory without the lock, an event or a save.
     */
    public void setActivte(String devId, boolean activte, String starTime, String time) {
        DeviceBean device = deviceMap.get(devId);
        if (device == null) {
            LoggerUitls.d("updateDevDps: Device " + devId + " not found, skip DPS update");
            return;
        }
        device.setActivite(activte);
        device.setDueTime(time);
        device.setActStatusTime(starTime);
    }

    /**
     * Schedules a save, so the location survives restarts.
     */
    public void updateLocationCanche(String devId, double lat, double log) {
        DeviceBean device = deviceMap.get(devId);
        if (device == null) {
            LoggerUitls.d("updateLocationCanche: Device " + devId + " not found, skip DPS update");
            return;
        }
        device.setLocation(lat, log);
        scheduleSave();
    }

    /**
     * Schedules a save after storing the slave name and mac.
     */
    public void saveSlaveDeviceInfo(String devId, String slaveName, String slaveMac) {
        DeviceBean device = deviceMap.get(devId);
        if (device == null) {
            LoggerUitls.d("saveSlaveDeviceInfo: Device " + devId + " not found, skip DPS update");
            return;
        }
        device.setSlaveMac(slaveMac);
        device.setSlaveName(slaveName);
        scheduleSave();
    }
}
