/*
 * Shows the alarm messages for one device name and lets the user open, select, mark as read or
 * delete them. The device name comes from the fragment arguments. The view model fetches the list,
 * and the observer set up in initListener copies each result into mMessageItemData and passes it
 * to the adapter. A row tap either toggles that row's selection in edit mode, or marks the message
 * read and opens its detail screen. The public methods act on the current selection, and a
 * MessageBeanEvent is posted on the default EventBus after most selection and list changes.
 */
package com.iot.dabbsson.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.MyMessageAdapter;
import com.iot.dabbsson.common.BaseFragment;
import com.iot.dabbsson.databinding.FragmentWaringMessageListBinding;
import com.iot.dabbsson.mine.bean.MessageBeanEvent;
import com.iot.dabbsson.mine.bean.MessageItemData;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dabbsson.popup.ToastPopupWindow;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.user.UserManager;
import com.iot.dbsthing.user.bean.MessageDetailBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class WaringMessageListFragment extends BaseFragment<FragmentWaringMessageListBinding, WaringMessageViewMode>  {

    /**
     * Working list of rows, replaced by a copy on each fetch. Row positions index it in step with
     * the adapter's data, and deleteMessageList removes items from it.
     */
    List<MessageItemData> mMessageItemData = new ArrayList<>();
    private MyMessageAdapter mAdapter;
    public static final String TAG = "com.iot.dabbsson.mine.WaringMessageListFragment";
    /**
     * Last value passed to setAllChecked. getCbState reports true only while this is set.
     */
    private boolean isSelected = false;
    private NormalPopupWindow mDeletePopup;
    private String deviceName;

    /**
     * Stores the device name in the arguments so onCreate can read it back, including after the
     * fragment is recreated.
     */
    public  static WaringMessageListFragment newInstance(String deviceName) {
        Bundle args = new Bundle();
        args.putString("deviceName", deviceName);
        WaringMessageListFragment fragment = new WaringMessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The arguments are read after the saved state, so when both exist the arguments win. A
        // missing or null value gives an empty string.
        if(savedInstanceState != null) {
            deviceName = savedInstanceState.getString("deviceName","");
        }
        if(getArguments() != null) {
            deviceName = getArguments().getString("deviceName","");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        // mAdapter is null until this runs, and most public methods below check for that.
        mAdapter = new MyMessageAdapter(R.layout.item_message_with_icon);
        mViewDataBinding.rvnotify.setAdapter(mAdapter);
        // The adapter shows this layout while its list is empty.
        mAdapter.setEmptyView(R.layout.message_list_empty_view);
    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the fetch. The result arrives later through mListDatas, which is observed in
        // initListener.
        mViewModel.getMessageList(deviceName);
    }

    @Override
    public void initObserver() {
        super.initObserver();
    }

    @Override
    protected void initListener() {
        super.initListener();
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                // Ignores a position past the end of the adapter's list.
                if (adapter.getData().size() > position) {
                    // In edit mode a tap only flips the row's selection, in both the adapter row
                    // and the same position of mMessageItemData. It then redraws and posts
                    // MessageBeanEvent.
                    if (getEditMode()) {
                        boolean isChecked = ((MessageItemData)(adapter.getData().get(position))).isSelected();
                        ((MessageItemData)(adapter.getData().get(position))).setSelected(!isChecked);
                        mMessageItemData.get(position).setSelected(!isChecked);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new MessageBeanEvent());
                    } else {
                        // Outside edit mode the tap sends two independent requests. One marks the
                        // message read and clears its unread flag on success; the other loads the
                        // detail. A failed read request changes nothing.
                        MessageItemData data = (MessageItemData) adapter.getData().get(position);
                        UserManager.getUserInstance().setMessageRead(data.getMessageID(), new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                ((MessageItemData)(adapter.getData().get(position))).setUnRead(false);
                                mMessageItemData.get(position).setUnRead(false);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(int code, String error) {

                            }
                        });
                        // The loading state is posted before the detail request and cleared in
                        // both of its callbacks.
                        mViewModel.postLoading();
                        UserManager.getUserInstance().getMessageDetailByID(data.getMessageID(),
                                new IThingResultCallback<MessageDetailBean>() {
                                    @Override
                                    public void onSuccess(MessageDetailBean bean) {
                                        MessageDetailActivity.start(getActivity(), bean.content,
                                                bean.title,bean.createTime,bean.deviceName);
                                        mViewModel.postIdle();
                                    }

                                    @Override
                                    public void onError(String s, String s1) {
                                        // If the detail request fails, the detail screen still
                                        // opens, using the row's own content, message, time and
                                        // device name.
                                        MessageDetailActivity.start(getActivity(), data.contant,
                                                data.getMessage(),data.getRealTime(),data.deviceName);
                                        mViewModel.postIdle();
                                    }
                                });
                    }
                }
            }
        });
        mViewModel.mListDatas.observe(this, new Observer<List<MessageItemData>>() {
            @Override
            public void onChanged(List<MessageItemData> datas) {
                // Copies the list but not the items, so the MessageItemData objects stay shared
                // with the LiveData value.
                mMessageItemData = new ArrayList<>(datas);
                if (mAdapter != null)
                    mAdapter.setList(mMessageItemData);

                // An empty result turns edit mode off, which also clears every selection.
                if (datas == null || datas.size() == 0)
                {
                    setEditMode(false);
                }

                EventBus.getDefault().post(new MessageBeanEvent());
            }
        });
    }

    @Override
    protected int getVariableId() {
        return 0;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_waring_message_list;
    }


    private ToastPopupWindow toastPop;

    /**
     * Creates the popup once and reuses it. Each call sets the text and the success or error icon,
     * and shows the popup only if it is not already showing.
     */
    private void showToastPopup(String content, boolean isSuccess){
        if(toastPop == null){
            toastPop = new ToastPopupWindow(getActivity());
            toastPop.setContent(content);
            toastPop.setPopupGravity(Gravity.CENTER);
        }
        toastPop.setContent(content);
        toastPop.setImgIcon(isSuccess ? R.mipmap.ic_nb_toast_succes : R.mipmap.ic_nb_toast_err);
        if(!toastPop.isShowing()){
            toastPop.showPopupWindow();
        }

    }

    /**
     * Fetches the list again, as initData does; before the fragment's view exists there is no
     * view model yet, and initData fetches it then.
     */
    public void referMessageList(){
        if (mViewModel != null) {
            mViewModel.getMessageList(deviceName);
        }
    }


    /**
     * Collects the IDs of the selected rows from a copy of mMessageItemData and sends them in one
     * delete request. On success the collected objects are removed and the adapter is refilled; on
     * failure the error text is shown and the list stays as it was. For example, with rows A, B, C
     * and only B selected, only B's ID is sent, and A and C remain.
     */
    public void deleteMessageList(){
        List<Integer> mIdDatas = new ArrayList<>();
        List<MessageItemData> messageBeans = new ArrayList<>();
        if(mMessageItemData.size() > 0) {
            List<MessageItemData> messageBeanList = new ArrayList<>(mMessageItemData);
            for (MessageItemData data : messageBeanList) {
                if (data.isSelected()) {
                    mIdDatas.add(data.getMessageID());
                    messageBeans.add(data);
                }
            }
            // If nothing is selected, no request is sent and no loading state is posted.
            if(!mIdDatas.isEmpty()) {
                mViewModel.postLoading();
                UserManager.getUserInstance().deleteMessageWithIds(mIdDatas, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        // remove(Object) finds each collected item with equals.
                        for (MessageItemData item : messageBeans) {
                            mMessageItemData.remove(item);
                        }
                        // requireActivity throws IllegalStateException if the fragment is no
                        // longer attached to an activity when the callback arrives.
                        requireActivity().runOnUiThread(()->{
                            mAdapter.setList(mMessageItemData);
                            mViewModel.postIdle();
                            EventBus.getDefault().post(new MessageBeanEvent());
                        });

                    }

                    @Override
                    public void onError(int i, String s) {
                        requireActivity().runOnUiThread(()->{
                            ToastUtils.s(s);
                            mViewModel.postIdle();
                        });
                    }
                });
            }

        }

    }


    /**
     * Returns the adapter's row count, or 0 when the adapter or its list is missing or empty.
     */
    public int getItemCount() {
        if (mAdapter != null && mAdapter.getData() != null) {
            if (mAdapter.getData().size() > 0)
                return mAdapter.getData().size();
        }

        return 0;
    }

    /**
     * Selects or deselects every adapter row and redraws. It then records the choice and posts
     * MessageBeanEvent, even when there are no rows.
     */
    public void setAllChecked(boolean state) {
        if (mAdapter != null && mAdapter.getData() != null) {
            if (mAdapter.getData().size() > 0) {

                for (int i = 0; i < mAdapter.getData().size(); i++) {
                        mAdapter.getData().get(i).setSelected(state);
                }
                mAdapter.notifyDataSetChanged();
            }
        }
        // Records the last select-all choice; getCbState checks it against the rows.
        isSelected = state;
        EventBus.getDefault().post(new MessageBeanEvent());
    }

    /**
     * Acts only when the mode actually changes. It clears every selection in mMessageItemData,
     * refills the adapter from that list and redraws. It then points mMessageItemData at a fresh
     * copy, so it is no longer the list object the adapter was filled from.
     */
    public void setEditMode(boolean isEdit) {
        if (mAdapter != null) {
            if (mAdapter.isEditMode() != isEdit) {
                mAdapter.setEditMode(isEdit);
                for(int i = 0; i < mMessageItemData.size(); i++) {
                    mMessageItemData.get(i).setSelected(false);
                }
                mAdapter.getData().clear();
                mAdapter.addData(mMessageItemData);
                mAdapter.notifyDataSetChanged();
                List<MessageItemData> datas = new ArrayList<>(mMessageItemData);
                mMessageItemData = datas;
            }
        }
    }

    public boolean getEditMode() {
        // Returns false before initView has created the adapter.
        if (mAdapter != null)
            return mAdapter.isEditMode();
        else
            return false;
    }

    /**
     * True only if setAllChecked(true) was the last select-all call and no adapter row has since
     * been deselected. For example, selecting all and then unticking one row gives false.
     */
    public boolean getCbState() {
        if (isSelected && mAdapter != null) {
            for (MessageItemData item : mAdapter.getData()) {
                if (!item.isSelected()) return false;
            }
        }
        return isSelected;
    }

    /**
     * True as soon as one adapter row is selected; false with no adapter or no rows.
     */
    public boolean hasSelectCount() {
        if (mAdapter != null && mAdapter.getData() != null) {
            if (mAdapter.getData().size() > 0) {
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).isSelected())
                        return true;
                }
            }
        }
        return false;
    }

    /**
     * Sends the IDs of the selected adapter rows in one mark-read request, and with no selection
     * only redraws. On success each requested row has its unread flag cleared, in the adapter row
     * and the same position of mMessageItemData, matched with contains, which uses equals.
     */
    public void readMessageList() {
        List<Integer> mIdsDatas = new ArrayList<>();
        List<MessageItemData> datas = new ArrayList<>();
        if(mAdapter != null && !mAdapter.getData().isEmpty()){
            for (int i =0 ; i < mAdapter.getData().size() ; i++) {
                if(mAdapter.getData().get(i).isSelected()) {
                    mIdsDatas.add(mAdapter.getData().get(i).getMessageID());
                    datas.add(mAdapter.getData().get(i));
                }
            }
            if(!mIdsDatas.isEmpty()) {
                mViewModel.postLoading();
                UserManager.getUserInstance().setMessageReadWithIds(mIdsDatas, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        mViewModel.postIdle();
                        for(int i =0 ; i < mAdapter.getData().size() ; i++){
                            if(datas.contains(mAdapter.getData().get(i))){
                                mAdapter.getData().get(i).setUnRead(false);
                                mMessageItemData.get(i).setUnRead(false);
                            }
                       }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int i, String s) {
                        // On error the loading state is cleared and the error text is shown on the
                        // UI thread.
                        mViewModel.postIdle();
                        requireActivity().runOnUiThread(()->{
                            ToastUtils.s(s);
                        });
                    }
                });
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

}
