/*
 * Declares typed handles to four views of the activity_lcd_device_setting layout and static
 * methods that inflate that layout or bind a tree already inflated from it. Each route returns a
 * binding cast to this type, whose public final fields the protected constructor filled, so
 * callers use the fields rather than looking views up by id.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityLcdDeviceSettingBinding extends ViewDataBinding {

    @NonNull
    public final com.iot.dabbsson.view.SettingsLayout deviceName;
    @NonNull
    public final com.iot.dabbsson.view.SettingsLayout frimupdate;
    @NonNull
    public final com.iot.dabbsson.view.NomalTitleLayout titlelayout;
    @NonNull
    public final android.widget.TextView unbind;

    /**
     * Parameters follow the sorted field names deviceName, frimupdate, titlelayout and unbind.
     * deviceName and frimupdate share the SettingsLayout type, so swapping them in a subclass call
     * would still compile.
     */
    protected ActivityLcdDeviceSettingBinding(Object bindingComponent, View root, int localFieldCount
        , com.iot.dabbsson.view.SettingsLayout deviceName
        , com.iot.dabbsson.view.SettingsLayout frimupdate
        , com.iot.dabbsson.view.NomalTitleLayout titlelayout
        , android.widget.TextView unbind
        ) {
        super(bindingComponent, root, localFieldCount);
        this.deviceName = deviceName;
        this.frimupdate = frimupdate;
        this.titlelayout = titlelayout;
        this.unbind = unbind;
    }
    // Inflate / Bind

    @NonNull
    public static ActivityLcdDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // Supplies DataBindingUtil's default component to the four-argument overload.
        return inflate(inflater, root, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes the component explicitly and passes the activity_lcd_device_setting layout id to
     * inflateInternal, whose result the cast narrows to this type.
     */
    @NonNull
    @Deprecated
    public static ActivityLcdDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ActivityLcdDeviceSettingBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.iot.dabbsson.R.layout.activity_lcd_device_setting, root, attachToParent, bindingComponent);
    }
    @NonNull
    public static ActivityLcdDeviceSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Passes no parent, so no parent interprets the root's layout attributes and the view is not
     * attached anywhere.
     */
    @NonNull
    @Deprecated
    public static ActivityLcdDeviceSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityLcdDeviceSettingBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.iot.dabbsson.R.layout.activity_lcd_device_setting, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityLcdDeviceSettingBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * The view must come from activity_lcd_device_setting, the layout id that this overload passes
     * to the base bind.
     */
    @NonNull
    @Deprecated
    public static ActivityLcdDeviceSettingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityLcdDeviceSettingBinding)bind(bindingComponent, view, com.iot.dabbsson.R.layout.activity_lcd_device_setting);
    }
}
