/*
 * Backs MainActivity, holding one MainModel created along with the view model.
 */
package com.iot.dabbsson.main;

import com.iot.dabbsson.common.BaseViewModel;

public class MainViewModel extends BaseViewModel {
    public MainModel mainModel = new MainModel();
}
