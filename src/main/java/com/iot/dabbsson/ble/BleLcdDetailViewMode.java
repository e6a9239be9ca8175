/*
 * An empty view model that adds nothing to BaseViewModel.
 */
package com.iot.dabbsson.ble;

import com.iot.dabbsson.common.BaseViewModel;

public class BleLcdDetailViewMode extends BaseViewModel {
}
