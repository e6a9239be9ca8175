/*
 * Declares typed handles to seven views of the activity_iotcard_aboat layout, five of them the
 * project's SettingsLayout or NomalTitleLayout views. It also provides static methods that inflate
 * that layout or bind a tree already inflated from it. Both routes return a binding cast to this
 * type, whose public final fields the protected constructor filled.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityIotcardAboatBinding extends ViewDataBinding {

    @NonNull
    public final com.iot.dabbsson.view.SettingsLayout due;
    @NonNull
    public final com.iot.dabbsson.view.SettingsLayout iccidItem;
    @NonNull
    public final android.widget.TextView remaining;
    @NonNull
    public final com.iot.dabbsson.view.SettingsLayout status;
    @NonNull
    public final com.iot.dabbsson.view.NomalTitleLayout titlelayout;
    /**
     * This field holds the view with id total_data, and usedData holds used_data, so code reaches
     * both through camel-case names.
     */
    @NonNull
    public final android.widget.TextView totalData;
    @NonNull
    public final com.iot.dabbsson.view.SettingsLayout usedData;

    /**
     * Parameters follow the sorted field names from due to usedData. Four of them share the
     * SettingsLayout type, so swapping two of those in a subclass call would still compile.
     */
    protected ActivityIotcardAboatBinding(Object bindingComponent, View root, int localFieldCount
        , com.iot.dabbsson.view.SettingsLayout due
        , com.iot.dabbsson.view.SettingsLayout iccidItem
        , android.widget.TextView remaining
        , com.iot.dabbsson.view.SettingsLayout status
        , com.iot.dabbsson.view.NomalTitleLayout titlelayout
        , android.widget.TextView totalData
        , com.iot.dabbsson.view.SettingsLayout usedData
        ) {
        super(bindingComponent, root, localFieldCount);
        this.due = due;
        this.iccidItem = iccidItem;
        this.remaining = remaining;
        this.status = status;
        this.titlelayout = titlelayout;
        this.totalData = totalData;
        this.usedData = usedData;
    }
    // Inflate / Bind

    @NonNull
    public static ActivityIotcardAboatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // Supplies DataBindingUtil's default component; the other arguments go unchanged to the
        // four-argument overload.
        return inflate(inflater, root, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityIotcardAboatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ActivityIotcardAboatBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.iot.dabbsson.R.layout.activity_iotcard_aboat, root, attachToParent, bindingComponent);
    }
    /**
     * Inflates with no parent and without attaching, so the caller must place the returned root
     * view itself.
     */
    @NonNull
    public static ActivityIotcardAboatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityIotcardAboatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityIotcardAboatBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.iot.dabbsson.R.layout.activity_iotcard_aboat, null, false, bindingComponent);
    }
    @NonNull
    public static ActivityIotcardAboatBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Names the layout id activity_iotcard_aboat for the base bind, and the binding it returns is
     * cast to this type.
     */
    @NonNull
    @Deprecated
    public static ActivityIotcardAboatBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityIotcardAboatBinding)bind(bindingComponent, view, com.iot.dabbsson.R.layout.activity_iotcard_aboat);
    }
}
