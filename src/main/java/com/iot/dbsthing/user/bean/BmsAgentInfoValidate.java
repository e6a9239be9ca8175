package com.iot.dbsthing.user.bean;

/**
 * A dealer, agent or partner offered for choice.
 */
public class BmsAgentInfoValidate {
    private String name;
    private String areaName;

    public String getName() {
        return name;
    }

    public String getAreaName() {
        return areaName;
    }
}
