/*
 * Declares the views of item_scan_devciel (two TextViews, add and subItem) and one bindable
 * ScanBleBean variable. getScanBleBean returns the stored field, and setScanBleBean is abstract so
 * a subclass decides how the change reaches the views. Every inflate and bind overload ends in
 * inflateInternal or the base bind with R.layout.item_scan_devciel, using DataBindingUtil's
 * default component when none is given.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.ScanBleBean;

public abstract class ItemScanDevcielBinding extends ViewDataBinding {

    //views
    @NonNull
    public final TextView add;
    @NonNull
    public final TextView subItem;

    //variables
    @Bindable
    protected com.iot.dabbsson.adapters.ScanBleBean mScanBleBean;

    // init
    protected ItemScanDevcielBinding(Object _bindingComponent, View _root, int _localFieldCount
            , TextView add, TextView subItem) {
        // _localFieldCount goes straight to the base class.
        super(_bindingComponent, _root, _localFieldCount);

        this.add = add; // 1
        this.subItem = subItem; // 2

    }

    // getters and setters
    public ScanBleBean getScanBleBean() {
        // Returns the last bean set, or null before any setter call.
        return this.mScanBleBean;
    }
    /**
     * An implementation must mark the binding dirty for the views to show a new bean.
     */
    public abstract void setScanBleBean(@Nullable ScanBleBean scanBleBean);

    // inflate

    @NonNull
    public static ItemScanDevcielBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemScanDevcielBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.item_scan_devciel and returns its binding, optionally attached to
        // root.
        return ViewDataBinding.<ItemScanDevcielBinding>inflateInternal(inflater, R.layout.item_scan_devciel, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemScanDevcielBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemScanDevcielBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attach set to false, the caller must add the returned root to a
        // container.
        return ViewDataBinding.<ItemScanDevcielBinding>inflateInternal(inflater, R.layout.item_scan_devciel, null, false, bindingComponent);
    }

    // bind

    public static ItemScanDevcielBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemScanDevcielBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // The lookup goes by layout id. The cast assumes the binding found is an
        // ItemScanDevcielBinding.
        return (ItemScanDevcielBinding)bind(bindingComponent, view, R.layout.item_scan_devciel);
    }
}
