package com.iot.dabbsson.adapters;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A fault-list row: item type 0 is a level title, type 1 a fault whose icon is a drawable
 * resource id written as a decimal string.
 */
public class DeviceFaultBean implements MultiItemEntity {

    private String name;
    private final int itemType;
    public String icon;

    public DeviceFaultBean(String name, int itemType, String icon) {
        this.name = name;
        this.itemType = itemType;
        this.icon = icon;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
