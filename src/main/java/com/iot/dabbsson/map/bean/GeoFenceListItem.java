/*
 * Reads the four fields from an EleFenceData once, in the constructor, and the getters return only
 * what was read then, so later changes to that object's fields do not reach the row.
 */
package com.iot.dabbsson.map.bean;

import com.iot.dbsthing.user.bean.EleFenceData;

/**
 * A geofence row: id, name, type (1 circle, otherwise polygon) and creation time.
 */
public class GeoFenceListItem {

    private final int id;
    private final String name;
    private final int type;
    private final String time;

    /**
     * The data must not be null, because its getters are called directly.
     */
    public GeoFenceListItem(EleFenceData data) {
        this.id = data.getId();
        this.name = data.getElefenceName();
        this.type = data.getElefenceType();
        this.time = data.getCreateTime();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getTime() {
        return time;
    }
}
