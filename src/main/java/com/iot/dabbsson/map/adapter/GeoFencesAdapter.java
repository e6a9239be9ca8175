/*
 * Binds geofence list rows and handles their deletion. convert fills each row's name, shape and
 * creation time and wires its delete button to showUnbindPopupPoppup, which reuses one
 * confirmation popup. Confirming calls deleteEleFence and, on success, removes the item with that
 * id from the adapter's data and notifies the list.
 */
package com.iot.dabbsson.map.adapter;

import android.view.Gravity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.databinding.ItemGeofenceBinding;
import com.iot.dabbsson.map.bean.GeoFenceListItem;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.user.UserManager;

import java.util.List;

public class GeoFencesAdapter extends BaseQuickAdapter<GeoFenceListItem, BaseDataBindingHolder<ItemGeofenceBinding>> {

    /**
     * Created on first use and reused. Its confirm listener is replaced on every show, so it
     * always acts on the last id requested.
     */
    private NormalPopupWindow unbindPopup;


    public GeoFencesAdapter() {
        super(R.layout.item_geofence);
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemGeofenceBinding> holder, GeoFenceListItem item) {
        ItemGeofenceBinding dataBinding = holder.getDataBinding();
        if (dataBinding != null) {
            dataBinding.tvDeviceName.setText(getContext().getString(R.string.fence_name)+item.getName());
            // Type 1 is labelled as a circle; any other value falls back to the polygon label.
            dataBinding.type.setText(getContext().getString(R.string.fence_type)+(item.getType()==1?getContext().getString(R.string.geofence_mode_circle)
                    :getContext().getString(R.string.geofence_mode_polygon)));
            dataBinding.creatTime.setText(getContext().getString(R.string.creation_date)+ item.getTime());
            // The listener is set on every bind because recycled rows receive a new item, and it
            // captures this row's item.
            dataBinding.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUnbindPopupPoppup(item.getId());
                }
            });
        }
    }

    public void showUnbindPopupPoppup(int id) {
        if (unbindPopup == null) {
            unbindPopup = new NormalPopupWindow(getContext());
            unbindPopup.setTitle(StringUtils.getString(R.string.delete));
            unbindPopup.setContent(StringUtils.getString(R.string.delete_geofence_confirm));
        }
        unbindPopup.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
            @Override
            public void onConfirm() {
                delectGeoFences(id);
                unbindPopup.dismiss();
            }
        });
        unbindPopup.setPopupGravity(Gravity.CENTER);
        if (!unbindPopup.isShowing()) {
            unbindPopup.showPopupWindow();
        }
    }

    private void delectGeoFences(int id) {
        UserManager.getDistributorInstance().deleteEleFence(id,new IResultCallback() {
            @Override
            public void onSuccess() {
                List<GeoFenceListItem> data = getData();
                for (int i = 0; i < data.size(); i++) {
                    // Matches by id rather than the clicked position, since the data may have
                    // changed while the request ran. Only the first match is removed.
                    if (data.get(i).getId() == id){
                        data.remove(i);
                        // 通知删除的这 1 项
                        notifyItemRemoved(i);
                        // 通知后面所有项位置变化
                        if (i < data.size()) {
                            // E.g. with 5 items, deleting index 1 leaves 4, so rows 1 to 3 are
                            // rebound with their new positions. When the last row is removed, i
                            // equals the size and no later rows shift.
                            notifyItemRangeChanged(i, data.size() - i);
                        }
                        break;
                    }
                }
            }

            @Override
            public void onError(int code, String message) {
                // On failure the row stays in the list and only the error message is shown.
                ToastUtils.s(message);
            }
        });

    }
}
