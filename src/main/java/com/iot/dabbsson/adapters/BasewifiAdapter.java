/*
 * Shows Wi-Fi names as plain strings, writing each one into the row's tv_item_wifiname view inside
 * a row layout supplied by the caller.
 */
package com.iot.dabbsson.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iot.dabbsson.R;

import java.util.List;

public class BasewifiAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public BasewifiAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
        baseViewHolder.setText(R.id.tv_item_wifiname, s);
    }
}
