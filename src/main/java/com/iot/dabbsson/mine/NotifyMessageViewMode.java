/*
 * Loads notifications through UserManager, turns each MessageBean into a MessageItemData with a
 * readable type string, and publishes the list through mListDatas for NotifyMessageListFragment to
 * observe.
 */
package com.iot.dabbsson.mine;

import androidx.lifecycle.MutableLiveData;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseViewModel;
import com.iot.dabbsson.mine.bean.MessageItemData;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.common.PageResult;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

public class NotifyMessageViewMode extends BaseViewModel {

    /**
     * Observed by the fragment; each successful load posts a new list.
     */
    public MutableLiveData<List<MessageItemData>> mListDatas = new MutableLiveData();

    /**
     * Calls getNoticePage with 1, 100 and an empty string. A null result or empty list still posts
     * an empty list, which makes the fragment leave edit mode. postValue passes the list to the
     * main thread, so the thread the callback runs on does not matter. On error only a toast is
     * shown, and mListDatas keeps its previous value.
     */
    public void getMessageList() {
        UserManager.getUserInstance().getNoticePage(1, 100, "", new IThingResultCallback<PageResult<MessageBean>>() {
            @Override
            public void onSuccess(PageResult<MessageBean> result) {
                List<MessageItemData> infos = new ArrayList<>();
                if (result != null && result.getLists() != null && !result.getLists().isEmpty()) {
                    for (MessageBean bean : result.getLists()) {
                        infos.add(new MessageItemData(
                                bean.id,
                                bean.title,
                                bean.createTime,
                                bean.deviceName,
                                bean.content,
                                getMessageType(bean.msgType),
                                bean.isRead()));
                    }

                }
                mListDatas.postValue(infos);
            }

            @Override
            public void onError(String errCode, String errorMsg) {
                ToastUtils.s(errorMsg);
            }
        });
    }

    /**
     * Maps msgType codes 1 to 4 to their own strings; any other code, such as 0 or 5, falls
     * through to the bms_alarm string.
     */
    private String getMessageType(int type) {
        if (type == 1) {
            return StringUtils.getString(R.string.out_fence);
        } else if (type == 2) {
            return StringUtils.getString(R.string.in_fence);
        } else if (type == 3) {
            return StringUtils.getString(R.string.low_battery);
        } else if (type == 4) {
            return StringUtils.getString(R.string.platform_low_battery);
        } else {
            return StringUtils.getString(R.string.bms_alarm);
        }
    }

}
