/*
 * Binds a BleParallData to a metric row in both directions. Going forward, setCellData or
 * setVariable(7) sets bit 0x1, invalidateAll sets 0x2, and executeBindings pushes icon, name, unit
 * and value into the views whenever either bit is set. Going back, three InverseBindingListener
 * fields each read one TextView's current text and write it to the current mCellData: name through
 * its setter, unit as a public field, value through its setter. They do nothing when mCellData is
 * null. The listeners are attached as text watchers only on a pass with bit 0x2, which the
 * constructor's invalidateAll guarantees for the first pass.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

public class ItemMetricBindingImpl extends ItemMetricBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // There is no id table because every view carries a binding expression and is found by
        // tag.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener tvNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mCellData.name
            //         is mCellData.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvName);
            // mCellData
            com.iot.dabbsson.ble.BleParallData CellData = mCellData;

            // With no bound object, an edit stays only in the view.
            if (CellData != null) {
                // mCellData.setName(java.lang.String)
                CellData.setName(callbackArg_0);
            }
        }
    };

    private InverseBindingListener tvUnitandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mCellData.unit
            //         is mCellData.unit = (java.lang.String) callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvUnit);
            // mCellData
            com.iot.dabbsson.ble.BleParallData CellData = mCellData;

            if (CellData != null) {
                // unit is a public field, so it is assigned directly with no setter call.
                CellData.unit = callbackArg_0;
            }
        }
    };
    private InverseBindingListener tvValueandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of mCellData.value
            //         is mCellData.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(tvValue);
            // mCellData
            com.iot.dabbsson.ble.BleParallData CellData = mCellData;
            // mCellData != null
            boolean CellDataJavaLangObjectNull = false;

            // This is the same null guard the other two listeners use, written through a boolean.
            CellDataJavaLangObjectNull = (CellData) != (null);
            if (CellDataJavaLangObjectNull) {
                CellData.setValue(callbackArg_0);
            }
        }
    };

    private ItemMetricBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 1 is ivIcon, 4 tvName, 3 tvUnit and 2 tvValue.
        super(bindingComponent, root, 0
                , (android.widget.ImageView) bindings[1]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
        );
        this.ivIcon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvName.setTag(null);
        this.tvUnit.setTag(null);
        this.tvValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public ItemMetricBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root plus the four tagged views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    @Override
    protected boolean onFieldChange(
            int id,
            final Object obj,
            final int fieldId) {
        // No observable fields are registered, so this is false for every id. Changes inside
        // BleParallData reach the views only through setCellData or invalidateAll.
        switch (id) {
            default:
                break;
        }
        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // Bit 0x2 drives the full text refresh and also the attaching of the text watchers in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 7 is the only variable accepted, and it is the id the setter passes to
        // notifyPropertyChanged.
        if (7 == variableId) {
            setCellData((com.iot.dabbsson.ble.BleParallData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCellData(@Nullable com.iot.dabbsson.ble.BleParallData CellData) {
        this.mCellData = CellData;
        synchronized (this) {
            // This sets only 0x1, so the next pass refreshes the texts but does not attach the
            // watchers again.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing under the lock means a change that arrives during the pass sets a new bit
            // rather than being lost.
            mDirtyFlags = 0;
        }

        com.iot.dabbsson.ble.BleParallData CellData = mCellData;
        java.lang.String CellDataValue = null;
        java.lang.String CellDataUnit = null;
        java.lang.String CellDataName = null;
        java.lang.String CellDataIcon = null;
        // A null CellData leaves all four strings null, and they are still written to the views.
        if (((dirtyFlags & 0x3L) != 0) && (CellData != null)) {
            // read mCellData.value
            CellDataValue = CellData.getValue();
            // read mCellData.unit
            CellDataUnit = CellData.unit;
            // read mCellData.name
            CellDataName = CellData.getName();
            // read mCellData.icon
            CellDataIcon = CellData.getIcon();
        }
        // Once the watchers are attached, a text change made here also runs the matching inverse
        // listener, which writes the view's text back into CellData.
        if ((dirtyFlags & 0x3L) != 0) {
            com.iot.dabbsson.main.DevicesListItemData.setDeviceImgUrl(this.ivIcon, CellDataIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, CellDataName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnit, CellDataUnit);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvValue, CellDataValue);
        }
        // Bit 0x2 is set only by invalidateAll, so the watchers are attached on the first pass and
        // after any later invalidateAll, not on each setCellData.
        if ((dirtyFlags & 0x2L) != 0) {
            // The before, on and after callbacks are null, so only the inverse listener is hooked
            // to each view.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvUnit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvUnitandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvValue, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvValueandroidTextAttrChanged);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cellData
        flag 1 (0x2L): null
    flag mapping end*/
}
