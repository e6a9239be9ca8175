/*
 * Holds one device's save settings for DeviceInfoSaveManager: bits choosing which streams to
 * record, the current file path and row count for each stream, and the time of the last cached
 * row.
 */
package com.iot.dbsthing.devices.cache;

public class CacheInfo {
    /**
     * Bit 0x01 enables device-data saving and bit 0x02 enables study-data saving; both can be set
     * at once, e.g. 0x03.
     */
    private byte state = 0;
    private String fileName = "";
    /**
     * Only the no-argument constructor sets this to empty; the three-argument one leaves it null,
     * which TextUtils.isEmpty treats like empty.
     */
    private String studyfileName;
    /**
     * Public and without a setter; DeviceInfoSaveManager increments and resets this field and
     * saveCount directly.
     */
    public int saveStudyCount;
    public int saveCount = 0;
    private long lastCacheTime = 0;

    public CacheInfo() {
        studyfileName = "";
    }

    public CacheInfo(byte state, String fileName, int saveCount) {
        this.state = state;
        this.fileName = fileName;
        this.saveCount = saveCount;
    }

    public byte getState() {
        return state;
    }

    public void setState(byte state) {
        this.state = state;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getStudyfileName() {
        return studyfileName;
    }

    public void setStudyfileName(String studyfileName) {
        this.studyfileName = studyfileName;
    }

    public int getStudySaveCount() {
        return saveStudyCount;
    }

    public int getSaveCount() {
        return saveCount;
    }

    public void setSaveCount(int saveCount) {
        this.saveCount = saveCount;
    }


    public boolean needSaveDeviceInfo() {
        return (state & 0x01) != 0;
    }

    public boolean needSaveStadyInfo() {
        return (state & 0x02) != 0;
    }

    public long getLastCacheTime() {
        return lastCacheTime;
    }

    public void setLastCacheTime(long lastCacheTime) {
        this.lastCacheTime = lastCacheTime;
    }


}
