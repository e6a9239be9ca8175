/*
 * Screen listing the users a device is shared with, with ways to add and remove them. initView
 * sets up the adapter and has the view model load users for the device id held in DeviceModel.
 * initObserver redraws the list whenever mUserInfos changes and shows errMsg as a toast. Add and
 * remove requests go straight to the share manager. On success they edit the list already held in
 * mUserInfos and post it back, so the same observer redraws. A loading state is posted before each
 * request and an idle state when it ends.
 */
package com.iot.dabbsson.devices.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.iot.dabbsson.R;
import com.iot.dabbsson.common.BaseActivity;
import com.iot.dabbsson.databinding.ActDeviceShareDetailBinding;
import com.iot.dabbsson.devices.DeviceModel;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.DbsThingManager;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.common.IThingResultCallback;
import com.iot.dbsthing.devices.share.bean.SharedUserInfoBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 * Implements the adapter's delete callback, so each row's delete button leads to onDeleteUser.
 */
public class DeviceShareDetailActivity extends BaseActivity<ActDeviceShareDetailBinding, DeviceShareViewMode>
        implements DeviceShareUserAdapter.onDeleteUserListener {

    /**
     * Holds the most recently built add popup. Its callbacks use this field to show errors or to
     * dismiss.
     */
    private AddShareUserPopup mAddShareUserPopup;
    private DeviceShareUserAdapter mAdapter;

    /**
     * Passes no extras, so the device must already be stored in DeviceModel before this starts.
     */
    public static void start(Context context) {
        Intent starter = new Intent();
        starter.setClass(context, DeviceShareDetailActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected int initVariableId() {
        return 0;
    }

    @Override
    protected void initView() {
        super.initView();
        mAdapter = new DeviceShareUserAdapter();
        mAdapter.setListener(this);
        mViewDataBinding.rvUser.setLayoutManager(new LinearLayoutManager(this));
        mViewDataBinding.rvUser.setAdapter(mAdapter);
        // The adapter shows this layout while its list is empty, for example when the query
        // returns no users.
        mAdapter.setEmptyView(R.layout.share_user_list_empty_view);
        // Loading is posted before the query. The mUserInfos and errMsg observers post idle when a
        // result or an error arrives.
        mViewModel.postLoading();
        mViewModel.getAllDeviceShareUsers();
        mViewDataBinding.add.setLestTextColor(ContextCompat.getColor(this, R.color.dbs_color_icon));
    }

    @Override
    protected void initListener() {
        super.initListener();
        mViewDataBinding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mViewDataBinding.add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddShareUserPopup();
            }
        });
    }

    @Override
    public void initObserver() {
        super.initObserver();
        mViewModel.errMsg.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Both load and removal errors land here. Idle is posted again so the loading
                // state ends whichever path reported the error.
                mViewModel.postIdle();
                ToastUtils.showShort(s);
            }
        });
        mViewModel.mUserInfos.observe(this, new Observer<List<DeviceShareUserItemData>>() {
            @Override
            public void onChanged(List<DeviceShareUserItemData> userInfos) {
                mViewModel.postIdle();
                // Copies the posted items into the adapter's own list. Later changes to the view
                // model's list reach the screen only through another post.
                mAdapter.getData().clear();
                mAdapter.getData().addAll(userInfos);
                mAdapter.notifyDataSetChanged();
            }
        });
        mViewModel.removeID.observe(this,  new Observer<String>() {
            @Override
            public void onChanged(String id) {
                // Removes only the first row whose member id equals the posted id. The loop stops
                // after removeAt because that call shifts the later indexes.
                for (int i = 0; i < mAdapter.getData().size(); i++) {
                    if (mAdapter.getData().get(i).getMemeberId().equals(id)) {
                        mAdapter.removeAt(i);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected int initLayoutId() {
        return R.layout.act_device_share_detail;
    }

    @Override
    public void onDeleteUser(DeviceShareUserItemData item) {
        // The dialog title uses getName, so it falls back to the account when the user has no
        // name.
        NormalPopupWindow normalPopupWindow = new NormalPopupWindow(DeviceShareDetailActivity.this);
        normalPopupWindow.setTitle(item.getName());
        normalPopupWindow.setContent(StringUtils.getString(R.string.sure_delete_member));
        normalPopupWindow.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
            @Override
            public void onConfirm() {
                // basePopupWindow is this confirmation dialog, stored by basePopupWindowShow, so
                // it closes before the request starts.
                if (basePopupWindow != null) {
                    if (basePopupWindow.isShowing()) {
                        basePopupWindow.dismiss();
                    }
                }
                mViewModel.postLoading();
                // Removes by member id for the device held in DeviceModel. The callbacks use
                // postValue, which works from any thread.
                DbsThingManager.getDeviceShareInstance().removeUserShare(item.getMemeberId(), DeviceModel.getInstance().getDeviceId(), new IResultCallback() {
                    @Override
                    public void onError(int code, String error) {
                        mViewModel.postIdle();
                        mViewModel.errMsg.postValue(error);
                    }

                    @Override
                    public void onSuccess() {
                        mViewModel.postIdle();
                        // With a null or empty list there is no row to drop. Otherwise the list
                        // held by mUserInfos is edited in place and posted back to trigger the
                        // list observer.
                        List<DeviceShareUserItemData> userItemData = mViewModel.mUserInfos.getValue();
                        if (userItemData == null) {
                            return;
                        }
                        if (userItemData.isEmpty()) {
                            return;
                        }
                        for (int j = 0; j < userItemData.size(); j++) {
                            // Only the first entry with this member id is removed.
                            if (userItemData.get(j).getMemeberId().equals(item.getMemeberId())) {
                                userItemData.remove(j);
                                mViewModel.mUserInfos.postValue(userItemData);
                                break;
                            }
                        }
                    }
                });

            }
        });
        basePopupWindowShow(normalPopupWindow, Gravity.CENTER);
    }

    private BasePopupWindow basePopupWindow;

    /**
     * Keeps at most one dialog of this kind open. A dialog still showing is dismissed before the
     * new one is stored and shown, and onConfirm later closes it through the stored field.
     */
    private void basePopupWindowShow(BasePopupWindow popupWindow, int gravity) {
        //注意重复问题
        if (basePopupWindow != null && basePopupWindow.isShowing()) {
            basePopupWindow.dismiss();
        }
        basePopupWindow = popupWindow;
        basePopupWindow.setPopupGravity(gravity);
        basePopupWindow.showPopupWindow();
    }

    private void showAddShareUserPopup() {
        if (mAddShareUserPopup != null && mAddShareUserPopup.isShowing()) {
            mAddShareUserPopup.dismiss();
        }
        // A fresh popup is built on each open, so text typed into an earlier one is not kept.
        mAddShareUserPopup = new AddShareUserPopup(this);
        mAddShareUserPopup.setOnCheckListener(new AddShareUserPopup.OnCheckListener() {
            @Override
            public void onConfirm(String email) {
                mViewModel.postLoading();
                // Sends the current device id and the entered email. The popup stays open until a
                // result arrives.
                DbsThingManager.getDeviceShareInstance().addDeviceShare(DeviceModel.getInstance().getDeviceId(), email, new IThingResultCallback<SharedUserInfoBean>() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // On failure the server message appears inside the popup, which stays open
                        // so the address can be corrected. Typing clears the message.
                        mAddShareUserPopup.setErrorMessage(errorMsg);
                        mViewModel.postIdle();
                    }

                    @Override
                    public void onSuccess(SharedUserInfoBean data) {
                        mAddShareUserPopup.dismiss();
                        // Appends the new user to the loaded list, or to a new list if nothing has
                        // loaded yet, and posts it so the observer redraws. The row is built with
                        // the same field mapping that the view model's loader uses.
                        List<DeviceShareUserItemData> userItemData = mViewModel.mUserInfos.getValue();
                        if (userItemData == null) {
                            userItemData = new ArrayList<>();
                        }
                        DeviceShareUserItemData item = new DeviceShareUserItemData();
                        String imgUrl = data.getIconUrl();
                        if (TextUtils.isEmpty(imgUrl)) {
                            // With no icon URL, the default avatar's drawable resource id is
                            // stored in decimal string form. The view model uses the same
                            // fallback.
                            imgUrl = String.valueOf(R.drawable.ic_user);
                        }
                        item.setImgUrl(imgUrl);
                        item.setName(data.getRemarkName());
                        item.setAccount(data.getUserName());
                        item.setMemeberId(data.getMemeberId());
                        userItemData.add(item);
                        mViewModel.mUserInfos.postValue(userItemData);
                        mViewModel.postIdle();
                    }
                });

            }
        });
        if (mAddShareUserPopup != null) {
            if (mAddShareUserPopup.isShowing()) {
                mAddShareUserPopup.dismiss();
            }
        }
        // Anchored to the bottom to match the popup's slide-from-bottom and slide-to-bottom
        // animations.
        mAddShareUserPopup.setPopupGravity(Gravity.BOTTOM);
        mAddShareUserPopup.showPopupWindow();
    }
}
