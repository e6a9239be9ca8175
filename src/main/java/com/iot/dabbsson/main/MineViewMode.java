/*
 * Holds the error-text and new-version LiveData that MineFragment's version check posts to and
 * observes.
 */
package com.iot.dabbsson.main;

import androidx.lifecycle.MutableLiveData;

import com.iot.dabbsson.common.BaseViewModel;

public class MineViewMode extends BaseViewModel {
    public MutableLiveData<String> errMsg = new MutableLiveData<>();
    public MutableLiveData<String> version = new MutableLiveData<>();
}
