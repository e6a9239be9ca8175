/*
 * Read-only view of a fence entry with getters only; the package-private fields can be set only
 * from the same package or by reflection.
 */
package com.iot.dbsthing.user.bean;

public class EleFenceData {
    int id;
    int elefenceType;
    String elefenceName;
    String createTime;

    public int getId() {
        return id;
    }

    public int getElefenceType() {
        return elefenceType;
    }

    public String getElefenceName() {
        return elefenceName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
