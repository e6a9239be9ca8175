package com.iot.dabbsson.mine.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A product-list row: item type 0 is a category title (typeNmae), type 1 a product with a name
 * and an icon URL.
 */
public class LocalDeviceBean implements MultiItemEntity {

    private int itemType;
    private String typeNmae;
    private String name;
    private String icon;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getTypeNmae() {
        return typeNmae;
    }

    public void setTypeNmae(String typeNmae) {
        this.typeNmae = typeNmae;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
