/*
 * Sends a firmware file to one BLE device in four steps driven by start(): a 64-byte signature,
 * the file's SHA-256 and a size packet; then the file in 4096-byte sectors, each sent as segments
 * of up to 496 bytes; then an integrity-check request; then a settings packet. Signature, hash,
 * sector-id and segment packets each wait for onOtaWriteState to set writeState, which
 * isWriteSuccess polls. A step counts as done only when the listener registered in start sees a
 * matching device reply and counts down otaModeLatch. The listener also advances mCurrentSectorId
 * when a 27-byte bitmap reply arrives, so the cursor fields are shared between the sending thread
 * and the callback thread.
 */
package com.iot.dbsthing.devices.ota.ble;

import android.text.TextUtils;

import com.iot.dbsthing.devices.ota.IDevOtaListener;
import com.iot.dbsthing.devices.ota.OtaProgress;
import com.iot.dbsthing.devices.ota.OtaState;
import com.iot.dbsthing.devices.ota.OtaTaskParam;
import com.iot.dbsthing.home.DbsEventManager;
import com.iot.dbsthing.uitls.FileUtils;
import com.iot.dbsthing.uitls.LoggerUitls;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * One instance serves one device, file and size; start() and sendSignData reset the transfer
 * cursors before use.
 */
public class XHBleUpgrand {

    // 64-byte signing key placeholder
    private static final byte[] privateKeyBytes = new byte[64];

    // 64-byte signature key placeholder
    public static final byte[] SIGNETURE_MASTER = new byte[64];

    /**
     * Total bytes to send; drives the sector count, the end-of-transfer test and the progress
     * percentage, and is packed into the size and settings packets.
     */
    private final int fileSize;
    private final String deviceID;
    private final File file;
    private final DbsBleOtaImplement dbsBleOtaImplement;

    final int WRITE_TIMEOUT_MS = 1500; // 蓝牙写入回调最大等待时间

    /**
     * Counts every attempt, including writes the BLE layer refused outright, so each packet gets
     * at most two writes.
     */
    final int WRITE_RETRY = 2; // 蓝牙写重试次数

    private final int otaType;


    /**
     * Budget of unconfirmed rounds in start; refilled after every confirmed step.
     */
    private static final int RETRY_CNT = 15;
    /**
     * A segment packet is this payload plus one segment-id byte, so a full 4096-byte sector takes
     * nine packets: eight of 496 bytes and one of 128.
     */
    private static final int mSegmentDataMaxLen = 496; // max send data length is 496 bytes

    /**
     * Advanced only by the listener, when a bitmap reply covers every segment of the current
     * sector; sendOtaDataSegment derives the sector's file offset from it.
     */
    private int mCurrentSectorId = 0;
    /**
     * After a sector is sent this equals the number of segments in it, which the listener uses as
     * the count of set bits it requires.
     */
    private int mCurrentSegmentId = 0;
    /**
     * Position of the next byte to send; start compares it with fileSize to leave step 1.
     */
    private int fileOffset = 0;
    /**
     * Replaced at the top of every round in start; volatile so the listener thread counts down the
     * current latch rather than an earlier one.
     */
    volatile CountDownLatch otaModeLatch = new CountDownLatch(1);
    /**
     * Cleared before each write and set from the listener's write-state callback; isWriteSuccess
     * polls it.
     */
    private volatile boolean writeState = false;

    private final String signUrl;

    public XHBleUpgrand(DbsBleOtaImplement dbsBleOtaImplement, int fileSize, OtaTaskParam otaTaskParam, File file) {
        this.dbsBleOtaImplement = dbsBleOtaImplement;
        this.fileSize = fileSize;
        this.deviceID = otaTaskParam.getDeviceID();
        this.file = file;
        this.otaType = otaTaskParam.getOtaType();
        this.signUrl = otaTaskParam.getSgnUrl();
        fileOffset = 0;
        mCurrentSectorId = 0;
    }

    /**
     * Returns true only once the settings packet of step 3 is sent; returns false on cancellation,
     * an exhausted retry budget, or a failed signing or segment send. An IOException from fetching
     * the signature, or an interrupt during a wait, propagates, and the finally block unregisters
     * the listener in every case.
     */
    public boolean start() throws Exception {
        fileOffset = 0;
        final String deviceID = this.deviceID;
        // sendSignData sends the 32-byte digest as two 16-byte chunks.
        byte[] fileSHA256 = FileUtils.sha256OfFile(this.file);
        dbsBleOtaImplement.notifyProgress(new OtaProgress(deviceID, OtaState.ENTER_OTA_MODE, 0));
        // Single-element array so the anonymous listener can set the flag that the loop reads
        // after each wait.
        final boolean[] enterSuccess = {false};
        IDevOtaListener iDevOtaListener = new IDevOtaListener() {
            @Override
            public void onOtaDataUpdate(String deviceId, byte[] value) {
                // Replies for other devices arrive through the same event manager and are ignored.
                if (!XHBleUpgrand.this.deviceID.equals(deviceId)) {
                    return;
                }
                if (value.length < 2) {
                    return;
                }
                // A 27-byte reply (216 bits) accepts the sector only if its low bits are set for
                // every segment sent; for example, nine segments need bits 0 to 8, counted from
                // bit 0 of the first byte.
                if (value.length == 27) {
                    if (hasContinuousOnes(value, mCurrentSegmentId)) {
                        mCurrentSectorId++;
                        enterSuccess[0] = true;
                        otaModeLatch.countDown();
                    } else {
                        // Counting down with a false flag wakes the loop early, so the round ends
                        // unconfirmed and the same sector is sent again.
                        enterSuccess[0] = false;
                        otaModeLatch.countDown();
                    }
                } else {
                    // Other replies confirm a step only when the first byte is 3 or 6 and the
                    // second is zero; anything else leaves the round to its 3-second timeout.
                    byte b = value[0];
                    if ((b == 3 || b == 6) && value[1] == 0x0) {
                        enterSuccess[0] = true;
                        otaModeLatch.countDown();
                    }

                }
            }

            @Override
            public void onOtaWriteState(String deviceId, boolean writeState) {
                if (!XHBleUpgrand.this.deviceID.equals(deviceId)) {
                    return;
                }
                // A false callback clears the flag too, so a failed write is not taken for a
                // success.
                XHBleUpgrand.this.writeState = writeState;
            }
        };
        DbsEventManager.getInstance().registerDeviceOtaListener(iDevOtaListener);
        // Unregistered on every exit, including an interrupt from a cancel or the total timeout.
        try {
        int step = 0;
        int tryCnt = RETRY_CNT;
        boolean isSuccess = false;
        // Each iteration sends the current step, waits for a reply and advances only on
        // confirmation.
        while (true) {
            // A fresh latch and a cleared flag keep a late reply from an earlier round from
            // confirming this one.
            otaModeLatch = new CountDownLatch(1);
            enterSuccess[0] = false;
            if (step == 0) {
                //send sgn
                byte[] singetureData = privateKeyBytes;
                // Without a signature URL, privateKeyBytes is sent as the signature.
                if (!TextUtils.isEmpty(signUrl)) {
                    singetureData = readSignedUrl(signUrl);
                }
                if (!sendSignData(fileSHA256, singetureData)) {
                    return false;
                }
            } else if (step == 1) {
                // Each confirmed round in step 1 sends one sector; the step stays at 1 until
                // fileOffset reaches fileSize.
                if (!sendOtaDataSegment()) {
                    return false;
                }
            } else if (step == 2) {
                sendIntegrityCheckRequest();
            } else if (step == 3) {
                // Step 3 counts as success once the settings packet is sent; the result of the
                // wait that follows is not checked.
                sendFotaSettings();
                DbsEventManager.getInstance().unregisterDeviceOtaListener(iDevOtaListener);
                otaModeLatch.await(10000, TimeUnit.MILLISECONDS);
                isSuccess = true;
                break;
            }
            // Both the reply flag and a real countdown are needed; on a timeout the step is
            // unchanged and the next round sends it again.
            boolean waitResult = otaModeLatch.await(3000, TimeUnit.MILLISECONDS);
            if (enterSuccess[0] && waitResult) {
                if (step == 1) {
                    if (fileOffset >= fileSize) {
                        step++;
                    }
                } else {
                    step++;
                    if (step == 1) {
                        // Pause between the confirmed signing step and the first sector.
                        Thread.sleep(1500);
                    }
                }
                //notify
                dbsBleOtaImplement.notifyProgress(new OtaProgress(deviceID, OtaState.TRANSFERRING, Math.min(98, (fileOffset * 98 / fileSize))));
                tryCnt = RETRY_CNT;
            }

            if (dbsBleOtaImplement.isTaskCancelled) {
                break;
            }
            // Post-decrement: from a refilled 15, fifteen more checks pass and the one that finds
            // 0 ends the loop, and a confirmed round uses one of those checks right after its
            // refill.
            if (tryCnt-- <= 0) {
                break;
            }
        }
        return isSuccess;
        } finally {
            // Also runs after step 3 has already unregistered the listener.
            DbsEventManager.getInstance().unregisterDeviceOtaListener(iDevOtaListener);
        }
    }

    /**
     * Resets both cursors, then sends the signature as four 18-byte packets [0, index, 16 bytes]
     * and the hash as two packets [1, index, 16 bytes]; a chunk that fails both attempts returns
     * false. A signature shorter than 64 bytes makes arraycopy throw, which is caught and returned
     * as false.
     */
    private boolean sendSignData(byte[] fileSHA256, byte[] singeture) {
        try {
            mCurrentSectorId = 0;
            mCurrentSegmentId = 0;
            byte[] data = new byte[18];
            for (int index = 0; index < 4; ) {
                boolean isSuccess = false;
                data[0] = 0x0;
                data[1] = (byte) index;
                System.arraycopy(singeture, index * 16, data, 2, 16);
                int tryCnt = 0;
                // Cancellation stops the retries and leaves isSuccess false, so the method returns
                // false.
                while (!isSuccess && tryCnt < WRITE_RETRY && !dbsBleOtaImplement.isTaskCancelled) {
                    boolean sendResult;
                    tryCnt++;
                    writeState = false;
                    sendResult = dbsBleOtaImplement.sendOtaWriteContory(deviceID, data);
                    if (!sendResult) {
                        LoggerUitls.d("sendOtaWriteData returned false, retrying, tryCnt=" + tryCnt);
                        Thread.sleep(50);
                        continue;
                    }

                    // 等待回调通知写入成功
                    if (isWriteSuccess(System.currentTimeMillis(), WRITE_TIMEOUT_MS)) {
                        isSuccess = true;
                    }
                }
                if (isSuccess) {
                    index++;
                    continue;
                } else {
                    LoggerUitls.d("segment send failed after retries, aborting OTA. " +
                            "sector=" + mCurrentSectorId +
                            " segment=" + mCurrentSegmentId);
                    return false;
                }
            }
            for (int index = 0; index < 2; ) {
                boolean isSuccess = false;
                data[0] = 0x1;
                data[1] = (byte) index;
                System.arraycopy(fileSHA256, index * 16, data, 2, 16);
                int tryCnt = 0;
                while (!isSuccess && tryCnt < WRITE_RETRY && !dbsBleOtaImplement.isTaskCancelled) {
                    boolean sendResult;
                    tryCnt++;
                    writeState = false;
                    sendResult = dbsBleOtaImplement.sendOtaWriteContory(deviceID, data);
                    if (!sendResult) {
                        LoggerUitls.d("sendOtaWriteData returned false, retrying, tryCnt=" + tryCnt);
                        Thread.sleep(50);
                        continue;
                    }

                    // 等待回调通知写入成功
                    if (isWriteSuccess(System.currentTimeMillis(), WRITE_TIMEOUT_MS)) {
                        isSuccess = true;
                    }
                }
                if (isSuccess) {
                    index++;
                    continue;
                } else {
                    LoggerUitls.d("segment send failed after retries, aborting OTA. " +
                            "sector=" + mCurrentSectorId +
                            " segment=" + mCurrentSegmentId);
                    return false;
                }
            }
            // Size packet with fileSize little-endian at indices 5 to 8; for example, 10000
            // (0x2710) gives 0x10, 0x27, 0x00, 0x00.
            byte[] otaBinInfoData = new byte[]{(byte) 0x02,
                    (byte) 0x00,
                    (byte) 0x00,
                    2,
                    16,
                    (byte) (fileSize & 0xFF),
                    (byte) ((fileSize >> 8) & 0xFF),
                    (byte) ((fileSize >> 16) & 0xFF),
                    (byte) ((fileSize >> 24) & 0xFF),
                    (byte) -16,
                    (byte) 1,
                    (byte) 0x00,
                    (byte) 0x00
            };
            // Sent once with no write confirmation; step 0 is confirmed only by the device reply
            // that start waits for.
            dbsBleOtaImplement.sendOtaWriteContory(deviceID, otaBinInfoData);
        } catch (Exception e) {
            // Restores the interrupt flag that the sleep cleared, so the caller can still see it.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            LoggerUitls.d("sendSignData failed: " + e);
            return false;
        }
        return true;
    }

    /**
     * Announces the sector about to be sent as [4, low byte, high byte], which carries only the
     * low 16 bits of mCurrentSectorId, with the same two-attempt confirmation as the signing
     * packets.
     */
    public boolean sendNextSectorId() throws InterruptedException {
        byte[] data = new byte[3];
        data[0] = 0x04;
        data[1] = (byte) (mCurrentSectorId & 0xFF);         // 低字节
        data[2] = (byte) ((mCurrentSectorId >> 8) & 0xFF);
        boolean isSuccess = false;
        int tryCnt = 0;
        while (!isSuccess && tryCnt < WRITE_RETRY && !dbsBleOtaImplement.isTaskCancelled) {
            boolean sendResult;
            tryCnt++;
            writeState = false;
            sendResult = dbsBleOtaImplement.sendOtaWriteContory(deviceID, data);
            if (!sendResult) {
                LoggerUitls.d("sendOtaWriteData returned false, retrying, tryCnt=" + tryCnt);
                Thread.sleep(50);
                continue;
            }

            // 等待回调通知写入成功
            if (isWriteSuccess(System.currentTimeMillis(), WRITE_TIMEOUT_MS)) {
                isSuccess = true;
            }
        }
        if (isSuccess) {
            return true;
        } else {
            LoggerUitls.d("segment send failed after retries, aborting OTA. " +
                    "sector=" + mCurrentSectorId +
                    " segment=" + mCurrentSegmentId);
            return false;
        }
    }

    /**
     * Polls writeState every 5 ms and returns true as soon as it is set; it returns false at the
     * deadline, or on an interrupt after restoring the interrupt flag.
     */
    private boolean isWriteSuccess(long startTime, long timeOutMs) {
        long endTime = startTime + timeOutMs;
        boolean isSuccess = false;
        while (System.currentTimeMillis() < endTime) {
            if (writeState) {
                isSuccess = true;
                break;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        return isSuccess;
    }

    /**
     * Sends the sector at mCurrentSectorId and recomputes fileOffset from it, so a resent sector
     * always restarts at its first byte. For example, with fileSize 10000, sector 2 starts at 8192
     * with remaining min(4096, 1808) = 1808, sent as segments of 496, 496, 496 and 320 bytes.
     */
    public boolean sendOtaDataSegment() throws InterruptedException {
        mCurrentSegmentId = 0;
        int remaining = Math.min(4096, fileSize - mCurrentSectorId * 4096);
        fileOffset = mCurrentSectorId * 4096;
        // Past the end of the file, the integrity check is sent here instead and true is returned.
        if (fileOffset >= fileSize) {
            sendIntegrityCheckRequest();
            return true;
        }

        // If the sector id is not confirmed, no data is sent but true is still returned, so start
        // waits out the round and tries again.
        if (sendNextSectorId()) {
            Thread.sleep(50);

            while (remaining > 0) {
                int talSendData = Math.min(remaining, mSegmentDataMaxLen);
                byte[] rawData = dbsBleOtaImplement.readFileData(fileOffset, talSendData);
                LoggerUitls.d("Strat addr:" + fileOffset + ", read length:" + talSendData);
                // Packet layout is [segment id, data], with the id restarting at 0 in each sector.
                byte[] data = new byte[1 + rawData.length];
                data[0] = (byte) mCurrentSegmentId;
                System.arraycopy(rawData, 0, data, 1, rawData.length);
                boolean isSuccess = false;
                int tryCnt = 0;
                while (!isSuccess && tryCnt < WRITE_RETRY && !dbsBleOtaImplement.isTaskCancelled) {
                    boolean sendResult;
                    tryCnt++;
                    writeState = false;
                    sendResult = dbsBleOtaImplement.sendOtaWriteData(deviceID, data);
                    if (!sendResult) {
                        LoggerUitls.d("sendOtaWriteData returned false, retrying, tryCnt=" + tryCnt);
                        Thread.sleep(50);
                        continue;
                    }

                    // 等待回调通知写入成功
                    if (isWriteSuccess(System.currentTimeMillis(), WRITE_TIMEOUT_MS)) {
                        isSuccess = true;
                    } else {
                        LoggerUitls.d("packet timeout, retrying segmentId=" + mCurrentSegmentId + " tryCnt=" + tryCnt);
                        // Extra pause only after a confirmation timeout, before the second
                        // attempt.
                        Thread.sleep(100);
                    }
                }
                // fileOffset moves only after a confirmed write; a segment that fails both
                // attempts aborts the whole transfer through start.
                if (isSuccess) {
                    mCurrentSegmentId++;
                    fileOffset += talSendData;
                    // The long multiply keeps the product in range; for example, 4096 of 10000
                    // bytes gives 4096*98/10000 = 40, and the value never goes above 98.
                    dbsBleOtaImplement.notifyProgress(new OtaProgress(deviceID, OtaState.TRANSFERRING, (int) Math.min(98, (fileOffset * 98L / fileSize))));
                } else {
                    LoggerUitls.d("segment send failed after retries, aborting OTA. " +
                            "sector=" + mCurrentSectorId +
                            " segment=" + mCurrentSegmentId);
                    return false;
                }
                remaining -= talSendData;
            }
            dbsBleOtaImplement.notifyProgress(new OtaProgress(deviceID, OtaState.TRANSFERRING, Math.min(98, (fileOffset * 98 / fileSize))));
            LoggerUitls.d("progress:" + Math.min(98, (fileOffset * 98 / fileSize)));
            // The sector counts as delivered only when start's listener sees a 27-byte bitmap with
            // the low mCurrentSegmentId bits set.
            dbsBleOtaImplement.readOtaWriteData(deviceID);
        }
        return true;
    }

    /**
     * Carries only the low 24 bits of fileSize, at indices 2 to 4; it is sent after a 100 ms pause
     * without checking the write result.
     */
    public void sendFotaSettings() throws InterruptedException {
        byte[] fotaSettingData = new byte[]{(byte) 0x07,
                (byte) 0x03,
                (byte) (fileSize & 0xFF),
                (byte) ((fileSize >> 8) & 0xFF),
                (byte) ((fileSize >> 16) & 0xFF),
                0x00,
                0x00,
                0x02,
                0x10,
                0x00,
                0x20,
                0x00,
                0x10,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x00,
                (byte) 0x10};
        Thread.sleep(100);
        dbsBleOtaImplement.sendOtaWriteContory(deviceID, fotaSettingData);
    }

    /**
     * Sends [5, 0] without checking the write result, so confirmation rests on the reply that
     * start waits for in step 2.
     */
    public void sendIntegrityCheckRequest() {
        //integrity check
        byte[] data = new byte[2];
        data[0] = 0x05;
        dbsBleOtaImplement.sendOtaWriteContory(deviceID, data);
    }


    /**
     * Counts set bits from bit 0 of the first byte upward and returns true once n are seen; the
     * first clear bit returns false. For example, {0xFF, 0x01} gives true for n = 9 and false for
     * n = 10, because bit 1 of the second byte is clear; null, empty input or n <= 0 gives false.
     */
    public static boolean hasContinuousOnes(byte[] bytes, int n) {
        if (bytes == null || bytes.length == 0 || n <= 0) return false;

        int count = 0; // 连续1的计数

        for (byte b : bytes) {
            int unsigned = b & 0xFF; // 转成 0~255
            for (int i = 0; i <= 7; i++) {
                int bit = (unsigned >> i) & 1;
                if (bit == 1) {
                    count++;
                    if (count >= n) return true; // 达到 n 个连续 1
                } else {
                    return false; // 出现 0，连续1断裂
                }
            }
        }
        return false; // 没有足够的连续1
    }

    //read url
    public static byte[] readSignedUrl(String url) throws IOException {
        // Reads the whole response body into memory, with 15-second connect and read timeouts; any
        // status other than 200 disconnects and throws IOException.
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        int status = conn.getResponseCode();

        if (status == HttpURLConnection.HTTP_OK) {
            InputStream in = conn.getInputStream();
            try {
                ByteArrayOutputStream buffer = new ByteArrayOutputStream();
                byte[] chunk = new byte[4096];
                int len;

                while ((len = in.read(chunk)) != -1) {
                    buffer.write(chunk, 0, len);
                }

                return buffer.toByteArray();
            } finally {
                // Closes the stream and the connection whether or not reading succeeded.
                in.close();
                conn.disconnect();
            }
        } else {
            conn.disconnect();
            throw new IOException("HTTP Error: " + status);
        }
    }
}
