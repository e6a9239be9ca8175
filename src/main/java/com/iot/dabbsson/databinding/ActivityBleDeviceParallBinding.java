/*
 * Holds final, typed references to the twenty-one views of the activity_ble_device_parall layout,
 * plus static factories that create the binding. The inflate overloads inflate a new hierarchy
 * from that layout through ViewDataBinding.inflateInternal, and the bind overloads attach to an
 * existing one. The overloads without a component delegate to the deprecated overloads, using
 * DataBindingUtil.getDefaultComponent(). ActivityBleDeviceParallBindingImpl, the concrete
 * subclass, locates the views and passes them to the protected constructor, which assigns each
 * field once.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.BatteryStyleView;
import com.iot.dabbsson.view.SwitchButton;

public abstract class ActivityBleDeviceParallBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout battery;

  @NonNull
  public final BatteryStyleView batteryView;

  @NonNull
  public final SwitchButton chargeState;

  /**
   * The layout root, supplied by the Impl from bindings slot 0.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * device0 occupies slot 13 and device1 slot 16. soc1 and mac1 take slots 14 and 15, and soc2 and
   * mac2 take slots 17 and 18.
   */
  @NonNull
  public final LinearLayout device0;

  @NonNull
  public final LinearLayout device1;

  @NonNull
  public final LinearLayout deviceLayout;

  @NonNull
  public final LinearLayout flContainer;

  @NonNull
  public final ImageView imgBlue;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final TextView mac1;

  @NonNull
  public final TextView mac2;

  @NonNull
  public final NestedScrollView mainScroll;

  @NonNull
  public final TextView offlineView;

  @NonNull
  public final RecyclerView rcyCell;

  @NonNull
  public final Button release;

  @NonNull
  public final TextView soc1;

  @NonNull
  public final TextView soc2;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView title;

  /**
   * The Impl passes 0 for _localFieldCount, so no observable fields are tracked. Parameter order
   * must match the Impl's casts exactly. Five LinearLayouts and seven TextViews (mac1, mac2,
   * offlineView, soc1, soc2, state, title) share types, so a swap between them still compiles but
   * misroutes a field.
   */
  protected ActivityBleDeviceParallBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, ConstraintLayout battery, BatteryStyleView batteryView,
      SwitchButton chargeState, LinearLayout container, LinearLayout device0,
      LinearLayout device1, LinearLayout deviceLayout, LinearLayout flContainer, ImageView imgBlue,
      ImageView imgSetting, TextView mac1, TextView mac2, NestedScrollView mainScroll,
      TextView offlineView, RecyclerView rcyCell, Button release, TextView soc1, TextView soc2,
      TextView state, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.battery = battery;
    this.batteryView = batteryView;
    this.chargeState = chargeState;
    this.container = container;
    this.device0 = device0;
    this.device1 = device1;
    this.deviceLayout = deviceLayout;
    this.flContainer = flContainer;
    this.imgBlue = imgBlue;
    this.imgSetting = imgSetting;
    this.mac1 = mac1;
    this.mac2 = mac2;
    this.mainScroll = mainScroll;
    this.offlineView = offlineView;
    this.rcyCell = rcyCell;
    this.release = release;
    this.soc1 = soc1;
    this.soc2 = soc2;
    this.state = state;
    this.title = title;
  }

  @NonNull
  public static ActivityBleDeviceParallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root gives layout params and becomes the parent only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBleDeviceParallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBleDeviceParallBinding>inflateInternal(inflater, R.layout.activity_ble_device_parall, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBleDeviceParallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBleDeviceParallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must attach the returned getRoot().
    return ViewDataBinding.<ActivityBleDeviceParallBinding>inflateInternal(inflater, R.layout.activity_ble_device_parall, null, false, component);
  }

  public static ActivityBleDeviceParallBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBleDeviceParallBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Lookup is by the activity_ble_device_parall layout id, so view should be that layout's
    // inflated root. The cast narrows the generic binding to this type.
    return (ActivityBleDeviceParallBinding)bind(component, view, R.layout.activity_ble_device_parall);
  }
}
