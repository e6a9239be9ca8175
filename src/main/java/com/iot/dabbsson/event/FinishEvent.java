/*
 * Event type with no fields, so its instances carry no data.
 */
package com.iot.dabbsson.event;

public class FinishEvent {
    public FinishEvent() {
    }
}
