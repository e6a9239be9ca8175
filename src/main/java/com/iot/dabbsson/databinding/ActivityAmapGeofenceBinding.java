/*
 * Gives typed access to the views of the activity_amap_geofence layout: a map, a tab bar, a radius
 * seek bar between two images, a name field, two alarm check boxes and a save button. Callers get
 * instances through the static inflate and bind methods. Each overload without a component
 * argument forwards to the matching one with DataBindingUtil.getDefaultComponent(), and that one
 * hands the layout id to ViewDataBinding. The constructor stores each view once in a final field,
 * so callers read the fields directly after inflation.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.google.android.material.tabs.TabLayout;
import com.iot.dabbsson.R;
import com.iot.dabbsson.view.CustomEditText;
import com.iot.dabbsson.view.NomalTitleLayout;

public abstract class ActivityAmapGeofenceBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSave;

  @NonNull
  public final CheckBox cbEntryAlarm;

  @NonNull
  public final CheckBox cbLeaveAlarm;

  @NonNull
  public final CustomEditText etfenceName;

  @NonNull
  public final ImageView fenceadd;

  @NonNull
  public final ImageView fencesub;

  @NonNull
  public final TextView location;

  @NonNull
  public final LinearLayout mPolygonToolsLayout;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final LinearLayout radioView;

  @NonNull
  public final SeekBar sbFenceRadius;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final NomalTitleLayout titlelayout;

  /**
   * Receives views that were already found in the inflated tree; _localFieldCount, the number of
   * observed fields, goes straight to ViewDataBinding.
   */
  protected ActivityAmapGeofenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave, CheckBox cbEntryAlarm, CheckBox cbLeaveAlarm, CustomEditText etfenceName,
      ImageView fenceadd, ImageView fencesub, TextView location, LinearLayout mPolygonToolsLayout,
      MapView mapView, LinearLayout radioView, SeekBar sbFenceRadius, TabLayout tablayout,
      NomalTitleLayout titlelayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.cbEntryAlarm = cbEntryAlarm;
    this.cbLeaveAlarm = cbLeaveAlarm;
    this.etfenceName = etfenceName;
    this.fenceadd = fenceadd;
    this.fencesub = fencesub;
    this.location = location;
    this.mPolygonToolsLayout = mPolygonToolsLayout;
    this.mapView = mapView;
    this.radioView = radioView;
    this.sbFenceRadius = sbFenceRadius;
    this.tablayout = tablayout;
    this.titlelayout = titlelayout;
  }

  @NonNull
  public static ActivityAmapGeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default component, which is null unless one was set through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAmapGeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_amap_geofence through DataBindingUtil and casts
    // the result. With attachToRoot true the new view is added to root; otherwise root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityAmapGeofenceBinding>inflateInternal(inflater, R.layout.activity_amap_geofence, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAmapGeofenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAmapGeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false leave the returned root detached and without parent layout
    // parameters, so the caller must add binding.getRoot() itself.
    return ViewDataBinding.<ActivityAmapGeofenceBinding>inflateInternal(inflater, R.layout.activity_amap_geofence, null, false, component);
  }

  public static ActivityAmapGeofenceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAmapGeofenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_amap_geofence layout, because that layout id
    // decides which binding class DataBindingUtil builds.
    return (ActivityAmapGeofenceBinding)bind(component, view, R.layout.activity_amap_geofence);
  }
}
