/*
 * Holds typed references to the views of the user screen in seventeen public final fields, each
 * set once in the constructor. A subclass calls that constructor with views it has already found.
 * The static inflate and bind methods build or attach a binding for R.layout.fragment_mine. The
 * overloads without a component pass DataBindingUtil's default component, and every path ends in
 * ViewDataBinding's inflateInternal or bind with that layout id.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.SettingsLayout;
import com.iot.dabbsson.view.SlantedRoundView;

/**
 * Binding for R.layout.fragment_mine: the user header (icon, name, type badge, device count,
 * login button, QR entry) and the settings rows.
 */
public abstract class FragmentMineBinding extends ViewDataBinding {
  @NonNull
  public final SettingsLayout about;

  @NonNull
  public final SettingsLayout activiteDevice;

  @NonNull
  public final SettingsLayout apply;

  @NonNull
  public final ImageView ivUserIcon;

  @NonNull
  public final SettingsLayout lang;

  @NonNull
  public final TextView login;

  @NonNull
  public final SettingsLayout mydevices;

  @NonNull
  public final TextView persionalCenter;

  @NonNull
  public final SettingsLayout productfag;

  @NonNull
  public final SettingsLayout seting;

  @NonNull
  public final TextView tvDeviceCount;

  @NonNull
  public final SettingsLayout tvTheme;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final SettingsLayout tvVersion;

  @NonNull
  public final ImageView userId;

  @NonNull
  public final SlantedRoundView userType;

  @NonNull
  public final RelativeLayout userinfo;

  /**
   * _localFieldCount goes to the base class unchanged. Each view argument arrives in the same
   * order as the fields and is stored as is.
   */
  protected FragmentMineBinding(Object _bindingComponent, View _root, int _localFieldCount, SettingsLayout about, SettingsLayout activiteDevice, SettingsLayout apply, ImageView ivUserIcon, SettingsLayout lang, TextView login, SettingsLayout mydevices, TextView persionalCenter, SettingsLayout productfag, SettingsLayout seting, TextView tvDeviceCount, SettingsLayout tvTheme, TextView tvUserName, SettingsLayout tvVersion, ImageView userId, SlantedRoundView userType, RelativeLayout userinfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.about = about;
    this.activiteDevice = activiteDevice;
    this.apply = apply;
    this.ivUserIcon = ivUserIcon;
    this.lang = lang;
    this.login = login;
    this.mydevices = mydevices;
    this.persionalCenter = persionalCenter;
    this.productfag = productfag;
    this.seting = seting;
    this.tvDeviceCount = tvDeviceCount;
    this.tvTheme = tvTheme;
    this.tvUserName = tvUserName;
    this.tvVersion = tvVersion;
    this.userId = userId;
    this.userType = userType;
    this.userinfo = userinfo;
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component. With attachToRoot false, root only supplies layout
    // params and the new view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_mine and returns the binding built for it, typed as this class.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater) {
    // Takes the no-parent path below, so the inflated view gets no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false; the caller must place the returned root view
    // itself.
    return ViewDataBinding.<FragmentMineBinding>inflateInternal(inflater, R.layout.fragment_mine, null, false, component);
  }

  @NonNull
  public static FragmentMineBinding bind(@NonNull View view) {
    // Attaches to a view already inflated from fragment_mine instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMineBinding bind(@NonNull View view, @Nullable Object component) {
    // bind(component, view, layoutId) returns the binding for this layout id. The cast assumes the
    // view came from fragment_mine.
    return (FragmentMineBinding)bind(component, view, R.layout.fragment_mine);
  }
}
