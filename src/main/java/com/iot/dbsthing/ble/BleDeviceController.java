/*
 * Owns one connected device's GATT handle and its BLEDeviceQueue: pushData sends caller packets at
 * HIGH priority, and startHeartbeat schedules a periodic task that, when the queue is empty and no
 * scan, pairing or update blocks it, reads RSSI or enqueues a NORMAL packet from
 * buildHeartbeatPacket. The GATT write result must be passed to onWrite, which moves the queue on
 * to the next packet. pushData, onWrite and the heartbeat task do nothing once running is false;
 * shutdown also disconnects and closes the GATT, while stop leaves it open.
 */
package com.iot.dbsthing.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.iot.dbsthing.add.DeviceAddManager;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.devices.ota.ble.BleOtaManager;
import com.iot.dbsthing.devices.tools.ThingDataPack;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.CrcUtils;
import com.iot.dbsthing.uitls.LoggerUitls;
import com.iot.dbsthing.uitls.PressmissionCheckUtils;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 蓝牙设备的操作
 * 1.发送数据（优先级队列）
 * 2.心跳检查，蓝牙是否断开。 BLEDeviceQueue 队列为空的情况下发送
 * 3.读取RSSI
 * 4.关闭设备连接
 */
public class BleDeviceController {
    private final ScheduledExecutorService heartbeatExecutor = Executors.newScheduledThreadPool(4);
    private final BluetoothGatt gatt;
    private final BLEDeviceQueue queue;
    private final Context context;

    private int bletype = 0; //0 - CHAR_FF02，1 - DBS_CHAR_FF02
    private volatile boolean running = true;
    private volatile boolean heartbeatStarted = false; // 标记心跳是否已启动
    private final String deviceId;

    private int count = 0;

    private boolean isFirstRuning = false;
    // ✅ 性能优化：复用心跳包缓冲区，避免频繁分配内存
    private final byte[] heartDatas = new byte[16];

    public BleDeviceController(Context context, String deviceId, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        this.deviceId = deviceId;
        this.gatt = gatt;
        this.queue = new BLEDeviceQueue(context, gatt, characteristic);
        this.context = context;
        // bletype picks both the heartbeat interval and the packet format; a characteristic
        // matching neither UUID keeps type 0.
        if(BluetoothMultiConnector.CHAR_FF02.equals(characteristic.getUuid())) {
            bletype = 0;
        }else if(BluetoothMultiConnector.DBS_CHAR_FF02.equals(characteristic.getUuid()))
            bletype = 1;
        count = 0;
    }

    /**
     * 启动设备心跳
     */
    public void startHeartbeat() {
        // 如果已经启动过，不再重复启动
        if (heartbeatStarted) {
            return;
        }

        heartbeatStarted = true;
        // bletype is fixed by the constructor, so type 0 runs every 3 s and type 1 every 100 s,
        // after a 3 s first delay; with a fixed delay, a slow run pushes the next one back instead
        // of overlapping it.
        heartbeatExecutor.scheduleWithFixedDelay(() -> {
            if (running) {
                // Skipped while packets are pending, so a heartbeat never waits behind caller
                // data.
                if (queue.getSize() <= 0) { // 队列没有数据时才发送心跳
                    if (BleOtaManager.getInstance().canSendHeart(deviceId)  // 没有升级的时候才发送心跳包
                            && !BleManager.getThingBleOperator().isScanning()  // 没有搜索的时候才发送心跳包
                            && !DeviceAddManager.getInstance().newBleActivator().hasBleConnecting()) {  // 没有配网中才发送心跳包

                        // When the cache manager returns false, the run only reads RSSI and
                        // returns; a heartbeat is queued here only if isFirstRuning is set, and
                        // that flag clears after one packet.
                        if (!ThingDevListCacheManagerImpl.getInstance().canSendHeart(deviceId)) {
                            if (PressmissionCheckUtils.checkBlePermission(context)) {
                                gatt.readRemoteRssi();
                            }

                            if (isFirstRuning) {
                                byte[] packet = buildHeartbeatPacket(); //构建 蓝牙心跳帧或控制帧
                                queue.enqueue(packet, BLEDeviceQueue.Priority.NORMAL);
                                isFirstRuning = false;
                            }
                            return;
                        }

                        // Only devices present in the cache get heartbeats.
                        if (ThingDevListCacheManagerImpl.getInstance().getDev(deviceId) != null) {
                            byte[] packet = buildHeartbeatPacket(); //构建 蓝牙心跳帧或控制帧
                            queue.enqueue(packet, BLEDeviceQueue.Priority.NORMAL);

                            // failCnt counts write failures. It drops by one on each success.
                            if (queue.failCnt > 90) { // 失败次数超过90次时标记蓝牙断开
                                // The check runs right after enqueueing, so it reflects earlier
                                // writes, not this heartbeat, whose write has not happened yet.
                                ThingDevListCacheManagerImpl.getInstance().setBleStaus(deviceId, false);
                            }
                        }
                    }
                }
            }
        }, 3000, bletype == 0 ? 3000 : 100000, TimeUnit.MILLISECONDS);
    }

    public void pushData(byte[] data) {
        if (!running) {
            return;
        }
        // HIGH sorts ahead of queued heartbeats, but a write already in flight is not interrupted.
        queue.enqueue(data, BLEDeviceQueue.Priority.HIGH);
    }

    /**
     * Each call advances the queue once: at once on success, 200 ms later on failure.
     */
    public void onWrite(int status) {
        if (!running) {
            return;
        }
        if (status == BluetoothGatt.GATT_SUCCESS) {  // 发送成功
            // The RSSI read after a successful write uses the same update gate as the heartbeat
            // and needs the connect permission.
            if (BleOtaManager.getInstance().canSendHeart(deviceId)
                    && PressmissionCheckUtils.checkBlePermission(context)) {
                gatt.readRemoteRssi();
            }
            queue.onWriteSuccess();
        } else {
            queue.onWriteFail();
        }
    }

    /**
     * 关闭设备连接
     */
    public void shutdown() {
        // The GATT connection is closed only when BLUETOOTH_CONNECT is granted; the executors are
        // always shut down.
        heartbeatStarted = false;
        running = false;

        if (PressmissionCheckUtils.checkBlePermission(context)) {
            gatt.disconnect();
            gatt.close();
        }

        heartbeatExecutor.shutdownNow();
        queue.shutdown();
        LoggerUitls.d("关闭设备连接: " + deviceId);
        count = 0;
    }

    /**
     * 仅停止心跳发送和队列，不关闭BLE连接
     */
    public void stop() {
        // Returns early if the heartbeat never started, so on such a controller stop leaves
        // running true and the queue active.
        if (!heartbeatStarted) {
            return;
        }
        heartbeatStarted = false;
        running = false;
        heartbeatExecutor.shutdownNow();
        queue.shutdown();
        LoggerUitls.d("停止心跳发送: " + deviceId);
        count = 0;
    }

    public BluetoothGatt getBlueGatt() {
        return gatt;
    }

    //构建 蓝牙心跳帧或控制帧
    private byte[] buildHeartbeatPacket() {
        if(bletype == 0) {
            // count rises on every call: count 0 gives a time packet, count 1 the fixed bytes
            // below, and 2 and above time packets again; shutdown and stop reset it to 0.
            if (count == 1) {
                count++;
                String hexString = "55AA001600000000C6C1";
                return ByteUtils.HexString2Bytes(hexString);
            } else {
                count++;
                // MONTH is zero-based in Calendar, hence the +1.
                Calendar now = Calendar.getInstance(Locale.CHINA);
                int year = now.get(Calendar.YEAR);
                int month = now.get(Calendar.MONTH) + 1;
                int day = now.get(Calendar.DAY_OF_MONTH);
                int hour = now.get(Calendar.HOUR_OF_DAY);
                int minute = now.get(Calendar.MINUTE);
                int second = now.get(Calendar.SECOND);

                // ✅ 性能优化：复用heartDatas，避免频繁分配
                heartDatas[0] = 0x55;
                heartDatas[1] = (byte) 0xAA;
                heartDatas[2] = 0x00;
                heartDatas[3] = 0x11;
                heartDatas[4] = 0x00;
                heartDatas[5] = 0x00;
                // Year is stored low byte first: 2024 is 0x07E8, giving 0xE8 then 0x07; the other
                // fields fit one byte each.
                heartDatas[6] = (byte) year;
                heartDatas[7] = (byte) (year >> 8);
                heartDatas[8] = (byte) month;
                heartDatas[9] = (byte) day;
                heartDatas[10] = (byte) hour;
                heartDatas[11] = (byte) minute;
                heartDatas[12] = (byte) second;

                heartDatas[13] = 0x00;

                // The CRC covers bytes 0 to 13 (length 16 minus 2) and is stored low byte first in
                // bytes 14 and 15.
                int crc16 = CrcUtils.calcCRC16(heartDatas, heartDatas.length - 2);
                heartDatas[14] = (byte) crc16;
                heartDatas[15] = (byte) (crc16 >> 8);
                // The same array is returned on every call, so each type-0 time packet reuses the
                // bytes of the previous one.
                return heartDatas;
            }
        }else if(bletype == 1){
            //计算获取数据
            return ThingDataPack.createGetDPPack("5","All");
        }

        // bletype is only ever 0 or 1, so this is not reached; enqueue ignores a null packet in
        // any case.
        return null;
    }


}
