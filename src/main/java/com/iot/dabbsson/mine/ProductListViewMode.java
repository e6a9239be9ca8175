/*
 * Holds two LiveData channels: errMsg carries failure text and urlMsg carries a manual link to
 * open.
 */
package com.iot.dabbsson.mine;

import androidx.lifecycle.MutableLiveData;

import com.iot.dabbsson.common.BaseViewModel;

public class ProductListViewMode extends BaseViewModel {
    public MutableLiveData<String> errMsg = new MutableLiveData<>();
    public MutableLiveData<String> urlMsg = new MutableLiveData<>();
}
