/*
 * Fills the fields of ActivityDeviceAboatBinding by finding each view of the layout by id, and
 * runs the dirty-flag cycle that ViewDataBinding expects even though this layout binds no
 * variables. The public constructor calls mapBindings with a table from view id to array slot. The
 * private constructor then casts each slot to its field type. invalidateAll marks the binding
 * dirty and schedules a rebind, and executeBindings later only clears the flag, since there are no
 * expressions to evaluate.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

public class ActivityDeviceAboatBindingImpl extends ActivityDeviceAboatBinding {

    /**
     * The layout has no included layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root view,
        // so numbering starts at 1; thirteen ids plus the root give 14 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlelayout, 1);
        sViewsWithIds.put(R.id.nameItem, 2);
        sViewsWithIds.put(R.id.phoneItem, 3);
        sViewsWithIds.put(R.id.idItem, 4);
        sViewsWithIds.put(R.id.imeiItem, 5);
        sViewsWithIds.put(R.id.typeItem, 6);
        sViewsWithIds.put(R.id.activateItem, 7);
        sViewsWithIds.put(R.id.expireItem, 8);
        sViewsWithIds.put(R.id.iccidItem, 9);
        sViewsWithIds.put(R.id.statusItem, 10);
        sViewsWithIds.put(R.id.mainItem, 11);
        sViewsWithIds.put(R.id.bleItem, 12);
        sViewsWithIds.put(R.id.subItem, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDeviceAboatBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns an array of 14 slots holding the
        // views named in sViewsWithIds. That array becomes the third argument of the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityDeviceAboatBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reorders the slots into the superclass's alphabetical parameter order. For example,
        // activateItem is slot 7 but comes first, and titlelayout is slot 1 but comes twelfth. The
        // 0 declares no observed local fields.
        super(bindingComponent, root, 0
            , (com.iot.dabbsson.view.SettingsLayout) bindings[7]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[12]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[8]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[9]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[4]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[5]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[11]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[2]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[3]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[10]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[13]
            , (com.iot.dabbsson.view.NomalTitleLayout) bindings[1]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[6]
            );
        // The root LinearLayout in slot 0 has no public field here, so it is kept privately.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root layout's tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts the first binding pass, so hasPendingBindings reports true until executeBindings
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means dirty. The field starts with all bits set, and this
                // narrows it to 1, the only flag this binding needs.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings use to write the flag.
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
        // No observable fields are registered, so a field change never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There is nothing to evaluate, so clearing the flags is the whole pass.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
