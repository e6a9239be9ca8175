/*
 * Empty view model paired with MyMessageActivity; it adds nothing to BaseViewModel.
 */
package com.iot.dabbsson.mine;

import com.iot.dabbsson.common.BaseViewModel;

public class MyMessageViewMode extends BaseViewModel {

}
