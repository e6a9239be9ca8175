/*
 * Gives the item_blue_add_devcie_title layout a BlueAddDeviceItemData slot and no view handles, so
 * the subclass must reach any views itself. The inflate and bind overloads go to inflateInternal
 * or bind with that layout id. The overloads without a component use DataBindingUtil's default
 * component.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.ble.BlueAddDeviceItemData;

public abstract class ItemBlueAddDevcieTitleBinding extends ViewDataBinding {
    @Bindable
    protected BlueAddDeviceItemData mDeviceInfo;
    protected ItemBlueAddDevcieTitleBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        // No views are passed in, so callers can reach only the root through this type.
        super(_bindingComponent, _root, _localFieldCount);
    }
    public abstract void setDeviceInfo(@Nullable BlueAddDeviceItemData DeviceInfo);
    @Nullable
    public BlueAddDeviceItemData getDeviceInfo() {
        return mDeviceInfo;
    }
    @NonNull
    public static ItemBlueAddDevcieTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemBlueAddDevcieTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Throws ClassCastException if the layout yields a binding of another class.
        return (ItemBlueAddDevcieTitleBinding)inflateInternal(inflater, R.layout.item_blue_add_devcie_title, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBlueAddDevcieTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemBlueAddDevcieTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // No parent is supplied, so the view is inflated without being attached.
        return (ItemBlueAddDevcieTitleBinding)inflateInternal(inflater, R.layout.item_blue_add_devcie_title, null, false, bindingComponent);
    }
    @NonNull
    public static ItemBlueAddDevcieTitleBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemBlueAddDevcieTitleBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for a view already inflated from this layout instead of inflating a
        // new one.
        return (ItemBlueAddDevcieTitleBinding)bind(bindingComponent, view, R.layout.item_blue_add_devcie_title);
    }
}
