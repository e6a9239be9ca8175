/*
 * Declares the views of item_metric (an icon ImageView and three TextViews) and one bindable
 * BleParallData variable. getCellData returns the stored field, and setCellData is abstract so the
 * subclass can flag the change and rebind. Every inflate and bind overload ends in inflateInternal
 * or the base bind with R.layout.item_metric, using the default component when none is given.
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

public abstract class ItemMetricBinding extends ViewDataBinding {

    //views
    @NonNull
    public final ImageView ivIcon;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvValue;

    //variables
    @Bindable
    protected com.iot.dabbsson.ble.BleParallData mCellData;

    // init
    protected ItemMetricBinding(Object _bindingComponent, View _root, int _localFieldCount
            , ImageView ivIcon, TextView tvName, TextView tvUnit, TextView tvValue) {
        // _localFieldCount is forwarded unchanged. The subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);

        this.ivIcon = ivIcon; // 1
        this.tvName = tvName; // 2
        this.tvUnit = tvUnit; // 3
        this.tvValue = tvValue; // 4

    }

    // getters and setters
    public com.iot.dabbsson.ble.BleParallData getCellData() {
        // Returns the last value given to setCellData, or null before that.
        return this.mCellData;
    }
    /**
     * Implementations must also set a dirty bit. The views are refreshed only from the dirty
     * flags.
     */
    public abstract void setCellData(@Nullable com.iot.dabbsson.ble.BleParallData cellData);

    // inflate

    @NonNull
    public static ItemMetricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMetricBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.item_metric with the given parent and attach choice.
        return ViewDataBinding.<ItemMetricBinding>inflateInternal(inflater, R.layout.item_metric, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMetricBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMetricBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The view is inflated with no parent and not attached.
        return ViewDataBinding.<ItemMetricBinding>inflateInternal(inflater, R.layout.item_metric, null, false, bindingComponent);
    }

    // bind

    public static ItemMetricBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMetricBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding by the item_metric layout id and casts it to this type.
        return (ItemMetricBinding)bind(bindingComponent, view, R.layout.item_metric);
    }
}
