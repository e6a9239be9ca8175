/*
 * Shows the notification message list and handles opening, multi-selecting, deleting and marking
 * its items read. Data comes from NotifyMessageViewMode through the mListDatas LiveData, is copied
 * into mMessageItemData, and is handed to a MyMessageAdapter. Selection and list changes post a
 * MessageBeanEvent so the host activity can refresh its controls. The activity drives the fragment
 * through setEditMode, setAllChecked, deleteMessageList and readMessageList, and reads back
 * getEditMode, getCbState, hasSelectCount and getItemCount. Edit mode is stored in the adapter,
 * and remote calls go through UserManager, wrapped by postLoading and postIdle.
 */
package com.iot.dabbsson.mine;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.lifecycle.Observer;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.MyMessageAdapter;
import com.iot.dabbsson.common.BaseFragment;
import com.iot.dabbsson.databinding.FragmentNotifyMessageListBinding;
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

public class NotifyMessageListFragment extends BaseFragment<FragmentNotifyMessageListBinding, NotifyMessageViewMode> {
    public static final String TAG = "com.iot.dabbsson.mine.NotifyMessageListFragment";

    /**
     * Fragment-side copy of the list, kept index-aligned with the adapter's data; clicks and read
     * results update both lists at the same position.
     */
    List<MessageItemData> mMessageItemData = new ArrayList<>();
    private ToastPopupWindow toastPop;
    private NormalPopupWindow mDeletePopup;
    private MyMessageAdapter mAdapter;
    /**
     * Last value passed to setAllChecked; getCbState combines it with each item's own flag.
     */
    private boolean isSelected = false;

    /**
     * Builds the fragment with an empty argument Bundle.
     */
    public static NotifyMessageListFragment newInstance() {

        Bundle args = new Bundle();

        NotifyMessageListFragment fragment = new NotifyMessageListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayoutId() {
        return R.layout.fragment_notify_message_list;
    }

    @Override
    protected int getVariableId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new MyMessageAdapter(R.layout.item_message_with_icon);
        mViewDataBinding.rvnotify.setAdapter(mAdapter);
        // BaseQuickAdapter shows this view whenever its data is empty.
        mAdapter.setEmptyView(R.layout.message_list_empty_view);

    }

    @Override
    protected void initData() {
        super.initData();
        // Starts the fetch; the result arrives at the mListDatas observer registered in
        // initListener.
        mViewModel.getMessageList();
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
                // Ignores click positions at or beyond the current data size.
                if (adapter.getData() != null && adapter.getData().size() > position) {
                    if (getEditMode()) {
                        // In edit mode a tap flips the item's selection, for example from
                        // unselected to selected, in both lists, then posts an event so the
                        // activity re-evaluates select-all and the delete and read buttons.
                        final boolean clickSelected = ((MessageItemData) adapter.getData().get(position)).isSelected();

                        ((MessageItemData) adapter.getData().get(position)).setSelected(!clickSelected);

                        mMessageItemData.get(position).setSelected(!clickSelected);
                        adapter.notifyDataSetChanged();
                        EventBus.getDefault().post(new MessageBeanEvent());
                    } else {

                        // Outside edit mode a tap starts two independent requests, one marking the
                        // message read and one fetching its detail; neither waits for the other.
                        MessageItemData info = ((MessageItemData) adapter.getData().get(position));

                        UserManager.getUserInstance().setMessageRead(info.getMessageID(), new IResultCallback() {
                            @Override
                            public void onSuccess() {
                                ((MessageItemData) adapter.getData().get(position)).setUnRead(false);
                                // The local unread flag is cleared only after the server confirms;
                                // on failure the item stays unread and nothing is shown.
                                mMessageItemData.get(position).setUnRead(false);
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onError(int code, String error) {

                            }
                        });


                        // Loading state stays on until either branch of the detail callback posts
                        // idle.
                        mViewModel.postLoading();
                        UserManager.getUserInstance().getMessageDetailByID(info.getMessageID(), new IThingResultCallback<MessageDetailBean>() {
                            @Override
                            public void onSuccess(MessageDetailBean result) {
                                MessageDetailActivity.start(
                                        getActivity(),
                                        result.content,
                                        result.title,
                                        result.createTime,
                                        result.deviceName);
                                mViewModel.postIdle();
                            }

                            @Override
                            public void onError(String code, String error) {

                                // If the detail fetch fails, the detail screen still opens with
                                // the content, message text, time and device name already held by
                                // the list item.
                                MessageDetailActivity.start(
                                        getActivity(),
                                        info.contant,
                                        info.getMessage(),
                                        info.getRealTime(),
                                        info.deviceName);
                                mViewModel.postIdle();
                            }
                        });
                    }

                }
            }
        });
        mViewModel.mListDatas.observe(this, new Observer<List<MessageItemData>>() {
            @Override
            public void onChanged(List<MessageItemData> list) {
                // The copy is a separate list from the one LiveData holds, so later removals in
                // deleteMessageList leave the posted value unchanged.
                mMessageItemData = new ArrayList(list);
                if (mAdapter != null) {
                    mAdapter.setList(mMessageItemData);
                }
                // An empty list forces view mode, and the event lets the activity hide the edit
                // button through getItemCount.
                if (list.isEmpty())
                    setEditMode(false);
                EventBus.getDefault().post(new MessageBeanEvent());
            }
        });

    }


    /**
     * Creates the popup once and reuses it, updating only its text and success or error icon on
     * later calls.
     */
    private void showToastPopup(String text, boolean isSucc) {
        if (toastPop == null) {
            toastPop = new ToastPopupWindow(getActivity());
            toastPop.setContent(text);
            toastPop.setPopupGravity(Gravity.CENTER);
        }
        toastPop.setContent(text);
        toastPop.setImgIcon(isSucc ? R.mipmap.ic_nb_toast_succes : R.mipmap.ic_nb_toast_err);
        if (!toastPop.isShowing()) {
            toastPop.showPopupWindow();
        }
    }

    /**
     * Collects the selected items from a snapshot of mMessageItemData. With nothing selected, no
     * request is sent and no loading is shown. For example, with items A, B and C and only B
     * selected, only B's ID is sent.
     */
    public void deleteMessageList() {
        List<Integer> mIdDatas = new ArrayList<>();
        List<MessageItemData> mIdsDatas = new ArrayList<>();
        if (mMessageItemData.size() > 0) {
            List<MessageItemData> copyList = new ArrayList<>(mMessageItemData);
            for (MessageItemData info : copyList) {
                if (info.isSelected()) {
                    mIdDatas.add(info.getMessageID());
                    mIdsDatas.add(info);
                }
            }

            if (!mIdDatas.isEmpty()) {
                mViewModel.postLoading();
                UserManager.getUserInstance().deleteMessageWithIds(mIdDatas, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        // Removes the same item objects collected before the request, matched by
                        // equals on MessageItemData.
                        for (MessageItemData info : mIdsDatas) {
                            mMessageItemData.remove(info);
                        }
                        // Adapter refresh, idle state and the event are run on the UI thread.
                        requireActivity().runOnUiThread(() -> {
                            mAdapter.setList(mMessageItemData);
                            mViewModel.postIdle();
                            EventBus.getDefault().post(new MessageBeanEvent());
                        });
                    }

                    @Override
                    public void onError(int code, String error) {
                        requireActivity().runOnUiThread(() -> {
                            ToastUtils.s(error);
                            mViewModel.postIdle();
                        });

                    }
                });
            }
        }
    }

    /**
     * Returns 0 when there is no adapter or its data is missing or empty; otherwise returns its
     * size.
     */
    public int getItemCount() {
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            return mAdapter.getData().size();
        }
        return 0;

    }


    /**
     * Marks every adapter item, records the choice in isSelected and posts an event; with no
     * items, only the flag is stored before the event.
     */
    public void setAllChecked(boolean check) {
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                mAdapter.getData().get(i).setSelected(check);
            }
            mAdapter.notifyDataSetChanged();
        }
        isSelected = check;

        EventBus.getDefault().post(new MessageBeanEvent());
    }

    /**
     * Acts only on a real change of mode: it clears every selection in mMessageItemData, reloads
     * the adapter from that list, then points the field at a fresh copy that is a different object
     * from the list given to addData.
     */
    public void setEditMode(boolean editMode) {
        if (mAdapter != null && mAdapter.isEditMode() != editMode) {
            mAdapter.setEditMode(editMode);
            for (int i = 0; i < mMessageItemData.size(); i++) {
                mMessageItemData.get(i).setSelected(false);
            }
            mAdapter.getData().clear();
            mAdapter.addData(mMessageItemData);
            mAdapter.notifyDataSetChanged();
            mMessageItemData = new ArrayList<>(mMessageItemData);
        }
    }

    public boolean getEditMode() {
        if (mAdapter != null) {
            return mAdapter.isEditMode();
        }
        return false;
    }

    /**
     * True only when the last bulk choice was setAllChecked(true) and every item is still
     * selected; for example, three items all checked and then one tapped off gives false. With
     * isSelected true and no items, the loop is skipped and the result is true.
     */
    public boolean getCbState() {
        if (isSelected && mAdapter != null && mAdapter.getData() != null) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (!mAdapter.getData().get(i).isSelected()) {
                    return false;
                }
            }
        }
        return isSelected;
    }

    /**
     * Stops at the first selected item; missing or empty data gives false.
     */
    public boolean hasSelectCount() {
        if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
            boolean hasSelect = false;
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).isSelected()) {
                    hasSelect = true;
                    break;
                }
            }
            return hasSelect;
        }
        return false;
    }
    /**
     * Unlike deleteMessageList, this reads the selection from the adapter's data; with nothing
     * selected it only redraws.
     */
    public void readMessageList() {
        List<Integer> mIdDatas = new ArrayList<>();
        List<MessageItemData> mIdsDatas = new ArrayList<>();
        if (mAdapter != null && !mAdapter.getData().isEmpty()) {
            for (int i = 0; i < mAdapter.getData().size(); i++) {
                if (mAdapter.getData().get(i).isSelected()) {
                    mIdDatas.add(mAdapter.getData().get(i).getMessageID());
                    mIdsDatas.add(mAdapter.getData().get(i));
                }
            }
            if (!mIdDatas.isEmpty()) {
                mViewModel.postLoading();
                UserManager.getUserInstance().setMessageReadWithIds(mIdDatas, new IResultCallback() {
                    @Override
                    public void onSuccess() {
                        mViewModel.postIdle();
                        // Finds the collected items with contains and clears the unread flag at
                        // the same index in both lists, which depends on the two lists staying
                        // index-aligned.
                        for (int i = 0; i < mAdapter.getData().size(); i++) {
                            if (mIdsDatas.contains(mAdapter.getData().get(i))) {
                                mAdapter.getData().get(i).setUnRead(false);
                                mMessageItemData.get(i).setUnRead(false);
                            }
                        }
                        mAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(int code, String error) {
                        mViewModel.postIdle();
                        requireActivity().runOnUiThread(() -> ToastUtils.s(error));
                    }
                });
            } else {
                mAdapter.notifyDataSetChanged();
            }

        }
    }
}
