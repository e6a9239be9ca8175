/*
 * Adds no state or behaviour to BaseViewModel for the device list screen.
 */
package com.iot.dabbsson.main;

import com.iot.dabbsson.common.BaseViewModel;

public class MyDevicesViewModel extends BaseViewModel {
    public MyDevicesViewModel() {
    }
}
