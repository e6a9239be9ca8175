/*
 * Parameter set for one OTA task: device, firmware and signature URLs, OTA type, the version and
 * cversion strings, and a total timeout. All fields are final and only the nested Builder can
 * create an instance. Its constructor takes every required value, setOtaTotalTimeout optionally
 * replaces the default, and build copies the values into a new object.
 */
package com.iot.dbsthing.devices.ota;

public class OtaTaskParam {
    private final String deviceID;
    private final int otaTotalTimeout;
    private final String firmwareUrl;
    private final int otaType;
    private final String signUrl;
    private final String version;
    private final String cversion;

    private OtaTaskParam(Builder builder) {
        this.deviceID = builder.deviceID;
        this.otaTotalTimeout = builder.otaTotalTimeout;
        this.firmwareUrl = builder.firmwareUrl;
        this.otaType = builder.otaType;
        this.signUrl = builder.signUrl;
        this.version = builder.version;
        this.cversion = builder.cversion;
    }

    public String getDeviceID() {
        return deviceID;
    }
    public String getFirmwareUrl() {
        return firmwareUrl;
    }
    public String getSgnUrl() {
        return signUrl;
    }

    public int getOtaType() {
        return otaType;
    }

    public String getVersion() {
        return version;
    }
    public String getCversion() {
        return cversion;
    }

    public int getOtaTotalTimeout() {
        return otaTotalTimeout;
    }


    public static class Builder {
        private final String deviceID;
        private final String firmwareUrl;
        private final int otaType;
        private final String signUrl;
        private final String version;
        private final String cversion;
        /**
         * 10 * 60 * 1000 = 600,000, a millisecond count; build keeps it unless setOtaTotalTimeout
         * is called, and any int is accepted.
         */
        private int otaTotalTimeout = 10 * 60 * 1000;//默认10分钟

        /**
         * Argument order is deviceID, firmwareUrl, otaType, sgnUrl, cversion, version; cversion
         * comes before version, so swapping them stores each string in the other's field.
         */
        public Builder(String deviceID, String firmwareUrl, int otaType, String sgnUrl, String cversion, String version) {
            this.deviceID = deviceID;
            this.firmwareUrl = firmwareUrl;
            this.otaType = otaType;
            this.signUrl = sgnUrl;
            this.version = version;
            this.cversion = cversion;
        }

        /**
         * Returns this so calls can be chained before build.
         */
        public Builder setOtaTotalTimeout(int otaTotalTimeout) {
            this.otaTotalTimeout = otaTotalTimeout;
            return this;
        }

        /**
         * Each call creates a new OtaTaskParam from the builder's current values, so one builder
         * can produce several.
         */
        public OtaTaskParam build() {
            return new OtaTaskParam(this);
        }
    }


}
