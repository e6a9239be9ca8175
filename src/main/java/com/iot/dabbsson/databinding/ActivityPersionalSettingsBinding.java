/*
 * Gives typed access to the avatar row, user icon and three settings rows of the personal-settings
 * layout, with static ways to inflate the layout or attach to an existing tree from it. Every
 * inflate and bind overload reaches a ViewDataBinding helper with
 * R.layout.activity_persional_settings, which creates the mapped subclass, such as
 * ActivityPersionalSettingsBindingImpl. The fields are set once in the protected constructor;
 * overloads without a component use DataBindingUtil's default.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.SettingsLayout;

/**
 * Binding for R.layout.activity_persional_settings. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityPersionalSettingsBinding extends ViewDataBinding {
  /**
   * account, name and phone share the SettingsLayout type, so only the slot they are read from
   * tells them apart.
   */
  @NonNull
  public final SettingsLayout account;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final SettingsLayout name;

  @NonNull
  public final SettingsLayout phone;

  @NonNull
  public final RelativeLayout rlAvator;


  /**
   * Views arrive in this field order; the subclass reads them from slots 4, 2, 3, 5 and 1.
   */
  protected ActivityPersionalSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsLayout account,
      ImageView ivUserIcon,
      SettingsLayout name,
      SettingsLayout phone,
      RelativeLayout rlAvator) {
    super(_bindingComponent, _root, _localFieldCount);
    this.account = account;
    this.ivUserIcon = ivUserIcon;
    this.name = name;
    this.phone = phone;
    this.rlAvator = rlAvator;
  }

  @NonNull
  public static ActivityPersionalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for the top view's layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersionalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal uses the layout id to choose the binding class.
    return ViewDataBinding.<ActivityPersionalSettingsBinding>inflateInternal(inflater, R.layout.activity_persional_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPersionalSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the top view starts with no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPersionalSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent-less inflate with an explicit component.
    return ViewDataBinding.<ActivityPersionalSettingsBinding>inflateInternal(inflater, R.layout.activity_persional_settings, null, false, component);
  }

  @NonNull
  public static ActivityPersionalSettingsBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_persional_settings.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPersionalSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id maps to this binding's class.
    return (ActivityPersionalSettingsBinding)bind(component, view, R.layout.activity_persional_settings);
  }
}
