/*
 * Declares typed handles for the six views with ids in the activity_mine_setting layout, four
 * SettingsLayout rows and two TextViews, plus static factories that inflate the layout or bind an
 * existing view. The shorter overloads supply DataBindingUtil's default component to the
 * deprecated ones, and all of them call ViewDataBinding with R.layout.activity_mine_setting. The
 * concrete subclass assigns every final field exactly once, through the protected constructor.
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
import com.iot.dabbsson.view.SettingsLayout;

/**
 * Binding for R.layout.activity_mine_setting. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityMineSettingBinding extends ViewDataBinding {
  @NonNull
  public final SettingsLayout chagepw;

  @NonNull
  public final TextView ivLogOff;

  @NonNull
  public final TextView ivLogOut;

  @NonNull
  public final SettingsLayout language;

  @NonNull
  public final SettingsLayout tvTheme;

  @NonNull
  public final SettingsLayout tvVersion;


  /**
   * The six views arrive in alphabetical field order, not layout order, and the subclass's super
   * call must keep this order. _localFieldCount is the number of observable fields watched by the
   * subclass.
   */
  protected ActivityMineSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsLayout chagepw,
      TextView ivLogOff,
      TextView ivLogOut,
      SettingsLayout language,
      SettingsLayout tvTheme,
      SettingsLayout tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chagepw = chagepw;
    this.ivLogOff = ivLogOff;
    this.ivLogOut = ivLogOut;
    this.language = language;
    this.tvTheme = tvTheme;
    this.tvVersion = tvVersion;
  }

  @NonNull
  public static ActivityMineSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMineSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root is used only for layout parameters, and the returned view
    // is not added to it.
    return ViewDataBinding.<ActivityMineSettingBinding>inflateInternal(inflater, R.layout.activity_mine_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMineSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMineSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root gets no container layout parameters and is never attached.
    return ViewDataBinding.<ActivityMineSettingBinding>inflateInternal(inflater, R.layout.activity_mine_setting, null, false, component);
  }

  @NonNull
  public static ActivityMineSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMineSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_mine_setting layout.
    return (ActivityMineSettingBinding)bind(component, view, R.layout.activity_mine_setting);
  }
}
