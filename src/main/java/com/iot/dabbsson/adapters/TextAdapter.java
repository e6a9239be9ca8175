/*
 * Shows a list of DataNameBean names, one text row per item, binding each bean into the
 * item_textview layout and applying it at once.
 */
package com.iot.dabbsson.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.databinding.ItemTextviewBinding;

public class TextAdapter extends BaseQuickAdapter<DataNameBean, BaseDataBindingHolder<ItemTextviewBinding>> {
    public TextAdapter() {
        super(R.layout.item_textview);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemTextviewBinding> baseViewHolder, DataNameBean msgItemData) {
        ItemTextviewBinding binding = baseViewHolder.getDataBinding();
        // A null binding means the layout has no data-binding root, and the row stays as it was
        // inflated.
        if (binding != null) {
            binding.setDataName(msgItemData);
            binding.executePendingBindings();
        }
    }
}
