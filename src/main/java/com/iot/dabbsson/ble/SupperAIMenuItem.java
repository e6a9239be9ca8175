package com.iot.dabbsson.ble;

/**
 * A dashboard menu entry: icon (a resource id as text), name and the screen it opens.
 */
public class SupperAIMenuItem {

    private String icon;
    private String name;
    public Class<?> targetClass;

    public SupperAIMenuItem(String icon, String name, Class<?> targetClass) {
        this.icon = icon;
        this.name = name;
        this.targetClass = targetClass;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
