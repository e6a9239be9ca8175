/*
 * Declares the view handles and the bean slot for the item_add_device_local layout and sends every
 * inflate and bind overload to the library's inflateInternal or bind with that layout id. The
 * overloads without a component fetch DataBindingUtil's default component and then delegate to the
 * overloads that take one. As a result only two methods name the layout. How setDeviceInfo
 * refreshes the views is left to the concrete subclass.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.mine.bean.LocalDeviceBean;

public abstract class ItemAddDeviceLocalBinding extends ViewDataBinding {
    @Bindable
    protected LocalDeviceBean mDeviceInfo;
    public final ImageView ivDevice;

    public final TextView tvDeviceName;
    /**
     * _localFieldCount is the number of observable fields the subclass tracks. Both views arrive
     * already located by the subclass and are not looked up here.
     */
    protected ItemAddDeviceLocalBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivDevice, TextView tvDeviceName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivDevice = ivDevice;
        this.tvDeviceName = tvDeviceName;
    }
    public abstract void setDeviceInfo(@Nullable LocalDeviceBean DeviceInfo);
    @Nullable
    public LocalDeviceBean getDeviceInfo() {
        return mDeviceInfo;
    }
    @NonNull
    public static ItemAddDeviceLocalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot only matters when root is non-null; with a null root the new view stays
        // detached.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemAddDeviceLocalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the inflated layout yields a binding of any other
        // type.
        return (ItemAddDeviceLocalBinding)inflateInternal(inflater, R.layout.item_add_device_local, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAddDeviceLocalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemAddDeviceLocalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent, the inflated view has no container to take layout params from, and it is
        // not attached to anything.
        return (ItemAddDeviceLocalBinding)inflateInternal(inflater, R.layout.item_add_device_local, null, false, bindingComponent);
    }
    @NonNull
    public static ItemAddDeviceLocalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemAddDeviceLocalBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Works on a view that is already inflated from this layout and looks up the binding for
        // it, rather than inflating a new one.
        return (ItemAddDeviceLocalBinding)bind(bindingComponent, view, R.layout.item_add_device_local);
    }
}
