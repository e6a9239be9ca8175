/*
 * Declares the activate button, the due time, expiration time and device name text views, and the
 * DeviceBindItemBean slot for the item_bind_device layout. Each inflate and bind overload routes
 * to inflateInternal or bind with that layout id. The overloads without a component supply
 * DataBindingUtil's default component. Filling the views from the bean is done in the subclass.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.main.DeviceBindItemBean;

public abstract class ItemBindDeviceBinding extends ViewDataBinding {
    @Bindable
    protected DeviceBindItemBean mDeviceBind;
    public final Button btnActivate;
    public final TextView duetime;
    public final TextView expirationtime;
    public final TextView tvDeviceName;
    /**
     * The order of the view arguments is fixed here, and the subclass must pass its slots to match
     * it: button, due time, expiration time, name.
     */
    protected ItemBindDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount, Button btnActivate, TextView duetime, TextView expirationtime, TextView tvDeviceName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnActivate = btnActivate;
        this.duetime = duetime;
        this.expirationtime = expirationtime;
        this.tvDeviceName = tvDeviceName;
    }
    public abstract void setDeviceBind(@Nullable DeviceBindItemBean DeviceBind);
    @Nullable
    public DeviceBindItemBean getDeviceBind() {
        return mDeviceBind;
    }
    @NonNull
    public static ItemBindDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemBindDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the inflated layout is bound by a different class.
        return (ItemBindDeviceBinding)inflateInternal(inflater, R.layout.item_bind_device, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemBindDeviceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemBindDeviceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and leaves the view detached.
        return (ItemBindDeviceBinding)inflateInternal(inflater, R.layout.item_bind_device, null, false, bindingComponent);
    }
    @NonNull
    public static ItemBindDeviceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemBindDeviceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for a view that was already inflated from this layout.
        return (ItemBindDeviceBinding)bind(bindingComponent, view, R.layout.item_bind_device);
    }
}
