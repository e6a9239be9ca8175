/*
 * Binds a ScanBleBean's name field into the row's text view. The layout's two id-only views,
 * subItem and add, are found by mapBindings and handed to the superclass constructor, and this
 * class never writes to them. setScanBleBean sets dirty bit 0x1 and requests a rebind, and
 * invalidateAll sets 0x2. executeBindings clears the bits under lock and, if either was set, reads
 * name and updates the text.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binds the scanned device's name; the adapter fills subItem with MAC and RSSI.
 */
public class ItemScanDevcielBindingImpl extends ItemScanDevcielBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.subItem, 2);
        // The ids map subItem to binding slot 2 and add to slot 3. Slots 0 and 1 are the tagged
        // root and name view, which makes four slots in all.
        sViewsWithIds.put(R.id.add, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemScanDevcielBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemScanDevcielBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 3 (add) and slot 2 (subItem) are passed to the superclass constructor in that
        // order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2, which executeBindings treats the same as a
                // changed bean.
                mDirtyFlags = 0x2L;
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
        // 5 is the id used for scanBleBean, the same one setScanBleBean passes to
        // notifyPropertyChanged. Other ids return false.
        if (5 == variableId) {
            setScanBleBean((com.iot.dabbsson.adapters.ScanBleBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScanBleBean(@Nullable com.iot.dabbsson.adapters.ScanBleBean ScanBleBean) {
        this.mScanBleBean = ScanBleBean;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local observables are registered, so a later change to the bean's name is not shown
        // until setScanBleBean is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.iot.dabbsson.adapters.ScanBleBean scanBleBean = mScanBleBean;
        java.lang.String scanBleBeanName = null;

        // Example: a null bean with bits 0x1 still passes 0x1 & 0x3, so the text view receives
        // null.
        if ((dirtyFlags & 0x3L) != 0) {


                if (scanBleBean != null) {
                    // read scanBleBean.name
                    scanBleBeanName = scanBleBean.name;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, scanBleBeanName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scanBleBean
        flag 1 (0x2L): null
    flag mapping end*/
}
