/*
 * Declares one callback that receives a boolean for the app's background state.
 */
package com.iot.dbsthing;

public interface IActivityBackState {
    void updateActivityBackState(boolean isBackGround);
}
