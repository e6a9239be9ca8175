/*
 * Concrete binding for activity_ble_lcd_detail: it finds each view of the layout once, hands them
 * to the abstract base constructor, and answers the rebinding hooks. sViewsWithIds gives every
 * view id a slot. mapBindings walks the root tree into a 26-slot array with the root in slot 0,
 * and the private constructor casts each slot to its field type. No variables or observable fields
 * are handled, so a rebind only clears mDirtyFlags.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

public class ActivityBleLcdDetailBindingImpl extends ActivityBleLcdDetailBinding  {

    /**
     * Null, so mapBindings creates no bindings for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 25 hold the views with ids; slot 0 is left for the root view.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.state, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.img_blue, 4);
        sViewsWithIds.put(R.id.img_setting, 5);
        sViewsWithIds.put(R.id.lcd_image, 6);
        sViewsWithIds.put(R.id.singview, 7);
        sViewsWithIds.put(R.id.device_id, 8);
        sViewsWithIds.put(R.id.mac, 9);
        sViewsWithIds.put(R.id.tvlist, 10);
        sViewsWithIds.put(R.id.loading, 11);
        sViewsWithIds.put(R.id.scan, 12);
        sViewsWithIds.put(R.id.connectView, 13);
        sViewsWithIds.put(R.id.blename, 14);
        sViewsWithIds.put(R.id.blemac, 15);
        sViewsWithIds.put(R.id.notconnect, 16);
        sViewsWithIds.put(R.id.disconnect, 17);
        // Example: rv_device_local takes slot 18, and the private constructor casts bindings[18]
        // to RecyclerView and passes it as rvDeviceLocal.
        sViewsWithIds.put(R.id.rv_device_local, 18);
        sViewsWithIds.put(R.id.add_slave, 19);
        sViewsWithIds.put(R.id.getmac, 20);
        sViewsWithIds.put(R.id.getname, 21);
        sViewsWithIds.put(R.id.frimupdate, 22);
        sViewsWithIds.put(R.id.unbind, 23);
        sViewsWithIds.put(R.id.message, 24);
        sViewsWithIds.put(R.id.offline_view, 25);
    }

    public ActivityBleLcdDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is the array size: 25 mapped ids plus the root slot. It must be at least the highest
        // slot plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * Each cast must match the view's real class, or construction fails with ClassCastException.
     * The 0 tells the base that no observable fields are tracked.
     */
    private ActivityBleLcdDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.iot.dabbsson.view.SettingsLayout) bindings[19]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[17]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[22]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[20]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[21]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.TextView) bindings[9]
            , (com.iot.dabbsson.view.CustomEditText) bindings[24]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[25]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (android.widget.ImageView) bindings[12]
            , (com.iot.dabbsson.view.SignView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[23]
            );
        // Clears the tag that mapBindings read from the root. setRootTag then records this binding
        // on the root so it can later be found from the view.
        this.container.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Locked because rebind requests and executeBindings may touch mDirtyFlags from different
        // threads.
        synchronized(this) {
                // Only bit 0 is used; any non-zero value counts as pending.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Stays true from invalidateAll until executeBindings resets the flags to 0.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever asks for a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id while storing nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Resetting to 0 makes hasPendingBindings false. The field starts with every bit set, so a
        // binding counts as pending even before the constructor's invalidateAll runs.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
