/*
 * Keeps at most one BLE firmware task per device ID and routes start, cancel, callback and status
 * requests to it. Every access to the task map is synchronized on the map, and a task removes
 * itself through onTaskCompleted once it reports FAILED or SUCCESS.
 */
package com.iot.dbsthing.devices.ota.ble;

import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.devices.ota.OtaCallback;
import com.iot.dbsthing.devices.ota.OtaTaskParam;
import com.iot.dbsthing.uitls.LoggerUitls;

import java.util.HashMap;
import java.util.Map;

public class BleOtaManager implements IBleOtaCallBack{
    private static BleOtaManager instance;
    /**
     * Keyed by device ID; an entry lives from startOta until cancelOta or a final FAILED/SUCCESS
     * update.
     */
    private final Map<String, DbsBleOtaImplement> otaTaskMap = new HashMap<>();
    private BleOtaManager() {
    }

    public static BleOtaManager getInstance() {
        if (instance == null) {
            instance = new BleOtaManager();
        }
        return instance;
    }

    /**
     * A second start for a device already upgrading starts no new transfer; it only attaches the
     * callback, which at once receives the last progress.
     */
    public void startOta(String deviceId, OtaTaskParam otaParam, OtaCallback callback){
        synchronized (otaTaskMap){
            if(!otaTaskMap.containsKey(deviceId)){
                DbsBleOtaImplement dbsBleOtaImplement = new DbsBleOtaImplement(DbsThingManager.application, otaParam, callback, this);
                dbsBleOtaImplement.executeOtaAsync();
                otaTaskMap.put(deviceId, dbsBleOtaImplement);
            }else {
                otaTaskMap.get(deviceId).addCallBack(callback);
                LoggerUitls.d("设备已经在升级中");
            }
        }
    }

    public void addOtaCallBack(String deviceId, OtaCallback callback){
        synchronized (otaTaskMap){
            if(otaTaskMap.containsKey(deviceId)){
                otaTaskMap.get(deviceId).addCallBack(callback);
            }
        }
    }
    /**
     * The entry is removed before cancelling, so the task's own FAILED update finds nothing left
     * to remove.
     */
    public void cancelOta(String deviceId){
        synchronized (otaTaskMap){
            if(otaTaskMap.containsKey(deviceId)){
                DbsBleOtaImplement bleOtaImplement = otaTaskMap.remove(deviceId);
                bleOtaImplement.cancelOtaTask();
            }
        }
    }

    public  boolean isOta(String deviceId, int otaType){
        synchronized (otaTaskMap){
            if(otaTaskMap.containsKey(deviceId)){
                DbsBleOtaImplement dbsBleOtaImplement = otaTaskMap.get(deviceId);
                return dbsBleOtaImplement.getOtaType() == otaType;
            }
        }
        return false;
    }
    /**
     * Heartbeats are allowed only while no task is registered for the device.
     */
    public boolean canSendHeart(String deviceId){
        synchronized (otaTaskMap){
            return !otaTaskMap.containsKey(deviceId);
        }
    }

    /**
     * Called with the device ID, because notifyProgress passes progress.getDeviceId().
     */
    @Override
    public void onTaskCompleted(String taskId) {
        //移除缓存
        synchronized (otaTaskMap){
            otaTaskMap.remove(taskId);
        }
    }

    public void reMoveOtaCallBack(String deviceId, OtaCallback callback){
        synchronized (otaTaskMap){
            if(otaTaskMap.containsKey(deviceId)){
                otaTaskMap.get(deviceId).removeCallBack(callback);
            }
        }
    }
}
