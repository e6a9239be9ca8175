/*
 * Keeps one text view and a LocalDeviceBean in step in both directions. Setting the bean marks the
 * binding dirty and asks for a rebind, executeBindings copies the bean's type name into the view,
 * and a text watcher added on the first full pass writes user edits back into the same bean. Dirty
 * state is a single long of bit flags guarded by the instance lock: bit 0x1 means the bean changed
 * and bit 0x2 means everything must be redone.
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

import com.iot.dabbsson.mine.bean.LocalDeviceBean;

public class ItemAddDevcieTitleLocalBindingImpl extends ItemAddDevcieTitleLocalBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView typeNameView;
    // Writes text edited in the view back to the bean's type name
    private InverseBindingListener typeNameAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(typeNameView);
            LocalDeviceBean localDeviceBean = mDeviceInfo;
            // If no bean is bound the edited text is dropped, so typing before setDeviceInfo
            // updates nothing.
            if (localDeviceBean != null) {
                localDeviceBean.setTypeNmae(callbackArg_0);
            }
        }
    };

    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x2 before
     * any pass runs.
     */
    private long mDirtyFlags = -1L;
    public ItemAddDevcieTitleLocalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root layout at index 0 and the text view at index 1. With both tables
        // null there are no included layouts and no views looked up by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private ItemAddDevcieTitleLocalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        // Only the root keeps a tag, its layout marker string; the child's tag is cleared once the
        // view has been captured.
        this.rootLayout.setTag("layout/item_add_devcie_title_local_0");
        this.typeNameView = (TextView) bindings[1];
        this.typeNameView.setTag(null);
        setRootTag(root);
        // Runs last so the first full pass is queued only after both views are captured; that pass
        // attaches the watcher and shows the current bean.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is absorbed; 0x2 alone still
                // refreshes the text because executeBindings tests against 0x3.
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
        // Only variable id 3 is accepted. Any other id returns false without casting the object,
        // so the caller learns this layout has no such variable.
        if (3 == variableId) {
            setDeviceInfo((LocalDeviceBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeviceInfo(@Nullable LocalDeviceBean DeviceInfo) {
        this.mDeviceInfo = DeviceInfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding hear about the change first, and only then is the rebind
        // requested.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registered zero observable fields, so no field callback can ever trigger
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are read and cleared together under the lock, so a change flagged while the
        // rest of this pass runs sets a new bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String localDeviceBeanTypeNmae = null;
        LocalDeviceBean localDeviceBean = mDeviceInfo;

        // Example: after setDeviceInfo the flags are 0x1. 0x1 & 0x3 is nonzero, so the type name
        // is read and shown, but 0x1 & 0x2 is zero, so the watcher is not added again. A null bean
        // still passes the second test and sets the text to null.
        if ((dirtyFlags & 0x3L) != 0 && localDeviceBean != null) {
            localDeviceBeanTypeNmae = localDeviceBean.getTypeNmae();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.typeNameView, localDeviceBeanTypeNmae);
        }
        // Only a full invalidation adds the watcher, so it is attached once and not on every bean
        // change.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.typeNameView, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, typeNameAttrChanged);
        }
    }
}
