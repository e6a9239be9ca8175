/*
 * Declares the binding for the item_devcie_fault_title layout: it holds the bound DeviceFaultBean
 * and offers static factories that inflate that layout or attach to a view already inflated from
 * it. Every factory ends in inflateInternal or bind with R.layout.item_devcie_fault_title, and the
 * overloads without a component pass DataBindingUtil.getDefaultComponent(). Storing the bean and
 * scheduling the view refresh are left to the subclass through setFaultBind.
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
import com.iot.dabbsson.adapters.DeviceFaultBean;

public abstract class ItemDevcieFaultTitleBinding extends ViewDataBinding {
  /**
   * Bean read by getFaultBind exactly as stored; it stays null until setFaultBind runs.
   */
  @Bindable
  protected DeviceFaultBean mFaultBind;

  protected ItemDevcieFaultTitleBinding(Object _bindingComponent, View _root, int _localFieldCount
      ) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implementations must store the bean and request a rebind, since this class has no refresh
   * logic of its own.
   */
  public abstract void setFaultBind(@Nullable DeviceFaultBean FaultBind);

  @Nullable
  public DeviceFaultBean getFaultBind() {
    return mFaultBind;
  }

  @NonNull
  public static ItemDevcieFaultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The inflated view is added to root only when attachToRoot is true; otherwise root serves
    // only as the layout parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDevcieFaultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDevcieFaultTitleBinding>inflateInternal(inflater, R.layout.item_devcie_fault_title, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDevcieFaultTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDevcieFaultTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller has to add the binding's root view somewhere
    // itself.
    return ViewDataBinding.<ItemDevcieFaultTitleBinding>inflateInternal(inflater, R.layout.item_devcie_fault_title, null, false, component);
  }

  public static ItemDevcieFaultTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDevcieFaultTitleBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view was inflated from item_devcie_fault_title.
    return (ItemDevcieFaultTitleBinding)bind(component, view, R.layout.item_devcie_fault_title);
  }
}
