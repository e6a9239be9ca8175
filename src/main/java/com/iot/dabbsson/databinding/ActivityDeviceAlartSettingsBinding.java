/*
 * Declares the views of the activity_device_alart_settings layout and the static inflate and bind
 * methods that produce a binding for it. The views are five SettingsSbLayout rows, a
 * NomalTitleLayout and a TextView named sava. Each method ends in ViewDataBinding.inflateInternal
 * or ViewDataBinding.bind with R.layout.activity_device_alart_settings, and the overloads without
 * a component use DataBindingUtil's default.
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

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.NomalTitleLayout;
import com.iot.dabbsson.view.SettingsSbLayout;

public abstract class ActivityDeviceAlartSettingsBinding extends ViewDataBinding {
  @NonNull
  public final SettingsSbLayout inFence;

  @NonNull
  public final SettingsSbLayout lowBattery;

  @NonNull
  public final SettingsSbLayout outFence;

  @NonNull
  public final SettingsSbLayout platformLowBattery;

  @NonNull
  public final TextView sava;

  @NonNull
  public final NomalTitleLayout titlelayout;

  @NonNull
  public final SettingsSbLayout vibration;

  /**
   * Parameters follow the alphabetical order of the field names. Five of them share the
   * SettingsSbLayout type, so a caller that swaps two would still compile but wire the wrong row.
   */
  protected ActivityDeviceAlartSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SettingsSbLayout inFence, SettingsSbLayout lowBattery,
      SettingsSbLayout outFence, SettingsSbLayout platformLowBattery, TextView sava,
      NomalTitleLayout titlelayout, SettingsSbLayout vibration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inFence = inFence;
    this.lowBattery = lowBattery;
    this.outFence = outFence;
    this.platformLowBattery = platformLowBattery;
    this.sava = sava;
    this.titlelayout = titlelayout;
    this.vibration = vibration;
  }

  /**
   * Uses the default component. The inflated view joins root only when attachToRoot is true.
   */
  @NonNull
  public static ActivityDeviceAlartSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated overload that the one above forwards to; inflates the layout with the given
   * component.
   */
  @Deprecated
  @NonNull
  public static ActivityDeviceAlartSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceAlartSettingsBinding>inflateInternal(inflater, R.layout.activity_device_alart_settings, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent through the two-argument overload, which passes null and false.
   */
  @NonNull
  public static ActivityDeviceAlartSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; passes a null parent and false straight to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ActivityDeviceAlartSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceAlartSettingsBinding>inflateInternal(inflater, R.layout.activity_device_alart_settings, null, false, component);
  }

  /**
   * Binds an already inflated activity_device_alart_settings view using the default component.
   */
  public static ActivityDeviceAlartSettingsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceAlartSettingsBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Reaches ViewDataBinding's static bind, whose arguments run component, view, layout id, and
    // casts its result.
    return (ActivityDeviceAlartSettingsBinding)bind(component, view, R.layout.activity_device_alart_settings);
  }
}
