/*
 * Abstract binding type for the BMS layout. It exposes twenty views that have ids as final fields,
 * set once by the constructor, including two RecyclerViews, a BatteryAiRingView and an AMap
 * MapView. It declares no bindable variable, so it has no setter or getter for a model. The static
 * factories resolve R.layout.activity_superai_bms through ViewDataBinding and return the generated
 * subclass.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.iot.dabbsson.R;
import com.iot.dabbsson.view.BatteryAiRingView;

/**
 * Binding for R.layout.activity_superai_bms: the title bar with online state, the battery ring,
 * mileage, alarms, the function menu and entries, and the location map with its address row.
 */
public abstract class ActivitySuperaiBmsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView alartRecy;

  @NonNull
  public final LinearLayout alartView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final BatteryAiRingView batteryView;

  @NonNull
  public final TextView bms;

  @NonNull
  public final TextView checkView;

  @NonNull
  public final TextView geofence;

  @NonNull
  public final TextView graph;

  @NonNull
  public final TextView location;

  /**
   * The binding only holds this reference and makes no lifecycle call on the map.
   */
  @NonNull
  public final MapView mapImg;

  @NonNull
  public final RecyclerView menuRecy;

  @NonNull
  public final ImageView more;

  @NonNull
  public final LinearLayout navlayout;

  @NonNull
  public final TextView offlineView;

  @NonNull
  public final ImageView state;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView totlemil;

  @NonNull
  public final TextView track;

  @NonNull
  public final TextView tvValue;

  @NonNull
  public final ImageView wifi;

  protected ActivitySuperaiBmsBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView alartRecy, LinearLayout alartView, ImageView back, BatteryAiRingView batteryView, TextView bms, TextView checkView, TextView geofence, TextView graph, TextView location, MapView mapImg, RecyclerView menuRecy, ImageView more, LinearLayout navlayout, TextView offlineView, ImageView state, TextView title, TextView totlemil, TextView track, TextView tvValue, ImageView wifi) {
    // The subclass passes its observed-field count. The views arrive already cast, in this
    // parameter order.
    super(_bindingComponent, _root, _localFieldCount);
    this.alartRecy = alartRecy;
    this.alartView = alartView;
    this.back = back;
    this.batteryView = batteryView;
    this.bms = bms;
    this.checkView = checkView;
    this.geofence = geofence;
    this.graph = graph;
    this.location = location;
    this.mapImg = mapImg;
    this.menuRecy = menuRecy;
    this.more = more;
    this.navlayout = navlayout;
    this.offlineView = offlineView;
    this.state = state;
    this.title = title;
    this.totlemil = totlemil;
    this.track = track;
    this.tvValue = tvValue;
    this.wifi = wifi;
  }

  @NonNull
  public static ActivitySuperaiBmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters, and the caller attaches the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuperaiBmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySuperaiBmsBinding>inflateInternal(inflater, R.layout.activity_superai_bms, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySuperaiBmsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuperaiBmsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is inflated detached, with no parent layout
    // parameters.
    return ViewDataBinding.<ActivitySuperaiBmsBinding>inflateInternal(inflater, R.layout.activity_superai_bms, null, false, component);
  }

  @NonNull
  public static ActivitySuperaiBmsBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySuperaiBmsBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding built for the view. The view must come from the BMS layout.
    return (ActivitySuperaiBmsBinding)bind(component, view, R.layout.activity_superai_bms);
  }
}
