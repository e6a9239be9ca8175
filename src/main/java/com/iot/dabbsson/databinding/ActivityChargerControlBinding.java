/*
 * Holds final typed references to the views of the activity_charger_control layout for a screen
 * that sets texts, toggles items and reacts to taps. A concrete subclass hands the views to the
 * protected constructor, which stores each one once. inflate creates the layout through
 * ViewDataBinding.inflateInternal, and bind wraps a tree that already exists. Overloads without a
 * component delegate to the deprecated ones with DataBindingUtil.getDefaultComponent().
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.DynamicMotorcycleBatteryView;
import com.iot.dabbsson.view.SettingsLayout;
import com.iot.dabbsson.view.SignView;

/**
 * Abstract; the library supplies the concrete binding matched to this layout id, and callers hold
 * it as this type.
 */
public abstract class ActivityChargerControlBinding extends ViewDataBinding {

    /**
     * Field names follow the layout's view ids in camel case. Each is final and marked non-null,
     * so no null check is needed before use.
     */
    @NonNull
    public final ImageView add;

    @NonNull
    public final ImageView back;

    /**
     * The only Button here; other tappable parts are image views, linear layouts or SettingsLayout
     * entries.
     */
    @NonNull
    public final Button btntime;

    @NonNull
    public final FrameLayout chargMode;

    @NonNull
    public final TextView current;

    @NonNull
    public final ImageView imgBlue;

    @NonNull
    public final TextView mode;

    /**
     * A project view class, so its API comes from DynamicMotorcycleBatteryView rather than a
     * platform widget.
     */
    @NonNull
    public final DynamicMotorcycleBatteryView motorcycleBatteryView;

    @NonNull
    public final ImageView offimage;

    /**
     * Paired with onitem, each a LinearLayout next to its own image and text fields (offimage and
     * offtext, onimage and ontext).
     */
    @NonNull
    public final LinearLayout offitem;

    @NonNull
    public final TextView offlineView;

    @NonNull
    public final TextView offtext;

    @NonNull
    public final ImageView onimage;

    @NonNull
    public final LinearLayout onitem;

    @NonNull
    public final TextView ontext;

    /**
     * SettingsLayout, as is volageitem; keep that type if either entry is moved in the layout.
     */
    @NonNull
    public final SettingsLayout poweritem;

    @NonNull
    public final ImageView question;

    @NonNull
    public final ImageView setting;

    @NonNull
    public final SignView singview;

    @NonNull
    public final TextView state;

    @NonNull
    public final ImageView sub;

    @NonNull
    public final TextView time;

    @NonNull
    public final TextView title;

    @NonNull
    public final SettingsLayout volageitem;

    @NonNull
    public final TextView voltage;

    @NonNull
    public final ImageView waring;

    /**
     * Parameters are sorted by field name, not their layout position. Several share a type, such
     * as ImageView for add, back and sub, so swapped arguments compile but bind a field to the
     * wrong view.
     */
    protected ActivityChargerControlBinding(Object _bindingComponent, View _root,
        int _localFieldCount, ImageView add, ImageView back, Button btntime,
        FrameLayout chargMode, TextView current, ImageView imgBlue, TextView mode,
        DynamicMotorcycleBatteryView motorcycleBatteryView, ImageView offimage, LinearLayout offitem,
        TextView offlineView, TextView offtext, ImageView onimage, LinearLayout onitem,
        TextView ontext, SettingsLayout poweritem, ImageView question, ImageView setting,
        SignView singview, TextView state, ImageView sub, TextView time, TextView title,
        SettingsLayout volageitem, TextView voltage, ImageView waring) {
        // Must precede the field assignments, which only keep the references passed in.
        super(_bindingComponent, _root, _localFieldCount);
        this.add = add;
        this.back = back;
        this.btntime = btntime;
        this.chargMode = chargMode;
        this.current = current;
        this.imgBlue = imgBlue;
        this.mode = mode;
        this.motorcycleBatteryView = motorcycleBatteryView;
        this.offimage = offimage;
        this.offitem = offitem;
        this.offlineView = offlineView;
        this.offtext = offtext;
        this.onimage = onimage;
        this.onitem = onitem;
        this.ontext = ontext;
        this.poweritem = poweritem;
        this.question = question;
        this.setting = setting;
        this.singview = singview;
        this.state = state;
        this.sub = sub;
        this.time = time;
        this.title = title;
        this.volageitem = volageitem;
        this.voltage = voltage;
        this.waring = waring;
    }

    /**
     * attachToRoot true adds the tree to root. A null root means no parent and no parent layout
     * parameters.
     */
    @NonNull
    public static ActivityChargerControlBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityChargerControlBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_charger_control and returns its binding, typed through the
        // explicit type argument.
        return ViewDataBinding.<ActivityChargerControlBinding>inflateInternal(inflater, R.layout.activity_charger_control, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityChargerControlBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in the default component, which is null unless one was set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityChargerControlBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates with no parent and no attaching; the caller places getRoot() itself.
        return ViewDataBinding.<ActivityChargerControlBinding>inflateInternal(inflater, R.layout.activity_charger_control, null, false, component);
    }

    /**
     * Wraps an existing tree inflated from this layout, using the default component.
     */
    public static ActivityChargerControlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityChargerControlBinding bind(@NonNull View view, @Nullable Object component) {
        // Looked up by the activity_charger_control layout id, so the view must come from that
        // layout for the cast to succeed.
        return (ActivityChargerControlBinding)bind(component, view, R.layout.activity_charger_control);
    }
}
