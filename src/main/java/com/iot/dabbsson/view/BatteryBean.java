/*
 * Holds one battery's display state as plain fields with getters and setters, and a few getters
 * shape the value on the way out instead of returning the raw field. getShowTemp clamps the stored
 * temperature into the range given by getMinTemp and getMaxTemp. getTime and getTimeUnit
 * substitute "00:00" and "H" for empty values. The other accessors pass fields through unchanged.
 * Nothing is validated on set, so soc, the protect levels and the text fields keep whatever
 * callers store.
 */
package com.iot.dabbsson.view;

import com.iot.dabbsson.utils.StringUtils;

public class BatteryBean {

    /**
     * 当前温度
     */
    private int temp;
    /**
     * isCharege=true时是充电电流
     * isCharege=false时是放电电流
     */
    private float cruurnt;
    /**
     * 当前电池电量
     */
    private float soc = 10.0f;
    /**
     * 是否充电
     */
    private boolean isCharege = false;
    /**
     * 是否显示关机按钮
     */
    private boolean isPoweroff = true;

    private int rssi;
    private int minTemp;
    private int maxTemp;
    private String time;
    private String timeUnit;
    /**
     * 上
     */
    private String firstText = "11";
    private String firstUnit = "S";
    /**
     * 下
     */
    private String secondText = "12";
    private String secondUnit = "S";
    /**
     * 最大保护电量
     */
    private float protectMaxSoc = 100;
    /**
     * 最低保护电量
     */
    private float protectMiniSoc = 0;
    /**
     * 是否断开连接
     */
    private boolean isOffline = true;

    /**
     * 判断led前照灯开关
     */
    private boolean isledon = false;

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public float getCruurnt() {
        return cruurnt;
    }

    public void setCruurnt(float cruurnt) {
        this.cruurnt = cruurnt;
    }

    public String getFirstText() {
        return firstText;
    }

    public String getFirstUnit() {
        return firstUnit;
    }

    public boolean isCharege() {
        return isCharege;
    }

    public boolean isOffline() {
        return isOffline;
    }

    public boolean isShowPowerOff() {
        return isPoweroff;
    }

    public void setShowPowerOff(boolean isPoweroff) {
        this.isPoweroff = isPoweroff;
    }

    public int getMaxTemp() {
        // The bound is fixed: both branches pass 85 to BatteryViewHelper.convertTemp, so the
        // charging flag does not change the result.
        return isCharege() ? BatteryViewHelper.convertTemp(85) : BatteryViewHelper.convertTemp(85);
    }

    /**
     * A separate fixed bound built from 66 through the same conversion; getShowTemp does not use
     * it.
     */
    public int getMaxTemp2() {
        return isCharege() ? BatteryViewHelper.convertTemp(66) : BatteryViewHelper.convertTemp(66);
    }

    /**
     * Lower bound built from -20, the same for charging and discharging.
     */
    public int getMinTemp() {
        return isCharege() ? BatteryViewHelper.convertTemp(-20) : BatteryViewHelper.convertTemp(-20);
    }

    public float getProtectMaxSoc() {
        return protectMaxSoc;
    }

    public float getProtectMiniSoc() {
        return protectMiniSoc;
    }

    public String getSecondText() {
        return secondText;
    }

    public String getSecondUnit() {
        return secondUnit;
    }

    /**
     * Returns temp limited to getMinTemp()..getMaxTemp(). A reading above the converted 85 comes
     * back as that bound, one below the converted -20 comes back as the lower bound, and anything
     * between is returned unchanged.
     */
    public int getShowTemp() {

        if (temp > getMaxTemp()) return getMaxTemp();
        if (temp < getMinTemp()) return getMinTemp();
        return temp;
    }

    public boolean isIsledon() {
        return isledon;
    }

    public void setIsledon(boolean isledon) {
        this.isledon = isledon;
    }


    public float getSoc() {
        return soc;
    }

    public int getTemp() {
        return temp;
    }

    /**
     * Falls back to "00:00" whenever StringUtils.isEmpty reports the stored time empty; setTime
     * itself stores whatever it is given.
     */
    public String getTime() {
        return StringUtils.isEmpty(time) ? "00:00" : time;
    }

    /**
     * Defaults the unit to "H" independently of getTime, so an empty time with a set unit yields
     * "00:00" plus that unit.
     */
    public String getTimeUnit() {
        return StringUtils.isEmpty(timeUnit) ? "H" : timeUnit;
    }


    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public void setFirstUnit(String firstUnit) {
        this.firstUnit = firstUnit;
    }

    public void setCharege(boolean charege) {
        isCharege = charege;
    }

    public void setOffline(boolean offline) {
        isOffline = offline;
    }

    public void setMaxTemp(int maxTemp) {
        this.maxTemp = maxTemp;
    }

    public void setMinTemp(int minTemp) {
        this.minTemp = minTemp;
    }

    public void setProtectMaxSoc(float protectMaxSoc) {
        this.protectMaxSoc = protectMaxSoc;
    }

    public void setProtectMiniSoc(float protectMiniSoc) {
        this.protectMiniSoc = protectMiniSoc;
    }

    public void setSecondText(String secondText) {
        this.secondText = secondText;
    }

    public void setSecondUnit(String secondUnit) {
        this.secondUnit = secondUnit;
    }

    public void setSoc(float soc) {
        this.soc = soc;
    }


    public void setTemp(int temp) {
        this.temp = temp;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimeUnit(String timeUnit) {
        this.timeUnit = timeUnit;
    }


}
