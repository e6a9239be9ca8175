/*
 * Declares the map screen's single view field, a MapView, and the static factories for
 * R.layout.activity_amap. Default-component inflate and bind overloads forward to the deprecated
 * ones, which inflate through ViewDataBinding.inflateInternal or wrap an existing view.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.amap.api.maps.MapView;

/**
 * Binding for R.layout.activity_amap. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityAmapBinding extends ViewDataBinding {
  @NonNull
  public final MapView mapView;


  /**
   * mapView is the only view passed in; the implementation gives 0 observed fields.
   */
  protected ActivityAmapBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView mapView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
  }

  @NonNull
  public static ActivityAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the map layout to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAmapBinding>inflateInternal(inflater, R.layout.activity_amap, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAmapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAmapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching.
    return ViewDataBinding.<ActivityAmapBinding>inflateInternal(inflater, R.layout.activity_amap, null, false, component);
  }

  @NonNull
  public static ActivityAmapBinding bind(@NonNull View view) {
    // Wraps a view already inflated from R.layout.activity_amap.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAmapBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAmapBinding)bind(component, view, R.layout.activity_amap);
  }
}
