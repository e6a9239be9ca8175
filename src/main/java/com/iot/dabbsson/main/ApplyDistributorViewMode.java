/*
 * Loads the agent list, the area list and the current user's distributor application through
 * UserManager's distributor instance, and hands each result to its own LiveData for an observing
 * screen. Every request is asynchronous and delivers through postValue, so callbacks may arrive
 * off the main thread while observers still receive the values on it. Only the application request
 * drives the loading state and reports failures through errMsg; a failed agent request is only
 * logged, and a failed area request leaves areaList as it was.
 */
package com.iot.dabbsson.main;

import androidx.lifecycle.MutableLiveData;

import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.uitls.LoggerUitls;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.Area;
import com.iot.dbsthing.user.bean.BmsAgentInfoValidate;
import com.iot.dbsthing.user.bean.BmsDistributor;

import java.util.List;

public class ApplyDistributorViewMode extends BaseViewModel {

    public MutableLiveData<BmsDistributor> bmsDistributor = new MutableLiveData<>();
    public MutableLiveData<List<BmsAgentInfoValidate>> agentList = new MutableLiveData<>();
    public MutableLiveData<List<Area>> areaList = new MutableLiveData<>();
    /**
     * Written only by getApplyDistributor's error path; the agent and area requests never set it.
     */
    public MutableLiveData<String> errMsg = new MutableLiveData<>();

    public void getAgenInfos(){
        UserManager.getDistributorInstance().getAllAgents(new IThingResultCallback<List<BmsAgentInfoValidate>>() {
            @Override
            public void onSuccess(List<BmsAgentInfoValidate> result) {
                agentList.postValue(result);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                LoggerUitls.e(errMsg);
            }
        });
    }

    public void getAreaList(){
        UserManager.getDistributorInstance().getAreaList(new IThingResultCallback<List<Area>>() {
            @Override
            public void onSuccess(List<Area> result) {
                areaList.postValue(result);
            }

            @Override
            public void onError(String errCode, String errMsg) {

            }
        });
    }

    public void getApplyDistributor(){
        // Loading starts before the request, and postIdle runs in both callbacks, so the indicator
        // is cleared whichever way the call ends.
        postLoading();
        UserManager.getDistributorInstance().getApplyByUserId(new IThingResultCallback<BmsDistributor>() {
            @Override
            public void onSuccess(BmsDistributor result) {
                postIdle();
                bmsDistributor.postValue(result);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                postIdle();
                // The outer class name is needed here because the callback parameter errMsg hides
                // the LiveData field of the same name.
                ApplyDistributorViewMode.this.errMsg.postValue(errMsg);
            }
        });
    }
}
