/*
 * Fills a found-device row from a BlueAddDeviceItemData. setDeviceInfo stores the item and sets
 * flag bit 0. The next executeBindings reads the icon, name and MAC and writes them to three views
 * that have no ids. The five id'd views are only located here and passed to
 * ItemBlueAddDevcielBinding. Bit 1 marks a full refresh; the constructor's invalidateAll sets it,
 * so the first pass binds even with no item.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binds the item's icon, name and MAC; the adapter sets the state views itself.
 */
public class ItemBlueAddDevcielBindingImpl extends ItemBlueAddDevcielBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids take slots 4 to 8. Slots 1 to 3 hold the views bound to the item, and slot 0 is the
        // root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvstate, 4);
        sViewsWithIds.put(R.id.singview, 5);
        sViewsWithIds.put(R.id.add, 6);
        sViewsWithIds.put(R.id.ivstate, 7);
        sViewsWithIds.put(R.id.progress, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemBlueAddDevcielBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: the root, three bound views and five id'd views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemBlueAddDevcielBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parameter order is add, ivstate, progress, singview, tvstate, so bindings[6] comes
        // first and bindings[4] last.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (com.iot.dabbsson.view.CirclePgBar) bindings[8]
            , (com.iot.dabbsson.view.SignView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Slots 0 to 3 are kept here because no base field holds them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full-refresh bit; bit 0 is left for item changes.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 3 is deviceInfo's property id. A value of another type makes the cast throw
        // ClassCastException.
        if (3 == variableId) {
            setDeviceInfo((com.iot.dabbsson.ble.BlueAddDeviceItemData) variable);
        }
        else {
            // Any other id is refused and the item is left unchanged.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceInfo(@Nullable com.iot.dabbsson.ble.BlueAddDeviceItemData DeviceInfo) {
        this.mDeviceInfo = DeviceInfo;
        synchronized(this) {
            // OR, so a pending full refresh is not dropped.
            mDirtyFlags |= 0x1L;
        }
        // Listeners hear of property 3 before the rebind is queued.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes and resets the flags together under the lock, so a setDeviceInfo during the
            // pass marks the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.iot.dabbsson.ble.BlueAddDeviceItemData deviceInfo = mDeviceInfo;
        java.lang.String deviceInfoIcon = null;
        java.lang.String deviceInfoName = null;
        java.lang.String deviceInfoMac = null;

        // 0x3 joins both bits, so a new item or a full refresh rewrites all three views. With 0x2
        // from the constructor and no item, 0x2 & 0x3 = 2, and null is written to each view.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item, all three values stay null and still go to the views below.
                if (deviceInfo != null) {
                    // read deviceInfo.getIcon()
                    deviceInfoIcon = deviceInfo.getIcon();
                    // read deviceInfo.getName()
                    deviceInfoName = deviceInfo.getName();
                    // read deviceInfo.getMac()
                    deviceInfoMac = deviceInfo.getMac();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.iot.dabbsson.main.DevicesListItemData.setDeviceImgUrl(this.mboundView1, deviceInfoIcon);
            // The name goes to the first text view and the MAC to the second; swapping these two
            // lines swaps what the row shows.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, deviceInfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, deviceInfoMac);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
