/*
 * Writes a DataNameBean's name field into the single TextView that is the layout's root.
 * setDataName sets dirty bit 0x1 and invalidateAll sets 0x2, and both request a rebind.
 * executeBindings takes and clears the bits under lock and, when either is set, reads name (null
 * for a null bean) and sets the text.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binds the bean's name into the root text view.
 */
public class ItemTextviewBindingImpl extends ItemTextviewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public ItemTextviewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is only one bound view: the root TextView at slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemTextviewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Ensures the first pass runs and the text is written even if setDataName is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the bits with 0x2 loses nothing, since any nonzero value under mask
                // 0x3 triggers the same full bind.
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
        // 8 is the dataName id, the same one notifyPropertyChanged receives.
        if (8 == variableId) {
            setDataName((com.iot.dabbsson.adapters.DataNameBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDataName(@Nullable com.iot.dabbsson.adapters.DataNameBean DataName) {
        this.mDataName = DataName;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so a name changed in place on the bean shows only after another
        // setDataName call.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing under one lock keeps a concurrent setDataName from being cleared
            // before it is bound.
            mDirtyFlags = 0;
        }
        com.iot.dabbsson.adapters.DataNameBean dataName = mDataName;
        java.lang.String dataNameName = null;

        if ((dirtyFlags & 0x3L) != 0) {


                if (dataName != null) {
                    // read dataName.name
                    dataNameName = dataName.name;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, dataNameName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): dataName
        flag 1 (0x2L): null
    flag mapping end*/
}
