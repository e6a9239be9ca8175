/*
 * Holds a charger screen's values as LiveData, each seeded with a display string, so views can
 * observe them. Two groups are kept in step by their setters: setChargingStatus derives
 * isCharging, while setIsDeviceOnline and setDeviceStatus each update the other of isDeviceOnline
 * and deviceStatus. Every setter uses setValue, so all of them must run on the main thread.
 */
package com.iot.dabbsson.ble;

import androidx.lifecycle.MutableLiveData;

import com.iot.dabbsson.common.BaseViewModel;

public class ChargerControlViewModel extends BaseViewModel {
    
    // 充电相关数据
    private MutableLiveData<String> chargingStatus = new MutableLiveData<>("未充电");
    private MutableLiveData<String> chargingVoltage = new MutableLiveData<>("0.0V");
    private MutableLiveData<String> chargingCurrent = new MutableLiveData<>("0.0A");
    private MutableLiveData<String> batteryTemperature = new MutableLiveData<>("0°C");
    private MutableLiveData<String> chargingTime = new MutableLiveData<>("00:00:00");
    /**
     * Starts false to match the "未充电" status seed.
     */
    private MutableLiveData<Boolean> isCharging = new MutableLiveData<>(false);
    /**
     * Starts false to match the "离线" seed of deviceStatus.
     */
    private MutableLiveData<Boolean> isDeviceOnline = new MutableLiveData<>(false);
    
    // 最大输出相关数据
    private MutableLiveData<String> maxOutputVoltage = new MutableLiveData<>("60V");
    private MutableLiveData<String> maxOutputCurrent = new MutableLiveData<>("0.0A");
    
    // 设备相关数据
    private MutableLiveData<String> deviceName = new MutableLiveData<>("充电器");
    private MutableLiveData<String> deviceStatus = new MutableLiveData<>("离线");
    
    public ChargerControlViewModel() {
    }
    
    // Getters and Setters for charging data
    public MutableLiveData<String> getChargingStatus() {
        return chargingStatus;
    }
    
    /**
     * isCharging is true only for the exact string "充电中"; any other text, null included, makes it
     * false.
     */
    public void setChargingStatus(String status) {
        chargingStatus.setValue(status);
        isCharging.setValue("充电中".equals(status));
    }
    
    public MutableLiveData<String> getChargingVoltage() {
        return chargingVoltage;
    }
    
    public void setChargingVoltage(String voltage) {
        chargingVoltage.setValue(voltage);
    }
    
    public MutableLiveData<String> getChargingCurrent() {
        return chargingCurrent;
    }
    
    public void setChargingCurrent(String current) {
        chargingCurrent.setValue(current);
    }
    
    public MutableLiveData<String> getBatteryTemperature() {
        return batteryTemperature;
    }
    
    public void setBatteryTemperature(String temperature) {
        batteryTemperature.setValue(temperature);
    }
    
    public MutableLiveData<String> getChargingTime() {
        return chargingTime;
    }
    
    public void setChargingTime(String time) {
        chargingTime.setValue(time);
    }
    
    /**
     * There is no setter, so isCharging changes only through setChargingStatus.
     */
    public MutableLiveData<Boolean> getIsCharging() {
        return isCharging;
    }
    
    public MutableLiveData<Boolean> getIsDeviceOnline() {
        return isDeviceOnline;
    }
    
    /**
     * online must be non-null because the conditional unboxes it; each linked setter writes its
     * partner's LiveData directly, so the two never call each other in a loop.
     */
    public void setIsDeviceOnline(Boolean online) {
        isDeviceOnline.setValue(online);
        deviceStatus.setValue(online ? "在线" : "离线");
    }
    
    // Getters and Setters for max output data
    public MutableLiveData<String> getMaxOutputVoltage() {
        return maxOutputVoltage;
    }
    
    public void setMaxOutputVoltage(String voltage) {
        maxOutputVoltage.setValue(voltage);
    }
    
    public MutableLiveData<String> getMaxOutputCurrent() {
        return maxOutputCurrent;
    }
    
    public void setMaxOutputCurrent(String current) {
        maxOutputCurrent.setValue(current);
    }
    
    // Getters and Setters for device data
    public MutableLiveData<String> getDeviceName() {
        return deviceName;
    }
    
    public void setDeviceName(String name) {
        deviceName.setValue(name);
    }
    
    public MutableLiveData<String> getDeviceStatus() {
        return deviceStatus;
    }
    
    /**
     * Only the exact "在线" counts as online; any other status text sets isDeviceOnline to false.
     */
    public void setDeviceStatus(String status) {
        deviceStatus.setValue(status);
        isDeviceOnline.setValue("在线".equals(status));
    }
    
    // 重置充电数据
    public void resetChargingData() {
        setChargingStatus("未充电");
        setChargingVoltage("0.0V");
        setChargingCurrent("0.0A");
        setBatteryTemperature("0°C");
        setChargingTime("00:00:00");
        setMaxOutputVoltage("60V");
        setMaxOutputCurrent("0.0A");
    }
}
