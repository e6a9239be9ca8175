/*
 * Looks up the geofence editor's eleven id'd views and hands them to
 * ActivityAmapEditGeofenceBinding, then keeps a one-bit dirty flag. No variables or observed
 * fields exist, so setVariable and onFieldChange always return false and executeBindings only
 * clears the flag.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binds no variables and watches no fields. 11 views with ids and the root are mapped.
 */
public class ActivityAmapEditGeofenceBindingImpl extends ActivityAmapEditGeofenceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots follow the view ids in this listing, 1 to 11; slot 0 is the root LinearLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.map_view, 1);
        sViewsWithIds.put(R.id.mPolygonToolsLayout, 2);
        sViewsWithIds.put(R.id.radioView, 3);
        sViewsWithIds.put(R.id.fencesub, 4);
        sViewsWithIds.put(R.id.sb_fence_radius, 5);
        sViewsWithIds.put(R.id.fenceadd, 6);
        sViewsWithIds.put(R.id.location, 7);
        sViewsWithIds.put(R.id.etfenceName, 8);
        sViewsWithIds.put(R.id.cb_entry_alarm, 9);
        sViewsWithIds.put(R.id.cb_leave_alarm, 10);
        sViewsWithIds.put(R.id.btn_save, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAmapEditGeofenceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 slots: the root plus eleven views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityAmapEditGeofenceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's alphabetical parameter order, for example btn_save from
        // slot 11 first and map_view from slot 1 ninth; reordering either list without the other
        // hands views to the wrong fields or fails the cast.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[11]
            , (android.widget.CheckBox) bindings[9]
            , (android.widget.CheckBox) bindings[10]
            , (com.iot.dabbsson.view.CustomEditText) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (com.amap.api.maps.MapView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.SeekBar) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one dirty bit set so the first frame runs executeBindings.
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
            // True until executeBindings clears the flag after construction or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id is refused; the layout binds no variable.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means no observed change ever asks for a rebind.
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
