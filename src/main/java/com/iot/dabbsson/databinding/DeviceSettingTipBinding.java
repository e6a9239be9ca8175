/*
 * Gives R.layout.device_setting_tip a binding type with no view fields, because none of its views
 * has an id. It also provides the static entry points for getting that binding. The short forms
 * pass DataBindingUtil's default component to the deprecated twins, which hand the layout id to
 * ViewDataBinding to build the concrete binding.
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

/**
 * Binding for R.layout.device_setting_tip: an info icon and a reminder line; no view has an id.
 */
public abstract class DeviceSettingTipBinding extends ViewDataBinding {
  /**
   * There is nothing to store beyond what ViewDataBinding keeps. The Impl passes 0 observed
   * fields.
   */
  protected DeviceSettingTipBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static DeviceSettingTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether root becomes the parent or only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceSettingTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.device_setting_tip and returns its binding.
    return ViewDataBinding.<DeviceSettingTipBinding>inflateInternal(inflater, R.layout.device_setting_tip, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceSettingTipBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the result is left unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceSettingTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DeviceSettingTipBinding>inflateInternal(inflater, R.layout.device_setting_tip, null, false, component);
  }

  @NonNull
  public static DeviceSettingTipBinding bind(@NonNull View view) {
    // Binds an already-inflated tip view that is the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DeviceSettingTipBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of R.layout.device_setting_tip, or the cast fails.
    return (DeviceSettingTipBinding)bind(component, view, R.layout.device_setting_tip);
  }
}
