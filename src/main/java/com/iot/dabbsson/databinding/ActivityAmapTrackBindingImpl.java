/*
 * Concrete binding for activity_amap_track. One tree walk by mapBindings places the root and the
 * two id-bearing views in a three-slot array, and the private constructor casts them into the
 * superclass fields. There are no variables or observed fields, so a binding pass only clears a
 * dirty flag.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

public class ActivityAmapTrackBindingImpl extends ActivityAmapTrackBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // R.id.map_view fills slot 2 and becomes the mapView field; slot 0 is kept for the root.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titlelayout, 1);
        sViewsWithIds.put(R.id.map_view, 2);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;

    public ActivityAmapTrackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityAmapTrackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass parameters, mapView then titlelayout, so bindings[2] is
        // passed before bindings[1].
        super(bindingComponent, root, 0
            , (com.amap.api.maps.MapView) bindings[2]
            , (com.iot.dabbsson.view.NomalTitleLayout) bindings[1]
            );
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // With the lookup tag cleared, setRootTag stores this binding on the root view so
        // DataBindingUtil.getBinding(root) can return it.
        setRootTag(root);
        // Leaves one pass pending, so hasPendingBindings reports true until executeBindings has
        // run.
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
        // Returns false every time: with a local field count of 0 there is no observed object
        // whose change could need a rebind.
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
