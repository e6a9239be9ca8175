/*
 * Connects nine views with ids plus the root of the charging-my-devices layout to their binding.
 * mapBindings collects them into a ten-slot array following the static id table. The private
 * constructor casts the slots in the parent's field order and tags the root so the binding can be
 * found from it. A lock-guarded flag word marks a rebind as pending until it runs, and running it
 * does nothing else.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binds no variables and watches no fields. 9 views with ids and the root are mapped.
 */
public class ActivityChargingMyDevicesBindingImpl extends ActivityChargingMyDevicesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 0 is reserved for the root, so the nine ids fill slots 1 to 9; the array size of 10
        // passed to mapBindings must keep pace with this table.
        sViewsWithIds.put(R.id.name, 1);
        sViewsWithIds.put(R.id.version, 2);
        sViewsWithIds.put(R.id.activitetime, 3);
        sViewsWithIds.put(R.id.duetime, 4);
        sViewsWithIds.put(R.id.bind_view, 5);
        sViewsWithIds.put(R.id.voltage, 6);
        sViewsWithIds.put(R.id.current, 7);
        sViewsWithIds.put(R.id.ota, 8);
        sViewsWithIds.put(R.id.unbind, 9);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityChargingMyDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityChargingMyDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (activitetime) is passed first and slot 1 (name) fifth, matching the parent's
        // alphabetical parameters rather than slot order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view after the marker tag is cleared.
        setRootTag(root);
        // Field initializers have just set every flag bit; this call sets the flags to 1 and
        // requests the first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no change can trigger a rebind through this path.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is the whole rebind, and after it hasPendingBindings returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
