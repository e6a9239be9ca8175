/*
 * Typed handle to the views of the act_device_share_detail layout. The inflate and bind factories
 * build or attach an instance, and callers then reach the back button, title, add row and user
 * list through its final fields. The overloads without a component argument pass the default
 * binding component, so every path ends in the same library call for this one layout resource.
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
import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.SettingsLayout;

public abstract class ActDeviceShareDetailBinding extends ViewDataBinding {
  @NonNull
  public final SettingsLayout add;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView rvUser;

  @NonNull
  public final TextView title;

  /**
   * The generated implementation calls this after it has mapped the view tree. It only stores
   * views that were already found, so each field refers to a view inside the given root.
   */
  protected ActDeviceShareDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsLayout add, ImageView back, RecyclerView rvUser, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.back = back;
    this.rvUser = rvUser;
    this.title = title;
  }

  @NonNull
  public static ActDeviceShareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActDeviceShareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated layout is added to root. With a null root, only the
    // new tree is returned.
    return ViewDataBinding.<ActDeviceShareDetailBinding>inflateInternal(inflater, R.layout.act_device_share_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActDeviceShareDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActDeviceShareDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActDeviceShareDetailBinding>inflateInternal(inflater, R.layout.act_device_share_detail, null, false, component);
  }

  public static ActDeviceShareDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActDeviceShareDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's tree having been inflated from act_device_share_detail.
    return (ActDeviceShareDetailBinding)bind(component, view, R.layout.act_device_share_detail);
  }
}
