/*
 * Ties the item_detail_device layout to one DeviceDetailItemData held in mDevice. The static
 * factories all resolve to ViewDataBinding.inflateInternal or bind with
 * R.layout.item_detail_device, filling in DataBindingUtil's default component when the caller
 * gives none. setDevice is left to the concrete subclass, and getDevice returns the last value
 * stored there, which may be null.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.main.DeviceDetailItemData;

/**
 * Binding for R.layout.item_detail_device: one DeviceDetailItemData row, its dpid and value
 * in two text views.
 */
public abstract class ItemDetailDeviceBinding extends ViewDataBinding {
  /**
   * Written by the subclass's setDevice; null before the first call.
   */
  @Bindable
  protected DeviceDetailItemData mDevice;

  protected ItemDetailDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDevice(@Nullable DeviceDetailItemData Device);

  @Nullable
  public DeviceDetailItemData getDevice() {
    return mDevice;
  }

  @NonNull
  public static ItemDetailDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.item_detail_device. A given root supplies layout params, and it receives
    // the view only when attachToRoot is true.
    return ViewDataBinding.<ItemDetailDeviceBinding>inflateInternal(inflater, R.layout.item_detail_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDetailDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attach, the returned root is detached and the caller must add it to a
    // view hierarchy.
    return ViewDataBinding.<ItemDetailDeviceBinding>inflateInternal(inflater, R.layout.item_detail_device, null, false, component);
  }

  @NonNull
  public static ItemDetailDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDetailDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from an item_detail_device layout so that the layout id matches.
    return (ItemDetailDeviceBinding)bind(component, view, R.layout.item_detail_device);
  }
}
