/*
 * Keeps BLE links open to every cached device that has a MAC address, and routes their data into
 * the device cache and the event manager. A main-thread runnable reschedules itself and hands each
 * pass to a single background thread. That thread applies a per-device back-off and a cap on
 * online devices, then opens a GATT client on the main looper. Each client gets its own callback,
 * which discovers services, asks for a larger MTU, enables notifications one descriptor at a time
 * and then builds a BleDeviceController around the write characteristic. The poller, the
 * callbacks, the OTA helpers and the teardown paths all share the controller map and the
 * pending-handle map.
 */
package com.iot.dbsthing.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.IActivityBackState;
import com.iot.dbsthing.ble.api.IBleScanReady;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.devices.tools.ThingDataPack;
import com.iot.dbsthing.home.DbsEventManager;
import com.iot.dbsthing.home.api.IThingHomeStatusListener;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.LoggerUitls;
import com.iot.dbsthing.uitls.PressmissionCheckUtils;

import java.nio.charset.StandardCharsets;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves as the Bluetooth-state, home-device and app-lifecycle listener at once. Polling runs only
 * while Bluetooth is on and the app is in the foreground, and turning Bluetooth off tears every
 * link down.
 */
public class BluetoothMultiConnector implements IBlueStateLister, IThingHomeStatusListener, IActivityBackState {
    // ✅ 用户自定义 GATT 特征 UUID
    public final static UUID SERVICE_UUID = UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb");
    public final static UUID CHAR_FF01 = UUID.fromString("0000ff01-0000-1000-8000-00805f9b34fb"); // 通知（设备发送数据）
    public final static UUID CHAR_FF02 = UUID.fromString("0000ff02-0000-1000-8000-00805f9b34fb"); // 写（App 发送数据）
    public final static UUID DESC_CCC  = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"); // 客户端配置描述符

    public final static UUID DBS_SERVICE_UUID = UUID.fromString("0000181c-0000-1000-8000-00805f9b34fb");
    public final static UUID DBS_CHAR_FF01 = UUID.fromString("00000001-0000-1000-8000-00805f9b34fb"); // 通知（设备发送数据）
    public final static UUID DBS_CHAR_FF02 = UUID.fromString("00000002-0000-1000-8000-00805f9b34fb");

    public final static UUID UUID_DEVICE_INFORMATION_SERVICE           = UUID.fromString("0000180a-0000-1000-8000-00805f9b34fb"); // 设备信息服务
    public final static UUID UUID_SOFTWARE_REVISION_STRING             = UUID.fromString("00002a28-0000-1000-8000-00805f9b34fb"); // 软件版本号

    private static final UUID OTA_WRITE_UUID = UUID.fromString("00005400-0000-1000-8000-00805f9b34fb"); // 固件ota写控制（通知）
    private static final UUID OTA_DATA_UUID =   UUID.fromString("00005401-0000-1000-8000-00805f9b34fb"); //固件ota数据推送数据
    private static final UUID OTA_SERVICE_UUID =   UUID.fromString("00005453-0000-1000-8000-00805f9b34fb"); //ota服务

    /**
     * Controllers for devices whose write characteristic was found, keyed by devId. An entry here
     * is what getBleConnectState and the OTA and push methods treat as connected. Writers lock on
     * this map so that removing and shutting down a controller happen together.
     */
    private final Map<String, BleDeviceController> connectMap = new ConcurrentHashMap<>();
    /**
     * Latest GATT handle per devId. An entry lives from the moment connectGatt runs until a
     * disconnect, a new attempt, a stop pass or a takeover removes it, and it is the handle those
     * paths close.
     */
    private final Map<String, BluetoothGatt> connectingMap = new ConcurrentHashMap<>();
    private final static long MIN_RECONNECT_INTERVAL = 3000; // 最小重连间隔
    private final static long MAX_RECONNECT_INTERVAL = 30000; // 最大重连间隔
    private final static int MAX_PARALLEL_CONNECTIONS = 16;   // 最大同时连接数量
    /**
     * Back-off state: the time of the last real connect attempt, and the number of attempts since
     * services were last discovered (discovery resets the count to 0).
     */
    private final Map<String, Long> lastReconnectTimeMap = new ConcurrentHashMap<>();
    private final Map<String, Integer> reconnectAttemptMap = new ConcurrentHashMap<>();
    private final Context context;
    private final BluetoothAdapter bluetoothAdapter;
    private final BluetoothManager bluetoothManager;
    /**
     * Main-looper handler that runs the polling loop, the connectGatt calls and the delayed
     * discovery and descriptor steps.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean isAppForeground = false;
    private boolean isBlueState = false;

    /**
     * Process-wide instance. init and getInstance create it lazily without locking, and onDestory
     * clears it so the next getInstance builds a fresh one.
     */
    private static BluetoothMultiConnector mBluetoothMultiConnector;

    public static void init(Context context) {
        if(mBluetoothMultiConnector == null) {
            mBluetoothMultiConnector = new BluetoothMultiConnector(context);
        }
    }

    /**
     * Falls back to the application held by DbsThingManager when init was not called first.
     */
    public static BluetoothMultiConnector getInstance() {
        if(mBluetoothMultiConnector == null) {
            mBluetoothMultiConnector =  new BluetoothMultiConnector(DbsThingManager.application);
        }
        return mBluetoothMultiConnector;
    }

    /**
     * Builds a new callback for each connection attempt, bound to one DeviceBean. Its descriptor
     * queue belongs to that connection alone, so two devices never share pending descriptor
     * writes.
     */
    private BluetoothGattCallback newGattCallback(DeviceBean info) {
        return new BluetoothGattCallback() {
            // CCC descriptors still to be written. initCharacteristicAndController fills it, and
            // one entry is drained per successful onDescriptorWrite.
            private final Queue<BluetoothGattDescriptor> descriptorQueue = new LinkedList<>();

            @Override
            public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
                // The device is flagged online as soon as the link is up, before the permission
                // check, so a missing permission leaves it online with no services discovered.
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    ThingDevListCacheManagerImpl.getInstance().setBleStaus(info.getDevId(), true);
                    if(!PressmissionCheckUtils.checkBlePermission(context)) {
                        LoggerUitls.e("请求discoverServices失败,没有权限BLUETOOTH_CONNECT " );
                        return;
                    }
                    // Replaces whatever handle was registered for this device with the one that
                    // just connected, so later teardown closes this client.
                    connectingMap.remove(info.getDevId());
                    connectingMap.put(info.getDevId(), gatt);
                    // The RSSI result arrives in onReadRemoteRssi. The delay below keeps
                    // discoverServices from being issued while that read may still be pending.
                    gatt.readRemoteRssi();
                    // 延迟 300ms 再发现服务
                    handler.postDelayed(gatt::discoverServices, 300);
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    // On disconnect, both the registered handle and this callback's own handle are
                    // closed, because they can differ when a newer attempt replaced the entry. The
                    // controller is shut down and the device marked offline, so the next polling
                    // pass retries it.
                    LoggerUitls.e(info.getDevId()+"连接错误码=" + status);
                    BluetoothGatt tempGaatt = connectingMap.remove(info.getDevId());
                    if(tempGaatt != null) {
                        tempGaatt.disconnect();
                        tempGaatt.close();
                    }
                    gatt.disconnect();
                    gatt.close();
                    synchronized (connectMap) {
                        BleDeviceController dev = connectMap.remove(info.devId);
                        if (dev != null) {
                            dev.shutdown();
                        }
                    }
                    ThingDevListCacheManagerImpl.getInstance().setBleStaus(info.getDevId(), false);
                    ThingDataPack.onDeviceDisconnected(info.devId);
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt gatt, int status) {
                if(!PressmissionCheckUtils.checkBlePermission(context)) {
                    return;
                }
                // 请求 MTU 512 字节，失败时直接初始化特征
                boolean requestMtu = gatt.requestMtu(512);
                // When requestMtu returns false, no onMtuChanged will come, so setup runs here.
                // When it returns true, setup waits for onMtuChanged instead. Either way,
                // initCharacteristicAndController runs once per discovery.
                if(!requestMtu) {
                    LoggerUitls.e("请求MTU失败: " + info.devId);
                    initCharacteristicAndController(gatt, info);
                }
                // A discovery clears the back-off, so the next reconnect after a drop waits only
                // the 3000 ms minimum. The status argument is not checked before this.
                reconnectAttemptMap.put(info.devId, 0);
                ThingDevListCacheManagerImpl.getInstance().setBleStaus(info.getDevId(), true);
            }

            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
                byte[] data = characteristic.getValue();
                if (CHAR_FF01.equals(characteristic.getUuid())) {
                    // A notification from a device no longer in the cache shuts down its
                    // controller, but the packet below is still parsed.
                    if(ThingDevListCacheManagerImpl.getInstance().getDev(info.getDevId()) == null && !TextUtils.isEmpty(info.getDevId())) {
                        onDeviceRemoved(info.getDevId());
                    }
                    ThingDataPack.parseBmsPrivateData(info.getDevId(), data);
                    if(data != null && data.length > 0) {
                        LoggerUitls.d("收到通知: dvid:" + info.getDevId() + " data:" + ByteUtils.bytesToHex(data));
                    }
                    return;
                }else if (DBS_CHAR_FF01.equals(characteristic.getUuid())) {
                    try {
                        String message = new String(data, StandardCharsets.UTF_8);
                        ThingDataPack.parseDeviceData(info.getDevId(), message);
                        LoggerUitls.d("收到通知: dvid:" + info.getDevId() + " data:" + message);
                    } catch (JsonSyntaxException e) {
                        LoggerUitls.e("解析数据失败： dvid:" + info.getDevId() + " data:" + ByteUtils.bytesToHex(characteristic.getValue()));
                    }
                }else if(OTA_WRITE_UUID.equals(characteristic.getUuid())) {
                    ThingDevListCacheManagerImpl.getInstance().updateDevOtaDatas(info.getDevId(), data);
                    LoggerUitls.d("收到5400通知: dvid:" + info.getDevId() + " data:" + ByteUtils.bytesToHex(characteristic.getValue()));
                }
            }

            @Override
            public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
                super.onMtuChanged(gatt, mtu, status);
                LoggerUitls.d("ble mtu： dvid:"+info.getDevId() + " mtu:" +mtu+", status:"+status);
                // Runs whatever the status is, so setup proceeds even when the device keeps its
                // default MTU.
                initCharacteristicAndController(gatt,info );
            }

            @Override
            public void onReadRemoteRssi(BluetoothGatt gatt, int rssi, int status) {
                super.onReadRemoteRssi(gatt, rssi, status);
                ThingDevListCacheManagerImpl.getInstance().updateBleRssi(info.getDevId(), rssi);
                DbsEventManager.getInstance().onRssiChange(info.getMac(), rssi);
                LoggerUitls.d("ble mtu： dvidname:"+info.getName() + " rssi:" +rssi);
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                // Every write completion, whatever characteristic it was for, is passed to the
                // device's controller if one exists. OTA writes also report success or failure to
                // the event manager.
                synchronized (connectMap) {
                    BleDeviceController temp = connectMap.get(info.devId);
                    if (temp != null) {
                        temp.onWrite(status);
                    }
                }

                if(OTA_WRITE_UUID.equals(characteristic.getUuid()) || OTA_DATA_UUID.equals(characteristic.getUuid())) {
                    LoggerUitls.d("write uuid:" + characteristic.getUuid() + ", status: " + status);
                    DbsEventManager.getInstance().onOtaWriteState(info.getDevId(), status == BluetoothGatt.GATT_SUCCESS);
                }
            }

            @Override
            public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
                super.onDescriptorWrite(gatt, descriptor, status);
                // A failed descriptor write ends the chain: the rest of the queue stays unwritten,
                // and the version read in writeNextDescriptor never runs.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    LoggerUitls.d("成功写入 CCC 描述符，通知已开启。");
                    writeNextDescriptor(gatt);
                } else {
                    LoggerUitls.d("写入 CCC 描述符失败，status: " + status);
                }
            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
                super.onCharacteristicRead(gatt, characteristic, status);
                // Only two characteristics are handled. The software revision is decoded with the
                // platform default charset, and the OTA data characteristic's bytes go to the OTA
                // cache. Other successful reads are ignored.
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    if(UUID_SOFTWARE_REVISION_STRING.equals(characteristic.getUuid())) {
                        // Successfully read the version string
                        String version = new String(characteristic.getValue());
                        ThingDevListCacheManagerImpl.getInstance().updateBleVersion(info.getDevId(), version);
                        LoggerUitls.d("Software Version Read: " + version);
                    }else if(OTA_DATA_UUID.equals(characteristic.getUuid())) {
                        ThingDevListCacheManagerImpl.getInstance().updateDevOtaDatas(info.getDevId(), characteristic.getValue());
                        LoggerUitls.e("读取5401固件写入状态回复: " + ByteUtils.bytesToHex(characteristic.getValue()));
                    }
                }else {
                    LoggerUitls.e("Characteristic read failed with status: " + status);
                }
            }

            // Reads the software revision from the Device Information service, and the result
            // comes back in onCharacteristicRead. It is called only after the descriptor queue is
            // empty, because Android's BluetoothGatt rejects a new request while another is
            // outstanding.
            private void readBleVersion(BluetoothGatt gatt) {
                BluetoothGattService deviceInfoService = gatt.getService(UUID_DEVICE_INFORMATION_SERVICE);
                if (deviceInfoService != null) {
                    BluetoothGattCharacteristic versionChar = deviceInfoService.getCharacteristic(UUID_SOFTWARE_REVISION_STRING);
                    if (versionChar != null) {
                        if(PressmissionCheckUtils.checkBlePermission(context)) {
                            if (!gatt.readCharacteristic(versionChar)) {
                                LoggerUitls.d("readCharacteristic(versionChar) 方法调用失败！GATT 可能正忙。");
                            }
                        }
                    } else {
                        LoggerUitls.d("Software Revision characteristic not found!");
                    }
                } else {
                    LoggerUitls.d("Device Information Service not found!");
                }
            }

            // Chooses the protocol from the discovered services, queues the CCC writes for it and
            // replaces the device's controller. The ff00 service is tried first. When it yields no
            // ff02 write characteristic, the 181c service is tried, and its notify characteristic
            // also gets a queued descriptor.
            private void initCharacteristicAndController(BluetoothGatt gatt, DeviceBean mDeviceBean) {
                if(!PressmissionCheckUtils.checkBlePermission(context)) {
                    LoggerUitls.d("没有BLUETOOTH_CONNECT权限，无法初始化特征");
                    gatt.close();
                    return;
                }
                // Clearing drops descriptors left from an earlier setup on this callback, for
                // example when a takeover triggered a second discovery.
                descriptorQueue.clear();
                BluetoothGattCharacteristic c1 = null, c2 = null;
                BluetoothGattService service = gatt.getService(SERVICE_UUID);
                // With no services, the method returns before any controller is made, leaving the
                // link open with no controller.
                if(gatt.getServices() == null || gatt.getServices().isEmpty()) {
                    return;
                }
                if (service != null) {
                    c1 = service.getCharacteristic(CHAR_FF01);
                    if (c1 != null) {
                        gatt.setCharacteristicNotification(c1, true);
                        BluetoothGattDescriptor desc = c1.getDescriptor(DESC_CCC);
                        if (desc != null) {
                            desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                            descriptorQueue.add(desc);
                        }
                    }
                    c2 = service.getCharacteristic(CHAR_FF02);

                    // OTA support is probed only when the ff00 service exists. It is flagged true
                    // only when the 5400 characteristic has a CCC descriptor, which is then queued
                    // with the indication value rather than the notification value.
                    BluetoothGattService otaService = gatt.getService(OTA_SERVICE_UUID);
                    if (otaService != null) {
                        BluetoothGattCharacteristic characteristic = otaService.getCharacteristic(OTA_WRITE_UUID);
                        if(characteristic != null) {
                            gatt.setCharacteristicNotification(characteristic, true);
                            BluetoothGattDescriptor desc = characteristic.getDescriptor(DESC_CCC);
                            if(desc != null){
                                desc.setValue(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                                descriptorQueue.add(desc);
                                ThingDevListCacheManagerImpl.getInstance().updateBleSupportState(mDeviceBean.getDevId(), true);
                            }else {
                                ThingDevListCacheManagerImpl.getInstance().updateBleSupportState(mDeviceBean.getDevId(), false);
                            }
                        }else {
                            ThingDevListCacheManagerImpl.getInstance().updateBleSupportState(mDeviceBean.getDevId(), false);
                        }
                    }else {
                        ThingDevListCacheManagerImpl.getInstance().updateBleSupportState(mDeviceBean.getDevId(), false);
                    }

                }

                // 未找到写特征时，尝试 DBS 服务
                if(c2 == null) {
                    // Fallback: when ff00 is missing or lacks ff02, the 181c service supplies both
                    // the notify characteristic and the write characteristic.
                    BluetoothGattService service1 = gatt.getService(DBS_SERVICE_UUID);
                    if (service1 != null) {
                        c1 = service1.getCharacteristic(DBS_CHAR_FF01);
                        if (c1 != null) {
                            gatt.setCharacteristicNotification(c1, true);
                            BluetoothGattDescriptor desc = c1.getDescriptor(DESC_CCC);
                            if (desc != null) {
                                desc.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                                descriptorQueue.add(desc);
                            }
                        }
                        c2 = service1.getCharacteristic(DBS_CHAR_FF02);
                    }
                }

                // Starts the queued descriptor writes after 300 ms. With an empty queue this goes
                // straight to the version read.
                writeNextDescriptor(gatt);
                // Any earlier controller for this device is stopped and replaced, so repeated
                // setups (the MTU path, a takeover) leave one controller per device in the map.
                synchronized (connectMap) {
                    BleDeviceController dev = connectMap.remove(mDeviceBean.devId);
                    if (dev != null) {
                        dev.stop();
                    }

                    // 创建设备控制器
                    if (c2 != null) {
                        // The controller takes the write characteristic and starts its heartbeat
                        // here. Without a write characteristic, the link is disconnected and
                        // closed, and no controller stays in the map.
                        dev = new BleDeviceController(context, mDeviceBean.devId, gatt, c2);
                        connectMap.put(mDeviceBean.devId, dev);
                        dev.startHeartbeat();

                        LoggerUitls.d("服务发现完成，创建控制器: " + mDeviceBean.devId);
                    } else {
                        LoggerUitls.e("未找到写入特征，无法创建控制器: " + mDeviceBean.devId);
                        gatt.disconnect();
                        gatt.close();
                    }
                }
            }

            // 写入下一个描述符
            private void writeNextDescriptor(BluetoothGatt gatt) {
                // Each step waits 300 ms, polls one descriptor and writes it, and the next step is
                // scheduled from onDescriptorWrite, so descriptors go out strictly one after
                // another. If the permission is gone, the polled descriptor is dropped and the
                // chain stops.
                handler.postDelayed(()->{
                    if (!descriptorQueue.isEmpty()) {
                        BluetoothGattDescriptor desc = descriptorQueue.poll();
                        if(!PressmissionCheckUtils.checkBlePermission(context)) {
                            return;
                        }
                        gatt.writeDescriptor(desc);
                    } else {
                        readBleVersion(gatt); // 写入完成所有描述符后，读取版本
                    }
                }, 300);

            }
        };
    }

    /**
     * Counts devices the cache marks BLE-online rather than entries in connectMap, so the limit
     * follows the cache flag set by the callbacks and connectDevice.
     */
    private int getActiveConnectionCount() {
        int count = 0;
        List<DeviceBean> devices = ThingDevListCacheManagerImpl.getInstance().getDevList();
        for(DeviceBean deviceBean : devices) {
            if(deviceBean != null && deviceBean.getBleOnline()) {
                count ++;
            }
        }
        return count;
    }

    /**
     * Listeners are registered here, but isAppForeground is still false, so polling never starts
     * from the constructor. It starts when updateActivityBackState(true) arrives, or through
     * onBlueStateChage(true) once the app is in the foreground.
     */
    public BluetoothMultiConnector(Context context) {
        this.context = context.getApplicationContext();
        bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        DbsEventManager.getInstance().registerBlueStateListener(this);
        DbsEventManager.getInstance().registerLifecycleListener(this);
        isBlueState = bluetoothAdapter != null && bluetoothAdapter.isEnabled();
        if(isBlueState && isAppForeground) {
            handler.post(connectRunnable);
        }
        DbsEventManager.getInstance().registerHomeStatusListener(this);
    }

    /**
     * One daemon worker runs both connect passes and stop passes in order, so they never overlap,
     * and the sleeps inside them never block the main thread.
     */
    private final ExecutorService connectExecutor = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "BluetoothMultiConnector");
        t.setDaemon(true);
        return t;
    });

    /**
     * Polling loop. It re-posts itself every 1000 ms before anything else, so a pass skipped for
     * Bluetooth or permission still keeps the loop alive until removeCallbacks is called.
     */
    private final Runnable connectRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (!isBlueState || !PressmissionCheckUtils.checkBlePermission(context)) {
                return;
            }
            connectExecutor.submit(() -> {
                // No connection attempts are made while a scan is running.
                if (BleManager.getThingBleOperator().isScanning()) {
                    return;
                }
                List<DeviceBean> devices = ThingDevListCacheManagerImpl.getInstance().getDevList();
                // A device is skipped only when it is BLE-online and already has a controller.
                // Every other device with a MAC goes on to the cap and back-off checks.
                for (DeviceBean device : devices) {
                    if (!TextUtils.isEmpty(device.getMac())) {
                        if (device.getBleOnline()) {
                            if (connectMap.containsKey(device.devId)) {
                                continue;
                            }
                        }
                        // 受限连接
                        synchronized (connectingMap) {
                            connectWhenPossible(device.devId);
                        }
                    }
                }
            });
        }
    };

    /**
     * Example: with 16 devices flagged BLE-online, no new attempt starts until one of them goes
     * offline.
     */
    private void connectWhenPossible(String device) {
        int activeConnections = getActiveConnectionCount();
        if (activeConnections >= MAX_PARALLEL_CONNECTIONS) {
            LoggerUitls.d("已达到并行连接上限，等待空闲: " + device);
            return;
        }
        connectDevice(device);
    }

    /**
     * Runs on the worker thread. It decides whether to open a new GATT client for one device,
     * after the permission check and the back-off window.
     */
    private void connectDevice(String device) {
        final BluetoothDevice dev;
        DeviceBean info = ThingDevListCacheManagerImpl.getInstance().getDev(device);
        long currentTime = System.currentTimeMillis();
        // A device with no recorded attempt gets 0 here, so its first attempt passes the window
        // check at once.
        long lastReconnect = lastReconnectTimeMap.getOrDefault(info.devId, 0L);
        int attempt = reconnectAttemptMap.getOrDefault(info.devId, 0);

        if (!TextUtils.isEmpty(info.getMac()) && isBlueState) {
            dev = bluetoothAdapter.getRemoteDevice(info.getMac());
            if (!PressmissionCheckUtils.checkBlePermission(context)) {
                LoggerUitls.d("无法连接设备,没有BLUETOOTH_CONNECT权限");
                ThingDevListCacheManagerImpl.getInstance().setBleStaus(device, false);
                return;
            }
            //惩罚性时间策略
            long nextInterval = Math.min(MIN_RECONNECT_INTERVAL + 1000L * attempt, MAX_RECONNECT_INTERVAL);
            // Example: after 4 attempts the window is min(3000 + 4000, 30000) = 7000 ms. From
            // attempt 27 onward it stays at 30000 ms.
            if (currentTime - lastReconnect < nextInterval) {
                return;
            }

            // If the system already reports the device connected or connecting, the back-off
            // counters are left unchanged. When it is connected with neither a controller nor a
            // registered handle, a new GATT client is opened on the main looper to attach this
            // class's callback. Both cases mark the device online.
            int state = bluetoothManager.getConnectionState(dev, BluetoothProfile.GATT);
            if (state == BluetoothProfile.STATE_CONNECTED || state == BluetoothProfile.STATE_CONNECTING) {
                if (state == BluetoothProfile.STATE_CONNECTED) {
                    if (connectMap.get(device) == null && !connectingMap.containsKey(device)) {
                        LoggerUitls.d("设备已在连接中: " + device);
                        handler.post(() -> {
                                BluetoothGatt gatt = bluetoothAdapter.getRemoteDevice(info.getMac()).connectGatt(context, false, newGattCallback(info), BluetoothDevice.TRANSPORT_LE);
                                connectingMap.put(device, gatt);
                            }
                        );
                    }
                }
                ThingDevListCacheManagerImpl.getInstance().setBleStaus(device, true);
                return;
            }
            // Only attempts that actually open a new client are recorded, so a device the system
            // reports as connected or connecting never grows its back-off.
            lastReconnectTimeMap.put(info.devId, currentTime);
            reconnectAttemptMap.put(info.devId, attempt + 1);

            // Any stale handle is closed first. The 300 ms sleep on the worker thread gives the
            // stack time to release it before the new connectGatt.
            BluetoothGatt oldGatt = connectingMap.remove(device);
            if (oldGatt != null) {
                oldGatt.disconnect();
                oldGatt.close();
                try {
                    Thread.sleep(300);
                } catch (InterruptedException ignored) {}
            }
            // The device reads offline until onConnectionStateChange reports the link up.
            ThingDevListCacheManagerImpl.getInstance().setBleStaus(device, false);
            LoggerUitls.d("发起ble连接: " + device);
            // connectGatt runs on the main looper with autoConnect false and LE transport. The
            // handle enters connectingMap only when this posted task runs.
            handler.post(() -> {
                    BluetoothGatt gatt = dev.connectGatt(context, false, newGattCallback(info), BluetoothDevice.TRANSPORT_LE);
                    connectingMap.put(device, gatt);
                }
            );
        }else {
            ThingDevListCacheManagerImpl.getInstance().setBleStaus(device, false);
        }
    }

    /**
     * Sends through the device's controller. When no controller exists it does nothing and reports
     * no error.
     */
    public void pushData(String devId, byte[] data) {
        pushData(devId, data, null);
    }

    public void pushData(String devId, byte[] data,  IResultCallback callback) {
        synchronized (connectMap) {
            BleDeviceController dev = connectMap.get(devId);
            if (dev != null) {
                dev.pushData(data);
            }
        }
    }

    /**
     * Issues a read of the OTA data characteristic. True only means the request was accepted; the
     * value arrives in onCharacteristicRead, which stores it in the device cache. Returns false
     * with no permission, no controller, Bluetooth off, or a missing service or characteristic.
     */
    public boolean readOtaWriteData(String devId) {
        BleDeviceController dev = connectMap.get(devId);
        if(!PressmissionCheckUtils.checkBlePermission(context)) {
            return false;
        }
        if(dev == null || !isBlueState) {
            return false;
        }
        BluetoothGatt blueGatt = dev.getBlueGatt();
        if(blueGatt == null) {
            return false;
        }
        BluetoothGattService otaService = blueGatt.getService(OTA_SERVICE_UUID);
        if(otaService == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = otaService.getCharacteristic(OTA_DATA_UUID);
        if(characteristic == null) {
            return false;
        }
        return blueGatt.readCharacteristic(characteristic);
    }

    /**
     * Writes one OTA control packet to the 5400 characteristic through the controller's GATT
     * handle. The outcome arrives in onCharacteristicWrite, which reports it through
     * onOtaWriteState. Returns false under the same conditions as readOtaWriteData, or when the
     * stack rejects the write.
     */
    public boolean sendOtaWriteContory(String devId, byte[] data) {
        BleDeviceController dev = connectMap.get(devId);
        if(!PressmissionCheckUtils.checkBlePermission(context)) {
            return false;
        }
        if(dev == null || !isBlueState) {
            return false;
        }
        BluetoothGatt blueGatt = dev.getBlueGatt();
        if(blueGatt == null) {
            return false;
        }
        BluetoothGattService otaService = blueGatt.getService(OTA_SERVICE_UUID);
        if(otaService == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = otaService.getCharacteristic(OTA_WRITE_UUID);
        if(characteristic == null) {
            return false;
        }
        characteristic.setValue(data);
        boolean success = blueGatt.writeCharacteristic(characteristic);
        LoggerUitls.d("发送OTA命令数据:" + ByteUtils.bytesToHex(data) + ", success:" + success);
        return success;
    }

    /**
     * Same path as sendOtaWriteContory, but writes firmware bytes to the 5401 data characteristic.
     * A write issued while another GATT request is pending comes back false, so chunks have to
     * follow write completions.
     */
    public boolean sendOtaWriteData(String devId, byte[] data) {
        BleDeviceController dev = connectMap.get(devId);
        if(!PressmissionCheckUtils.checkBlePermission(context)) {
            return false;
        }
        if(dev == null || !isBlueState) {
            return false;
        }
        BluetoothGatt blueGatt = dev.getBlueGatt();
        if(blueGatt == null) {
            return false;
        }
        BluetoothGattService otaService = blueGatt.getService(OTA_SERVICE_UUID);
        if(otaService == null) {
            return false;
        }
        BluetoothGattCharacteristic characteristic = otaService.getCharacteristic(OTA_DATA_UUID);
        if(characteristic == null) {
            return false;
        }
        characteristic.setValue(data);
        boolean success = blueGatt.writeCharacteristic(characteristic);
        LoggerUitls.d("发送固件数据:" + ByteUtils.bytesToHex(data));
        return success;
    }

    /**
     * Turning Bluetooth off tears everything down. Turning it on restarts polling only in the
     * foreground, and removes any pending run first so only one loop exists.
     */
    @Override
    public void onBlueStateChage(boolean blueState) {
        isBlueState = blueState;
        if(!blueState) {
            shutdownAll();
            return;
        }
        if(isAppForeground) {
            handler.removeCallbacks(connectRunnable);
            handler.post(connectRunnable);
        }
    }

    /**
     * Full teardown: links closed, listeners removed, worker stopped and the singleton cleared.
     * The executor accepts no further passes afterwards.
     */
    public void onDestory() {
        shutdownAll();
        DbsEventManager.getInstance().unregisterBlueStateListener(this);
        DbsEventManager.getInstance().unregisterLifecycleListener(this);
        connectExecutor.shutdown();
        mBluetoothMultiConnector = null;
    }

    /**
     * Stops polling, shuts down every controller, marks those devices offline and then closes
     * pending handles. lastReconnectTimeMap is kept, so only the attempt counts restart from 0.
     */
    public void shutdownAll() {
        handler.removeCallbacks(connectRunnable);

        synchronized (connectMap) {
            for (BleDeviceController dev : connectMap.values()) {
                dev.shutdown();
            }
            for (String deviceId : connectMap.keySet()) {
                ThingDevListCacheManagerImpl.getInstance().setBleStaus(deviceId, false);
            }
            connectMap.clear();
        }
        reconnectAttemptMap.clear();
        // Without permission the handles are not closed, but the map is still cleared below.
        if (PressmissionCheckUtils.checkBlePermission(context)) {
            for (BluetoothGatt gatt : connectingMap.values()) {
                gatt.disconnect();
                gatt.close();
            }
        }
        connectingMap.clear();
        ThingDataPack.onClear();
    }

    /**
     * Clears the way for a scan: polling pauses for 8 seconds, and handles of devices without a
     * controller are closed so only established links remain. The callback runs on the worker
     * thread after the pass, or at once on the caller's thread when the permission is missing.
     */
    public void stopAllConnectingDevice(IBleScanReady mScanreadyCallback) {
        handler.removeCallbacks(connectRunnable);
        handler.postDelayed(connectRunnable, 1000*8);
        if(!PressmissionCheckUtils.checkBlePermission(context)) {
            mScanreadyCallback.onComplete(true);
            return;
        }
        connectExecutor.submit(() -> {
            synchronized (connectingMap) {
                List<DeviceBean> devices = ThingDevListCacheManagerImpl.getInstance().getDevList();
                for (DeviceBean device : devices) {
                    if (!TextUtils.isEmpty(device.getMac())) {
                        // Net effect: only devices with a controller keep their handle. The online
                        // flag alone does not protect a pending connection.
                        if (device.getOnline() || connectMap.containsKey(device.devId)) {
                            if (connectMap.containsKey(device.devId)) {
                                continue;
                            }
                        }
                        BluetoothGatt gatt = connectingMap.remove(device.devId);
                        if (gatt != null) {
                            gatt.disconnect();
                            gatt.close();
                        }
                    }
                    LoggerUitls.d("stop ble connecting:" + device.devId);
                }
            }
            mScanreadyCallback.onComplete(true);
        });
    }

    /**
     * True only while a controller exists, so a link that is up but still discovering services
     * reads false.
     */
    public Boolean getBleConnectState(String devId) {
        if(connectMap.containsKey(devId)) {
            return true;
        }
        return false;
    }

    /**
     * Drops the attempt count and shuts down the controller. The handle in connectingMap and the
     * last-attempt time are kept.
     */
    @Override
    public void onDeviceRemoved(String devId) {
        synchronized (connectMap) {
            LoggerUitls.d("ble 删除设备devid:" + devId);
            reconnectAttemptMap.remove(devId);
            BleDeviceController temp = connectMap.remove(devId);
            if (temp != null) {
                temp.shutdown();
            }
        }
    }

    @Override
    public void onDeviceAdded(String devId) {

    }

    /**
     * Acts only on a real change. Going to the background stops polling but leaves existing links
     * and controllers running.
     */
    @Override
    public void updateActivityBackState(boolean isForeground) {
        if(isAppForeground != isForeground) {
            this.isAppForeground = isForeground;
            if(!isAppForeground) {
                handler.removeCallbacks(connectRunnable);
                return;
            }
            handler.removeCallbacks(connectRunnable);
            handler.post(connectRunnable);
        }
    }

    /**
     * 接收扫描到的 gatt 连接，自己管理连接状态
     * @param devId
     * @param gatt
     * @param proxyGattCallback
     * @param writeChar
     */
    public void takeOverExistingConnection(String devId, BluetoothGatt gatt, ProxyBleGattCallback proxyGattCallback, BluetoothGattCharacteristic writeChar) {
        // Adopts a GATT link opened elsewhere. The proxy starts forwarding events to this class's
        // callback, a controller is built on the supplied write characteristic, and services are
        // discovered again so the callback runs its own setup, which replaces that controller.
        // Does nothing without permission, or when gatt or the proxy is null.
        if(!PressmissionCheckUtils.checkBlePermission(context)) {
            return;
        }
        // 1. 保存 gatt 引用，并纳入受控连接池
        if (gatt != null && proxyGattCallback != null) {
            // When the device is not in the cache, the handle stays registered here with no
            // controller and no delegate set.
            connectingMap.put(devId, gatt); // 登记到连接中
            DeviceBean dev = ThingDevListCacheManagerImpl.getInstance().getDev(devId);
            if (dev != null) {
                // 2. 替换回调为自己定义的 gattCallback
                proxyGattCallback.setDelegate(newGattCallback(dev));
                // 3. 标记连接状态
                synchronized (connectMap) {
                    BleDeviceController temp = connectMap.remove(devId);
                    if (temp != null) {
                        temp.stop();
                    }

                    // 创建设备控制器
                    if (writeChar != null) {
                        temp = new BleDeviceController(context, devId, gatt, writeChar);
                        connectMap.put(devId, temp);
                        temp.startHeartbeat();
                        LoggerUitls.d("设备添加完成，连接已接管: " + devId);
                        ThingDevListCacheManagerImpl.getInstance().setBleStaus(devId, true);
                        // The handle leaves connectingMap once a controller holds it, so teardown
                        // paths that walk connectingMap skip it, while the disconnect callback
                        // still closes it through its own gatt argument.
                        connectingMap.remove(devId);
                        gatt.discoverServices();
                    } else {
                        LoggerUitls.e("接管失败: writeChar is null");
                        gatt.disconnect();
                        gatt.close();
                    }
                }
            }
        }
    }
}
