/*
 * Concrete binding for activity_ble_device_detail. The constructor collects the layout's id'd
 * views into a 28-slot array in one pass, casts them into the abstract parent's fields, and tags
 * the root with this binding. A single dirty bit then tracks whether a rebind is pending. The
 * layout has no variables or observed fields, so the rebind cycle only sets and clears that bit.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

public class ActivityBleDeviceDetailBindingImpl extends ActivityBleDeviceDetailBinding  {

    /**
     * Null: the layout has no included layouts for mapBindings to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its array slot, from 1 to 27, with slot 0 kept for the root. The slot
     * order follows this table, not the field order of the parent.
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
        sViewsWithIds.put(R.id.volageitem, 10);
        sViewsWithIds.put(R.id.timeitem, 11);
        sViewsWithIds.put(R.id.tempitem, 12);
        sViewsWithIds.put(R.id.cycitem, 13);
        sViewsWithIds.put(R.id.tvinmos, 14);
        sViewsWithIds.put(R.id.tvoutmos, 15);
        sViewsWithIds.put(R.id.catStudy, 16);
        sViewsWithIds.put(R.id.sbMos, 17);
        sViewsWithIds.put(R.id.iv, 18);
        sViewsWithIds.put(R.id.cellitem, 19);
        sViewsWithIds.put(R.id.rcy_cell, 20);
        sViewsWithIds.put(R.id.blename, 21);
        sViewsWithIds.put(R.id.typeitem, 22);
        sViewsWithIds.put(R.id.switem, 23);
        sViewsWithIds.put(R.id.screenMode, 24);
        sViewsWithIds.put(R.id.duetime, 25);
        sViewsWithIds.put(R.id.message, 26);
        sViewsWithIds.put(R.id.offline_view, 27);
    }

    public ActivityBleDeviceDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 slots: 27 ids plus the root at slot 0. This count, the table above and the casts
        // below must change together.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private ActivityBleDeviceDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, so the slots are picked out of
        // sequence. back takes slot 1, battery slot 7 and batteryView slot 8, then blename jumps
        // to slot 21. A wrong slot number here throws ClassCastException or silently wires a field
        // to another view of the same type.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (com.iot.dabbsson.view.BatteryRingView) bindings[8]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[21]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[16]
            , (android.widget.TextView) bindings[19]
            , (android.widget.LinearLayout) bindings[0]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[13]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[18]
            , (androidx.core.widget.NestedScrollView) bindings[6]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.iot.dabbsson.view.SettingsSbLayout) bindings[17]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[23]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[12]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[11]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[22]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[10]
            );
        // Drops the layout tag that mapBindings used to find the root, freeing the root's tag.
        this.container.setTag(null);
        // Stores this binding on the root so getBinding or a repeated bind on that view finds it.
        setRootTag(root);
        // Marks the binding dirty so that a first rebind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 carries meaning here, and this replaces the initial all-ones value.
                mDirtyFlags = 0x1L;
        }
        // Queues executeBindings for a coming frame instead of running it now.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true between construction and the first executeBindings, and false
            // afterwards unless invalidateAll runs again.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so nothing is stored and true is returned for every
        // id.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is ever registered, since the parent received a count of 0.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No expressions need evaluating, so a rebind only marks the binding clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
