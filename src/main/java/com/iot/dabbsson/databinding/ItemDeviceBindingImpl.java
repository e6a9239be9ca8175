/*
 * Binds a DevicesListItemData to two parallel sets of views in item_device: one image URL goes to
 * deviceIcon and gdeviceIcon, and one name goes to deviceName and gdeviceName. mapBindings fills
 * 24 slots, drawing on view tags for the root and the four bound views, and on sViewsWithIds for
 * the views that are only located. setDevice and invalidateAll set dirty bits and request a
 * rebind, and executeBindings applies them. Edits typed into either name view go back to the same
 * device name through two inverse listeners.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.iot.dabbsson.R;
import com.iot.dabbsson.main.DevicesListItemData;
import com.iot.dabbsson.view.LeftSlideView;
import com.iot.dabbsson.view.ScoProgressView;

public class ItemDeviceBindingImpl extends ItemDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Maps each ID-only view to its slot, 5 through 23; slots 0–4 are the root and the four
        // views with bound expressions, reached by their tags instead.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.leftsildeview, 5);
        sViewsWithIds.put(R.id.slidView, 6);
        sViewsWithIds.put(R.id.parall, 7);
        sViewsWithIds.put(R.id.firstv, 8);
        sViewsWithIds.put(R.id.online, 9);
        sViewsWithIds.put(R.id.device_id, 10);
        sViewsWithIds.put(R.id.seek_bar, 11);
        sViewsWithIds.put(R.id.seek_value, 12);
        sViewsWithIds.put(R.id.chargiv, 13);
        sViewsWithIds.put(R.id.tv_state, 14);
        sViewsWithIds.put(R.id.delete, 15);
        sViewsWithIds.put(R.id.griditem_view, 16);
        sViewsWithIds.put(R.id.gparall, 17);
        sViewsWithIds.put(R.id.gonline, 18);
        sViewsWithIds.put(R.id.gdevice_id, 19);
        sViewsWithIds.put(R.id.gseek_bar, 20);
        sViewsWithIds.put(R.id.gseek_value, 21);
        sViewsWithIds.put(R.id.gchargiv, 22);
        sViewsWithIds.put(R.id.gtv_state, 23);
    }
    // views
    private final LinearLayout root;
    // Inverse Binding Event Handlers
    private InverseBindingListener deviceNameandroidTextAttrChanged = new InverseBindingListener() {
        // Writes the first name view's text into the device name, or does nothing when no device
        // is bound.
        @Override
        public void onChange() {
            // Inverse of device.name
            String deviceNameandroidTextString = TextViewBindingAdapter.getTextString(deviceName);
            DevicesListItemData device = mDevice;

            if (device != null) {
                device.setName(deviceNameandroidTextString);
            }
        }
    };
    /**
     * Writes into the same device name as the other listener, so whichever view was edited last
     * decides the stored name.
     */
    private InverseBindingListener gdeviceNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of device.name
            String gdeviceNameandroidTextString = TextViewBindingAdapter.getTextString(gdeviceName);
            DevicesListItemData device = mDevice;

            if (device != null) {
                device.setName(gdeviceNameandroidTextString);
            }
        }
    };
    // End Inverse Binding Event Handlers

    private long mDirtyFlags = -1L;

    public ItemDeviceBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Slot count 24 covers indices 0 through 23: the root, four tagged views and the nineteen
        // IDs in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }

    private ItemDeviceBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast in the parent constructor's parameter order, so slot numbers here do not
        // follow field order; slot 1 is deviceIcon, 2 deviceName, 3 gdeviceName, 4 gdeviceIcon.
        super(bindingComponent, root, 0
            , (ImageView) bindings[13]
            , (TextView) bindings[15]
            , (ImageView) bindings[1]
            , (TextView) bindings[10]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[8]
            , (ImageView) bindings[22]
            , (ImageView) bindings[4]
            , (TextView) bindings[19]
            , (TextView) bindings[3]
            , (ImageView) bindings[18]
            , (TextView) bindings[17]
            , (FrameLayout) bindings[16]
            , (ScoProgressView) bindings[20]
            , (TextView) bindings[21]
            , (TextView) bindings[23]
            , (LeftSlideView) bindings[5]
            , (ImageView) bindings[9]
            , (TextView) bindings[7]
            , (ScoProgressView) bindings[11]
            , (TextView) bindings[12]
            , (RelativeLayout) bindings[6]
            , (TextView) bindings[14]
            );
        // Tags are cleared only on the views that carry bound expressions, plus the root; the
        // ID-only views keep theirs.
        this.deviceIcon.setTag(null);
        this.deviceName.setTag(null);

        this.gdeviceIcon.setTag(null);
        this.gdeviceName.setTag(null);
        this.root = (LinearLayout)bindings[0];
        this.root.setTag(null);
        setRootTag(root);
        // Schedules the first full pass so both icons, both names and both watchers get set up.
        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Replaces the initial -1 with only the full-rebind bit, which the 0x3 mask also
            // covers.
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
        // Only variable ID 1 is routed to setDevice; any other ID returns false and changes
        // nothing.
        if (1 == variableId) {
            setDevice((DevicesListItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDevice(@Nullable DevicesListItemData Device) {
        this.mDevice = Device;
        synchronized(this) {
            // Bit 0x1 makes the next pass refresh icons and names without re-attaching the
            // watchers.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing in the device is observed, so after one name view is edited the other shows the
        // new name only on the next setDevice or invalidateAll.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step lets a setDevice during the pass
            // trigger another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        DevicesListItemData device = mDevice;
        // This local shadows the deviceName view field, which is why the view is reached below as
        // this.deviceName.
        String deviceName = null;
        String deviceImgUrl = null;

        if ((dirtyFlags & 0x3L) != 0) {
            if (device != null) {
                deviceImgUrl = device.getImgUrl();
                deviceName = device.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: flags 0x1 give 0x1 & 0x3 = 1, so both icons and both names refresh; a null
            // device sends a null URL and a null name to each.
            DevicesListItemData.setDeviceImgUrl(this.deviceIcon, deviceImgUrl);
            TextViewBindingAdapter.setText(this.deviceName, deviceName);

            DevicesListItemData.setDeviceImgUrl(this.gdeviceIcon, deviceImgUrl);
            TextViewBindingAdapter.setText(this.gdeviceName, deviceName);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // Attached only on a full pass and after the text is set, so the first fill cannot
            // fire them and write the name back into the device.
            TextViewBindingAdapter.setTextWatcher(this.deviceName, null, null, null, deviceNameandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.gdeviceName, null, null, null, gdeviceNameandroidTextAttrChanged);
        }
    }
}
