/*
 * Declares the view references for the remote settings layout and the factory methods that build a
 * binding for it. Every field is final and is assigned once in the constructor from views that a
 * subclass has already found, so callers reach the views through the binding instead of looking
 * them up again. The inflate overloads create R.layout.activity_remote_settings, and the bind
 * overloads wrap a view that already shows that layout. The overloads that take no component fill
 * in DataBindingUtil's default component.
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

import com.google.android.material.tabs.TabLayout;
import com.iot.dabbsson.R;
import com.iot.dabbsson.view.NomalTitleLayout;
import com.iot.dabbsson.view.SettingsLayoutStyle;
import com.iot.dabbsson.view.SwitchButton;

public abstract class ActivityRemoteSettingsBinding extends ViewDataBinding {
  @NonNull
  public final SettingsLayoutStyle bmsAlarm;

  @NonNull
  public final LinearLayout chargerSettings;

  @NonNull
  public final LinearLayout deviceSetView;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final SettingsLayoutStyle locateMode;

  @NonNull
  public final SettingsLayoutStyle locateNow;

  @NonNull
  public final LinearLayout lowItem;

  @NonNull
  public final LinearLayout platfromSetView;

  @NonNull
  public final ImageView question;

  @NonNull
  public final SettingsLayoutStyle remotePower;

  @NonNull
  public final SettingsLayoutStyle shakeAlarm;

  @NonNull
  public final SwitchButton socWaring;

  @NonNull
  public final TextView soctext;

  @NonNull
  public final TabLayout tablayout;

  @NonNull
  public final NomalTitleLayout titlelayout;

  /**
   * _localFieldCount is the number of observed slots the subclass uses. Each view argument is
   * stored exactly as given, in field order.
   */
  protected ActivityRemoteSettingsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SettingsLayoutStyle bmsAlarm, LinearLayout chargerSettings,
      LinearLayout deviceSetView, TextView leftText, SettingsLayoutStyle locateMode,
      SettingsLayoutStyle locateNow, LinearLayout lowItem, LinearLayout platfromSetView,
      ImageView question, SettingsLayoutStyle remotePower, SettingsLayoutStyle shakeAlarm,
      SwitchButton socWaring, TextView soctext, TabLayout tablayout,
      NomalTitleLayout titlelayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bmsAlarm = bmsAlarm;
    this.chargerSettings = chargerSettings;
    this.deviceSetView = deviceSetView;
    this.leftText = leftText;
    this.locateMode = locateMode;
    this.locateNow = locateNow;
    this.lowItem = lowItem;
    this.platfromSetView = platfromSetView;
    this.question = question;
    this.remotePower = remotePower;
    this.shakeAlarm = shakeAlarm;
    this.socWaring = socWaring;
    this.soctext = soctext;
    this.tablayout = tablayout;
    this.titlelayout = titlelayout;
  }

  @NonNull
  public static ActivityRemoteSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component on to the overload that does the inflating.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoteSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout with the given parent and attach choice and returns the
    // binding made for that layout.
    return ViewDataBinding.<ActivityRemoteSettingsBinding>inflateInternal(inflater, R.layout.activity_remote_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRemoteSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component again, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoteSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // There is no parent and no attachment, so the returned root stays detached until the caller
    // adds it somewhere.
    return ViewDataBinding.<ActivityRemoteSettingsBinding>inflateInternal(inflater, R.layout.activity_remote_settings, null, false, component);
  }

  @NonNull
  public static ActivityRemoteSettingsBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRemoteSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if view is the root of an activity_remote_settings layout.
    return (ActivityRemoteSettingsBinding)bind(component, view, R.layout.activity_remote_settings);
  }
}
