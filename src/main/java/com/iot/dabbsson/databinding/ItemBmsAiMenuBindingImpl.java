/*
 * Pushes a SupperAIMenuItem's icon and name into an ImageView and a TextView under a LinearLayout
 * root. setCellData and invalidateAll mark bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the object's lock and, if either bit is
 * set, reads the item and writes both views. Views are captured once by position from mapBindings
 * and are not looked up again.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binds the menu item's icon and name.
 */
public class ItemBmsAiMenuBindingImpl extends ItemBmsAiMenuBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view needs an id-based lookup and no layout is included, so mapBindings finds all
        // three views by their binding tags alone.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemBmsAiMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemBmsAiMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that mapBindings used to find this view, once the view has been captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Schedules the first bind so the views are filled, with nulls if no item has been set
        // yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is plain assignment, so a pending 0x1 bit is replaced. That is harmless
                // because executeBindings treats 0x1 and 0x2 the same under mask 0x3.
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
        // 7 is the id this binding answers to for cellData, matching notifyPropertyChanged(7). Any
        // other id returns false and sets nothing.
        if (7 == variableId) {
            setCellData((com.iot.dabbsson.ble.SupperAIMenuItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setCellData(@Nullable com.iot.dabbsson.ble.SupperAIMenuItem CellData) {
        this.mCellData = CellData;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed local fields, changes inside the item are not tracked; call setCellData
        // again to refresh the views.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen in one locked step, so a setCellData during the bind sets
            // new bits and causes another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.iot.dabbsson.ble.SupperAIMenuItem cellData = mCellData;
        java.lang.String cellDataIcon = null;
        java.lang.String cellDataName = null;

        if ((dirtyFlags & 0x3L) != 0) {


                if (cellData != null) {
                    // read cellData.getIcon()
                    cellDataIcon = cellData.getIcon();
                    // read cellData.getName()
                    cellDataName = cellData.getName();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.iot.dabbsson.main.DevicesListItemData.setDeviceImgUrl(this.mboundView1, cellDataIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, cellDataName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): cellData
        flag 1 (0x2L): null
    flag mapping end*/
}
