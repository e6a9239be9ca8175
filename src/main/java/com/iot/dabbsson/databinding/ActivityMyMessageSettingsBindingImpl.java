/*
 * Concrete binding for the message-settings layout: one walk of the inflated tree collects the
 * eight views with ids plus the root and passes them to the parent constructor. The static table
 * assigns each id a slot and the private constructor reads those slots back with casts, so both
 * must agree. No variables or observables exist, so the dirty flag only records that a pass is
 * pending after construction or invalidation, and the pass clears it without touching any view.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binds no variables and watches no fields. 8 views with ids and the root are mapped.
 */
public class ActivityMyMessageSettingsBindingImpl extends ActivityMyMessageSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is kept for the root, so ids start at 1 and reach 8, giving 9 slots.
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.mode, 2);
        sViewsWithIds.put(R.id.tablayout, 3);
        sViewsWithIds.put(R.id.vp, 4);
        sViewsWithIds.put(R.id.bootbar, 5);
        sViewsWithIds.put(R.id.allselect, 6);
        sViewsWithIds.put(R.id.read, 7);
        sViewsWithIds.put(R.id.delete, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityMyMessageSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns 9 entries, e.g. the view with R.id.allselect at slot 6 and
        // R.id.delete at slot 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityMyMessageSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast names the type of its slot; bindings[3] must be a TabLayout and bindings[4] a
        // ViewPager2, or a ClassCastException is thrown. slot 2 (mode), 7 (read) and 8 (delete)
        // are all TextViews, so swapping two of them would not fail, only mix them up.
        super(bindingComponent, root, 0
            , (android.widget.CheckBox) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (androidx.viewpager2.widget.ViewPager2) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the mapping marker from the root; setRootTag then ties this binding to the root
        // for later lookups.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the pending flag and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag, as no variables are declared.
                mDirtyFlags = 0x1L;
        }
        // Defers the pass to the next rebind rather than running it inline.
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
        // This binding has no variables, so every id returns false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change is ever reported.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view needs updating; resetting the flag to 0 makes hasPendingBindings return
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
