/*
 * Gives typed access to nine views of the charging-my-devices screen, eight TextViews and the
 * bindView LinearLayout. Static methods create the binding either by inflating
 * activity_charging_my_devices or by wrapping an existing view. Every path ends in a
 * ViewDataBinding call that carries this layout id, and that call builds the concrete subclass
 * whose constructor assigns the fields below.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binding for R.layout.activity_charging_my_devices. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityChargingMyDevicesBinding extends ViewDataBinding {
  @NonNull
  public final TextView activitetime;

  @NonNull
  public final LinearLayout bindView;

  @NonNull
  public final TextView current;

  @NonNull
  public final TextView duetime;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView ota;

  @NonNull
  public final TextView unbind;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView voltage;


  /**
   * Parameters follow field-name order; the subclass casts its array slots to match this list, so
   * reordering them here would pass the wrong view into each field.
   */
  protected ActivityChargingMyDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView activitetime,
      LinearLayout bindView,
      TextView current,
      TextView duetime,
      TextView name,
      TextView ota,
      TextView unbind,
      TextView version,
      TextView voltage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitetime = activitetime;
    this.bindView = bindView;
    this.current = current;
    this.duetime = duetime;
    this.name = name;
    this.ota = ota;
    this.unbind = unbind;
    this.version = version;
    this.voltage = voltage;
  }

  @NonNull
  public static ActivityChargingMyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component so callers need not name one, then uses the overload that
    // inflates with a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChargingMyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects which binding class is created; attachToRoot controls whether the
    // result is added to root or only gets root's layout parameters.
    return ViewDataBinding.<ActivityChargingMyDevicesBinding>inflateInternal(inflater, R.layout.activity_charging_my_devices, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChargingMyDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // For when no parent is known yet; the default component is used and the result is not
    // attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChargingMyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityChargingMyDevicesBinding>inflateInternal(inflater, R.layout.activity_charging_my_devices, null, false, component);
  }

  @NonNull
  public static ActivityChargingMyDevicesBinding bind(@NonNull View view) {
    // Uses the default component to look up or build the binding for an already-inflated view.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChargingMyDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast fits only when the view came from activity_charging_my_devices.
    return (ActivityChargingMyDevicesBinding)bind(component, view, R.layout.activity_charging_my_devices);
  }
}
