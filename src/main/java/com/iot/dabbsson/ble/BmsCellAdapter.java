/*
 * Binds each BleCellData to an item_bms_cell row through its data binding; executePendingBindings
 * applies the values during the bind instead of on a later frame, and a row with no binding is
 * left untouched.
 */
package com.iot.dabbsson.ble;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.databinding.ItemBmsCellBinding;

public class BmsCellAdapter extends BaseQuickAdapter<BleCellData, BaseDataBindingHolder<ItemBmsCellBinding>> {


    public BmsCellAdapter() {
        super(R.layout.item_bms_cell);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemBmsCellBinding> baseDataBindingHolder, BleCellData item) {
        ItemBmsCellBinding dataBinding = baseDataBindingHolder.getDataBinding();
        if (dataBinding != null) {
            dataBinding.setCellData(item);
            dataBinding.executePendingBindings();
        }
    }


}
