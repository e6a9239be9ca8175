/*
 * Binds a DeviceDetailItemData to two TextViews under a LinearLayout root, showing its dpid and
 * value and copying edited text back into it. setDevice and invalidateAll set bits in mDirtyFlags
 * and ask for a rebind. executeBindings then reads and clears those bits under the lock and pushes
 * the bean's strings into the views. The two inverse listeners are attached as text watchers only
 * on a full rebind, and afterwards write into whatever bean mDevice holds at that moment.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.iot.dabbsson.main.DeviceDetailItemData;

public class ItemDetailDeviceBindingImpl extends ItemDetailDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout root;
    private final TextView mboundView1;
    private final TextView mboundView2;
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        // Reads the first TextView's current text and stores it as the bean's dpid; with no device
        // set, the edit is simply dropped.
        @Override
        public void onChange() {
            // Inverse of device.dpid
            String detailDpid = TextViewBindingAdapter.getTextString(mboundView1);
            DeviceDetailItemData detail = mDevice;

            if (detail != null) {
                detail.setDpid(detailDpid);
            }
        }
    };
    /**
     * Same as the dpid listener but for the second TextView, writing into the bean's value.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of device.value
            String detailValue = TextViewBindingAdapter.getTextString(mboundView2);
            DeviceDetailItemData detail = mDevice;

            if (detail != null) {
                detail.setValue(detailValue);
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;

    /**
     * mapBindings fills three slots (root plus the two TextViews), found without includes or
     * ID-only views because both static tables are null.
     */
    public ItemDetailDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ItemDetailDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.root = (LinearLayout)bindings[0];
        this.root.setTag(null);
        this.mboundView1 = (TextView)bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView)bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Ends with a full invalidation so the first executeBindings both fills the text and
        // attaches the watchers.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigns rather than ORs, replacing the initial -1 with just the full-rebind bit; 0x2
            // also falls inside the 0x3 text mask, so a full pass refreshes everything.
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
        // Only variable ID 1 is accepted, the same ID setDevice reports; any other ID returns
        // false and changes nothing, while a non-matching object type fails at the cast.
        if (1 == variableId) {
            setDevice((DeviceDetailItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable DeviceDetailItemData Device) {
        this.mDevice = Device;
        synchronized(this) {
            // Bit 0x1 means the device changed: it re-runs the text updates but not the watcher
            // setup.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes made inside the bean reach the views only on the next
        // setDevice or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and clearing the flags together under the lock means a setDevice arriving
            // mid-pass sets fresh bits and gets its own pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        DeviceDetailItemData device = mDevice;
        String deviceValue = null;
        String deviceDpid = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (device != null) {
                deviceDpid = device.getDpid();
                deviceValue = device.getValue();
            }
        }
        // Example: after only setDevice the flags are 0x1, so 0x1 & 0x3 = 1 updates both texts,
        // while 0x1 & 0x2 = 0 leaves the watchers alone; a null device passes null for both
        // strings.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, deviceDpid);
            TextViewBindingAdapter.setText(this.mboundView2, deviceValue);
        }
        // Watchers go on after the text is set, so the initial fill cannot fire them and echo
        // values back into the bean.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.mboundView1, null, null, null, mboundView1androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView2, null, null, null, mboundView2androidTextAttrChanged);
        }
    }
}
