/*
 * Adds no members; everything it does is inherited from BaseViewModel.
 */
package com.iot.dabbsson.ble;

import com.iot.dabbsson.common.BaseViewModel;

public class BleDeviceDetailViewMode extends BaseViewModel {
}
