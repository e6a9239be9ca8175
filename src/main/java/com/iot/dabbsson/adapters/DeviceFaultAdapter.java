/*
 * Lists device faults as title rows and fault rows, with each bean's item type picking the layout
 * and data binding filling the row. Fault rows also take their background from the bean's icon
 * field, which holds a drawable resource id written as a decimal string.
 */
package com.iot.dabbsson.adapters;

import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.databinding.ItemDevcieFaultTitleBinding;
import com.iot.dabbsson.databinding.ItemDeviceFaultBinding;

import java.util.List;

public class DeviceFaultAdapter extends BaseMultiItemQuickAdapter<DeviceFaultBean, BaseViewHolder> {

    public DeviceFaultAdapter(List<DeviceFaultBean> list) {
        super(list);
        // Type 0 is the title row and type 1 is the fault row, so DeviceFaultBean.getItemType must
        // return one of these.
        addItemType(0, R.layout.item_devcie_fault_title);
        addItemType(1, R.layout.item_device_fault);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, DeviceFaultBean deviceFaultBean) {
        switch (deviceFaultBean.getItemType()) {
            case 0: {
                ItemDevcieFaultTitleBinding binding = DataBindingUtil.bind(baseViewHolder.itemView);
                if (binding != null) {
                    binding.setFaultBind(deviceFaultBean);
                    binding.executePendingBindings();
                }
                break;
            }
            case 1: {
                ItemDeviceFaultBinding binding = DataBindingUtil.bind(baseViewHolder.itemView);
                if (binding != null) {
                    binding.setFaultBind(deviceFaultBean);
                    binding.executePendingBindings();
                    // parseInt throws NumberFormatException if icon is null or not a decimal
                    // integer, and the parsed number must name an existing drawable or getDrawable
                    // fails.
                    Drawable drawable = ContextCompat.getDrawable(getContext(), Integer.parseInt(deviceFaultBean.icon));
                    binding.item.setBackground(drawable);
                }
                break;
            }
        }
    }
}
