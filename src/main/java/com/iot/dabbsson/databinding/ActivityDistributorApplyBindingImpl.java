/*
 * Supplies the concrete binding for activity_distributor_apply. A static table gives each of the
 * twenty-four views with ids a slot in the array that the library's view scan fills. The
 * constructor casts those slots into the parent's fields in the parent's parameter order, and a
 * dirty flag guarded by this object's lock records whether a rebind is pending. With no variables
 * and no observed fields, a rebind does nothing beyond clearing that flag.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.iot.dabbsson.R;

public class ActivityDistributorApplyBindingImpl extends ActivityDistributorApplyBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts are mapped; apart from the root in slot 0, every slot is named in
        // the table below.
        sIncludes = null;

        // Slots run 1 through 24 in the order the views are listed here, which differs from the
        // constructor's alphabetical parameter order; for example agCheck sits in slot 17 but is
        // the first view passed to the parent.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titlelayout, 1);
        sViewsWithIds.put(R.id.tablayout, 2);
        sViewsWithIds.put(R.id.status, 3);
        sViewsWithIds.put(R.id.statusImage, 4);
        sViewsWithIds.put(R.id.txStatus, 5);
        sViewsWithIds.put(R.id.applyAgView, 6);
        sViewsWithIds.put(R.id.etCorporation, 7);
        sViewsWithIds.put(R.id.layoutArea, 8);
        sViewsWithIds.put(R.id.etArea, 9);
        sViewsWithIds.put(R.id.etLicense, 10);
        sViewsWithIds.put(R.id.etName, 11);
        sViewsWithIds.put(R.id.etMobile, 12);
        sViewsWithIds.put(R.id.etLocation, 13);
        sViewsWithIds.put(R.id.imgShop, 14);
        sViewsWithIds.put(R.id.applyDbView, 15);
        sViewsWithIds.put(R.id.etagentId, 16);
        sViewsWithIds.put(R.id.agCheck, 17);
        sViewsWithIds.put(R.id.etdbName, 18);
        sViewsWithIds.put(R.id.etdbMobile, 19);
        sViewsWithIds.put(R.id.etdbarea, 20);
        sViewsWithIds.put(R.id.etdbCorporation, 21);
        sViewsWithIds.put(R.id.etdbbusinessNumber, 22);
        sViewsWithIds.put(R.id.etdbLocation, 23);
        sViewsWithIds.put(R.id.btnSubmit, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityDistributorApplyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the 24 table entries plus slot 0 for the root LinearLayout. A new view with an id
        // needs a table entry, a larger size and a cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityDistributorApplyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast assumes that the view found for that slot has that type; if the type in the
        // layout changes without a matching change here, construction throws ClassCastException.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.Button) bindings[24]
            , (com.iot.dabbsson.view.CustomEditText) bindings[9]
            , (com.iot.dabbsson.view.CustomEditText) bindings[7]
            , (com.iot.dabbsson.view.CustomEditText) bindings[10]
            , (com.iot.dabbsson.view.CustomEditText) bindings[13]
            , (com.iot.dabbsson.view.CustomEditText) bindings[12]
            , (com.iot.dabbsson.view.CustomEditText) bindings[11]
            , (com.iot.dabbsson.view.CustomEditText) bindings[16]
            , (com.iot.dabbsson.view.CustomEditText) bindings[21]
            , (com.iot.dabbsson.view.CustomEditText) bindings[23]
            , (com.iot.dabbsson.view.CustomEditText) bindings[19]
            , (com.iot.dabbsson.view.CustomEditText) bindings[18]
            , (com.iot.dabbsson.view.CustomEditText) bindings[20]
            , (com.iot.dabbsson.view.CustomEditText) bindings[22]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.iot.dabbsson.view.NomalTitleLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag after the scan. setRootTag then keeps this binding on the
        // root under its own key, so DataBindingUtil.getBinding can return it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Overwrites the flags with 0x1, replacing the all-ones initial value, so
        // hasPendingBindings reports true until executeBindings zeroes them.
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

    /**
     * Zero observed fields were declared to the parent, so there is no change to react to and the
     * method reports none.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
