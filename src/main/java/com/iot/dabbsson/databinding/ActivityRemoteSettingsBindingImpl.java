/*
 * Concrete binding for the remote settings layout. It finds sixteen views in one pass, hands
 * fifteen of them to the parent's fields and keeps the root LinearLayout itself. The layout has no
 * observed fields, so the invalidateAll, hasPendingBindings and executeBindings cycle only records
 * and clears a single flag and never touches a view.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

public class ActivityRemoteSettingsBindingImpl extends ActivityRemoteSettingsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 15 are found by view id, and slot 0 is the root, so mapBindings is asked for
        // 16 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titlelayout, 1);
        sViewsWithIds.put(R.id.tablayout, 2);
        sViewsWithIds.put(R.id.deviceSetView, 3);
        sViewsWithIds.put(R.id.locate_now, 4);
        sViewsWithIds.put(R.id.locate_mode, 5);
        sViewsWithIds.put(R.id.remote_power, 6);
        sViewsWithIds.put(R.id.bms_alarm, 7);
        sViewsWithIds.put(R.id.shake_alarm, 8);
        sViewsWithIds.put(R.id.platfromSetView, 9);
        sViewsWithIds.put(R.id.lowItem, 10);
        sViewsWithIds.put(R.id.soctext, 11);
        sViewsWithIds.put(R.id.socWaring, 12);
        sViewsWithIds.put(R.id.charger_settings, 13);
        sViewsWithIds.put(R.id.leftText, 14);
        sViewsWithIds.put(R.id.question, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityRemoteSettingsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityRemoteSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields: nothing here is backed by LiveData, so onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (com.iot.dabbsson.view.SettingsLayoutStyle) bindings[7]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (com.iot.dabbsson.view.SettingsLayoutStyle) bindings[5]
            , (com.iot.dabbsson.view.SettingsLayoutStyle) bindings[4]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.ImageView) bindings[15]
            , (com.iot.dabbsson.view.SettingsLayoutStyle) bindings[6]
            , (com.iot.dabbsson.view.SettingsLayoutStyle) bindings[8]
            , (com.iot.dabbsson.view.SwitchButton) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (com.google.android.material.tabs.TabLayout) bindings[2]
            , (com.iot.dabbsson.view.NomalTitleLayout) bindings[1]
            );
        // Only the root is kept privately, and its tag is reset once it has been found.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Registers this binding on the root and schedules the first binding pass, which has
        // nothing to update.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Flag 0 is the only flag and stands for a full refresh.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True from construction until the first executeBindings run clears the flag.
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole pass, since no view depends on a variable.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
