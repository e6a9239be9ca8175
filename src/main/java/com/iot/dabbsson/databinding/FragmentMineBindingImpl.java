/*
 * Builds the user screen binding from an inflated view. mapBindings fills an 18-slot array with
 * the root ScrollView and the seventeen id'd views. The private constructor then hands those views
 * to FragmentMineBinding in its parameter order and keeps the root. No values are bound, so
 * invalidateAll, hasPendingBindings and executeBindings only set, test and clear one dirty flag.
 * The constructor sets that flag as its last step.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binds no variables and watches no fields. Seventeen views and the root are mapped.
 */
public class FragmentMineBindingImpl extends FragmentMineBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots run 1 through 17 in table order, and slot 0 is the root, so R.id.about maps to
        // bindings[17].
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.userinfo, 1);
        sViewsWithIds.put(R.id.iv_user_icon, 2);
        sViewsWithIds.put(R.id.tv_user_name, 3);
        sViewsWithIds.put(R.id.user_type, 4);
        sViewsWithIds.put(R.id.tv_device_count, 5);
        sViewsWithIds.put(R.id.login, 6);
        sViewsWithIds.put(R.id.user_id, 7);
        sViewsWithIds.put(R.id.persional_center, 8);
        sViewsWithIds.put(R.id.mydevices, 9);
        sViewsWithIds.put(R.id.activite_device, 10);
        sViewsWithIds.put(R.id.apply, 11);
        sViewsWithIds.put(R.id.productfag, 12);
        sViewsWithIds.put(R.id.tv_theme, 13);
        sViewsWithIds.put(R.id.lang, 14);
        sViewsWithIds.put(R.id.seting, 15);
        sViewsWithIds.put(R.id.tv_version, 16);
        sViewsWithIds.put(R.id.about, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 18 equals the root plus the seventeen ids. Each id added to the table needs this count
        // raised.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private FragmentMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Order here is the FragmentMineBinding parameter order: bindings[17] (about) goes first
        // and bindings[1] (userinfo) last. Swapping two entries of one type would still compile
        // but wire the wrong view to a field.
        super(bindingComponent, root, 0
            , (com.iot.dabbsson.view.SettingsLayout) bindings[17]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[10]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[11]
            , (android.widget.ImageView) bindings[2]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[14]
            , (android.widget.TextView) bindings[6]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[12]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[16]
            , (android.widget.ImageView) bindings[7]
            , (com.iot.dabbsson.view.SlantedRoundView) bindings[4]
            , (android.widget.RelativeLayout) bindings[1]
            );
        // The cast to ScrollView must match the layout's top element, or it throws
        // ClassCastException.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves one flag set and asks for a rebind, so a first pass runs even though it only
        // clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // Any id is accepted and the value is dropped.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
