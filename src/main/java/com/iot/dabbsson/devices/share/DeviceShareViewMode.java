/*
 * Loads the users a device is shared with and exposes them, along with errors, as LiveData for the
 * share screen. getAllDeviceShareUsers queries the share manager with the device id held in
 * DeviceModel. It maps each returned bean to a DeviceShareUserItemData, then posts the list to
 * mUserInfos or the error text to errMsg. The activity also edits and reposts mUserInfos after
 * adds and removals, so this LiveData is the one list both sides share.
 */
package com.iot.dabbsson.devices.share;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.devices.DeviceModel;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.devices.share.bean.SharedUserInfoBean;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareViewMode extends BaseViewModel {

    /**
     * Public and mutable so the activity can post into them as well. errMsg carries the raw error
     * text from the share manager.
     */
    public MutableLiveData<String> errMsg = new MutableLiveData<>();
    public MutableLiveData<List<DeviceShareUserItemData>> mUserInfos = new MutableLiveData<>();
    /**
     * The screen observes this to drop the row whose member id matches.
     */
    public MutableLiveData<String> removeID = new MutableLiveData<>();

    public void getAllDeviceShareUsers() {
        DbsThingManager.getDeviceShareInstance().queryDevShareUserList(DeviceModel.getInstance().getDeviceId(), new IThingResultCallback<List<SharedUserInfoBean>>() {


                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        errMsg.postValue(errorMsg);
                    }

                    @Override
                    public void onSuccess(List<SharedUserInfoBean> data) {
                        // A null or empty reply still posts an empty list. The observer then
                        // clears the rows and ends the loading state.
                        if (data == null || data.size() == 0) {
                            mUserInfos.postValue(new ArrayList<>());
                            return;
                        }
                        List<DeviceShareUserItemData> userItemData = new ArrayList<>();
                        for (int i = 0; i < data.size(); i++) {
                            DeviceShareUserItemData item = new DeviceShareUserItemData();
                            String imgUrl = data.get(i).getIconUrl();
                            if (TextUtils.isEmpty(imgUrl)) {
                                // A missing icon URL becomes the default avatar's resource id as a
                                // string. The item layout therefore gets either a URL or a
                                // resource id.
                                imgUrl = String.valueOf(R.drawable.ic_user);
                            }
                            item.setImgUrl(imgUrl);
                            item.setName(data.get(i).getRemarkName());
                            item.setAccount(data.get(i).getUserName());
                            item.setMemeberId(data.get(i).getMemeberId());
                            userItemData.add(item);
                        }
                        // Posted once, after the whole list is built, so the screen redraws a
                        // single time.
                        mUserInfos.postValue(userItemData);
                    }
                }

        );

    }

}
