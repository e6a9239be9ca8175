/*
 * Binds each MessageItemData to an alert message row through the layout's generated binding and
 * applies it at once with executePendingBindings.
 */
package com.iot.dabbsson.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.databinding.ItemAlartMessageBinding;
import com.iot.dabbsson.mine.bean.MessageItemData;

public class DeviceAlartAdapter extends BaseQuickAdapter<MessageItemData, BaseDataBindingHolder<ItemAlartMessageBinding>> {
    public DeviceAlartAdapter() {
        super(R.layout.item_alart_message);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemAlartMessageBinding> baseViewHolder, MessageItemData msgItemData) {
        ItemAlartMessageBinding binding = baseViewHolder.getDataBinding();
        // The binding is null when the inflated layout is not a data-binding layout, and then the
        // row is left unbound.
        if (binding != null) {
            binding.setMessagedata(msgItemData);
            binding.executePendingBindings();
        }
    }
}
