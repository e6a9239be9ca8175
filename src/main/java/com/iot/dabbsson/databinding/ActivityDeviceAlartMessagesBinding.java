/*
 * Exposes the two views of the activity_device_alart_messages layout, a LinearLayout named
 * container and a FragmentContainerView, and provides static inflate and bind methods for that
 * layout. Every overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.activity_device_alart_messages. The overloads that take no component first supply
 * DataBindingUtil's default component.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.iot.dabbsson.R;

public abstract class ActivityDeviceAlartMessagesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FragmentContainerView mainFragmentContainerView;

  /**
   * Stores the two views in alphabetical parameter order; both fields are final and set only here.
   */
  protected ActivityDeviceAlartMessagesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, FragmentContainerView mainFragmentContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.mainFragmentContainerView = mainFragmentContainerView;
  }

  /**
   * Inflates with an optional parent; root receives the inflated view only when attachToRoot is
   * true.
   */
  @NonNull
  public static ActivityDeviceAlartMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated but still the target of the three-argument overload; passes the caller's component
   * straight to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static ActivityDeviceAlartMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceAlartMessagesBinding>inflateInternal(inflater, R.layout.activity_device_alart_messages, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent by way of the two-argument overload, which passes null and false.
   */
  @NonNull
  public static ActivityDeviceAlartMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceAlartMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceAlartMessagesBinding>inflateInternal(inflater, R.layout.activity_device_alart_messages, null, false, component);
  }

  /**
   * Wraps an already inflated view using the default component.
   */
  public static ActivityDeviceAlartMessagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceAlartMessagesBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Calls ViewDataBinding's static bind with the layout id and casts the result to this type.
    return (ActivityDeviceAlartMessagesBinding)bind(component, view, R.layout.activity_device_alart_messages);
  }
}
