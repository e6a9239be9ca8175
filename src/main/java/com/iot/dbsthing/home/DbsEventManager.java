/*
 * Central event hub: a lazily created singleton receives home, device, Bluetooth, lifecycle, OTA
 * and RSSI events through the listener interfaces it implements itself, and fans each event out to
 * the listeners registered for it. Device listeners are kept per device id; every other kind is
 * kept in one shared list. Most events are re-posted to the main thread through postMain. OTA
 * events go to a single ordered background thread and RSSI events to a small pool through
 * postAsync. Nothing is buffered, so an event that arrives before a matching listener registers is
 * dropped.
 */
package com.iot.dbsthing.home;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.iot.dbsthing.IActivityBackState;
import com.iot.dbsthing.api.IDevListener;
import com.iot.dbsthing.ble.IBlueStateLister;
import com.iot.dbsthing.ble.api.IBleRssiListenter;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.devices.ota.IDevOtaListener;
import com.iot.dbsthing.home.api.IThingHomeStatusListener;
import com.iot.dbsthing.model.DeviceBean;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

/**
 * 统一事件中心
 */
public class DbsEventManager implements IThingHomeStatusListener,
        IDevListener,
        IBlueStateLister,
        IActivityBackState,
        IDevOtaListener,
        IBleRssiListenter {
    /**
     * volatile makes the fully constructed instance visible to other threads, which the
     * double-checked locking in getInstance relies on.
     */
    private static volatile DbsEventManager instance;

    /**
     * The unsynchronized null check skips the lock on every call once the instance exists. The
     * second check inside the lock stops two racing threads from each creating a hub.
     */
    public static DbsEventManager getInstance() {
        if (instance == null) {
            synchronized (DbsEventManager.class) {
                if (instance == null) {
                    instance = new DbsEventManager();
                }
            }
        }
        return instance;
    }

    // 家庭状态监听器
    private final List<IThingHomeStatusListener> homeListeners = new CopyOnWriteArrayList<>();
    // 设备状态监听器
    private final Map<String, CopyOnWriteArrayList<IDevListener>> devListenersMap = new ConcurrentHashMap<>();
    // 蓝牙状态监听器
    private final List<IBlueStateLister> blueStateListeners = new CopyOnWriteArrayList<>();
    // 蓝牙rssi监听器
    private final List<IBleRssiListenter> bleRssiListenters = new CopyOnWriteArrayList<>();
    // 生命周期监听器
    private final List<IActivityBackState> lifecycleCallbacks = new CopyOnWriteArrayList<>();
    //ota监听器
    private final List<IDevOtaListener> devOtaListeners = new CopyOnWriteArrayList<>();

    // 主线程 Handler（处理大部分带 UI 通知的事件）
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    // 异步执行线程池（处理耗时异步事件）
    private final ExecutorService eventExecutor = new ThreadPoolExecutor(
            2,
            4,
            60L,
            TimeUnit.SECONDS,
            new LinkedBlockingQueue<>(),
            new ThreadFactory() {
                private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

                @Override
                public Thread newThread(Runnable r) {
                    Thread thread = defaultFactory.newThread(r);
                    thread.setName("DbsEvent-Thread-" + thread.getId());  // 自定义线程名称（便于调试）
                    thread.setDaemon(true); // 设为守护线程（避免阻塞应用退出）
                    return thread;
                }
            }
    );
    // OTA events run one at a time, in the order they arrive, on a single thread
    private final ExecutorService otaExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "DbsEvent-Ota-Thread");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Private, so getInstance is the only way to obtain the hub.
     */
    private DbsEventManager() {
    }

    /**
     * Ignores null and any listener already in the list.
     */
    public void registerHomeStatusListener(IThingHomeStatusListener listener) {
        if (listener != null && !homeListeners.contains(listener)) {
            homeListeners.add(listener);
        }
    }

    /**
     * Removing a listener that is absent or null does nothing.
     */
    public void unregisterHomeStatusListener(IThingHomeStatusListener listener) {
        homeListeners.remove(listener);
    }

    /**
     * Listeners are grouped by device id, so a device event reaches only that device's listeners.
     * computeIfAbsent creates a device's list atomically, and addIfAbsent skips a listener already
     * in it. An empty id or a null listener is ignored.
     */
    public void registerDevListener(String devId, IDevListener listener) {
        if (TextUtils.isEmpty(devId) || listener == null) {
            return;
        }
        devListenersMap.computeIfAbsent(devId, k -> new CopyOnWriteArrayList<>()).addIfAbsent(listener);
    }

    /**
     * The device's list stays in the map even after it becomes empty; the dispatch methods treat
     * an empty list the same as a missing one.
     */
    public void unregisterDevListener(String devId, IDevListener listener) {
        if (TextUtils.isEmpty(devId) || listener == null) {
            return;
        }
        CopyOnWriteArrayList<IDevListener> list = devListenersMap.get(devId);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void registerBlueStateListener(IBlueStateLister listener) {
        if (listener != null && !blueStateListeners.contains(listener)) {
            blueStateListeners.add(listener);
        }
    }

    public void unregisterBlueStateListener(IBlueStateLister listener) {
        blueStateListeners.remove(listener);
    }

    public void registerLifecycleListener(IActivityBackState listener) {
        if (listener != null && !lifecycleCallbacks.contains(listener)) {
            lifecycleCallbacks.add(listener);
        }
    }

    public void unregisterLifecycleListener(IActivityBackState listener) {
        lifecycleCallbacks.remove(listener);
    }

    public void registerDeviceOtaListener(IDevOtaListener listener) {
        if (listener != null && !devOtaListeners.contains(listener)) {
            devOtaListeners.add(listener);
        }
    }

    public void unregisterDeviceOtaListener(IDevOtaListener listener) {
        devOtaListeners.remove(listener);
    }

    public void registerBleRssiListenters(IBleRssiListenter listener) {
        if (listener != null && !bleRssiListenters.contains(listener)) {
            bleRssiListenters.add(listener);
        }
    }

    public void unregisterBleRssiListenters(IBleRssiListenter listener) {
        bleRssiListenters.remove(listener);
    }

    /**
     * Drops every registration of every kind, including all per-device lists. The executors keep
     * running, and later events are discarded until listeners register again.
     */
    public void clearAllListeners() {
        homeListeners.clear();
        devListenersMap.clear();
        blueStateListeners.clear();
        lifecycleCallbacks.clear();
        devOtaListeners.clear();
        bleRssiListenters.clear();
    }

    /**
     * 安全投递主线程回调（带列表校验+崩溃捕获）
     */
    private <T> void postMain(Collection<T> listeners, Consumer<T> action) {
        // This check is made at post time, but the loop below iterates the list as it is when the
        // task runs. A listener registered in between therefore still gets the event, and one
        // removed in between does not.
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        mainHandler.post(() -> {
            for (T listener : listeners) {
                // Each listener is called inside its own try, so an Exception from one is printed
                // and the remaining listeners still receive the event. Errors are not caught.
                try {
                    action.accept(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 安全投递异步线程回调（带列表校验+崩溃捕获）
     */
    private <T> void postAsync(Collection<T> listeners, Consumer<T> action) {
        // Runs on eventExecutor. That pool starts threads beyond its core two only when its queue
        // refuses a task, and this LinkedBlockingQueue has no bound, so at most two pool threads
        // ever run.
        postAsync(eventExecutor, listeners, action);
    }

    /**
     * The executor passed in decides ordering; otaExecutor, for example, runs tasks one at a time
     * in submission order.
     */
    private <T> void postAsync(ExecutorService executor, Collection<T> listeners, Consumer<T> action) {
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        // On the two-thread event pool, two events posted back to back may reach listeners
        // concurrently or out of order.
        executor.execute(() -> {
            for (T listener : listeners) {
                try {
                    action.accept(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onDpUpdate(String devId, String dps) {
        // Only listeners registered for this devId are notified, and a device with no listeners
        // causes no main-thread post.
        CopyOnWriteArrayList<IDevListener> listeners = devListenersMap.get(devId);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        postMain(listeners, listener -> listener.onDpUpdate(devId, dps));
    }

    @Override
    public void onRemoved(String devId) {
        CopyOnWriteArrayList<IDevListener> listeners = devListenersMap.get(devId);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        postMain(listeners, listener -> listener.onRemoved(devId));
    }

    @Override
    public void onStatusChanged(String devId, boolean online) {
        // There is no early check here because postMain itself returns when the map has no entry
        // (null) or an empty list for devId.
        postMain(devListenersMap.get(devId), listener -> listener.onStatusChanged(devId, online));
    }

    @Override
    public void onNetworkStatusChanged(String devId, boolean online) {
        CopyOnWriteArrayList<IDevListener> listeners = devListenersMap.get(devId);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        postMain(listeners, listener -> listener.onNetworkStatusChanged(devId, online));
    }

    /**
     * 将网络状态变化通知给缓存中各设备已注册的监听器
     */
    public void onNetworkStatusChanged(boolean isConnect) {
        // The cached device list is read on the event pool, off the caller's thread. Each device
        // that has listeners then gets its own main-thread post, so three such devices produce
        // three separate tasks on the main Looper.
        eventExecutor.execute(() -> {
            List<DeviceBean> devList = ThingDevListCacheManagerImpl.getInstance().getDevList();
            for (DeviceBean device : devList) {
                // Register methods reject empty ids, so an entry without an id can never match a
                // key in the listener map and is skipped.
                if (device == null || TextUtils.isEmpty(device.getDevId())) {
                    continue;
                }
                List<IDevListener> listeners = devListenersMap.get(device.getDevId());
                // Only null is filtered here; an empty list is caught by postMain.
                if (listeners == null) {
                    continue;
                }
                postMain(listeners, listener -> listener.onNetworkStatusChanged(device.getDevId(), isConnect));
            }
        });

    }

    @Override
    public void onDevInfoUpdate(String devId) {
        CopyOnWriteArrayList<IDevListener> listeners = devListenersMap.get(devId);
        if (listeners == null || listeners.isEmpty()) {
            return;
        }
        postMain(listeners, listener -> listener.onDevInfoUpdate(devId));
    }

    @Override
    public void onDeviceAdded(String devId) {
        // Home events are not filtered by device: every home listener gets every added or removed
        // device id.
        if (homeListeners.isEmpty()) {
            return;
        }
        postMain(homeListeners, listener -> listener.onDeviceAdded(devId));
    }

    @Override
    public void onDeviceRemoved(String devId) {
        if (homeListeners.isEmpty()) {
            return;
        }
        postMain(homeListeners, listener -> listener.onDeviceRemoved(devId));
    }

    @Override
    public void onBlueStateChage(boolean isEnable) {
        if (blueStateListeners.isEmpty()) {
            return;
        }
        postMain(blueStateListeners, listener -> listener.onBlueStateChage(isEnable));
    }

    @Override
    public void updateActivityBackState(boolean isBack) {
        if (lifecycleCallbacks.isEmpty()) {
            return;
        }
        postMain(lifecycleCallbacks, listener -> listener.updateActivityBackState(isBack));
    }

    @Override
    public void onOtaDataUpdate(String devId, byte[] data) {
        if (devOtaListeners.isEmpty()) {
            return;
        }
        // OTA callbacks run in order on a single background thread, not the main thread. The same
        // data array reaches every listener.
        postAsync(otaExecutor, devOtaListeners, listener -> listener.onOtaDataUpdate(devId, data));
    }

    /**
     * Shares otaExecutor with onOtaDataUpdate, so a write result is delivered after all OTA data
     * events submitted before it.
     */
    @Override
    public void onOtaWriteState(String devId, boolean isSuccess) {
        if (devOtaListeners.isEmpty()) {
            return;
        }
        postAsync(otaExecutor, devOtaListeners, listener -> listener.onOtaWriteState(devId, isSuccess));
    }

    @Override
    public void onRssiChange(String devId, int rssi) {
        if (bleRssiListenters.isEmpty()) {
            return;
        }
        // RSSI updates are delivered on pool threads.
        postAsync(bleRssiListenters, listener -> listener.onRssiChange(devId, rssi));
    }
}
