/*
 * Shows a DeviceShareUserItemData's image URL, name and account in an ImageView and two TextViews,
 * beside a delete view that it only captures. setUserinfo stores the data, sets dirty bit 0x1,
 * reports property 14 and asks for a rebind, while invalidateAll sets 0x2. executeBindings clears
 * the bits under the object's lock and, if either was set, reads all three getters and writes all
 * three views, the image through DevicesListItemData.setDeviceImgUrl.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binds the shared user's avatar, nickname and account.
 */
public class ItemShareUserBindingImpl extends ItemShareUserBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // delete has an id but no binding expression, so it is located by id into slot 4, after
        // the four tagged views in slots 0 to 3.
        sViewsWithIds.put(R.id.delete, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ItemShareUserBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There are 5 slots: the root, avatar, nickname, account and delete.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemShareUserBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 4 becomes the superclass's public delete field.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first bind pass fills every view, even if setUserinfo is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // 14 is the userinfo id, matching notifyPropertyChanged(14). An object that is not a
        // DeviceShareUserItemData fails the cast.
        if (14 == variableId) {
            setUserinfo((com.iot.dabbsson.devices.share.DeviceShareUserItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setUserinfo(@Nullable com.iot.dabbsson.devices.share.DeviceShareUserItemData Userinfo) {
        this.mUserinfo = Userinfo;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so editing a DeviceShareUserItemData in place leaves the row stale
        // until setUserinfo is called again.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the bits together means a setUserinfo that lands mid-bind sets
            // fresh bits and is bound on the next pass.
            mDirtyFlags = 0;
        }
        com.iot.dabbsson.devices.share.DeviceShareUserItemData userinfo = mUserinfo;
        java.lang.String userinfoImgUrl = null;
        java.lang.String userinfoName = null;
        java.lang.String userinfoAccount = null;

        // Example: setUserinfo(null) leaves bits 0x1, and 0x1 & 0x3 = 1, so the image adapter and
        // both texts all receive null.
        if ((dirtyFlags & 0x3L) != 0) {


                if (userinfo != null) {
                    // read userinfo.getImgUrl()
                    userinfoImgUrl = userinfo.getImgUrl();
                    // read userinfo.getName()
                    userinfoName = userinfo.getName();
                    // read userinfo.getAccount()
                    userinfoAccount = userinfo.getAccount();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.iot.dabbsson.main.DevicesListItemData.setDeviceImgUrl(this.mboundView1, userinfoImgUrl);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, userinfoName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, userinfoAccount);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): userinfo
        flag 1 (0x2L): null
    flag mapping end*/
}
