package com.iot.dabbsson.event;

/**
 * Posted after a device was renamed: the new name and the device id.
 */
public class ModifyNameEvent {

    private final String name;
    private final String devID;

    public ModifyNameEvent(String name, String devID) {
        this.name = name;
        this.devID = devID;
    }

    public String getName() {
        return name;
    }

    public String getDevID() {
        return devID;
    }
}
