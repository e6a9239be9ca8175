/*
 * Feeds a list of devices found while adding over Bluetooth, with two row kinds keyed by item
 * type: 0 for a section title and 1 for a device row. A device row is drawn from its item's state,
 * which decides the status text and colour and which of the add button, result icon, progress view
 * and signal view show. Taps go to the one listener set through setOnItemViewClickLister: the add
 * button calls addDevice and the result icon calls editDevice, each with the row's item.
 */
package com.iot.dabbsson.ble;

import android.graphics.Color;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.databinding.ItemBlueAddDevcieTitleBinding;
import com.iot.dabbsson.databinding.ItemBlueAddDevcielBinding;
import com.iot.dabbsson.utils.ColorUtils;
import com.iot.dabbsson.utils.StringUtils;

import java.util.List;

public class BlueAddDevicesAdapter extends BaseMultiItemQuickAdapter<BlueAddDeviceItemData, BaseViewHolder> {
    /**
     * Single optional listener; taps are ignored while it is null.
     */
    private onItemViewClickLister mLister;

    /**
     * Item types 0 and 1 map to their layouts here, and convert switches on the same two numbers.
     */
    public BlueAddDevicesAdapter(List<BlueAddDeviceItemData> data) {
        super(data);
        addItemType(0, R.layout.item_blue_add_devcie_title);
        addItemType(1, R.layout.item_blue_add_devciel);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, final BlueAddDeviceItemData itemData) {
        switch (itemData.getItemType()) {
            case 0:
                // Binds to the recycled row view on each call; a null binding leaves the row
                // without data.
                ItemBlueAddDevcieTitleBinding titleBinding = DataBindingUtil.bind(baseViewHolder.itemView);
                if (titleBinding != null) {
                    titleBinding.setDeviceInfo(itemData);
                    titleBinding.executePendingBindings();
                }
                break;
            case 1:
                ItemBlueAddDevcielBinding itemBinding = DataBindingUtil.bind(baseViewHolder.itemView);
                if (itemBinding != null) {
                    itemBinding.setDeviceInfo(itemData);
                    itemBinding.singview.setRssi(itemData.rssi);
                    // Runs before the state switch, so the direct view changes below are applied
                    // after any pending binding values.
                    itemBinding.executePendingBindings();
                    // Each state sets the visibility of all four switching views, so a recycled
                    // row never keeps views from its previous state.
                    switch (itemData.getState()) {
                        // Idle: only the add button and signal view show.
                        case nomal:
                            itemBinding.tvstate.setText(StringUtils.getString(R.string.blue_add_state_nomal_tip));
                            itemBinding.tvstate.setTextColor(ColorUtils.getColor(R.color.color_808080));
                            itemBinding.add.setVisibility(View.VISIBLE);
                            itemBinding.ivstate.setVisibility(View.GONE);
                            itemBinding.progress.setVisibility(View.GONE);
                            itemBinding.singview.setVisibility(View.VISIBLE);
                            break;
                        // Adding: the progress view shows, its key set to the item's UUID before
                        // the progress value.
                        case adding:
                            itemBinding.tvstate.setText(StringUtils.getString(R.string.blue_add_state_adding_tip));
                            itemBinding.tvstate.setTextColor(ColorUtils.getColor(R.color.color_808080));
                            itemBinding.add.setVisibility(View.GONE);
                            itemBinding.ivstate.setVisibility(View.GONE);
                            itemBinding.progress.setVisibility(View.VISIBLE);
                            itemBinding.progress.setKey(itemData.getUuid());
                            itemBinding.progress.setProgress(itemData.getProgress());
                            itemBinding.singview.setVisibility(View.VISIBLE);
                            break;
                        // Failed: a red status text, the failure icon and no signal view.
                        case fail:
                            itemBinding.tvstate.setText(StringUtils.getString(R.string.blue_add_state_fail_tip));
                            itemBinding.tvstate.setTextColor(Color.parseColor("#fffb5840"));
                            itemBinding.add.setVisibility(View.GONE);
                            itemBinding.ivstate.setVisibility(View.VISIBLE);
                            itemBinding.progress.setVisibility(View.GONE);
                            itemBinding.ivstate.setImageResource(R.mipmap.ic_nb_add_fail);
                            itemBinding.singview.setVisibility(View.GONE);
                            break;
                        // Passed: the edit icon replaces the add button and the signal view hides.
                        case pass:
                            itemBinding.tvstate.setText(StringUtils.getString(R.string.blue_add_state_pass_tip));
                            itemBinding.tvstate.setTextColor(ColorUtils.getColor(R.color.color_808080));
                            itemBinding.add.setVisibility(View.GONE);
                            itemBinding.ivstate.setVisibility(View.VISIBLE);
                            itemBinding.progress.setVisibility(View.GONE);
                            itemBinding.ivstate.setImageResource(R.mipmap.ic_nb_add_edit);
                            itemBinding.singview.setVisibility(View.GONE);
                            break;
                    }
                    // Listeners are re-created on every bind so they capture this row's current
                    // item and not the one a recycled view held before.
                    itemBinding.add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mLister != null) {
                                mLister.addDevice(itemData);
                            }
                        }
                    });
                    // This icon is visible only in the fail and pass states, so editDevice can
                    // come from either.
                    itemBinding.ivstate.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mLister != null) {
                                mLister.editDevice(itemData);
                            }
                        }
                    });
                }
                break;
        }
    }


    public void setOnItemViewClickLister(onItemViewClickLister lister) {
        this.mLister = lister;
    }

    /**
     * Callbacks for the two device-row actions; title rows have no listeners.
     */
    public interface onItemViewClickLister {
        void addDevice(BlueAddDeviceItemData deviceItemData);

        void editDevice(BlueAddDeviceItemData deviceItemData);
    }
}
