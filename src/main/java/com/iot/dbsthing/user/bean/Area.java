package com.iot.dbsthing.user.bean;

/**
 * A sales area, with its English and Chinese names.
 */
public class Area {
    private String areaName;
    private String areaNameCn;

    public String getAreaName() {
        return areaName;
    }

    public String getAreaNameCn() {
        return areaNameCn;
    }
}
