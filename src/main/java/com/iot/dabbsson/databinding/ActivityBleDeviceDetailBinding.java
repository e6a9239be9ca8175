/*
 * Holds final, typed references to the twenty-eight views of the activity_ble_device_detail
 * layout, and offers static factories that produce the binding. The inflate overloads create a
 * fresh hierarchy from that layout via ViewDataBinding.inflateInternal, and the bind overloads
 * attach to one inflated earlier. The variants without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones that take it. Because the class is
 * abstract, ActivityBleDeviceDetailBindingImpl finds the views and passes them to the protected
 * constructor, which assigns every field exactly once. Callers then reach the views through these
 * fields instead of calling findViewById.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.BatteryRingView;
import com.iot.dabbsson.view.SettingsLayout;
import com.iot.dabbsson.view.SettingsSbLayout;

public abstract class ActivityBleDeviceDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ConstraintLayout battery;

  @NonNull
  public final BatteryRingView batteryView;

  @NonNull
  public final SettingsLayout blename;

  @NonNull
  public final SettingsLayout catStudy;

  @NonNull
  public final TextView cellitem;

  /**
   * The root of the layout. The Impl fills it from bindings slot 0, the root slot, not from an id
   * lookup.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SettingsLayout cycitem;

  @NonNull
  public final SettingsLayout duetime;

  @NonNull
  public final LinearLayout flContainer;

  @NonNull
  public final ImageView imgBlue;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final NestedScrollView mainScroll;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView offlineView;

  @NonNull
  public final RecyclerView rcyCell;

  @NonNull
  public final SettingsSbLayout sbMos;

  @NonNull
  public final SettingsLayout screenMode;

  @NonNull
  public final TextView state;

  @NonNull
  public final SettingsLayout switem;

  @NonNull
  public final SettingsLayout tempitem;

  @NonNull
  public final SettingsLayout timeitem;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvinmos;

  @NonNull
  public final TextView tvoutmos;

  @NonNull
  public final SettingsLayout typeitem;

  @NonNull
  public final SettingsLayout volageitem;

  /**
   * The Impl passes 0 for _localFieldCount, so no observable fields are watched. The long run of
   * parameters must match the Impl's cast order one for one. Ten of them are SettingsLayout and
   * several are TextView or ImageView, so a swapped pair compiles silently and binds, for example,
   * tempitem to the view meant for timeitem.
   */
  protected ActivityBleDeviceDetailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView back, ConstraintLayout battery, BatteryRingView batteryView,
      SettingsLayout blename, SettingsLayout catStudy, TextView cellitem, LinearLayout container,
      SettingsLayout cycitem, SettingsLayout duetime, LinearLayout flContainer, ImageView imgBlue,
      ImageView imgSetting, ImageView iv, NestedScrollView mainScroll, TextView message,
      TextView offlineView, RecyclerView rcyCell, SettingsSbLayout sbMos,
      SettingsLayout screenMode, TextView state, SettingsLayout switem, SettingsLayout tempitem,
      SettingsLayout timeitem, TextView title, TextView tvinmos, TextView tvoutmos,
      SettingsLayout typeitem, SettingsLayout volageitem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.battery = battery;
    this.batteryView = batteryView;
    this.blename = blename;
    this.catStudy = catStudy;
    this.cellitem = cellitem;
    this.container = container;
    this.cycitem = cycitem;
    this.duetime = duetime;
    this.flContainer = flContainer;
    this.imgBlue = imgBlue;
    this.imgSetting = imgSetting;
    this.iv = iv;
    this.mainScroll = mainScroll;
    this.message = message;
    this.offlineView = offlineView;
    this.rcyCell = rcyCell;
    this.sbMos = sbMos;
    this.screenMode = screenMode;
    this.state = state;
    this.switem = switem;
    this.tempitem = tempitem;
    this.timeitem = timeitem;
    this.title = title;
    this.tvinmos = tvinmos;
    this.tvoutmos = tvoutmos;
    this.typeitem = typeitem;
    this.volageitem = volageitem;
  }

  @NonNull
  public static ActivityBleDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. root provides layout params and becomes the parent only
    // when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBleDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBleDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_ble_device_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBleDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBleDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the hierarchy unattached, so the caller
    // attaches getRoot() itself.
    return ViewDataBinding.<ActivityBleDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_ble_device_detail, null, false, component);
  }

  public static ActivityBleDeviceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBleDeviceDetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Resolves the binding by the activity_ble_device_detail layout id, so view should be the root
    // of a hierarchy inflated from that layout. The cast narrows the generic result to this type.
    return (ActivityBleDeviceDetailBinding)bind(component, view, R.layout.activity_ble_device_detail);
  }
}
