/*
 * Concrete binding for activity_ble_device_parall. Construction maps the layout's id'd views into
 * a 21-slot array, casts each into the matching field of the abstract parent, and records this
 * binding on the root. A one-bit dirty flag follows the data binding rebind cycle. No variables or
 * observed fields exist, so each rebind just clears the flag.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

public class ActivityBleDeviceParallBindingImpl extends ActivityBleDeviceParallBinding  {

    /**
     * Null, since the layout includes no other layouts for mapBindings to handle.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 1 through 20. Slot 0 is reserved for the root, which has no
     * entry here.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.state, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.img_blue, 4);
        sViewsWithIds.put(R.id.img_setting, 5);
        sViewsWithIds.put(R.id.main_scroll, 6);
        sViewsWithIds.put(R.id.battery, 7);
        sViewsWithIds.put(R.id.batteryView, 8);
        sViewsWithIds.put(R.id.flContainer, 9);
        sViewsWithIds.put(R.id.rcy_cell, 10);
        sViewsWithIds.put(R.id.chargeState, 11);
        sViewsWithIds.put(R.id.deviceLayout, 12);
        sViewsWithIds.put(R.id.device0, 13);
        sViewsWithIds.put(R.id.soc1, 14);
        sViewsWithIds.put(R.id.mac1, 15);
        sViewsWithIds.put(R.id.device1, 16);
        sViewsWithIds.put(R.id.soc2, 17);
        sViewsWithIds.put(R.id.mac2, 18);
        sViewsWithIds.put(R.id.release, 19);
        sViewsWithIds.put(R.id.offline_view, 20);
    }

    public ActivityBleDeviceParallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the array length: 20 ids plus the root slot. It must grow with any id added to the
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivityBleDeviceParallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are taken in the parent's parameter order, not the table's. For example,
        // chargeState is slot 11 cast to SwitchButton, and release is slot 19 cast to Button. A
        // layout type change shows up here as ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.iot.dabbsson.view.BatteryStyleView) bindings[8]
            , (com.iot.dabbsson.view.SwitchButton) bindings[11]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.TextView) bindings[20]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (android.widget.Button) bindings[19]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the root's layout tag once mapBindings has read it.
        this.container.setTag(null);
        // Attaches this binding to the root so later lookups on that view return it.
        setRootTag(root);
        // Sets the dirty bit so a first rebind gets scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value. Only bit 0 is meaningful in this layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until executeBindings runs, and true again after every invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Without variables, the value is discarded and every id yields true.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false because a field count of 0 means no observable field was registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only marks the binding clean, since there is nothing to evaluate.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
