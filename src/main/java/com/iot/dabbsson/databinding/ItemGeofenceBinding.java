/*
 * Declares the views of the item_geofence layout: two text labels, a name label and a delete
 * Button. It has no bindable variables. Every inflate and bind overload ends in inflateInternal or
 * the base bind with R.layout.item_geofence. The overloads that take no component use
 * DataBindingUtil's default component. The subclass supplies the four views already cast, and they
 * are stored in public final fields for direct access by adapter code.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

public abstract class ItemGeofenceBinding extends ViewDataBinding {

    //views
    @NonNull
    public final TextView creatTime;
    @NonNull
    public final Button delete;
    @NonNull
    public final TextView tvDeviceName;
    @NonNull
    public final TextView type;

    // init
    protected ItemGeofenceBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView creatTime, Button delete, TextView tvDeviceName, TextView type) {
        // _localFieldCount goes straight to the base class. The subclass passes 0 because it
        // observes no fields.
        super(_bindingComponent, _root, _localFieldCount);

        this.creatTime = creatTime; // 1
        this.delete = delete; // 2
        this.tvDeviceName = tvDeviceName; // 3
        this.type = type; // 4

    }

    // inflate

    @NonNull
    public static ItemGeofenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This overload and the next one produce the same layout; this one only fills in the
        // default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGeofenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<ItemGeofenceBinding>inflateInternal(inflater, R.layout.item_geofence, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemGeofenceBinding inflate(@NonNull LayoutInflater inflater) {
        // This forwards to the overload that inflates with a null parent and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemGeofenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With no parent and attach set to false, the returned root is not added to any ViewGroup,
        // so the caller must attach it.
        return ViewDataBinding.<ItemGeofenceBinding>inflateInternal(inflater, R.layout.item_geofence, null, false, bindingComponent);
    }

    // bind

    public static ItemGeofenceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemGeofenceBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The lookup goes by the item_geofence layout id. The cast assumes the binding found for
        // that id is an ItemGeofenceBinding.
        return (ItemGeofenceBinding)bind(bindingComponent, view, R.layout.item_geofence);
    }
}
