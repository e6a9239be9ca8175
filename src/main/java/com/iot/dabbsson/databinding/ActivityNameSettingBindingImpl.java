/*
 * Concrete binding for the name-setting layout: it collects three views with ids plus the root
 * from one walk of the tree and hands them to the parent constructor by slot. The static table and
 * the constructor casts share slot numbers, so they change together. Nothing is bound, so the
 * dirty flag only shows a pending pass after construction or invalidation and is reset when the
 * pass runs.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binds no variables and watches no fields. 3 views with ids and the root are mapped.
 */
public class ActivityNameSettingBindingImpl extends ActivityNameSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids take slots 1 to 3; slot 0 is the root, for 4 slots in all.
        sViewsWithIds.put(R.id.titlelayout, 1);
        sViewsWithIds.put(R.id.et_name, 2);
        sViewsWithIds.put(R.id.modify_name, 3);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityNameSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 4 entries, e.g. the view with R.id.modify_name at slot 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityNameSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] must be a SecondTitleLayout and bindings[2] a CustomEditText; a different
        // type in either slot throws ClassCastException.
        super(bindingComponent, root, 0
            , (com.iot.dabbsson.view.CustomEditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (com.iot.dabbsson.view.SecondTitleLayout) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's mapping marker before setRootTag stores this binding on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Flags the binding and schedules its first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used, since there are no variables.
                mDirtyFlags = 0x1L;
        }
        // The pass runs later through the rebind schedule, not here.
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
        // No variables exist, so every id gets false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing ever changes.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // With no views to update, clearing the flag is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
