/*
 * Binds a DeviceFaultBean's name to one TextView under a LinearLayout root and copies edited text
 * back into that name. setFaultBind and invalidateAll mark bits in mDirtyFlags and request a
 * rebind. executeBindings reads and clears those bits under the lock, writes the name into the
 * view and, on a full pass only, attaches the inverse listener as a text watcher.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.iot.dabbsson.adapters.DeviceFaultBean;

public class ItemDevcieFaultTitleBindingImpl extends ItemDevcieFaultTitleBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    private final LinearLayout root;
    private final TextView nameView;
    // Inverse Binding Event Handlers
    private InverseBindingListener nameAttrChanged = new InverseBindingListener() {
        // Copies the TextView's current text into the bean's name; if no bean is bound, the edit
        // is ignored.
        @Override
        public void onChange() {
            // Inverse of faultBind.name
            String faultName = TextViewBindingAdapter.getTextString(nameView);
            DeviceFaultBean fault = mFaultBind;

            if (fault != null) {
                fault.setName(faultName);
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;

    public ItemDevcieFaultTitleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root and the name TextView, found with both lookup tables null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private ItemDevcieFaultTitleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 matches onFieldChange returning false: nothing inside the bean
        // is observed.
        super(bindingComponent, root, 0
            );
        this.root = (LinearLayout)bindings[0];
        this.root.setTag(null);
        this.nameView = (TextView)bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        // Forces a first full pass so the name is shown and the watcher attached.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Overwrites the initial -1 with only the full-rebind bit, which is also covered by
            // the 0x3 text mask.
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
        // Only variable ID 4 is handled here; other IDs return false without touching state.
        if (4 == variableId) {
            setFaultBind((DeviceFaultBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFaultBind(@Nullable DeviceFaultBean FaultBind) {
        this.mFaultBind = FaultBind;
        synchronized(this) {
            // Bit 0x1 marks a new bean: the next pass updates the text but does not re-attach the
            // watcher.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Changes made to the bean after binding reach the view only through another setFaultBind
        // or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock so a bean set during the pass gets
            // a later pass of its own.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        DeviceFaultBean fault = mFaultBind;
        String faultName = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (fault != null) {
                faultName = fault.getName();
            }
        }
        // Example: flags 0x1 after setFaultBind gives 0x1 & 0x3 = 1, so the text is set; a null
        // bean writes a null name.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, faultName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached after setText, so the initial fill does not trigger the listener and echo
            // the value back.
            TextViewBindingAdapter.setTextWatcher(this.nameView, null, null, null, nameAttrChanged);
        }
    }
}
