/*
 * Holds the five state and control views of a found-device row as public fields, plus the bindable
 * BlueAddDeviceItemData that fills the rest of the row. A subclass supplies the views through the
 * constructor and implements setDeviceInfo, and getDeviceInfo returns the item last set. The
 * static inflate and bind methods obtain the binding for R.layout.item_blue_add_devciel. The
 * overloads without a component pass DataBindingUtil's default component.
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
import com.iot.dabbsson.ble.BlueAddDeviceItemData;
import com.iot.dabbsson.view.CirclePgBar;
import com.iot.dabbsson.view.SignView;

/**
 * Binding for R.layout.item_blue_add_devciel: one found BLE device (icon, name and MAC bound
 * from the item) with its add state, signal and add/edit/progress controls.
 */
public abstract class ItemBlueAddDevcielBinding extends ViewDataBinding {
  @NonNull
  public final TextView add;

  @NonNull
  public final ImageView ivstate;

  @NonNull
  public final CirclePgBar progress;

  @NonNull
  public final SignView singview;

  @NonNull
  public final TextView tvstate;

  @Bindable
  protected BlueAddDeviceItemData mDeviceInfo;

  /**
   * Views arrive in field order and are stored once. The item does not update them, so other code
   * must set their state.
   */
  protected ItemBlueAddDevcielBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView add, ImageView ivstate, CirclePgBar progress, SignView singview, TextView tvstate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.ivstate = ivstate;
    this.progress = progress;
    this.singview = singview;
    this.tvstate = tvstate;
  }

  /**
   * The subclass stores the item, marks it dirty, notifies property 3 and schedules a rebind.
   */
  public abstract void setDeviceInfo(@Nullable BlueAddDeviceItemData DeviceInfo);

  @Nullable
  public BlueAddDeviceItemData getDeviceInfo() {
    // Null until setDeviceInfo is first called.
    return mDeviceInfo;
  }

  @NonNull
  public static ItemBlueAddDevcielBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBlueAddDevcielBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the row layout, optionally into root, and returns its binding.
    return ViewDataBinding.<ItemBlueAddDevcielBinding>inflateInternal(inflater, R.layout.item_blue_add_devciel, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBlueAddDevcielBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBlueAddDevcielBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns an unattached row; the list must add its root view.
    return ViewDataBinding.<ItemBlueAddDevcielBinding>inflateInternal(inflater, R.layout.item_blue_add_devciel, null, false, component);
  }

  @NonNull
  public static ItemBlueAddDevcielBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBlueAddDevcielBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding registered for this layout, so the view must come from
    // item_blue_add_devciel.
    return (ItemBlueAddDevcielBinding)bind(component, view, R.layout.item_blue_add_devciel);
  }
}
