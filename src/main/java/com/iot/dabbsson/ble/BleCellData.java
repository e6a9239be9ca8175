package com.iot.dabbsson.ble;

/**
 * One cell of the pack: icon (a resource id as text), label such as "NO.1" and voltage text.
 */
public class BleCellData {

    private String icon;
    private String name;
    private String value;

    public BleCellData(String icon, String name, String value) {
        this.icon = icon;
        this.name = name;
        this.value = value;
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
