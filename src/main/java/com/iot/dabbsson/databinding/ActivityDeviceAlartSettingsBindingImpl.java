/*
 * Builds ActivityDeviceAlartSettingsBinding from an inflated layout by collecting its views by id
 * into an array and casting each slot into the superclass constructor. The root LinearLayout stays
 * private as mboundView0. The binding has no variables, so the dirty flag only moves between set,
 * after construction or invalidateAll, and clear, after executeBindings.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

public class ActivityDeviceAlartSettingsBindingImpl extends ActivityDeviceAlartSettingsBinding {

    /**
     * The layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slot numbers start at 1 because mapBindings puts the root in slot 0; seven ids therefore
        // need an array of eight slots.
        sViewsWithIds.put(R.id.titlelayout, 1);
        sViewsWithIds.put(R.id.out_fence, 2);
        sViewsWithIds.put(R.id.low_battery, 3);
        sViewsWithIds.put(R.id.in_fence, 4);
        sViewsWithIds.put(R.id.vibration, 5);
        sViewsWithIds.put(R.id.platform_low_battery, 6);
        sViewsWithIds.put(R.id.sava, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDeviceAlartSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the eight slots from the view tree under root before delegating to the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceAlartSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to the superclass's alphabetical parameters. For example, inFence is
        // slot 4 but the first view argument, and sava, slot 7, is the fifth.
        super(bindingComponent, root, 0
            , (com.iot.dabbsson.view.SettingsSbLayout) bindings[4]
            , (com.iot.dabbsson.view.SettingsSbLayout) bindings[3]
            , (com.iot.dabbsson.view.SettingsSbLayout) bindings[2]
            , (com.iot.dabbsson.view.SettingsSbLayout) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (com.iot.dabbsson.view.NomalTitleLayout) bindings[1]
            , (com.iot.dabbsson.view.SettingsSbLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag records this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the binding dirty so a first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 1 is the only dirty bit in use; it replaces the initial all-bits value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checked under the lock shared with invalidateAll and executeBindings.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions exist, so resetting the flag is all the pass does.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
