/*
 * Lists device binding entries, filling each row from a DeviceBindItemBean through data binding
 * and setting the activation and expiration text by hand. An active entry with a time shows both
 * dates as yyyy-MM-dd, and any other entry shows the unactivated string in both. A tap on the
 * row's activate button goes to the listener registered through setOnActivateClick.
 */
package com.iot.dabbsson.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.databinding.ItemBindDeviceBinding;
import com.iot.dabbsson.main.DeviceBindItemBean;
import com.iot.dabbsson.utils.OffsetDateTimeUtils;

import java.time.format.DateTimeFormatter;

public class DeviceBindAdapter extends BaseQuickAdapter<DeviceBindItemBean, BaseDataBindingHolder<ItemBindDeviceBinding>> {

    /**
     * DateTimeFormatter is immutable, so this one static instance serves every bind.
     */
    private static final DateTimeFormatter FORMATTER =
            DateTimeFormatter.ofPattern("yyyy-MM-dd");

    public DeviceBindAdapter() {
        super(R.layout.item_bind_device);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemBindDeviceBinding> baseViewHolder, DeviceBindItemBean deviceBindItemBean) {
        ItemBindDeviceBinding binding = baseViewHolder.getDataBinding();
        if (binding != null) {
            binding.setDeviceBind(deviceBindItemBean);

            // Only actState 1 with a non-null time gets dates; any other state, or a null time,
            // takes the unactivated branch, so formatToDateTime is never given a null time.
            if (deviceBindItemBean.getActState() == 1 && deviceBindItemBean.time != null) {
                // The activation date is the bean's time passed through getOneYearBefore, and the
                // expiration date on the next line is the time itself.
                binding.duetime.setText(String.format(getContext().getString(R.string.activation_time), OffsetDateTimeUtils.formatToDateTime(OffsetDateTimeUtils.getOneYearBefore(deviceBindItemBean.time), FORMATTER)));
                binding.expirationtime.setText(String.format(getContext().getString(R.string.expiration_time), OffsetDateTimeUtils.formatToDateTime(deviceBindItemBean.time, FORMATTER)));

            } else {
                binding.duetime.setText(String.format(getContext().getString(R.string.activation_time), getContext().getString(R.string.unactivated)));
                binding.expirationtime.setText(String.format(getContext().getString(R.string.expiration_time), getContext().getString(R.string.unactivated)));
            }

            binding.executePendingBindings();

            // The click handler is set again on each bind, so it reports the bean now shown in
            // this recycled row.
            binding.btnActivate.setOnClickListener(view -> {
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
        public void onAcivate(DeviceBindItemBean deviceBindItemBean);
    }
}
