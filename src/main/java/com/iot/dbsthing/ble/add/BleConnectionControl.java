/*
 * Runs one pairing attempt with a Bluetooth LE device as a chain of GATT callbacks: connect,
 * discover services, request a 512-byte MTU, enable FF01 notifications, read the software version,
 * then write a fixed command to FF02. Pairing finishes either on an FF01 frame that parses and has
 * 0x11 at index 3, or one second after the command; finishPairing lets only the first of these
 * through. On success the device is cached, the listener is told, and the still-open GATT is
 * handed to BluetoothMultiConnector. A timeout ends the attempt with a failure, and each
 * disconnect schedules a reconnect ten seconds later, which runs only while the task is running.
 */
package com.iot.dbsthing.ble.add;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.iot.dbsthing.R;
import com.iot.dbsthing.ble.BluetoothMultiConnector;
import com.iot.dbsthing.ble.ProxyBleGattCallback;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.devices.tools.BMSData;
import com.iot.dbsthing.model.DeviceBean;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.LoggerUitls;
import com.iot.dbsthing.uitls.PressmissionCheckUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BleConnectionControl {
    private final Context context;
    private final BluetoothAdapter bluetoothAdapter;
    private final BleActivatorBean bleActivatorBean;
    private final String macAddress;
    /**
     * This main-thread handler carries the timeout, retry, MTU delay, command resend and success
     * delay; stop and releaseGatt cancel only the timeout and retry runnables.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long timeout;
    private final IBleActivatorListener listener;
    private final IBleAddCallBack callBack;

    /**
     * Assigned asynchronously on the main looper after connectGatt, so it can still be null early
     * on; a retry replaces it.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Holds FF02 of the target service, cached by initDescriptor; sendData writes to it, and it is
     * passed along at handover.
     */
    private BluetoothGattCharacteristic writeChar;
    private final Gson gson;
    /**
     * True from start until stop or releaseGatt; it gates retries, command sends and
     * finishPairing.
     */
    private boolean isRunning = false;
    /**
     * Command step: 0 means the command is still to be sent. It is reset to 0 after each
     * successful descriptor write, so setting up again after a reconnect sends it again.
     */
    private int setp = 0;
    private final ProxyBleGattCallback proxyCallback;
    private boolean isBind = false;
    /**
     * Collects info frames keyed by the string form of the byte at index 3 (0x11 gives "17"); each
     * DeviceBean built is given this map.
     */
    private Map<String, Object> dps = new ConcurrentHashMap<>();
    /**
     * Software revision from the device information service; it stays null when the read is
     * skipped or fails.
     */
    String blesoftwareVersion;

    public BleConnectionControl(Context context, BleActivatorBean bleActivatorBean, IBleActivatorListener listener,
                                IBleAddCallBack callBack) {
        this.context = context;
        this.bleActivatorBean = bleActivatorBean;
        this.timeout = bleActivatorBean.timeout;
        this.listener = listener;
        // This MAC address is used both to connect and as the key passed to IBleAddCallBack.
        this.macAddress = bleActivatorBean.getScanDeviceBean().getAddress(); // 获取蓝牙设备的MAC地址
        this.callBack = callBack;
        this.gson = new GsonBuilder().disableHtmlEscaping().create();

        // GATT events reach gattCallback through this proxy, and the same proxy is handed over
        // after success.
        this.proxyCallback = new ProxyBleGattCallback(gattCallback);

        BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (bluetoothManager != null) {
            this.bluetoothAdapter = bluetoothManager.getAdapter();
        } else {
            this.bluetoothAdapter = null; // 如果没有蓝牙服务则为null
        }
    }

    public void start() {
        // A second start on the same instance only logs and returns.
        if (isRunning) {
            LoggerUitls.d("Task for " + macAddress + " is already running.");
            return;
        }
        LoggerUitls.d("Starting task for: " + macAddress);
        isRunning = true;

        if (callBack != null) {
            callBack.onTaskStarted(macAddress);
        }

        // The timeout is armed before the checks below; every failure path calls stop(true), which
        // cancels it.
        setupConnectionTimeout();

        if (bluetoothAdapter == null || !bluetoothAdapter.isEnabled()) {
            if (listener != null) {
                listener.onFailure(-7, "blue_close", null);
            }
            stop(true);
            return;
        }
        // Here the permission is checked only on Android 12 (S) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            if (!PressmissionCheckUtils.checkBlePermission(context)) {
                if (listener != null) {
                    listener.onFailure(-5, "no_permission", null);
                }
                stop(true);
                return;
            }
        }

        // 开始连接蓝牙GATT
        try {
            // getRemoteDevice throws IllegalArgumentException for a malformed address, which is
            // reported below as -7.
            BluetoothDevice device = bluetoothAdapter.getRemoteDevice(macAddress);
            // connectGatt runs on the main looper, so bluetoothGatt remains null until this post
            // has run.
            new Handler(Looper.getMainLooper()).post(() -> {
                bluetoothGatt = device.connectGatt(context, false, proxyCallback);
            });
        } catch (IllegalArgumentException e) {
            if (listener != null) {
                listener.onFailure(-7, "invail_macaddress", null);
            }
            stop(true);
        }
    }

    /**
     * Builds a fresh bean on each call. devId is the uuid if set, else the MAC. productId prefers
     * the activator bean's value over the scan result's. The icon is the drawable's resource id as
     * a string, and the version is set only once it has been read.
     */
    private DeviceBean getDeviceBean() {
        DeviceBean bean = new DeviceBean();
        bean.setDevId(TextUtils.isEmpty(bleActivatorBean.uuid) ? macAddress : bleActivatorBean.uuid);
        bean.setMac(macAddress);
        bean.setBleName(bleActivatorBean.getScanDeviceBean().getName());
        bean.setProductId(TextUtils.isEmpty(bleActivatorBean.productId) ?
                bleActivatorBean.getScanDeviceBean().getProductId() : bleActivatorBean.productId);
        bean.setDps(dps);
        bean.setBind(isBind);
        bean.setIconUrl(String.valueOf(R.drawable.dbs_gx));
        if (!TextUtils.isEmpty(blesoftwareVersion)) {
            bean.setBleVersion(blesoftwareVersion);
        }
        return bean;
    }

    private void setupConnectionTimeout() {
        handler.postDelayed(timeoutRunnable, timeout);
    }

    /**
     * Fires once, timeout ms after start (60000 by default), unless stop or releaseGatt removes it
     * first; it reports -5 time_out and closes the GATT.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            LoggerUitls.d("Connection timed out for: " + macAddress);
            if (listener != null) {
                listener.onFailure(-5, "time_out", null);
            }
            stop(true);
        }
    };

    /**
     * Schedules one reconnect attempt 10000 ms later; each disconnect callback schedules another.
     */
    private void reteryConnection() {
        handler.postDelayed(retryRunnable, 10 * 1000L);
    }

    Runnable retryRunnable = new Runnable() {
        @Override
        public void run() {
            LoggerUitls.d("retry connect: " + macAddress);
            // A stopped or handed-over task does not reconnect.
            if (!isRunning) {
                return;
            }
            if (!PressmissionCheckUtils.checkBlePermission(context)) {
                if (listener != null) {
                    listener.onFailure(-5, "no_permission", null);
                }
                stop(true);
                return;
            }
            try {
                // The previous GATT is closed before a new one is opened, and this reconnect asks
                // explicitly for the LE transport, unlike start.
                if (bluetoothGatt != null) {
                    bluetoothGatt.disconnect();
                    bluetoothGatt.close();
                }
                final BluetoothDevice device = bluetoothAdapter.getRemoteDevice(macAddress);
                new Handler(Looper.getMainLooper()).post(() -> {
                    bluetoothGatt = device.connectGatt(context, false, proxyCallback,
                            BluetoothDevice.TRANSPORT_LE);// 指定为LE（蓝牙低功耗）连接
                });
            } catch (IllegalArgumentException e) {
                if (listener != null) {
                    listener.onFailure(-7, "invail_macaddress", null);
                }
                stop(true);
            }
        }
    };

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {

        @SuppressLint("MissingPermission")
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            // A connection leads to service discovery; on S and later, discovery is skipped when
            // the permission check fails.
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                LoggerUitls.d("Connected to GATT server: " + macAddress);
                // Discover services
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || PressmissionCheckUtils.checkBlePermission(context)) {
                    gatt.discoverServices();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                LoggerUitls.d("Disconnected from GATT server: " + macAddress + ", status:" + status);
                // 断开后关闭连接并重试
                gatt.disconnect();
                gatt.close();
                reteryConnection();
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            if (!PressmissionCheckUtils.checkBlePermission(context)) {
                if (listener != null) {
                    listener.onFailure(-5, "no_permission", null);
                }
                stop(true);
                return;
            }
            //设置MTU的大小为512字节
            if (!gatt.requestMtu(512)) {
                initDescriptor(gatt);
            }
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            byte[] value = characteristic.getValue();
            if (BluetoothMultiConnector.CHAR_FF01.equals(characteristic.getUuid())) {
                try {
                    // 检查是否是目标配网通知
                    DeviceBean deviceBean = getDeviceBean();
                    BMSData bmsData = new BMSData();
                    // Only frames that BMSData accepts and whose byte at index 3 is 0x11 are used;
                    // other FF01 frames are ignored.
                    if (bmsData.parseInfo(value)) {
                        if (value[3] == (byte) 0x11) {
                            deviceBean.setMcuVerion(bmsData.version);
                            deviceBean.setProductName(bmsData.productName);
                            deviceBean.getDps().put(String.valueOf(value[3]), ByteUtils.bytesToHex(value));
                            deviceBean.setSoc(bmsData.soc);
                            deviceBean.setBmsHostType(bmsData.hostType);
                            deviceBean.setChargState(bmsData.isCharging);
                            // The first such frame while running finishes pairing with the parsed
                            // values. Later frames, for which finishPairing returns false, update
                            // the device cache and dps instead.
                            if (finishPairing()) {
                                notifyBindSucces(deviceBean);
                            } else {
                                ThingDevListCacheManagerImpl.getInstance().updateMcuVersion(deviceBean.getDevId(), bmsData.version);
                                ThingDevListCacheManagerImpl.getInstance().updateProductName(deviceBean.getDevId(), bmsData.productName);
                                ThingDevListCacheManagerImpl.getInstance().updateinfo(deviceBean.getDevId(), bmsData.isCharging, bmsData.soc, bmsData.hostType, bmsData.version);
                                dps.put(String.valueOf(value[3]), ByteUtils.bytesToHex(value));
                                ThingDevListCacheManagerImpl.getInstance().updateDevDps(deviceBean.getDevId(), dps);
                            }
                        }
                    }
                } catch (JsonSyntaxException e) {
                    LoggerUitls.e("解析数据失败: data:" + ByteUtils.bytesToHex(characteristic.getValue()));
                }
            } else {
                LoggerUitls.d("收到配网通知uuid:  " + characteristic.getUuid() + " , data:" + ByteUtils.bytesToHex(characteristic.getValue()));
            }
        }

        @SuppressLint("MissingPermission")
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A new notification subscription restarts the command sequence at step 0.
                setp = 0;
                // The version read, and with it the command, follow only when the cached write
                // characteristic is FF02.
                if (BluetoothMultiConnector.CHAR_FF02.equals(writeChar.getUuid())) {
                    readBleVersion(gatt);
                }
            }
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            LoggerUitls.d("ble mtu：" + mtu + ", status:" + status);
            // initDescriptor runs 300 ms later on the main handler, whatever status the MTU
            // exchange reports.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initDescriptor(gatt);
                }
            }, 300L);
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                if (BluetoothMultiConnector.UUID_SOFTWARE_REVISION_STRING.equals(characteristic.getUuid())) {
                    // The bytes are decoded with the platform default charset.
                    blesoftwareVersion = new String(characteristic.getValue());
                    LoggerUitls.d("Software Version Read: " + blesoftwareVersion);
                }
            } else {
                LoggerUitls.e("Characteristic read failed with status: " + status);
            }
            // This runs after a failed read as well, so the version is optional. If readBleVersion
            // issues no read, it sends the command itself.
            SendBmsConnectInfo();
        }

        // Starts the chain that ends in SendBmsConnectInfo. An accepted read continues in
        // onCharacteristicRead, while a missing service, a missing characteristic or a refused
        // read calls it directly. Without permission, nothing is read or sent here.
        private void readBleVersion(BluetoothGatt gatt) {
            BluetoothGattService deviceInfoService = gatt.getService(BluetoothMultiConnector.UUID_DEVICE_INFORMATION_SERVICE);
            if (deviceInfoService != null) {
                BluetoothGattCharacteristic versionChar = deviceInfoService.getCharacteristic(BluetoothMultiConnector.UUID_SOFTWARE_REVISION_STRING);
                if (versionChar != null) {
                    if (PressmissionCheckUtils.checkBlePermission(context)) {
                        if (!gatt.readCharacteristic(versionChar)) {
                            LoggerUitls.d("readCharacteristic(versionChar) 方法调用失败！GATT 可能正忙。");
                            SendBmsConnectInfo();
                        }
                    }
                } else {
                    LoggerUitls.d("Software Revision characteristic not found!");
                    SendBmsConnectInfo();
                }
            } else {
                LoggerUitls.d("Device Information Service not found!");
                SendBmsConnectInfo();
            }
        }

        /**
         * 初始化通知
         *
         * @param gatt GATT 连接
         */
        @SuppressLint("MissingPermission")
        private void initDescriptor(BluetoothGatt gatt) {
            // Returns without reporting anything when no services were discovered.
            if (gatt.getServices() == null || gatt.getServices().isEmpty()) {
                return;
            }
            // 获取目标服务 UUID
            BluetoothGattService service = gatt.getService(BluetoothMultiConnector.SERVICE_UUID);
            if (!PressmissionCheckUtils.checkBlePermission(context)) {
                if (listener != null) {
                    listener.onFailure(-5, "no_permission", null);
                }
                stop(true);
                return;
            }
            if (service != null) {
                // 获取特征值
                BluetoothGattCharacteristic notifyChar = service.getCharacteristic(BluetoothMultiConnector.CHAR_FF01);
                // Cached even when null; sendData does nothing while it is null.
                writeChar = service.getCharacteristic(BluetoothMultiConnector.CHAR_FF02);
                if (notifyChar != null) {
                    // 启用特征值通知 (setCharacteristicNotification + descriptor write)
                    gatt.setCharacteristicNotification(notifyChar, true);
                    // 需要写入描述符来启用通知
                    BluetoothGattDescriptor descriptor = notifyChar.getDescriptor(BluetoothMultiConnector.DESC_CCC);
                    if (descriptor != null) {
                        descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                        // The result of this write arrives in onDescriptorWrite, which continues
                        // the chain.
                        gatt.writeDescriptor(descriptor);
                        LoggerUitls.d("开启通知");
                    }
                }
            }
        }
    };

    /**
     * Works in two steps. The first call while running writes the fixed command and posts itself
     * again 1000 ms later. On the second call, finishPairing either returns true and success is
     * reported, or returns false because an FF01 frame already finished the task.
     */
    private void SendBmsConnectInfo() {
        if (!isRunning) {
            return;
        }
        if (setp == 0) {
            // 下发监听
            sendData(ByteUtils.HexString2Bytes("55AA001100004403"));
            setp++;
            handler.postDelayed(this::SendBmsConnectInfo, 1000L);
        } else if (finishPairing()) {
            notifyBindSucces(getDeviceBean());
        }
    }

    /**
     * Writes cmd to FF02 without waiting for confirmation. It drops the data silently when the
     * permission, the GATT or the write characteristic is missing, and only logs whether the write
     * was started.
     */
    @SuppressLint("MissingPermission")
    public void sendData(byte[] cmd) {
        if (!PressmissionCheckUtils.checkBlePermission(context)) {
            return;
        }
        if (bluetoothGatt == null || writeChar == null) {
            return;
        }
        writeChar.setValue(cmd);
        boolean success = bluetoothGatt.writeCharacteristic(writeChar);
        LoggerUitls.d("发送OTA配网数据:" + success + "," + ByteUtils.bytesToHex(cmd));
    }

    /**
     * After 500 ms this caches the device and reports success. It then hands the still-open GATT,
     * the same proxy callback and the write characteristic to BluetoothMultiConnector, keyed by
     * getDeviceBean's devId rule.
     */
    private void notifyBindSucces(DeviceBean deviceBean) {
        handler.postDelayed(() -> {
            ThingDevListCacheManagerImpl.getInstance().addDev(deviceBean);
            if (listener != null) {
                listener.onSuccess(deviceBean);
            }
            BluetoothGatt mGatt = releaseGatt();
            if (mGatt != null) {
                BluetoothMultiConnector.getInstance().takeOverExistingConnection(getDeviceBean().getDevId(),
                        mGatt, proxyCallback, writeChar);
            }
        }, 500L);
    }

    /**
     * 释放GATT连接，在连接成功后交给全局BluetoothMultiConnector进行管理
     *
     * @return 释放后的BluetoothGatt
     */
    public BluetoothGatt releaseGatt() {
        BluetoothGatt mayRelease = null;
        if (this.bluetoothGatt != null) {
            mayRelease = this.bluetoothGatt;
        }
        // onTaskCompleted fires only if this call is what ends the task; after finishPairing has
        // stopped it, isRunning is already false and nothing more is reported.
        boolean wasRunning = isRunning;
        isRunning = false;
        // Cancels the timers without closing the GATT, which passes to the caller.
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(retryRunnable);

        if (wasRunning && callBack != null) {
            callBack.onTaskCompleted(macAddress);
        }
        return mayRelease;
    }

    @SuppressLint("MissingPermission")
    public void stop() {
        stop(false);
    }

    /**
     * stop(true) closes and clears the GATT; stop(false) leaves it open for handover. Both always
     * cancel the timers. Only a stop while running reports onTaskCompleted. From Android 12 (S),
     * without BLUETOOTH_CONNECT, the GATT cannot be closed; the stop is still reported.
     */
    @SuppressLint("MissingPermission")
    public void stop(boolean disconect) {
        handler.removeCallbacks(timeoutRunnable);
        handler.removeCallbacks(retryRunnable);
        if (isRunning) {
            LoggerUitls.d("Stopping task for: " + macAddress);
            isRunning = false;
            if (disconect && bluetoothGatt != null
                    && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S
                    || ActivityCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED)) {
                bluetoothGatt.disconnect();
                bluetoothGatt.close();
                bluetoothGatt = null;
            }
            if (callBack != null) {
                callBack.onTaskCompleted(macAddress);
            }
        }
    }

    /**
     * Synchronized, so that among concurrent callers only the first while running gets true; it
     * ends the task with stop(false), which keeps the GATT open for handover.
     */
    private synchronized boolean finishPairing() {
        if (!isRunning) {
            return false;
        }
        stop();
        return true;
    }

    public boolean isRunning() {
        return isRunning;
    }
}
