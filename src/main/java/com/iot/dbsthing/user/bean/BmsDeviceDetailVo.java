package com.iot.dbsthing.user.bean;

/**
 * The cloud's view of one 4G device: activation, SIM and module data, the last 0x11 frame
 * (orgCode, hex), the last 0x22 frames and the last GPS fix.
 */
public class BmsDeviceDetailVo {
    /** The last 0x11 frame as hex. */
    public String orgCode;
    private String deviceName;
    /** 1 activated. */
    private int actStatus;
    private String actStatusTime;
    private String dueDate;
    private String imei;
    private String iccid;
    private String moblie;
    private String version;
    private String version4G;
    /** 1 online. */
    private int onLine;
    /** Metres. */
    private double mileage;
    /** Metres. */
    private double totalMileage;
    private DeviceGps deviceGps;
    private Bms22DataVo bms22DataVo;

    public String getDeviceName() {
        return deviceName;
    }

    public int getActStatus() {
        return actStatus;
    }

    public String getActStatusTime() {
        return actStatusTime;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getImei() {
        return imei;
    }

    public String getIccid() {
        return iccid;
    }

    public String getMoblie() {
        return moblie;
    }

    public String getVersion() {
        return version;
    }

    public String getVersion4G() {
        return version4G;
    }

    public int getOnLine() {
        return onLine;
    }

    public double getMileage() {
        return mileage;
    }

    public double getTotalMileage() {
        return totalMileage;
    }

    public DeviceGps getDeviceGps() {
        return deviceGps;
    }

    public Bms22DataVo getBms22DataVo() {
        return bms22DataVo;
    }

    /**
     * The last GPS fix. A fix at 0,0 counts as none.
     */
    public static class DeviceGps {
        private double lat;
        private double lng;
        /** Satellites in use. */
        private int num;
        private double speed;
        /** Signal strength. */
        public int signal;
        /** Time of the fix, epoch milliseconds. */
        private long timestamp;
        private String createTime;

        public boolean hasLocation() {
            return lat != 0 || lng != 0;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public int getNum() {
            return num;
        }

        public double getSpeed() {
            return speed;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getCreateTime() {
            return createTime;
        }
    }

    /**
     * The last 0x22 frames as hex: code1 the full data (sub 01), code3 the fault slots (sub 03).
     */
    public static class Bms22DataVo {
        private String code1;
        private String code3;

        public String getCode1() {
            return code1;
        }

        public String getCode3() {
            return code3;
        }
    }
}
