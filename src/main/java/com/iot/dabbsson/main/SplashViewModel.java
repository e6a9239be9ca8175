/*
 * Adds no state or behaviour to BaseViewModel for the splash screen.
 */
package com.iot.dabbsson.main;

import com.iot.dabbsson.common.BaseViewModel;

public class SplashViewModel extends BaseViewModel {
    public SplashViewModel() {
    }
}
