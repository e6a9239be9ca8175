/*
 * Shows the name of a DeviceFaultBean in a single TextView inside a LinearLayout root. A caller
 * hands over the bean through setFaultBind or setVariable; that sets dirty bit 0x1 and asks for a
 * rebind. Later, executeBindings takes and clears the dirty bits under the object's lock and
 * writes the name to the TextView. The constructor ends with invalidateAll, so the first pass
 * writes the text even when no bean has been set yet, passing a null name.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemDeviceFaultBindingImpl extends ItemDeviceFaultBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemDeviceFaultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array from the tagged views: slot 0 is the LinearLayout
        // root and slot 1 is the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemDeviceFaultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[0]
        );
        // The tags were only needed to find the views, so they are cleared once each view has been
        // read from the array.
        this.item.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int id,
            final Object obj,
            final int fieldId) {
        // No observable fields are registered, so this returns false for every id and nothing
        // inside the bean triggers a refresh on its own.
        switch (id) {
            default:
                break;
        }
        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // This assigns rather than ORs, replacing the all-ones starting value with just the
            // full-refresh bit. That bit plus 0x1 is what the 0x3 mask in executeBindings tests.
            mDirtyFlags = 0x2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 4 is accepted. Any other id is left unset and reported as false.
        if (4 == variableId) {
            setFaultBind((com.iot.dabbsson.adapters.DeviceFaultBean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFaultBind(@Nullable com.iot.dabbsson.adapters.DeviceFaultBean FaultBind) {
        this.mFaultBind = FaultBind;
        synchronized (this) {
            // The OR keeps any pending full-refresh bit. For example, a setter right after
            // construction leaves the flags at 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.iot.dabbsson.adapters.DeviceFaultBean faultBind = mFaultBind;
        java.lang.String faultBindName = null;
        // Either bit causes a refresh. With a null bean the name stays null and null is still
        // passed to setText.
        if (((dirtyFlags & 0x3L) != 0) && (faultBind != null)) {
            // read faultBind.name
            faultBindName = faultBind.getName();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, faultBindName);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): faultBind
        flag 1 (0x2L): null
    flag mapping end*/
}
