/*
 * Serializes writes to one GATT characteristic for a single device: enqueue adds packets to a
 * priority queue and starts a send chain on a single-thread scheduled executor. sendNext writes
 * one packet, and the next write starts only from onWriteSuccess, or 200 ms after a failure
 * through handleFail, so each write waits for the previous callback. isSending marks an active
 * chain, so enqueue never starts a second one.
 */
package com.iot.dbsthing.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.iot.dbsthing.common.DbsThreadFactory;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.LoggerUitls;
import com.iot.dbsthing.uitls.PressmissionCheckUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 单个设备独立队列 发送消息Queue 支持优先级队列
 */
public class BLEDeviceQueue {
    /**
     * Static, so sequence numbers are unique across every device queue; they break ties so packets
     * of equal priority leave in arrival order.
     */
    private static final AtomicLong SEQ = new AtomicLong(); // 序列号生成器

    private final BluetoothGatt gatt;
    private final BluetoothGattCharacteristic writeChar;
    private final ScheduledExecutorService executor;
    private final PriorityBlockingQueue<Task> queue = new PriorityBlockingQueue<>();
    private volatile boolean isSending = false;
    private final Context context;

    public BLEDeviceQueue(Context context, BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        this.gatt = gatt;
        this.writeChar = characteristic;
        this.executor = Executors.newSingleThreadScheduledExecutor(DbsThreadFactory.create("BLEDeviceQueue"));
        this.context = context;
        failCnt = 0;
    }

    public synchronized void enqueue(byte[] data, Priority priority) {
        if(data == null || data.length == 0) {
            return;
        }
        queue.offer(new Task(data, priority, SEQ.getAndIncrement()));
        // Only an enqueue into an idle queue starts the chain; later packets are picked up by
        // sendNext after each write callback.
        if (!isSending) {
            isSending = true;
            executor.submit(this::sendNext);
        }
    }

    public int getSize() {
        return queue.size();
    }

    private void sendNext() {
        if (!PressmissionCheckUtils.checkBlePermission(context)) {
            LoggerUitls.d("发送异常: 没有权限BLUETOOTH_CONNECT");
            // Without permission every pending packet is dropped and the chain stops until the
            // next enqueue.
            queue.clear();
            isSending = false;
            return;
        }

        final Task task;
        // Polling under the same lock as enqueue means no packet can be offered between finding
        // the queue empty and clearing isSending, which would leave it with no chain to send it.
        synchronized (this) {
            task = queue.poll();
            if (task == null) {
                isSending = false;
                return;
            }
        }

        byte[] data = task.data;

        try {
            writeChar.setValue(data);
            boolean result = gatt.writeCharacteristic(writeChar);
            LoggerUitls.d("发送 " + ByteUtils.bytesToHex(data) + ", result=" + result);
            // A false return or an exception counts as a failure; the polled packet is not put
            // back, so the retry 200 ms later sends the next queued task.
            if (!result) {
                handleFail();
            }
        } catch (Exception e) {
            LoggerUitls.d("发送异常: " + e.getMessage());
            handleFail();
        }
    }

    public void onWriteSuccess() {
        executor.submit(this::sendNext);
        synchronized (this) {
            // Floored at zero so a run of successes cannot offset later failures.
            failCnt--;
            failCnt = Math.max(failCnt, 0);
        }
    }

    public void onWriteFail() {
        handleFail();
    }

    /**
     * isSending stays set so enqueue does not start a parallel chain while the delayed retry is
     * pending.
     */
    private synchronized void handleFail() {
        isSending = true;
        executor.schedule(this::sendNext, 200, TimeUnit.MILLISECONDS);
        failCnt++;
    }

    public void shutdown() {
        queue.clear();
        isSending = false;
        executor.shutdownNow();
    }

    /**
     * Raised by each failure; BleDeviceController reads it to decide when to mark the device's BLE
     * status false.
     */
    public int failCnt = 0;

    public static class Task implements Comparable<Task> {
        public final byte[] data;
        final Priority priority;
        final long seq;

        Task(byte[] data, Priority priority, long seq) {
            this.data = data; this.priority = priority;
            this.seq = seq;
        }

        @Override
        public int compareTo(Task other) {
            // Example: a HIGH task with seq 7 against a NORMAL task with seq 2 compares levels 1
            // and 2, so HIGH is polled first; two NORMAL tasks fall through to seq, 2 before 7.
            int priorityCmp = Integer.compare(this.priority.level, other.priority.level);
            if(priorityCmp != 0) return priorityCmp;
            return Long.compare(this.seq, other.seq);
        }
    }

    public enum Priority {
        HIGH(1), NORMAL(2);
        final int level;
        Priority(int level ) {
            this.level = level;
        }
    }


}
