package com.iot.dabbsson.event;

/**
 * Posted when Bluetooth is switched on (true) or off (false).
 */
public class BlueStateEvent {

    private final boolean open;

    public BlueStateEvent(boolean open) {
        this.open = open;
    }

    public boolean isOpen() {
        return open;
    }
}
