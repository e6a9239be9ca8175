/*
 * Carries a key and an integer progress value in two public fields.
 */
package com.iot.dabbsson.event;

public class AddProgressEvent {
    public AddProgressEvent(String key, int progress) {
        this.key = key;
        this.progress = progress;
    }

    public String key;
    public int progress;
}
