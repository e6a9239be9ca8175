/*
 * Holds typed references to the five SettingsLayout rows of the charging-setting screen. Static
 * methods create the binding by inflating activity_charging_setting or by wrapping a view already
 * inflated from it. Overloads without a component use DataBindingUtil's default. The
 * component-taking overloads pass the layout id to ViewDataBinding, which creates the concrete
 * binding and so assigns these fields.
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
import com.iot.dabbsson.view.SettingsLayout;

/**
 * Binding for R.layout.activity_charging_setting. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityChargingSettingBinding extends ViewDataBinding {
  @NonNull
  public final SettingsLayout bindItem;

  @NonNull
  public final SettingsLayout devicItem;

  @NonNull
  public final SettingsLayout nameItem;

  @NonNull
  public final SettingsLayout recordsItem;

  @NonNull
  public final SettingsLayout restoreItem;


  /**
   * Each row is a SettingsLayout; the subclass casts its slots to that type before calling here,
   * so a row of another type fails before this runs.
   */
  protected ActivityChargingSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsLayout bindItem,
      SettingsLayout devicItem,
      SettingsLayout nameItem,
      SettingsLayout recordsItem,
      SettingsLayout restoreItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bindItem = bindItem;
    this.devicItem = devicItem;
    this.nameItem = nameItem;
    this.recordsItem = recordsItem;
    this.restoreItem = restoreItem;
  }

  @NonNull
  public static ActivityChargingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; root may be null, in which case nothing is attached.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChargingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the binding class; attachToRoot decides whether the inflated tree joins
    // root or only borrows its layout parameters.
    return ViewDataBinding.<ActivityChargingSettingBinding>inflateInternal(inflater, R.layout.activity_charging_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChargingSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChargingSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The result has no parent, so the caller attaches its root view.
    return ViewDataBinding.<ActivityChargingSettingBinding>inflateInternal(inflater, R.layout.activity_charging_setting, null, false, component);
  }

  @NonNull
  public static ActivityChargingSettingBinding bind(@NonNull View view) {
    // Wraps an existing view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChargingSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from activity_charging_setting for the cast to hold.
    return (ActivityChargingSettingBinding)bind(component, view, R.layout.activity_charging_setting);
  }
}
