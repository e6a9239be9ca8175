/*
 * Declares one callback, onBlueStateChage, which receives a single boolean, isOpen.
 */
package com.iot.dbsthing.ble;

public interface IBlueStateLister {
    void onBlueStateChage(boolean isOpen);
}
