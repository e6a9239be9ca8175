/*
 * Concrete binding for activity_ble_device_activite. It walks the inflated hierarchy once to
 * collect its id'd views into an array, casts each one into the parent's fields, and keeps a dirty
 * flag that drives the data binding rebind cycle. The layout declares no variables and no observed
 * fields, so a rebind only clears the flag and changes no view.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

public class ActivityBleDeviceActiviteBindingImpl extends ActivityBleDeviceActiviteBinding  {

    /**
     * Null because the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the id
     * slots run from 1 to 12.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.titlelayout, 1);
        sViewsWithIds.put(R.id.etBleName, 2);
        sViewsWithIds.put(R.id.bleBtn, 3);
        sViewsWithIds.put(R.id.name, 4);
        sViewsWithIds.put(R.id.etDistributor, 5);
        sViewsWithIds.put(R.id.idBtn, 6);
        sViewsWithIds.put(R.id.verficodeView, 7);
        sViewsWithIds.put(R.id.etcode, 8);
        sViewsWithIds.put(R.id.sendsms, 9);
        sViewsWithIds.put(R.id.tvStep, 10);
        sViewsWithIds.put(R.id.btnActivate, 11);
        sViewsWithIds.put(R.id.progress, 12);
    }

    public ActivityBleDeviceActiviteBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the array size: the root at slot 0 plus 12 id slots. A new id here needs a larger
        // count and a matching cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityBleDeviceActiviteBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each slot is cast to the type of the parent field it fills, e.g. slot 3 (bleBtn) becomes
        // an ImageView. If a view's class changes in the layout, this cast throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            , (com.iot.dabbsson.view.CustomEditText) bindings[2]
            , (com.iot.dabbsson.view.CustomEditText) bindings[5]
            , (com.iot.dabbsson.view.CustomEditText) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[9]
            , (com.iot.dabbsson.view.SecondTitleLayout) bindings[1]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[7]
            );
        // Clears the layout tag that mapBindings read from the root, leaving the view's tag free.
        this.container.setTag(null);
        // Records this binding on the root so later bind or getBinding calls on the same view
        // return it.
        setRootTag(root);
        // Sets the dirty flag so that the first scheduled rebind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // With no variables, only bit 0 is used. Setting it replaces the all-ones initial
                // value.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings for a later frame instead of running it inline.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending from construction until the first rebind: the flags go from all ones, to 1
            // in the constructor, to 0 after executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // No variables exist, so the value is not stored and the result is true for any id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, since the parent was given a field count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only resets the flag, because there are no binding expressions to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
