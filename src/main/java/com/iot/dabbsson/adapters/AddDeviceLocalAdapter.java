/*
 * Renders a list of LocalDeviceBean items in two row kinds, a title row and a device row, chosen
 * by each bean's item type. BaseMultiItemQuickAdapter inflates the layout registered for that type
 * and then calls convert, which hands the bean to the matching generated data binding.
 */
package com.iot.dabbsson.adapters;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.databinding.ItemAddDevcieTitleLocalBinding;
import com.iot.dabbsson.databinding.ItemAddDeviceLocalBinding;
import com.iot.dabbsson.mine.bean.LocalDeviceBean;

import java.util.List;

public class AddDeviceLocalAdapter extends BaseMultiItemQuickAdapter<LocalDeviceBean, BaseViewHolder> {

    public AddDeviceLocalAdapter(List<LocalDeviceBean> list) {
        super(list);
        // Type 0 maps to the title layout and type 1 to the device layout, so
        // LocalDeviceBean.getItemType must return one of these two numbers.
        addItemType(0, R.layout.item_add_devcie_title_local);
        addItemType(1, R.layout.item_add_device_local);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LocalDeviceBean localDeviceBean) {
        switch (localDeviceBean.getItemType()) {
            case 0: {
                // For a view that is already bound, DataBindingUtil.bind returns the existing
                // binding, so recycled rows reuse it; the null check skips a layout without a
                // data-binding root.
                ItemAddDevcieTitleLocalBinding binding = DataBindingUtil.bind(baseViewHolder.itemView);
                if (binding != null) {
                    binding.setDeviceInfo(localDeviceBean);
                    // Applies the bean in this pass, so a recycled row does not briefly show the
                    // previous item.
                    binding.executePendingBindings();
                }
                break;
            }
            case 1: {
                ItemAddDeviceLocalBinding binding = DataBindingUtil.bind(baseViewHolder.itemView);
                if (binding != null) {
                    binding.setDeviceInfo(localDeviceBean);
                    binding.executePendingBindings();
                }
                break;
            }
        }
    }
}
