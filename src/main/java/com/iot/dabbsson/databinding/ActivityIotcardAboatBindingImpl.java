/*
 * Supplies the concrete binding for activity_iotcard_aboat. A static table routes seven views with
 * ids into array slots filled by the library's view scan, and the constructor casts those slots
 * into the parent's fields. A lock-guarded dirty flag tracks whether a rebind is pending; there
 * are no variables or observed fields to bind.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iot.dabbsson.R;

public class ActivityIotcardAboatBindingImpl extends ActivityIotcardAboatBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;

        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titlelayout, 1);
        sViewsWithIds.put(R.id.remaining, 2);
        // Snake-case ids map to camel-case fields: total_data goes to slot 3, and bindings[3]
        // becomes the totalData TextView in the parent.
        sViewsWithIds.put(R.id.total_data, 3);
        sViewsWithIds.put(R.id.used_data, 4);
        sViewsWithIds.put(R.id.iccidItem, 5);
        sViewsWithIds.put(R.id.status, 6);
        sViewsWithIds.put(R.id.due, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityIotcardAboatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots: the seven ids above plus slot 0 for the root LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityIotcardAboatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Casts run in the parent's sorted parameter order, not in slot order: due from slot 7
        // comes first, and iccidItem from slot 5 comes second.
        super(bindingComponent, root, 0
            , (com.iot.dabbsson.view.SettingsLayout) bindings[7]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[6]
            , (com.iot.dabbsson.view.NomalTitleLayout) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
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
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Clears the flag under the lock and touches no view, because the layout has no bound
     * expressions.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
