/*
 * Gives screen code final, typed references to the views of the activity_ble_lcd_detail layout, so
 * each widget is reached through a field instead of an id lookup. A concrete subclass passes the
 * views to the protected constructor, which stores each one once. The inflate overloads build the
 * layout through ViewDataBinding.inflateInternal. The bind overloads wrap a view tree that already
 * exists. Overloads without a component argument supply DataBindingUtil.getDefaultComponent() and
 * forward to the deprecated ones.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.CustomEditText;
import com.iot.dabbsson.view.SettingsLayout;
import com.iot.dabbsson.view.SignView;

/**
 * Abstract, so inflate and bind can return whichever concrete binding the data binding library
 * maps to this layout id, while callers only see this type.
 */
public abstract class ActivityBleLcdDetailBinding extends ViewDataBinding {

    /**
     * Each field name follows a view id of the layout in camel case, for example add_slave becomes
     * addSlave. Every field is final and marked non-null, so callers read it without a null check.
     */
    @NonNull
    public final SettingsLayout addSlave;

    @NonNull
    public final ImageView back;

    @NonNull
    public final TextView blemac;

    @NonNull
    public final TextView blename;

    @NonNull
    public final LinearLayout connectView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView deviceId;

    @NonNull
    public final TextView disconnect;

    @NonNull
    public final SettingsLayout frimupdate;

    @NonNull
    public final SettingsLayout getmac;

    @NonNull
    public final SettingsLayout getname;

    @NonNull
    public final ImageView imgBlue;

    @NonNull
    public final ImageView imgSetting;

    @NonNull
    public final ImageView lcdImage;

    @NonNull
    public final ImageView loading;

    @NonNull
    public final TextView mac;

    @NonNull
    public final CustomEditText message;

    @NonNull
    public final TextView notconnect;

    @NonNull
    public final TextView offlineView;

    @NonNull
    public final RecyclerView rvDeviceLocal;

    @NonNull
    public final ImageView scan;

    @NonNull
    public final SignView singview;

    @NonNull
    public final TextView state;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView tvlist;

    @NonNull
    public final TextView unbind;

    /**
     * Views arrive sorted by field name, not in layout order. Many share a type such as TextView,
     * so swapping two arguments still compiles but wires a field to the wrong widget.
     * _localFieldCount is the number of observable fields the binding tracks.
     */
    protected ActivityBleLcdDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SettingsLayout addSlave, ImageView back, TextView blemac, TextView blename,
        LinearLayout connectView, LinearLayout container, TextView deviceId, TextView disconnect,
        SettingsLayout frimupdate, SettingsLayout getmac, SettingsLayout getname, ImageView imgBlue,
        ImageView imgSetting, ImageView lcdImage, ImageView loading, TextView mac,
        CustomEditText message, TextView notconnect, TextView offlineView, RecyclerView rvDeviceLocal,
        ImageView scan, SignView singview, TextView state, TextView title, TextView tvlist,
        TextView unbind) {
        // The superclass call must come first; the assignments below only copy references and
        // inflate nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.addSlave = addSlave;
        this.back = back;
        this.blemac = blemac;
        this.blename = blename;
        this.connectView = connectView;
        this.container = container;
        this.deviceId = deviceId;
        this.disconnect = disconnect;
        this.frimupdate = frimupdate;
        this.getmac = getmac;
        this.getname = getname;
        this.imgBlue = imgBlue;
        this.imgSetting = imgSetting;
        this.lcdImage = lcdImage;
        this.loading = loading;
        this.mac = mac;
        this.message = message;
        this.notconnect = notconnect;
        this.offlineView = offlineView;
        this.rvDeviceLocal = rvDeviceLocal;
        this.scan = scan;
        this.singview = singview;
        this.state = state;
        this.title = title;
        this.tvlist = tvlist;
        this.unbind = unbind;
    }

    /**
     * When attachToRoot is true the inflated tree is added to root. When root is null nothing is
     * attached, and the layout's top view gets no layout parameters from a parent.
     */
    @NonNull
    public static ActivityBleLcdDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBleLcdDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_ble_lcd_detail and returns the binding created for it, typed
        // as this class by the explicit type argument.
        return ViewDataBinding.<ActivityBleLcdDetailBinding>inflateInternal(inflater, R.layout.activity_ble_lcd_detail, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBleLcdDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBleLcdDetailBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Passes a null parent with attachToRoot false, so the result is detached; the caller must
        // add getRoot() somewhere, for example through setContentView.
        return ViewDataBinding.<ActivityBleLcdDetailBinding>inflateInternal(inflater, R.layout.activity_ble_lcd_detail, null, false, component);
    }

    public static ActivityBleLcdDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBleLcdDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolution goes through the layout id, so the view must have been inflated from
        // activity_ble_lcd_detail for the cast to hold.
        return (ActivityBleLcdDetailBinding)bind(component, view, R.layout.activity_ble_lcd_detail);
    }
}
