/*
 * Binds a LocalDeviceBean to a row that shows a device icon and an editable name. Setting the bean
 * flags the binding dirty, and executeBindings passes the icon string to
 * DevicesListItemData.setDeviceImgUrl and the name to the text view. A watcher added on the first
 * full pass writes edited name text back into the bean through setName. Bit 0x1 of the dirty flags
 * marks a bean change and bit 0x2 a full invalidation; both are read and cleared under the
 * instance lock.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.iot.dabbsson.main.DevicesListItemData;
import com.iot.dabbsson.mine.bean.LocalDeviceBean;

public class ItemAddDeviceLocalBindingImpl extends ItemAddDeviceLocalBinding  {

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
    // Writes text edited in the view back to the bean's name
    private InverseBindingListener tvDeviceNameAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            String callbackArg_0 = TextViewBindingAdapter.getTextString(tvDeviceName);
            LocalDeviceBean localDeviceBean = mDeviceInfo;
            // Edits made while no bean is bound are discarded.
            if (localDeviceBean != null) {
                localDeviceBean.setName(callbackArg_0);
            }
        }
    };

    /**
     * Begins as all ones, but the constructor's invalidateAll immediately narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;
    public ItemAddDeviceLocalBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, all found by tag because there is no id table: the root at index 0, the
        // icon at 1 and the name at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ItemAddDeviceLocalBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (TextView) bindings[2]
            );
        // Child tags are cleared once the views are captured, so only the root keeps its layout
        // marker.
        this.ivDevice.setTag(null);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag("layout/item_add_device_local_0");
        this.tvDeviceName.setTag(null);
        setRootTag(root);
        // Queues the first full pass, which shows the current bean and attaches the name watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replacing the flags rather than ORing is enough, because 0x2 also satisfies the
                // 0x3 test that refreshes both views.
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
        // Only variable id 3 maps to the bean. Other ids return false and the object is never
        // cast.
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
        // Property observers are notified before the rebind is requested, under the same id that
        // setVariable accepts.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable fields were registered, so this callback never asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under one lock means a bean set during the rest of this pass
            // raises a fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String localDeviceBeanName = null;
        String localDeviceBeanIcon = null;
        LocalDeviceBean localDeviceBean = mDeviceInfo;

        // Example: a bean whose name is "Lamp" is set, so the flags are 0x1. 0x1 & 0x3 is nonzero,
        // so name and icon are read and both views are updated. 0x1 & 0x2 is zero, so the watcher
        // is left as it was.
        if ((dirtyFlags & 0x3L) != 0 && localDeviceBean != null) {
            localDeviceBeanName = localDeviceBean.getName();
            localDeviceBeanIcon = localDeviceBean.getIcon();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Icon and name are always applied together. With a null bean both receive null.
            DevicesListItemData.setDeviceImgUrl(this.ivDevice, localDeviceBeanIcon);
            TextViewBindingAdapter.setText(this.tvDeviceName, localDeviceBeanName);
        }
        // The watcher is attached only on full invalidation, so swapping beans does not stack more
        // watchers on the view.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.tvDeviceName, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, tvDeviceNameAttrChanged);
        }
    }
}
