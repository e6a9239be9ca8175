/*
 * Holds typed references to the views of the message-settings layout and provides static ways to
 * inflate it or to attach to a view tree already built from it. Each inflate and bind overload
 * ends in a ViewDataBinding helper given R.layout.activity_my_message_settings, which yields the
 * subclass mapped to that layout, such as ActivityMyMessageSettingsBindingImpl. The fields are set
 * once by the protected constructor. Overloads without a component argument fall back to
 * DataBindingUtil's default component.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binding for R.layout.activity_my_message_settings. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityMyMessageSettingsBinding extends ViewDataBinding {
  /**
   * A CheckBox, so callers can read or change its checked state through this field.
   */
  @NonNull
  public final CheckBox allselect;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bootbar;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView mode;

  @NonNull
  public final TextView read;

  /**
   * TabLayout comes from the Material components library, so this layout cannot inflate without
   * that dependency.
   */
  @NonNull
  public final TabLayout tablayout;

  /**
   * ViewPager2 comes from androidx.viewpager2, which this layout likewise needs at run time.
   */
  @NonNull
  public final ViewPager2 vp;


  /**
   * Parameters follow this alphabetical field order, while the subclass reads views by slot, e.g.
   * allselect from slot 6 and back from slot 1, so each must be matched by hand.
   */
  protected ActivityMyMessageSettingsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox allselect,
      ImageView back,
      LinearLayout bootbar,
      TextView delete,
      TextView mode,
      TextView read,
      TabLayout tablayout,
      ViewPager2 vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.allselect = allselect;
    this.back = back;
    this.bootbar = bootbar;
    this.delete = delete;
    this.mode = mode;
    this.read = read;
    this.tablayout = tablayout;
    this.vp = vp;
  }

  @NonNull
  public static ActivityMyMessageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only to build layout params for the
    // top view.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyMessageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the binding class inflateInternal creates; a non-default component
    // changes where adapters come from.
    return ViewDataBinding.<ActivityMyMessageSettingsBinding>inflateInternal(inflater, R.layout.activity_my_message_settings, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyMessageSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the top view has no parent layout params until it is added to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyMessageSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-less inflate but with an explicit component.
    return ViewDataBinding.<ActivityMyMessageSettingsBinding>inflateInternal(inflater, R.layout.activity_my_message_settings, null, false, component);
  }

  @NonNull
  public static ActivityMyMessageSettingsBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_my_message_settings.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyMessageSettingsBinding bind(@NonNull View view, @Nullable Object component) {
    // Safe to cast only because the layout id maps to this binding's class.
    return (ActivityMyMessageSettingsBinding)bind(component, view, R.layout.activity_my_message_settings);
  }
}
