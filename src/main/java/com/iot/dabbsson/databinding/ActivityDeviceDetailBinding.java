/*
 * Declares the eleven views of the activity_device_detail layout, including a RecyclerView, an
 * EditText with a Button, and a NestedScrollView, and the static methods that inflate or bind that
 * layout. The inflate overloads lead to ViewDataBinding.inflateInternal and the bind overloads to
 * ViewDataBinding.bind, always with R.layout.activity_device_detail. Overloads that take no
 * component supply DataBindingUtil's default before forwarding. The protected constructor sets
 * each final field once.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.R;

public abstract class ActivityDeviceDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ImageView imgBlue;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final NestedScrollView mainScroll;

  @NonNull
  public final EditText message;

  @NonNull
  public final TextView offlineView;

  @NonNull
  public final RecyclerView rayView;

  @NonNull
  public final Button send;

  @NonNull
  public final TextView state;

  @NonNull
  public final TextView title;

  /**
   * Views arrive in alphabetical order of field name, from back to title, and are stored
   * unchanged. Several share a type: three TextViews and three ImageViews. A caller that misorders
   * them still compiles, so the order must match exactly.
   */
  protected ActivityDeviceDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, LinearLayout container, ImageView imgBlue, ImageView imgSetting,
      NestedScrollView mainScroll, EditText message, TextView offlineView, RecyclerView rayView,
      Button send, TextView state, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.container = container;
    this.imgBlue = imgBlue;
    this.imgSetting = imgSetting;
    this.mainScroll = mainScroll;
    this.message = message;
    this.offlineView = offlineView;
    this.rayView = rayView;
    this.send = send;
    this.state = state;
    this.title = title;
  }

  /**
   * Adds the inflated layout to root only when attachToRoot is true; otherwise root, which may be
   * null, only supplies layout parameters.
   */
  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated but still the target of the overload above; inflates activity_device_detail with
   * the given component.
   */
  @Deprecated
  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_device_detail, root, attachToRoot, component);
  }

  /**
   * For inflating with no parent: goes through the two-argument overload with a null root and
   * attachToRoot false.
   */
  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated; calls inflateInternal directly with null and false.
   */
  @Deprecated
  @NonNull
  public static ActivityDeviceDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceDetailBinding>inflateInternal(inflater, R.layout.activity_device_detail, null, false, component);
  }

  /**
   * Wraps a view already inflated from activity_device_detail, using the default component.
   */
  public static ActivityDeviceDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to ViewDataBinding's protected static bind, whose arguments run component, view,
    // layout id, and casts the result.
    return (ActivityDeviceDetailBinding)bind(component, view, R.layout.activity_device_detail);
  }
}
