/*
 * Binds device rows for a list that can be shown as swipeable list rows or as grid cells, filling
 * both variants of each row (the g-prefixed views mirror the list views) and showing only the one
 * that matches showListStyle. Each row's look depends on the item's connected, charge, soc and
 * showSocView values. The adapter listens to every row's LeftSlideView so that at most one swipe
 * menu is tracked as open; touching another row or tapping a row closes it. Deleting goes through
 * one reused confirmation popup, which then asks the device object to remove the device.
 */
package com.iot.dabbsson.main;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseDataBindingHolder;
import com.iot.dabbsson.R;
import com.iot.dabbsson.databinding.ItemDeviceBinding;
import com.iot.dabbsson.popup.NormalPopupWindow;
import com.iot.dabbsson.utils.ColorUtils;
import com.iot.dabbsson.utils.StringUtils;
import com.iot.dabbsson.utils.ToastUtils;
import com.iot.dabbsson.view.LeftSlideView;
import com.iot.dbsthing.api.IThingDevice;
import com.iot.dbsthing.common.IResultCallback;
import com.iot.dbsthing.home.impl.ThingHomeManager;

public class DeviceAdapter extends BaseQuickAdapter<DevicesListItemData, BaseDataBindingHolder<ItemDeviceBinding>>  implements LeftSlideView.IonSlidingButtonListener{
    /**
     * Built on first use in showUnbindPopupPoppup and reused afterwards; the unBindDevice
     * callbacks check it for null before dismissing.
     */
    private NormalPopupWindow unbindPopup;
    /**
     * The row whose swipe menu was last reported open, or null when none is tracked; menuIsOpen
     * only tests this field.
     */
    private LeftSlideView mMenu = null;
    /**
     * True shows the list row (leftsildeview), false the grid cell (griditemView); convert reads
     * it on every bind.
     */
    private boolean showListStyle = true;
    public interface IonSlidingViewClickListener {
        void onDeleteBtnCilck(View view, int position);
        void onItemClick(View view, int position, String devuid);
    }
    private IonSlidingViewClickListener mIDeleteBtnClickListener;

    /**
     * The listener is required, because row taps call onItemClick on it without a null check.
     */
    public DeviceAdapter(int layoutResId, IonSlidingViewClickListener deleteBtnClickListener) {
        super(layoutResId);
        mIDeleteBtnClickListener =deleteBtnClickListener;
    }

    @Override
    protected void convert(BaseDataBindingHolder<ItemDeviceBinding> helper, DevicesListItemData item) {
        ItemDeviceBinding binding = helper.getDataBinding();
        // Nothing is filled in when the holder carries no binding.
        if (binding != null) {
            binding.setDevice(item);
            binding.executePendingBindings();

            // The third argument is the inverse of connected, so an offline device is drawn in its
            // disconnected style.
            binding.seekBar.setShowAnim(item.getSoc(),item.isCharge(),!item.isConnected());
            // The charge icon shows only when the device is both connected and charging; the
            // showSocView branch below may hide it again.
            binding.chargiv.setVisibility((item.isConnected() && item.isCharge())?View.VISIBLE:View.GONE);
            // The serial number is preferred as the label, and the device id is used only when the
            // SN is null or empty.
            if(!TextUtils.isEmpty(item.getSn())){
                binding.deviceId.setText("SN:"+item.getSn());
            }else {
                binding.deviceId.setText("ID:"+item.getDevId());
            }
            binding.seekValue.setText(item.getSoc()+"%");

            binding.gparall.setEnabled(item.isConnected());
            // INVISIBLE rather than GONE keeps the badge's space, so row layout does not shift
            // between parallel and non-parallel devices.
            binding.gparall.setVisibility(item.isParall()?View.VISIBLE:View.INVISIBLE);
            binding.parall.setEnabled(item.isConnected());
            binding.parall.setVisibility(item.isParall()?View.VISIBLE:View.INVISIBLE);



            binding.gseekBar.setShowAnim(item.getSoc(),item.isCharge(),!item.isConnected());
            binding.gchargiv.setVisibility((item.isConnected() && item.isCharge())?View.VISIBLE:View.GONE);
            binding.gdeviceId.setText("MAC:"+item.getMac());
            binding.gseekValue.setText(item.getSoc()+"%");

            if (item.isConnected()) {
                //deviceOnLine
                binding.deviceName.setTextColor(ColorUtils.getAttrColor(getContext(), R.attr.dbs_color_primary));
                binding.   online.setImageResource(R.drawable.dbs_device_item_online_bg);
                // The battery text uses the theme icon colour above 10 and the red colour at 10 or
                // below, so a soc of 11 shows normally and a soc of 10 shows red.
                if(item.getSoc()>10){
                    binding.seekValue.setTextColor(ColorUtils.getAttrColor(getContext(), R.attr.dbs_color_icon));
                }else{
                    binding.seekValue.setTextColor(ColorUtils.getColor(R.color.color_fc5941));
                }

                binding.tvState.setTextColor(ColorUtils.getAttrColor(getContext(), R.attr.dbs_color_icon));
                binding.tvState.setText(R.string.device_online);

                binding.gdeviceName.setTextColor(ColorUtils.getAttrColor(getContext(), R.attr.dbs_color_primary));
                binding.gonline.setImageResource(R.drawable.dbs_device_item_online_bg);
                if(item.getSoc()>10){
                    binding.gseekValue.setTextColor(ColorUtils.getAttrColor(getContext(), R.attr.dbs_color_icon));
                }else{
                    binding.gseekValue.setTextColor(ColorUtils.getColor(R.color.color_fc5941));
                }
                binding.gtvState.setTextColor(ColorUtils.getAttrColor(getContext(), R.attr.dbs_color_icon));
                binding.gtvState.setText(R.string.device_online);
            } else {
                //deviceOffLine

                binding.   online.setImageResource(R.drawable.dbs_device_item_offline_bg);
                binding.deviceName.setTextColor(ColorUtils.getColor(R.color.Gray));
                binding.seekValue.setTextColor(ColorUtils.getColor(R.color.Gray));
                binding.tvState.setTextColor(ColorUtils.getColor(R.color.Gray));
                binding.tvState.setText(R.string.device_detail_offline);


                binding.gonline.setImageResource(R.drawable.dbs_device_item_offline_bg);
                binding.gdeviceName.setTextColor(ColorUtils.getColor(R.color.Gray));
                binding.gseekValue.setTextColor(ColorUtils.getColor(R.color.Gray));
                binding.gtvState.setTextColor(ColorUtils.getColor(R.color.Gray));
                binding.gtvState.setText(R.string.device_detail_offline);
            }
            // With showSocView set, the battery bar and percentage replace the state text;
            // otherwise the state text shows and the battery views, including the charge icon set
            // above, are hidden.
            if (item.showSocView) {
                binding.  seekValue.setVisibility(View.VISIBLE);
                binding.  seekBar.setVisibility(View.VISIBLE);
                binding.  tvState.setVisibility(View.INVISIBLE);


                binding.  gseekValue.setVisibility(View.VISIBLE);
                binding.  gseekBar.setVisibility(View.VISIBLE);
                binding.  gtvState.setVisibility(View.INVISIBLE);
            } else {
                binding. seekValue.setVisibility(View.INVISIBLE);
                binding. chargiv.setVisibility(View.INVISIBLE);
                binding. seekBar.setVisibility(View.INVISIBLE);
                binding. tvState.setVisibility(View.VISIBLE);

                binding. gseekValue.setVisibility(View.INVISIBLE);
                binding. gchargiv.setVisibility(View.INVISIBLE);
                binding. gseekBar.setVisibility(View.INVISIBLE);
                binding. gtvState.setVisibility(View.VISIBLE);
            }
            // Opens the unbind confirmation for this row; the same listener is assigned again
            // further down, and the later assignment is the one that stays.
            binding.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUnbindPopupPoppup(item.getDevId(), item.isShare(), item.getId());
                }
            });

            // A tap while any swipe menu is tracked as open only closes that menu and is not
            // passed on as an item click.
            binding.slidView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //如果有菜单打开，不响应点击
                    if (menuIsOpen()) {
                        closeMenu();
                        return;
                    }
                    // getLayoutPosition is read at tap time, so the reported position matches the
                    // row's current place even if items moved after binding.
                    mIDeleteBtnClickListener.onItemClick(v,helper.getLayoutPosition(),item.getDevId());
                }
            });

            binding.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showUnbindPopupPoppup(item.devId, item.isShare(), item.getId());
                }
            });
            // Registering the adapter itself lets onMenuIsOpen and onDownOrMove keep mMenu up to
            // date across all rows.
            binding.leftsildeview .setSlidingButtonListener(this);
            binding.leftsildeview.setVisibility(showListStyle?View.VISIBLE:View.GONE);
            binding.griditemView.setVisibility(!showListStyle?View.VISIBLE:View.GONE);
       }
    }

    @Override
    protected BaseDataBindingHolder<ItemDeviceBinding> onCreateDefViewHolder(ViewGroup parent, int viewType) {
        ItemDeviceBinding v ;
        v = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.item_device, parent, false);
        return new BaseDataBindingHolder<ItemDeviceBinding>(v.getRoot());
    }

    /**
     * The title and content are set only when the popup is first created, but the confirm listener
     * is replaced on every call, so confirming always acts on the most recently tapped device. The
     * popup is shown only if it is not already on screen. The third argument receives the item's
     * getId value.
     */
    public void showUnbindPopupPoppup(String devID, boolean isShare, String productID) {
        if (unbindPopup == null) {
            unbindPopup = new NormalPopupWindow(getContext());
            unbindPopup.setTitle(StringUtils.getString(R.string.delete) );
            unbindPopup.setContent(StringUtils.getString(R.string.unbind_hint));
        }
        unbindPopup.setOnCheckListener(new NormalPopupWindow.OnCheckListener() {
            @Override
            public void onConfirm() {
                Log.e("DeviceAdapter","devID="+devID);
                unBindDevice(devID, isShare, productID);
                // unBindDevice only starts an asynchronous request, so the popup is dismissed here
                // right away; the result callbacks re-check isShowing before dismissing it again.
                unbindPopup.dismiss();
            }
        });
        unbindPopup.setPopupGravity(Gravity.CENTER);
        if (!unbindPopup.isShowing()) {
            unbindPopup.showPopupWindow();
        }
    }

    /**
     * On both success and error the popup is dismissed and the menu closed. On error the error
     * text is shown to the user.
     */
    public void unBindDevice(String devId, boolean isShare, String productId) {
        // A fresh device handle is built from devId for each removal request.
        IThingDevice device = ThingHomeManager.newDeviceInstance(devId);
        device.removeDevice(new IResultCallback() {
            @Override
            public void onSuccess() {
                closeMenu();
                if(unbindPopup!=null && unbindPopup.isShowing()){
                    unbindPopup.dismiss();
                }
            }

            @Override
            public void onError(int code, String error) {
                ToastUtils.s(error);
                if(unbindPopup!=null && unbindPopup.isShowing()){
                    unbindPopup.dismiss();
                }
                closeMenu();
            }
        });
    }


    @Override
    public void onMenuIsOpen(View view) {
        // Replaces the tracked reference without closing a previously tracked menu; onDownOrMove
        // closes a different open menu when a new row is touched.
        mMenu = (LeftSlideView)view;
    }

    @Override
    public void onDownOrMove(LeftSlideView leftSildeView) {
        // Touching a row other than the one with the open menu closes that menu, while touching
        // the same row leaves it open.
        if(menuIsOpen()) {
            if(mMenu != leftSildeView) {
                closeMenu();
            }
        }
    }

    /**
     * The reference is cleared even when no menu was tracked, so after this call menuIsOpen
     * returns false.
     */
    public void closeMenu() {
        if (mMenu != null) {
            mMenu.closeMenu();
        }
        mMenu = null;
    }

    /**
     * Returns a boxed Boolean that is never null, so the callers' if-tests unbox it without risk.
     */
    public Boolean menuIsOpen() {
        if(mMenu != null) {
            return true;
        }
        return false;
    }

    /**
     * Only stores the flag, which convert reads when it binds a row. Rows already on screen keep
     * their old style until the list is rebound. An open swipe menu is closed first, because its
     * list row may become hidden.
     */
    public void setViewStyle(boolean showListStyle) {
        this.showListStyle = showListStyle;
        if(menuIsOpen()){
            closeMenu();
        }
    }
}
