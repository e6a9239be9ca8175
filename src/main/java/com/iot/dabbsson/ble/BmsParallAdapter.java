/*
 * Binds each BleParallData to an item_metric row, the four combined metrics built by
 * BleDeviceParallActivity; executePendingBindings applies the values during the bind, and a row
 * with no binding is left untouched.
 */
package com.iot.dabbsson.ble;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.databinding.ItemMetricBinding;

public class BmsParallAdapter extends BaseQuickAdapter<BleParallData, BaseDataBindingHolder<ItemMetricBinding>> {


    public BmsParallAdapter() {
        super(R.layout.item_metric);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemMetricBinding> baseDataBindingHolder, BleParallData item) {
        ItemMetricBinding dataBinding = baseDataBindingHolder.getDataBinding();
        if (dataBinding != null) {
            dataBinding.setCellData(item);
            dataBinding.executePendingBindings();
        }
    }


}
