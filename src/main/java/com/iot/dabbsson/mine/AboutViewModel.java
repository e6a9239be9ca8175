/*
 * Adds nothing to BaseViewModel; gives the about screen its own type.
 */
package com.iot.dabbsson.mine;

import com.iot.dabbsson.common.BaseViewModel;

public class AboutViewModel extends BaseViewModel {
}
