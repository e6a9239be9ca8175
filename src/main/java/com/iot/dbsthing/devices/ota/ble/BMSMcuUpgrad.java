/*
 * Drives a BMS firmware transfer over BLE as a three-stage exchange with the device: a start
 * frame, repeated data frames, and a finish frame. The start frame carries the file size, the file
 * CRC and a first data chunk. start() registers a reply listener, sends the frame for the current
 * stage and waits on otaModeLatch, which the listener counts down when a CRC-valid reply arrives.
 * A positive reply moves to the next stage, except that data frames repeat until the
 * device-reported offset reaches the file size. fileOffset is shared: the listener sets it from
 * replies and sendOtaMcuData reads the next chunk from it, while progress and cancellation go
 * through the owning DbsBleOtaImplement.
 */
package com.iot.dbsthing.devices.ota.ble;

import com.iot.dbsthing.ble.BluetoothMultiConnector;
import com.iot.dbsthing.devices.ota.IDevOtaListener;
import com.iot.dbsthing.devices.ota.OtaProgress;
import com.iot.dbsthing.devices.ota.OtaState;
import com.iot.dbsthing.home.DbsEventManager;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.CrcUtils;
import com.iot.dbsthing.uitls.LoggerUitls;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BMSMcuUpgrad {
    private final DbsBleOtaImplement dbsBleOtaImplement;
    private final String devID;
    private final int mFileCrc;
    private final int fileSize;
    /**
     * Offset of the next chunk to send; apart from the reset in start(), only device replies write
     * it, so the device decides what is sent next.
     */
    private int fileOffset;
    /**
     * Volatile because the listener thread counts it down while start() replaces it each round and
     * awaits it.
     */
    volatile CountDownLatch otaModeLatch = new CountDownLatch(1);

    public BMSMcuUpgrad(DbsBleOtaImplement dbsBleOtaImplement, String devID, int mFileCrc, int fileSize) {
        this.dbsBleOtaImplement = dbsBleOtaImplement;
        this.devID = devID;
        this.mFileCrc = mFileCrc;
        this.fileSize = fileSize;
    }
    public boolean start() throws InterruptedException {
        //启动发送单片机固件指令
        boolean isOtaSucc = false;
        fileOffset = 0;
        dbsBleOtaImplement.notifyProgress(new OtaProgress(devID, OtaState.ENTER_OTA_MODE, 0));

        // One-element array so the anonymous listener can write it; set true only when a reply
        // accepted the frame.
        final boolean[] otaModeTag = {false};
        String deviceId = devID;
        IDevOtaListener otaListener = new IDevOtaListener() {
            @Override
            public void onOtaDataUpdate(String deviceID, byte[] data) {
                if(deviceId.equals(deviceID) && data != null && data.length > 0){
                    //校验数据crc
                    int crc = CrcUtils.calcCRC16(data);
                    if(crc == 0){//校验通过
                        if(data[0] == 0x55
                                && (data[1] & 0xFF) == 0xAA
                                && (data[3] & 0xFF) == 0x15 ){
                            // Byte 5 is the accept flag and byte 4 the command being answered (0
                            // start, 1 data); a data reply carries the next offset little-endian
                            // in bytes 6..9, e.g. 00 02 00 00 gives 512.
                            if(data[5] == 0x01){
                                if(data[4] == 0x00){
                                    fileOffset = 0;
                                }else if(data[4] == 0x01){
                                    fileOffset = data[6] & 0xFF;
                                    fileOffset |= ((data[7] & 0xFF) << 8);
                                    fileOffset |= ((data[8] & 0xFF) << 16);
                                    fileOffset |= ((long) (data[9] & 0xFF) << 24);
                                }
                                otaModeTag[0] = true;
                                otaModeLatch.countDown();

                            } else {
                                otaModeTag[0] = false;
                                otaModeLatch.countDown();
                            }
                        }
                    }
                }
            }

            @Override
            public void onOtaWriteState(String deviceID, boolean writStage) {

            }
        };
        //注册设备回复监听器
        DbsEventManager.getInstance().registerDeviceOtaListener(otaListener);
        try {
        int sendStage = 0;
        int retryCount = 15;
        while (true){
            // Fresh latch and flag each round, so the wait below only reflects replies arriving
            // after this reset.
            otaModeLatch = new CountDownLatch(1);
            otaModeTag[0] = false;
            //执行发送升级命令
            if(sendStage == 0){
                startOtaMcuOrdor();
            }else if(sendStage == 1){
                sendOtaMcuData();
            }else if(sendStage == 2){
                startOtaFinish();
            }else{
                //所有阶段完成，等待设备处理
                DbsEventManager.getInstance().unregisterDeviceOtaListener(otaListener);
                // Stage 3: with the listener removed, this only pauses up to 10 seconds for the
                // device to apply the image; success is reported whatever the wait returns.
                otaModeLatch.await(10000, TimeUnit.MILLISECONDS);
                isOtaSucc = true;
                break;
            }
            // await returns true only if the listener counted down within 3 seconds; a timeout or
            // a rejecting reply leaves the stage unchanged, so the same frame is sent again.
            boolean isLatchTimeOut = otaModeLatch.await(3000, TimeUnit.MILLISECONDS);
            if(otaModeTag[0] && isLatchTimeOut){
                //设备已确认
                //数据传输阶段文件未发送完时保持当前阶段
              if(sendStage == 1 && fileOffset < fileSize){

              }else{
                  //进入下一个阶段
                  sendStage ++;
              }
               // Capped at 98 until SUCCESS reports 100; e.g. offset 5120 of a 10000-byte file
               // gives 5120*98/10000 = 50.
               dbsBleOtaImplement.notifyProgress(new OtaProgress(deviceId, OtaState.TRANSFERRING, Math.min(98, (fileOffset * 98) / fileSize)));
               // A confirmed round restores the budget, so only consecutive failures count.
               retryCount = 15;
            }
            if(dbsBleOtaImplement.isTaskCancelled){
                break;
            }
            // Compared before decrementing: counting down from 15, the sixteenth unconfirmed round
            // in a row ends the loop and start() returns false.
            if(retryCount-- <= 0){
                break;
            }
        }
        } finally {
            // Runs on every exit, including cancellation, retry exhaustion and interruption.
            DbsEventManager.getInstance().unregisterDeviceOtaListener(otaListener);
        }
        return isOtaSucc;
    }

    /**
     * Start frame (command 0), always 142 bytes: file size little-endian in bytes 6..9, low 16
     * bits of the file CRC in 10..11, the 128 bytes at file offset 4096 in 12..139, then a CRC
     * (seed 65535) over everything before it. A shorter read moves the CRC up and leaves the tail
     * zero.
     */
    public void startOtaMcuOrdor(){
        int dataLen = 142;
        byte[] bytes = new byte[dataLen];

        bytes[0] = 0x55;
        bytes[1] = (byte) 0xAA;
        bytes[2] = 0x00;
        bytes[3] = (byte) 0x15;
        bytes[4] = 0x00;
        bytes[5] = 0x00;
        int paketLen =  fileSize;
        //小端字节序
        bytes[6] = (byte) (paketLen & 0xFF);
        bytes[7] = (byte) ((paketLen >> 8) & 0xFF);
        bytes[8] = (byte) ((paketLen >> 16) & 0xFF);
        bytes[9] = (byte) ((paketLen >> 24) & 0xFF);
        //文件crc
        bytes[10] = (byte) (mFileCrc & 0xFF);
        bytes[11] =(byte) ((mFileCrc >> 8) & 0xFF);
        // 读取文件数据设置
        var readFileData = dbsBleOtaImplement.readFileData( 4096, 128);
        System.arraycopy(readFileData, 0, bytes, 12, readFileData.length);
        int messageCrc = 65535;
        int crc = CrcUtils.computeFileCrcModbus(bytes, 12 + readFileData.length, messageCrc);
        bytes[12 + readFileData.length] = (byte) (crc & 0xFF);
        bytes[13 + readFileData.length] = (byte) ((crc >> 8) & 0xFF);
        LoggerUitls.d(devID +"发送固件数据："+ ByteUtils.bytesToHex(bytes));
        BluetoothMultiConnector.getInstance().pushData(devID, bytes);

    }

    /**
     * Data frame (command 1), 140 bytes: offset little-endian in bytes 6..9, up to 128 file bytes
     * from fileOffset starting at byte 10, then the CRC; a full 128-byte chunk puts the CRC in
     * bytes 138..139.
     */
    public void sendOtaMcuData(){
        //取出数据
        var readFileData = dbsBleOtaImplement.readFileData( fileOffset, 128);

        int readFileLen = readFileData.length;
        // 设置数据包结构
        byte[] dataPack = new byte[140];

        /**
         * 依次编排包头、命令和偏移地址
         */
        dataPack[0] = (byte) 0x55;
        dataPack[1] = (byte) 0xAA;
        dataPack[2] = 0x00;
        dataPack[3] = (byte) 0x15;
        dataPack[4] = (byte) 0x01;
        dataPack[5] = 0x00;

        int addrLen = fileOffset;
        //小端字节序
        dataPack[6] = (byte) (addrLen & 0xFF);
        dataPack[7] = (byte) ((addrLen >> 8) & 0xFF);
        dataPack[8] = (byte) ((addrLen >> 16) & 0xFF);
        dataPack[9] = (byte) ((addrLen >> 24) & 0xFF);

        // 设置网络包的数据区域
        System.arraycopy(readFileData, 0, dataPack, 10, readFileLen);

        int messageCrc = 65535;
        int crc = CrcUtils.computeFileCrcModbus(dataPack, 10 + readFileLen, messageCrc);
        dataPack[10 + readFileLen] = (byte) (crc & 0xFF);
        dataPack[11 + readFileLen] = (byte) ((crc >> 8) & 0xFF);
        LoggerUitls.d(devID +"发送固件数据："+ ByteUtils.bytesToHex(dataPack));
        BluetoothMultiConnector.getInstance().pushData(devID, dataPack, null);
    }
    /**
     * Finish frame (command 2), 12 bytes: bytes 6..7 zero, the file CRC in 8..9 and a CRC over the
     * first 10 bytes in 10..11.
     */
    public void startOtaFinish(){
        int dataLen = 12;
        byte[] bytes = new byte[dataLen];

        bytes[0] = 0x55;
        bytes[1] = (byte) 0xAA;
        bytes[2] = 0x00;
        bytes[3] = (byte) 0x15;
        bytes[4] = 0x02;
        bytes[5] = 0x00;
        bytes[6] = 0x00;
        bytes[7] = 0x00;
        //文件crc
        bytes[8] = (byte) (mFileCrc & 0xFF);
        bytes[9] = (byte) ((mFileCrc >> 8) & 0xFF);

        int messageCrc = 65535;
        int crc = CrcUtils.computeFileCrcModbus(bytes, 10, messageCrc);
        bytes[10] = (byte) (crc & 0xFF);
        bytes[11] = (byte) ((crc >> 8) & 0xFF);
        LoggerUitls.d(devID +"发送固件数据："+ ByteUtils.bytesToHex(bytes));
        BluetoothMultiConnector.getInstance().pushData(devID, bytes);
    }
}
