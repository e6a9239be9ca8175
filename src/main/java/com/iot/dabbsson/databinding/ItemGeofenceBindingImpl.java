/*
 * Finds the views of item_geofence by id and otherwise does nothing. The static table maps the
 * four view ids to slots 1–4, and slot 0 holds the ConstraintLayout root. No variable is declared
 * and no expression is bound, so executeBindings only clears the single dirty bit and never writes
 * to a view.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

public class ItemGeofenceBindingImpl extends ItemGeofenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views that are looked up by id rather than by binding tag go through this table. The
        // slot numbers here must match the indices the private constructor reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvDeviceName, 1);
        sViewsWithIds.put(R.id.type, 2);
        sViewsWithIds.put(R.id.creatTime, 3);
        sViewsWithIds.put(R.id.delete, 4);
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemGeofenceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four ids from the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private ItemGeofenceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass order, so slot 3 is creatTime, 4 is delete, 1 is
        // tvDeviceName and 2 is type.
        super(bindingComponent, root, 0
                , (android.widget.TextView) bindings[3]
                , (android.widget.Button) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Only the root had a binding tag, so only its tag is cleared.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int id,
            final Object obj,
            final int fieldId) {
        switch (id) {
            default:
                break;
        }
        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // This binding uses a single flag bit, 0x1. hasPendingBindings reports true until
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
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

        return variableSet;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags is the whole effect of a pass; no view is updated.
            mDirtyFlags = 0;
        }

    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
