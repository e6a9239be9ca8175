/*
 * Holds one recorded point of a track: latitude, longitude, speed and the creation time as text,
 * readable through getters only.
 */
package com.iot.dbsthing.user.bean;

/**
 * One GPS point of a track.
 */
public class DeviceTrackPoint {
    private double lat;
    private double lng;
    private double speed;
    private String createTime;

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getSpeed() {
        return speed;
    }

    public String getCreateTime() {
        return createTime;
    }
}
