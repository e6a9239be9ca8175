/*
 * Concrete binding for activity_amap_geofence. The public constructor walks the inflated tree once
 * with mapBindings and collects fourteen views into an array; the private constructor then casts
 * each slot to its field type. The layout declares no variables or observed fields, so the dirty
 * flag only records whether a pass is pending, and executeBindings writes nothing into the views.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

public class ActivityAmapGeofenceBindingImpl extends ActivityAmapGeofenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so ids
        // start at 1, and the highest slot, 13, gives the size 14 passed to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titlelayout, 1);
        sViewsWithIds.put(R.id.map_view, 2);
        sViewsWithIds.put(R.id.tablayout, 3);
        sViewsWithIds.put(R.id.mPolygonToolsLayout, 4);
        sViewsWithIds.put(R.id.radioView, 5);
        sViewsWithIds.put(R.id.fencesub, 6);
        sViewsWithIds.put(R.id.sb_fence_radius, 7);
        sViewsWithIds.put(R.id.fenceadd, 8);
        sViewsWithIds.put(R.id.location, 9);
        sViewsWithIds.put(R.id.etfenceName, 10);
        sViewsWithIds.put(R.id.cb_entry_alarm, 11);
        sViewsWithIds.put(R.id.cb_leave_alarm, 12);
        sViewsWithIds.put(R.id.btn_save, 13);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityAmapGeofenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings puts the view whose id maps to n into slot n and the root into slot 0; an id
        // absent from the layout leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityAmapGeofenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the superclass parameter order, not in slot order. For example,
        // btnSave is the first view argument but reads bindings[13], the slot of R.id.btn_save, so
        // a new view needs both a slot above and the right position here.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[13]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.CheckBox) bindings[12]
            , (com.iot.dabbsson.view.CustomEditText) bindings[10]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[4]
            , (com.amap.api.maps.MapView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.SeekBar) bindings[7]
            , (com.google.android.material.tabs.TabLayout) bindings[3]
            , (com.iot.dabbsson.view.NomalTitleLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find the root; setRootTag then stores this
        // binding on the root so DataBindingUtil.getBinding can return it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // The flags start as all ones, but this call replaces them with 1 and schedules the first
        // pass.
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
        // No variables are declared, so the value is discarded and true is returned for any
        // variableId.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no change ever asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole pass; after it, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
