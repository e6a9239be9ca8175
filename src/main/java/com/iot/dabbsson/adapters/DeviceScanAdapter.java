/*
 * Shows BLE scan results as rows bound from ScanBleBean, with a subtitle that joins the MAC and
 * RSSI with a tab. Tapping a row's add button hands that bean to the listener set with
 * setOnActivateClick.
 */
package com.iot.dabbsson.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.databinding.ItemScanDevcielBinding;

public class DeviceScanAdapter extends BaseQuickAdapter<ScanBleBean, BaseDataBindingHolder<ItemScanDevcielBinding>> {
    public DeviceScanAdapter() {
        super(R.layout.item_scan_devciel);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemScanDevcielBinding> baseViewHolder, ScanBleBean deviceBindItemBean) {
        ItemScanDevcielBinding binding = baseViewHolder.getDataBinding();
        if (binding != null) {
            binding.setScanBleBean(deviceBindItemBean);
            // With rssi -60 the subtitle reads the MAC, a tab, then RSSI:-60.
            binding.subItem.setText(deviceBindItemBean.mac + "\tRSSI:" + deviceBindItemBean.rssi);
            binding.executePendingBindings();
            // The listener field is read at click time, so one set after binding still takes
            // effect; while it is null, clicks do nothing.
            binding.add.setOnClickListener(view -> {
                if (listener != null)
                    listener.onAcivate(deviceBindItemBean);
            });
        }
    }

    private OnActivateClick listener;


    public void setOnActivateClick(OnActivateClick listener) {
        this.listener = listener;
    }

    public interface OnActivateClick {
        public void onAcivate(ScanBleBean deviceBindItemBean);
    }
}
