/*
 * Gives typed access to the header actions and the refreshable device list in
 * R.layout.fragment_device_list, plus the static entry points for getting a binding. The short
 * inflate and bind forms pass DataBindingUtil's default component to their deprecated twins. Those
 * twins hand the layout id to ViewDataBinding, which returns the concrete binding with its six
 * final fields set once. Because menuStyleCb is a CheckBox, its checked state is read from the
 * view itself.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for R.layout.fragment_device_list: the header actions (list/grid toggle, messages,
 * scan, add) and the pull-to-refresh device list.
 */
public abstract class FragmentDeviceListBinding extends ViewDataBinding {
  @NonNull
  public final ImageView add;

  @NonNull
  public final CheckBox menuStyleCb;

  @NonNull
  public final ImageView message;

  /**
   * A com.scwang SmartRefreshLayout wrapping the content, presumably around rvDevice; which view
   * it wraps depends on the layout.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvDevice;

  @NonNull
  public final ImageView scan;

  /**
   * Each of the six views is stored exactly as given, and _localFieldCount is passed on to
   * ViewDataBinding unchanged.
   */
  protected FragmentDeviceListBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView add, CheckBox menuStyleCb, ImageView message, SmartRefreshLayout refreshLayout, RecyclerView rvDevice, ImageView scan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.add = add;
    this.menuStyleCb = menuStyleCb;
    this.message = message;
    this.refreshLayout = refreshLayout;
    this.rvDevice = rvDevice;
    this.scan = scan;
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component. attachToRoot true adds the layout to root; false only uses root for
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_device_list and returns the binding for that
    // layout id.
    return ViewDataBinding.<FragmentDeviceListBinding>inflateInternal(inflater, R.layout.fragment_device_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back unattached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the four-argument form with a null root and false.
    return ViewDataBinding.<FragmentDeviceListBinding>inflateInternal(inflater, R.layout.fragment_device_list, null, false, component);
  }

  @NonNull
  public static FragmentDeviceListBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, such as the view a fragment created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentDeviceListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of R.layout.fragment_device_list.
    return (FragmentDeviceListBinding)bind(component, view, R.layout.fragment_device_list);
  }
}
