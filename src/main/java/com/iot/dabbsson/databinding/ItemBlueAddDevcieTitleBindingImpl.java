/*
 * Binds a BLE list header row to a BlueAddDeviceItemData. setDeviceInfo stores the item, sets flag
 * bit 0 and asks for a rebind. The next executeBindings reads the name and writes it to the text
 * view. Bit 1 stands for a full refresh; the constructor's invalidateAll sets it, so the first
 * pass runs even before any item is given. Both the setter and executeBindings change the flags
 * under this object's lock.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Shows the header item's name in the row's single text view.
 */
public class ItemBlueAddDevcieTitleBindingImpl extends ItemBlueAddDevcieTitleBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view has an id, so mapBindings finds only the root and the bound text view.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemBlueAddDevcieTitleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot 0 is the root LinearLayout and slot 1 is the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemBlueAddDevcieTitleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 rather than bit 0, because it marks a full refresh rather than a new item.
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
        // 3 is deviceInfo's property id. The cast throws ClassCastException for a value of another
        // type, while null passes through.
        if (3 == variableId) {
            setDeviceInfo((com.iot.dabbsson.ble.BlueAddDeviceItemData) variable);
        }
        else {
            // Other ids are refused and nothing is stored.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceInfo(@Nullable com.iot.dabbsson.ble.BlueAddDeviceItemData DeviceInfo) {
        this.mDeviceInfo = DeviceInfo;
        synchronized(this) {
            // OR keeps any full-refresh bit that is already pending.
            mDirtyFlags |= 0x1L;
        }
        // Listeners on property 3 are told before the rebind is queued.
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
            // Copies and clears under the lock, so flags set during the pass are kept for the next
            // one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.iot.dabbsson.ble.BlueAddDeviceItemData deviceInfo = mDeviceInfo;
        java.lang.String deviceInfoName = null;

        // Mask 0x3 covers both bits, so a new item (0x1) or a full refresh (0x2) re-reads the name
        // and calls setText. For example, after only setDeviceInfo, 0x1 & 0x3 = 1.
        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item the name stays null, and that null is still passed to setText.
                if (deviceInfo != null) {
                    // read deviceInfo.getName()
                    deviceInfoName = deviceInfo.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, deviceInfoName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): deviceInfo
        flag 1 (0x2L): null
    flag mapping end*/
}
