package com.iot.dabbsson.utils;

/**
 * Holds the screen that wants to hear about a two-finger double tap.
 */
public class TouchHandle {

    private DoubleListener mDoubleListener;

    public void setDoubleListener(DoubleListener listener) {
        this.mDoubleListener = listener;
    }

    public interface DoubleListener {
        void doubleEventWithDoublePoint();
    }
}
