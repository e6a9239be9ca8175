/*
 * Fills the device-bind row one way from a DeviceBindItemBean: setting the bean flags it dirty,
 * and executeBindings writes the device name into its text view and the activation string into the
 * button label. The due time and expiration time views are captured by id and exposed through the
 * base class, but this binding never writes to them. The dirty flags are read and cleared under
 * the instance lock, and 0x3 covers both a bean change (0x1) and a full invalidation (0x2).
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.iot.dabbsson.R;
import com.iot.dabbsson.main.DeviceBindItemBean;

public class ItemBindDeviceBindingImpl extends ItemBindDeviceBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // These two views have no binding tag, so they are found by id in slots 3 and 4.
        sViewsWithIds.put(R.id.duetime, 3);
        sViewsWithIds.put(R.id.expirationtime, 4);
    }
    @NonNull
    private final ConstraintLayout rootLayout;

    private long mDirtyFlags = -1L;
    public ItemBindDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: root 0, name 1, button 2, then the two id-found time views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemBindDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed out of numeric order to match the base constructor. Mismatching them
        // would make the Button cast fail or put views in the wrong fields.
        super(bindingComponent, root, 0
            , (Button) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        this.btnActivate.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvDeviceName.setTag(null);
        setRootTag(root);
        // The first pass is queued here so the name and the button label are filled once the
        // rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 only needs to meet the 0x3 test, since this binding has no watcher to
                // install.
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
        // Only variable id 2 is taken. Other ids report false and the object is not cast.
        if (2 == variableId) {
            setDeviceBind((DeviceBindItemBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceBind(@Nullable DeviceBindItemBean DeviceBind) {
        this.mDeviceBind = DeviceBind;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers hear of the change under id 2 before the rebind request is made.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so field changes are ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // A bean set after this lock is released raises a fresh bit and is picked up by
            // another pass.
            mDirtyFlags = 0;
        }
        String deviceBindDeviceName = null;
        String deviceBindActString = null;
        DeviceBindItemBean deviceBind = mDeviceBind;

        // Example: after setDeviceBind the flags are 0x1, which meets the 0x3 test, so the name
        // and the activation string are read. With a null bean both stay null and both views are
        // cleared.
        if ((dirtyFlags & 0x3L) != 0 && deviceBind != null) {
            deviceBindDeviceName = deviceBind.getDeviceName();
            deviceBindActString = deviceBind.getActString();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The button label comes from getActString and is refreshed together with the name.
            TextViewBindingAdapter.setText(this.btnActivate, deviceBindActString);
            TextViewBindingAdapter.setText(this.tvDeviceName, deviceBindDeviceName);
        }
    }
}
