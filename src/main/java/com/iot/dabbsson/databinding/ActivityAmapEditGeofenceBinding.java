/*
 * Declares the geofence editor's view fields and the static factories for
 * R.layout.activity_amap_edit_geofence: a MapView, a SeekBar, two image views, a name field, two
 * alarm checkboxes, a location text and a save button. Default-component inflate and bind
 * overloads forward to the deprecated ones, which inflate through ViewDataBinding.inflateInternal
 * or wrap an existing view. Fields are assigned once in the constructor.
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

import com.iot.dabbsson.R;
import com.amap.api.maps.MapView;
import com.iot.dabbsson.view.CustomEditText;

/**
 * Binding for R.layout.activity_amap_edit_geofence. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityAmapEditGeofenceBinding extends ViewDataBinding {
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


  /**
   * Parameters come in alphabetical order of field name, and the implementation must follow that
   * order when it passes views from its slots.
   */
  protected ActivityAmapEditGeofenceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave,
      CheckBox cbEntryAlarm,
      CheckBox cbLeaveAlarm,
      CustomEditText etfenceName,
      ImageView fenceadd,
      ImageView fencesub,
      TextView location,
      LinearLayout mPolygonToolsLayout,
      MapView mapView,
      LinearLayout radioView,
      SeekBar sbFenceRadius) {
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
  }

  @NonNull
  public static ActivityAmapEditGeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the editor layout to root; false uses root only for layout
    // parameters, and a null root gives none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAmapEditGeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAmapEditGeofenceBinding>inflateInternal(inflater, R.layout.activity_amap_edit_geofence, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAmapEditGeofenceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null root and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAmapEditGeofenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAmapEditGeofenceBinding>inflateInternal(inflater, R.layout.activity_amap_edit_geofence, null, false, component);
  }

  @NonNull
  public static ActivityAmapEditGeofenceBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAmapEditGeofenceBinding bind(@NonNull View view, @Nullable Object component) {
    // The component is passed through as given, and the result is cast to this binding class.
    return (ActivityAmapEditGeofenceBinding)bind(component, view, R.layout.activity_amap_edit_geofence);
  }
}
