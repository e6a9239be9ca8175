/*
 * Declares typed handles to seven views of the activity_device_unbind layout and the static entry
 * points that produce them. The inflate overloads build the view tree from that layout, and the
 * bind overloads attach to a tree already inflated from it. Both routes return a binding cast to
 * this type, whose fields were filled through the protected constructor, and callers then reach
 * the views through the public final fields.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDeviceUnbindBinding extends ViewDataBinding {

    @NonNull
    public final com.iot.dabbsson.view.CustomEditText code;
    @NonNull
    public final android.widget.TextView deviceId;
    @NonNull
    public final android.widget.TextView deviceName;
    @NonNull
    public final android.widget.TextView send;
    @NonNull
    public final com.iot.dabbsson.view.NomalTitleLayout titlelayout;
    @NonNull
    public final android.widget.TextView unbind;
    @NonNull
    public final android.widget.TextView useraccount;

    /**
     * Parameters come in the sorted order of the field names, from code through deviceId,
     * deviceName and on to useraccount. A subclass must pass its views in exactly this order, and
     * each view is stored once in the matching final field.
     */
    protected ActivityDeviceUnbindBinding(Object bindingComponent, View root, int localFieldCount
        , com.iot.dabbsson.view.CustomEditText code
        , android.widget.TextView deviceId
        , android.widget.TextView deviceName
        , android.widget.TextView send
        , com.iot.dabbsson.view.NomalTitleLayout titlelayout
        , android.widget.TextView unbind
        , android.widget.TextView useraccount
        ) {
        super(bindingComponent, root, localFieldCount);
        this.code = code;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.send = send;
        this.titlelayout = titlelayout;
        this.unbind = unbind;
        this.useraccount = useraccount;
    }
    // Inflate / Bind

    @NonNull
    public static ActivityDeviceUnbindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // Supplies DataBindingUtil's default component; when attachToParent is false, the parent
        // gives layout parameters without the root being attached to it.
        return inflate(inflater, root, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDeviceUnbindBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ActivityDeviceUnbindBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.iot.dabbsson.R.layout.activity_device_unbind, root, attachToParent, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must add the returned root view
     * to a hierarchy itself.
     */
    @NonNull
    public static ActivityDeviceUnbindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDeviceUnbindBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityDeviceUnbindBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.iot.dabbsson.R.layout.activity_device_unbind, null, false, bindingComponent);
    }
    /**
     * For a view already inflated from activity_device_unbind; the cast to this type relies on the
     * layout id that the overload below passes to the base bind.
     */
    @NonNull
    public static ActivityDeviceUnbindBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDeviceUnbindBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityDeviceUnbindBinding)bind(bindingComponent, view, com.iot.dabbsson.R.layout.activity_device_unbind);
    }
}
