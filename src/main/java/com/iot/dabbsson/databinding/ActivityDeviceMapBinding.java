/*
 * Declares the four views of the activity_device_map layout, three TextViews and a MapView from
 * com.amap.api.maps, and the static methods that inflate or bind that layout. Each inflate
 * overload ends in ViewDataBinding.inflateInternal and each bind overload in ViewDataBinding.bind,
 * with R.layout.activity_device_map. Overloads without a component fill in DataBindingUtil's
 * default.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.iot.dabbsson.R;

public abstract class ActivityDeviceMapBinding extends ViewDataBinding {
  @NonNull
  public final TextView devicename;

  @NonNull
  public final TextView location;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView nav;

  /**
   * Stores the views in alphabetical parameter order. Three of them are TextViews, so swapping
   * them would compile but wire the wrong text.
   */
  protected ActivityDeviceMapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView devicename, TextView location, MapView mapView, TextView nav) {
    super(_bindingComponent, _root, _localFieldCount);
    this.devicename = devicename;
    this.location = location;
    this.mapView = mapView;
    this.nav = nav;
  }

  /**
   * The inflated view is added to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityDeviceMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated but still reached from the overload above; passes the given component to
   * inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ActivityDeviceMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceMapBinding>inflateInternal(inflater, R.layout.activity_device_map, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent by way of the two-argument overload, which passes null and false.
   */
  @NonNull
  public static ActivityDeviceMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; calls inflateInternal directly with a null parent.
   */
  @Deprecated
  @NonNull
  public static ActivityDeviceMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceMapBinding>inflateInternal(inflater, R.layout.activity_device_map, null, false, component);
  }

  /**
   * Wraps an already inflated activity_device_map view with the default component.
   */
  public static ActivityDeviceMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceMapBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the component, view and layout id, then casts the
    // result to this type.
    return (ActivityDeviceMapBinding)bind(component, view, R.layout.activity_device_map);
  }
}
