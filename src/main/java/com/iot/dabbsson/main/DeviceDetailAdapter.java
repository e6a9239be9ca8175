/*
 * Binds each DeviceDetailItemData to an item_detail_device row through data binding, with the
 * layout itself reading the item's fields.
 */
package com.iot.dabbsson.main;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.databinding.ItemDetailDeviceBinding;

public class DeviceDetailAdapter extends BaseQuickAdapter<DeviceDetailItemData, BaseDataBindingHolder<ItemDetailDeviceBinding>> {

    public DeviceDetailAdapter() {
        super(R.layout.item_detail_device);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemDetailDeviceBinding> helper, DeviceDetailItemData item) {
        ItemDetailDeviceBinding binding = helper.getDataBinding();
        if (binding != null) {
            binding.setDevice(item);
            // Applies the binding during this bind pass instead of on the next frame, so a
            // recycled row never briefly shows the previous item's values.
            binding.executePendingBindings();
        }
    }

    @Override
    protected BaseDataBindingHolder<ItemDetailDeviceBinding> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        // Inflating through DataBindingUtil attaches the binding to the root view, which lets
        // helper.getDataBinding() in convert find it.
        ItemDetailDeviceBinding v ;
        v = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_detail_device, parent, false);
        return new BaseDataBindingHolder<ItemDetailDeviceBinding>(v.getRoot());
    }
}
