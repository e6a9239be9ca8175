/*
 * Snapshot of one device's OTA step passed to OtaCallback: its state, a progress number or an
 * error message, and optional version strings set after construction.
 */
package com.iot.dbsthing.devices.ota;

public class OtaProgress {
    private String deviceId;
    private int progress;
    private String errorMsg;
    private OtaState state;
    private String currentVersion;
    private String version;

    /**
     * Progress form; errorMsg and both version strings stay null.
     */
    public OtaProgress(String deviceId, OtaState state, int progress) {
        this.deviceId = deviceId;
        this.state = state;
        this.progress = progress;
    }

    /**
     * Error form; progress stays 0 and both version strings stay null.
     */
    public OtaProgress(String deviceId, OtaState state, String errorMsg) {
        this.deviceId = deviceId;
        this.state = state;
        this.errorMsg = errorMsg;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public OtaState getState() {
        return state;
    }

    public int getProgress() {
        return progress;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getCurrentVersion() {
        return currentVersion;
    }

    public void setCurrentVersion(String currentVersion) {
        this.currentVersion = currentVersion;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
