/*
 * Fills the charging-setting binding with its five SettingsLayout rows. mapBindings collects the
 * root and the rows into a six-slot array using the static id table, and the constructor casts
 * each slot and passes it to the parent. A lock-guarded flag word tracks whether a rebind is
 * pending. Running the bindings only clears that flag.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binds no variables and watches no fields. 5 views with ids and the root are mapped.
 */
public class ActivityChargingSettingBindingImpl extends ActivityChargingSettingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots follow the table, not field order: name_item takes slot 1 but is the parent's
        // third parameter, nameItem.
        sViewsWithIds.put(R.id.name_item, 1);
        sViewsWithIds.put(R.id.devic_item, 2);
        sViewsWithIds.put(R.id.bind_item, 3);
        sViewsWithIds.put(R.id.records_item, 4);
        sViewsWithIds.put(R.id.restore_item, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityChargingSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ActivityChargingSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (bind_item) is passed first because the parent lists bindItem first; swapping two
        // slots here would give each field the wrong row.
        super(bindingComponent, root, 0
            , (com.iot.dabbsson.view.SettingsLayout) bindings[3]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[2]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[1]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[4]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the mapping marker from the root before the binding is stored on it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Narrows the all-ones initial flags to bit 0 and queues one rebind.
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
        // Returns true only while a rebind is queued, that is, between invalidateAll and
        // executeBindings.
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
        // Nothing is observed, so field changes never request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
