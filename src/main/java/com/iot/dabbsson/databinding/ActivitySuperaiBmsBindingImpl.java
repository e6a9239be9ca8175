/*
 * Connects the inflated layout to the typed views of ActivitySuperaiBmsBinding. A static table
 * gives each of the twenty identified views a slot in the array that mapBindings fills from the
 * root, and the private constructor casts those slots into the base fields. With no variables or
 * observed fields, the rebind cycle only moves a dirty flag: invalidateAll sets it and asks for a
 * rebind, hasPendingBindings reports it, and executeBindings clears it without writing to any
 * view.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binds no variables and watches no fields. Twenty views and the root are mapped.
 */
public class ActivitySuperaiBmsBindingImpl extends ActivitySuperaiBmsBinding  {

    /**
     * Null because the layout includes no other binding layouts, so mapBindings reserves no
     * include slots.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each value is the view's slot in the bindings array. Slot 0 is kept for the root, so
        // numbering starts at 1, and the highest slot, 20, fixes the array size of 21 used below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.state, 3);
        sViewsWithIds.put(R.id.wifi, 4);
        sViewsWithIds.put(R.id.more, 5);
        sViewsWithIds.put(R.id.offline_view, 6);
        sViewsWithIds.put(R.id.battery_view, 7);
        sViewsWithIds.put(R.id.tv_value, 8);
        sViewsWithIds.put(R.id.totlemil, 9);
        sViewsWithIds.put(R.id.alart_view, 10);
        sViewsWithIds.put(R.id.alart_recy, 11);
        sViewsWithIds.put(R.id.menu_recy, 12);
        sViewsWithIds.put(R.id.bms, 13);
        sViewsWithIds.put(R.id.graph, 14);
        sViewsWithIds.put(R.id.track, 15);
        sViewsWithIds.put(R.id.geofence, 16);
        sViewsWithIds.put(R.id.map_img, 17);
        sViewsWithIds.put(R.id.check_view, 18);
        sViewsWithIds.put(R.id.navlayout, 19);
        sViewsWithIds.put(R.id.location, 20);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySuperaiBmsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the root slot plus the twenty ids in the table. A new id given slot 21 without
        // raising this count would index past the end of the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }
    private ActivitySuperaiBmsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the count of observed local fields. Slots are passed in the base constructor's
        // parameter order, not slot order: alart_recy at slot 11 goes first and back at slot 1
        // goes third. Each cast must match the view's type in the layout, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (com.iot.dabbsson.view.BatteryAiRingView) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (com.amap.api.maps.MapView) bindings[17]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[4]
            );
        // Slot 0 always holds the root, which this layout must make a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is assigned, so the first rebind it requests sees a fully
        // built binding.
        invalidateAll();
    }

    /**
     * Sets only bit 0, the single bit this binding uses, replacing the all-ones start value. The
     * lock keeps this write ordered with the reads in hasPendingBindings and executeBindings.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until executeBindings has run, and again after each
        // invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * No variable ids exist here, so nothing is stored. The method returns true for any id and any
     * value, null included.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    /**
     * There are zero observed fields, so no change can call for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag to 0, which makes hasPendingBindings false; there is nothing bound to
     * write to the views.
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
