/*
 * Holds typed references to the charging-devices screen's four views with ids and offers static
 * ways to get a binding for that layout. Callers can inflate a new layout or wrap a view that is
 * already inflated. Each convenience overload supplies DataBindingUtil's default component and
 * forwards to an overload that takes a component. That overload hands the layout id to
 * ViewDataBinding, which builds the concrete subclass whose constructor fills these fields.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binding for R.layout.activity_charging_devices. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityChargingDevicesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView bindDeviceRcy;

  @NonNull
  public final TextView clearBtn;

  @NonNull
  public final ImageView imgSetting;


  /**
   * The fields are final, so each view reference is set once here; the local field count goes
   * straight to ViewDataBinding.
   */
  protected ActivityChargingDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      RecyclerView bindDeviceRcy,
      TextView clearBtn,
      ImageView imgSetting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.bindDeviceRcy = bindDeviceRcy;
    this.clearBtn = clearBtn;
    this.imgSetting = imgSetting;
  }

  @NonNull
  public static ActivityChargingDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChargingDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated layout is added to root; with false, root only supplies
    // layout parameters, and a null root supplies none.
    return ViewDataBinding.<ActivityChargingDevicesBinding>inflateInternal(inflater, R.layout.activity_charging_devices, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChargingDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChargingDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must add the returned binding's root
    // view to a hierarchy.
    return ViewDataBinding.<ActivityChargingDevicesBinding>inflateInternal(inflater, R.layout.activity_charging_devices, null, false, component);
  }

  @NonNull
  public static ActivityChargingDevicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChargingDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // Gets the binding for a view inflated from activity_charging_devices and casts the result to
    // this type.
    return (ActivityChargingDevicesBinding)bind(component, view, R.layout.activity_charging_devices);
  }
}
