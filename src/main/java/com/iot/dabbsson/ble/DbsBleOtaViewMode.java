/*
 * Declares a view model with no members beyond those of BaseViewModel.
 */
package com.iot.dabbsson.ble;

import com.iot.dabbsson.common.BaseViewModel;

public class DbsBleOtaViewMode extends BaseViewModel {

}
