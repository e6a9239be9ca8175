/*
 * Fetches the alarm messages for a device name and publishes them as display rows through
 * mListDatas. getMessageList makes a single getAlarmPage request through UserManager and converts
 * each MessageBean into a MessageItemData, turning the numeric type into text. It then posts the
 * new list. A failed request only shows the error text.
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

public class WaringMessageViewMode extends BaseViewModel {
    /**
     * Filled with postValue, which may be called from any thread and delivers to observers on the
     * main thread. Each fetch replaces the whole list.
     */
    public MutableLiveData<List<MessageItemData>> mListDatas = new MutableLiveData<>();

    public void getMessageList(String deviceName){
        UserManager.getUserInstance().getAlarmPage(0, 100,deviceName, new IThingResultCallback<PageResult<MessageBean>>() {
            @Override
            public void onError(String code, String error) {
                // Keeps the list already shown; the failure is only reported.
                ToastUtils.s(error);
            }

            @Override
            public void onSuccess(PageResult<MessageBean> messageBeanPageResult) {
                // A null result, a null list or an empty list all post an empty list, which the
                // fragment treats as a reason to leave edit mode.
                List<MessageItemData> datas = new ArrayList<>();
                if(messageBeanPageResult != null && messageBeanPageResult.getLists() != null
                        && !messageBeanPageResult.getLists().isEmpty()){
                    for(MessageBean bean :messageBeanPageResult.getLists() ){
                        datas.add(new MessageItemData(bean.id,bean.title,bean.createTime,bean.deviceName,
                                bean.content,getMessageType(bean.msgType),bean.isRead()
                        ));
                    }
                }
                mListDatas.postValue(datas);
            }
        });
    }

    /***
     * 获取消息的对应类型
     * @param i 当前消息的类别
     * @return 对应消息类型的Sting
     */
    private String getMessageType(int i) {
        // Codes 1 to 4 each map to their own string. Any other code, including 0 or a negative
        // value, falls back to R.string.bms_alarm.
        if (i == 1) {
            return StringUtils.getString(R.string.out_fence);
        } else if (i == 2) {
            return StringUtils.getString(R.string.in_fence);
        } else if (i == 3) {
            return StringUtils.getString(R.string.low_battery);
        } else if (i == 4){
            return StringUtils.getString(R.string.platform_low_battery);
        } else {
            return StringUtils.getString(R.string.bms_alarm);
        }
    }

}
