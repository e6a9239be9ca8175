/*
 * The four page states the base screens map onto the loading dialog and error view.
 */
package com.iot.dabbsson.common;

public enum State {
    Idle,
    Loading,
    Success,
    Error
}
