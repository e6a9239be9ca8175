/*
 * Binds each DeviceShareUserItemData to a data-bound item_share_user row and forwards taps on that
 * row's delete button to the single registered listener.
 */
package com.iot.dabbsson.devices.share;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.databinding.ItemShareUserBinding;

public class DeviceShareUserAdapter extends BaseQuickAdapter<DeviceShareUserItemData, BaseDataBindingHolder<ItemShareUserBinding>> {
    private onDeleteUserListener mListener;

    public DeviceShareUserAdapter() {
        super(R.layout.item_share_user);
    }

    public DeviceShareUserAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemShareUserBinding> holder, DeviceShareUserItemData item) {
        ItemShareUserBinding userBinding = holder.getDataBinding();
        // A row with no binding is left unbound and gets no delete handler.
        if (null != userBinding) {
            userBinding.setUserinfo(item);
            // Applies the new item right away, so a recycled row does not briefly show the
            // previous user's data.
            userBinding.executePendingBindings();
            userBinding.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps are ignored until setListener has been called.
                    if (mListener != null) {
                        mListener.onDeleteUser(item);
                    }
                }
            });
        }
    }

    public void setListener(onDeleteUserListener listener) {
        mListener = listener;
    }

    public interface onDeleteUserListener {
        void onDeleteUser(DeviceShareUserItemData item);
    }
}
