/*
 * Declares the binding for the item_device_fault layout: it exposes the layout's LinearLayout as
 * item and keeps the bound DeviceFaultBean. Static factories inflate item_device_fault or attach
 * to an existing view, using DataBindingUtil.getDefaultComponent() when no component is given.
 * Storing the bean and refreshing the views are left to setFaultBind in a subclass, which also
 * supplies the item view to the constructor.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.DeviceFaultBean;

public abstract class ItemDeviceFaultBinding extends ViewDataBinding {
  /**
   * The LinearLayout passed in by the subclass, kept for the binding's lifetime.
   */
  @NonNull
  public final LinearLayout item;

  /**
   * Bean read by getFaultBind exactly as stored; null until setFaultBind runs.
   */
  @Bindable
  protected DeviceFaultBean mFaultBind;

  /**
   * Only the item view is stored here; the local field count goes to ViewDataBinding unchanged.
   */
  protected ItemDeviceFaultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout item) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item = item;
  }

  /**
   * Implementations must keep the bean and request a rebind for the views to change.
   */
  public abstract void setFaultBind(@Nullable DeviceFaultBean FaultBind);

  @Nullable
  public DeviceFaultBean getFaultBind() {
    return mFaultBind;
  }

  @NonNull
  public static ItemDeviceFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The inflated view is added to root only when attachToRoot is true.
    return ViewDataBinding.<ItemDeviceFaultBinding>inflateInternal(inflater, R.layout.item_device_fault, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceFaultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceFaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must place the binding's root view.
    return ViewDataBinding.<ItemDeviceFaultBinding>inflateInternal(inflater, R.layout.item_device_fault, null, false, component);
  }

  public static ItemDeviceFaultBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceFaultBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from item_device_fault.
    return (ItemDeviceFaultBinding)bind(component, view, R.layout.item_device_fault);
  }
}
