/*
 * Shows SupperAIMenuItem rows from item_bms_ai_menu through data binding. convert gives each item
 * to its row's binding as cellData and flushes it at once, so a recycled row never briefly shows
 * the previous item.
 */
package com.iot.dabbsson.ble;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.databinding.ItemBmsAiMenuBinding;

public class SuperAIMenuAdapter extends BaseQuickAdapter<SupperAIMenuItem, BaseDataBindingHolder<ItemBmsAiMenuBinding>> {

    public SuperAIMenuAdapter() {
        super(R.layout.item_bms_ai_menu);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemBmsAiMenuBinding> baseViewHolder, SupperAIMenuItem mouldItems) {
        ItemBmsAiMenuBinding binding = baseViewHolder.getDataBinding();
        if (binding != null) {
            binding.setCellData(mouldItems);
            binding.executePendingBindings();
        }
    }
}
