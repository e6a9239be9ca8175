/*
 * Holds typed references to the two views of the activity_amap_geofence_list layout, a
 * RecyclerView and a title layout, and builds instances through the static inflate and bind
 * methods. Each overload without a component argument forwards to the one that takes it, using
 * DataBindingUtil.getDefaultComponent(). Those overloads pass R.layout.activity_amap_geofence_list
 * to ViewDataBinding, which inflates or binds the tree and casts the result to this type.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.NomalTitleLayout;

public abstract class ActivityAmapGeofenceListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recy;

  @NonNull
  public final NomalTitleLayout titlelayout;

  /**
   * Views arrive already found in the inflated tree; storing them in the final fields is the only
   * setup done here.
   */
  protected ActivityAmapGeofenceListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recy, NomalTitleLayout titlelayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recy = recy;
    this.titlelayout = titlelayout;
  }

  @NonNull
  public static ActivityAmapGeofenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAmapGeofenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the caller adds
    // binding.getRoot() itself.
    return ViewDataBinding.<ActivityAmapGeofenceListBinding>inflateInternal(inflater, R.layout.activity_amap_geofence_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAmapGeofenceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAmapGeofenceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent, the returned root view has no parent layout parameters until it is
    // attached.
    return ViewDataBinding.<ActivityAmapGeofenceListBinding>inflateInternal(inflater, R.layout.activity_amap_geofence_list, null, false, component);
  }

  public static ActivityAmapGeofenceListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAmapGeofenceListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of an activity_amap_geofence_list layout, since that layout id
    // decides which binding class DataBindingUtil builds.
    return (ActivityAmapGeofenceListBinding)bind(component, view, R.layout.activity_amap_geofence_list);
  }
}
