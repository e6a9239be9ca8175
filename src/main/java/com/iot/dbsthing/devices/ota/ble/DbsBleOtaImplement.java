/*
 * Runs one BLE firmware upgrade for one device: it downloads the image while computing its size
 * and running CRC, then hands the transfer to BMSMcuUpgrad (type 0) or XHBleUpgrand (type 1). Both
 * read chunks back through readFileData and report through notifyProgress. Work runs on a private
 * two-thread pool: a short outer task submits the worker and a watchdog that enforces the total
 * timeout, then shuts the pool down and deletes the downloaded file. Progress is cached,
 * deduplicated and posted to all callbacks on the main thread, and a FAILED or SUCCESS update also
 * ends the task through its IBleOtaCallBack.
 */
package com.iot.dbsthing.devices.ota.ble;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.ble.BluetoothMultiConnector;
import com.iot.dbsthing.devices.ThingDevListCacheManagerImpl;
import com.iot.dbsthing.devices.ota.OtaCallback;
import com.iot.dbsthing.devices.ota.OtaProgress;
import com.iot.dbsthing.devices.ota.OtaState;
import com.iot.dbsthing.devices.ota.OtaTaskParam;
import com.iot.dbsthing.home.impl.ThingHomeManager;
import com.iot.dbsthing.net.HttpsApi;
import com.iot.dbsthing.uitls.ByteUtils;
import com.iot.dbsthing.uitls.CrcUtils;
import com.iot.dbsthing.uitls.LoggerUitls;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DbsBleOtaImplement {
    private final Context mContext;
    private final OtaTaskParam taskParam;
    private final IBleOtaCallBack resaultCallBack;
    /**
     * Last progress sent; used to drop repeats and to replay the current state to callbacks added
     * later.
     */
    private final AtomicReference<OtaProgress> lastProgressRef;
    private final ExecutorService internalExecutor;
    private Handler handler = new Handler(Looper.getMainLooper());
    private List<OtaCallback> progressListener = new ArrayList<>();
    /**
     * Polled between rounds by BMSMcuUpgrad.start().
     */
    public boolean isTaskCancelled = false;
    /**
     * Running file CRC; starts at 65535 and downloadFile folds each chunk into it.
     */
    private int mFileCrc = 65535;
    private int fileSize = 0;
    /**
     * Downloaded image in the app cache; read by readFileData and deleted when the pool shuts
     * down.
     */
    private File file;
    /**
     * Number of XHBleUpgrand attempts for type 1 devices.
     */
    private int retryCnt = 5;

    public DbsBleOtaImplement(Context mContext, OtaTaskParam taskParam, OtaCallback progressListener, IBleOtaCallBack resaultCallBack) {
        this.mContext = mContext;
        this.taskParam = taskParam;
        this.progressListener = new ArrayList<>();
        this.progressListener.add(progressListener);
        this.resaultCallBack = resaultCallBack;
        this.lastProgressRef = new AtomicReference<>();
        // Two threads: the outer task holds one only while submitting, after which the worker and
        // the watchdog each get one. Threads are daemons named after the device.
        this.internalExecutor = Executors.newFixedThreadPool(2, r -> {
            Thread thread = new Thread(r, "Internal-OTA-" + taskParam.getDeviceID());
            thread.setDaemon(true); // 设为守护线程，防止阻塞JVM退出
            return thread;
        });
        this.retryCnt = 5;
    }

    public int getOtaType() {
        return this.taskParam.getOtaType();
    }

    /**
     * 异步执行OTA任务
     */
    public void executeOtaAsync() {
        String deviceID = taskParam.getDeviceID();
        ThingDevListCacheManagerImpl.getInstance().getDev(deviceID);
        // 提交任务到内部执行器
        internalExecutor.submit(() -> {
            try {
                // 使用内部线程池提交带超时控制的实际任务
                Future<Boolean> future = internalExecutor.submit(() -> {
                    boolean isOtaSucc = false;
                    notifyProgress(new OtaProgress(taskParam.getDeviceID(), OtaState.OTA_STATE, 0));
                    // Type 1 devices are switched into upgrade mode before the download begins.
                    if(taskParam.getOtaType() == 1){
                        //发送蓝牙进入升级模式
                        enterBleOtaMode(deviceID);
                    }
                    // 1. 下载固件
                    String firmwarePath = downloadFile(this.taskParam.getFirmwareUrl());
                    // null covers both a non-2xx HTTP reply and an IOException during the
                    // download.
                    if (firmwarePath == null) {
                        notifyProgress(new OtaProgress(deviceID, OtaState.FAILED, "固件下载失败"));
                        return false;
                    }
                    if(taskParam.getOtaType() == 0){
                       //BMS升级
                        BMSMcuUpgrad bmsUpgrad = new BMSMcuUpgrad(this, taskParam.getDeviceID(), mFileCrc, fileSize);
                        isOtaSucc = bmsUpgrad.start();
                    }else if(taskParam.getOtaType() == 1){
                        //准备启动泵升级
                        while(!isOtaSucc){
                            if(retryCnt-- <= 0){
                                break;
                            }
                            XHBleUpgrand bleUpdate = new XHBleUpgrand(this, fileSize, taskParam, file);
                            isOtaSucc = bleUpdate.start();
                        }
                    }else{
                        notifyProgress(new OtaProgress(deviceID, OtaState.FAILED, "未知设备类型失败"));
                        return false;
                    }
                    if(!isOtaSucc){
                        notifyProgress(new OtaProgress(deviceID, OtaState.FAILED, "固件传输失败"));
                        return false;
                    }
                    notifyProgress(new OtaProgress(deviceID, OtaState.SUCCESS, 100));
                    LoggerUitls.d("设备 " + deviceID + " OTA 升级成功！");
                    return true;
                });

                // 设置总任务超时与结果回调的监听线程
                internalExecutor.submit(() -> {
                    try {
                        // 等待任务完成，设置总超时时间
                        boolean result = future.get(taskParam.getOtaTotalTimeout(), TimeUnit.MILLISECONDS);
                        if(!result){
                            LoggerUitls.e("设备 "+ deviceID + " OTA 升级失败");
                        }
                    } catch (TimeoutException e) {
                         LoggerUitls.e("设备 "+ deviceID + " OTA 升级总时长超时！");
                         // Interrupts the worker; the latch waits in BMSMcuUpgrad and the sleep in
                         // enterBleOtaMode respond by throwing InterruptedException.
                         future.cancel(true); // 中断任务
                         notifyProgress(new OtaProgress(deviceID, OtaState.FAILED, "time_out"));
                    } catch (InterruptedException | ExecutionException e) {
                         LoggerUitls.e("OTA 执行异常: " + e.getMessage());
                         notifyProgress(new OtaProgress(deviceID, OtaState.FAILED, e.getMessage()));
                         // 重新设置中断标志
                         Thread.currentThread().interrupt();
                    } finally {
                        // 任务结束后，关闭内部执行器
                        shutdownInternalExecutor();
                    }
                });

            } catch (Exception e) {
                // Reached only if submitting fails, for example when cancelOtaTask has already
                // shut the pool down.
                LoggerUitls.e("执行 OTA 异步任务异常: " + e.getMessage());
                notifyProgress(new OtaProgress(deviceID, OtaState.FAILED, e.getMessage()));
            }
        });
    }
    private void enterBleOtaMode(String deviceID) throws InterruptedException {
        IThingDevice deviceInstance = ThingHomeManager.newDeviceInstance(deviceID);
        try {
           // No reply is checked; the fixed one-second sleep is the only wait.
           deviceInstance.publishCmd("55AA0083001125E2", null);
           //等待1000ms让模式稳定
           Thread.sleep(1000);
       }catch (InterruptedException e) {
           // Interruption is passed on unchanged so a watchdog cancel stops the worker; other
           // failures are wrapped in IllegalStateException.
           throw e;
       }catch (Exception e) {
           throw new IllegalStateException(e);
        }finally {
           // Releases the temporary device instance on every path.
           deviceInstance.onDestroy();
       }
    }

    /**
     * 生成基于当前系统时间和随机数的文件名
     *
     * @param fileExtension 文件扩展名，例如 ".txt" 或 ".jpg"
     * @return 生成的随机文件名
     */
    public static String getRandomFileNameWithTime(String fileExtension) {
        // 获取当前时间戳
        long timestamp = System.currentTimeMillis();

        // 转换时间戳为可读字符串，并格式化为合适的字符串
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String timeString = sdf.format(new Date(timestamp));

        // 生成一个随机数
        Random random = new Random();
        int randomNumber = random.nextInt(10000); // 生成0到9999之间的随机数

        // 组合时间字符串和随机数
        String randomFileName = timeString + "_" + String.format("%04d", randomNumber) + fileExtension;

        return randomFileName;
    }

    /**
     * 下载、保存固件的实现方法。
     * @return 固件本地保存路径，如果失败则返回null。
     */
    private String downloadFile(String urlStr) throws Exception {
        // A new client per download; the call runs synchronously on the worker thread.
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(urlStr)
                .build();
        notifyProgress(new OtaProgress(taskParam.getDeviceID(), OtaState.DOWNLOAD, 0));
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                return null;
            }
            String filePath = getRandomFileNameWithTime(".bin");
            // The file field is set before writing, so shutdownInternalExecutor can delete even a
            // partly written file.
            file = new File(mContext.getCacheDir(), filePath);
            filePath = file.getPath();
            InputStream in = response.body().byteStream();
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                int i = 0;
                byte[] buf = new byte[4096];
                // Size and CRC are reset, then built from exactly the bytes written, chunk by
                // chunk, so they match the cached file.
                mFileCrc = 65535;
                fileSize = 0;
                while ((i = in.read(buf)) != -1) {
                    mFileCrc = CrcUtils.computeFileCrcModbus(buf, i, mFileCrc);
                    out.write(buf,0, i);
                    fileSize += i;
                }
                notifyProgress(new OtaProgress(taskParam.getDeviceID(), OtaState.TRANSFERRING, 0));
            }
            in.close();
            LoggerUitls.d("下载完成: " + filePath);
            return filePath;
        } catch (IOException e) {
            // Only IOException maps to null; other exceptions reach the watchdog as
            // ExecutionException.
            return null;
        }
    }

    /**
     * 取消当前OTA任务
     */
    public void cancelOtaTask() {
        // The flag stops the BMS loop at its next check; the pool is shut down and the FAILED
        // update ends the task.
        isTaskCancelled = true;
        shutdownInternalExecutor();
        notifyProgress(new OtaProgress(taskParam.getDeviceID(), OtaState.FAILED, "升级已取消"));
    }

    /**
     * 关闭内部线程池
     */
    private void shutdownInternalExecutor() {
        // shutdown lets running work continue; the helper thread gives it five seconds before
        // interrupting it with shutdownNow.
        internalExecutor.shutdown();
        new Thread(() -> {
            try {
                if (!internalExecutor.awaitTermination(5, TimeUnit.SECONDS)) {
                    internalExecutor.shutdownNow();
                }
            } catch (InterruptedException e) {
                // 当前线程（关闭线程）被中断，强制关闭
                internalExecutor.shutdownNow();
                Thread.currentThread().interrupt();
            }
            // The cached image is deleted on the helper thread, after the wait.
            if(file != null && file.exists()){
                file.delete();
            }
        }).start();

    }

    /**
     * Returns exactly size bytes while enough data remains; a short tail is padded with 0xFF up to
     * a multiple of 4, e.g. 10 bytes left with size 128 gives 12 bytes ending FF FF. An offset at
     * or past the end, or any read error, gives an empty array.
     */
    public byte[] readFileData(int offset, int size) {
        // 1. 创建默认返回的数据
        byte[] bytes = new byte[size];
        byte[] bytes1 = new byte[size];

        // 2. 打开文件
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            // 3. 检查offset是否超出文件长度
            if (offset >= raf.length()) {
                throw new IOException("Offset 超出文件大小");
            }
            raf.seek(offset);
            int read = raf.read(bytes1, 0, size);
            if(read < size){
                if(read % 4 == 0){
                    bytes = new byte[read];
                    System.arraycopy(bytes1, 0, bytes, 0, read);
                }else{
                    // 不足4字节对齐时用0xFF补齐
                    int newsize = ((read /4) + 1 ) * 4;
                    bytes = new byte[newsize];
                    System.arraycopy(bytes1, 0, bytes, 0, read);
                    for(int i = read; i < newsize; i++){
                        bytes[i] = (byte)0xFF;
                    }
                }
            }else{
                System.arraycopy(bytes1, 0, bytes, 0, read);
            }

        } catch (Exception e) {
            return new byte[0];
        }
       return bytes;
    }

    public void addCallBack(OtaCallback callback){
        // Duplicates are ignored; a new callback is immediately given the last progress, which is
        // null if nothing has been reported yet.
        if(!progressListener.contains(callback)){
            progressListener.add(callback);
            callback.onOtaProgress(lastProgressRef.get());
        }
    }
    public void removeCallBack(OtaCallback callback){
        progressListener.remove(callback);
    }

    public void notifyProgress(OtaProgress progress){
        //缓存上一次的传输状态
        progress.setCurrentVersion(taskParam.getCversion());
        progress.setVersion(taskParam.getVersion());
        var lastProgress = lastProgressRef.get();
        // An update with the same progress value and state as the previous one is dropped, even
        // when its message differs.
        if(lastProgress != null && lastProgress.getProgress() == progress.getProgress() && lastProgress.getState() == progress.getState()){
            return;
        }
        lastProgressRef.set(progress);
        // Callbacks run on the main thread in list order; for FAILED and SUCCESS each one gets
        // onOtaProgress and then onOtaFinish, and the task then reports completion.
        handler.post(()->{
            for(var l :progressListener){
                l.onOtaProgress(progress);
                if(progress.getState() == OtaState.FAILED || progress.getState() == OtaState.SUCCESS){
                    l.onOtaFinish(progress.getDeviceId(), progress.getState() == OtaState.SUCCESS, progress.getErrorMsg(), progress);
                }
            }
            if(progress.getState() == OtaState.FAILED || progress.getState() == OtaState.SUCCESS){
                //总体任务完成
                if(resaultCallBack != null){
                    resaultCallBack.onTaskCompleted(progress.getDeviceId());
                }
            }
        });
        // Remote logs go out for FAILED, SUCCESS, DOWNLOAD and TRANSFERRING only; the other states
        // are not logged.
        if(progress.getState() == OtaState.FAILED){
            HttpsApi.reportLog("升级失败："+progress.getErrorMsg(), progress.getDeviceId(), "", 1000, true);
        }else if(progress.getState() == OtaState.SUCCESS){
            HttpsApi.reportLog("升级成功", progress.getDeviceId(), "", 1000, true);
        }else if(progress.getState() == OtaState.DOWNLOAD){
            HttpsApi.reportLog("下载固件", progress.getDeviceId(), "", 1000, true);
        }else if(progress.getState() == OtaState.TRANSFERRING){
            HttpsApi.reportLog("传输进度："+progress.getProgress(), progress.getDeviceId(), "", 1000, true);
        }

    }

    /**
     * Each of these logs and then returns whatever BluetoothMultiConnector reports.
     */
    public boolean sendOtaWriteContory(String deviceId, byte[] values){
        LoggerUitls.d(deviceId+"发送5400固件数据："+ ByteUtils.bytesToHex(values));
        return BluetoothMultiConnector.getInstance().sendOtaWriteContory(deviceId, values);
    }
    public boolean readOtaWriteData(String deviceId){
        LoggerUitls.d(deviceId+"读取5401写入数据状态");
        return BluetoothMultiConnector.getInstance().readOtaWriteData(deviceId);
    }
    public boolean sendOtaWriteData(String deviceId, byte[] values){
        LoggerUitls.d(deviceId+"发送5401固件数据："+ ByteUtils.bytesToHex(values));
        return BluetoothMultiConnector.getInstance().sendOtaWriteData(deviceId, values);
    }
}
