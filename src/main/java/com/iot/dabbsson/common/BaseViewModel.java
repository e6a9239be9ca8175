/*
 * Holds the page state and loading text that base screens observe; every post method uses
 * postValue, so it may be called from any thread.
 */
package com.iot.dabbsson.common;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class BaseViewModel extends ViewModel {
    public final MutableLiveData<State> stateMutableLiveData = new MutableLiveData();
    /**
     * Text for the loading dialog; BaseActivity applies it, while BaseFragment does not observe
     * it.
     */
    public final MutableLiveData<String> stateMutableLiveLoad = new MutableLiveData();

    public BaseViewModel() {
    }

    public void postError() {
        this.stateMutableLiveData.postValue(State.Error);
    }

    public void postIdle() {
        State state = this.stateMutableLiveData.getValue();
        this.stateMutableLiveData.postValue(State.Idle);
    }

    public void postLoadText(String hint) {
        this.stateMutableLiveLoad.postValue(hint);
    }

    public void postSuccess() {
        this.stateMutableLiveData.postValue(State.Success);
    }

    public void postLoading() {
        this.stateMutableLiveData.postValue(State.Loading);
    }

}
