package com.iot.dabbsson.ble;

/**
 * One metric of the parallel packs: icon (a resource id as text), name, value text and unit.
 */
public class BleParallData {

    private String icon;
    private String name;
    private String value;
    public String unit;

    public BleParallData(String icon, String name, String value, String unit) {
        this.icon = icon;
        this.name = name;
        this.value = value;
        this.unit = unit;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
