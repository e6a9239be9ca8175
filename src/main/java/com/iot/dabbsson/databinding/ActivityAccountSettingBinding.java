/*
 * Declares the account settings screen's three view fields, among them the SettingsLayout chagepw,
 * and the static factories for R.layout.activity_account_setting. The default-component inflate
 * and bind overloads forward to the deprecated ones, which inflate through
 * ViewDataBinding.inflateInternal or wrap an existing view; fields are set once in the
 * constructor.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.SettingsLayout;

/**
 * Binding for R.layout.activity_account_setting. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityAccountSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final SettingsLayout chagepw;

  @NonNull
  public final TextView ivLogOff;


  /**
   * The implementation passes 0 for _localFieldCount, as nothing is observed.
   */
  protected ActivityAccountSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      SettingsLayout chagepw,
      TextView ivLogOff) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.chagepw = chagepw;
    this.ivLogOff = ivLogOff;
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the new views to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAccountSettingBinding>inflateInternal(inflater, R.layout.activity_account_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAccountSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the layout gets no parent layout parameters.
    return ViewDataBinding.<ActivityAccountSettingBinding>inflateInternal(inflater, R.layout.activity_account_setting, null, false, component);
  }

  @NonNull
  public static ActivityAccountSettingBinding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAccountSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The component is passed through as given, and the result is cast to this binding class.
    return (ActivityAccountSettingBinding)bind(component, view, R.layout.activity_account_setting);
  }
}
