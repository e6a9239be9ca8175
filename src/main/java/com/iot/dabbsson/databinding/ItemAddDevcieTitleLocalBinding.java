/*
 * Base class for a header row binding that carries one bindable LocalDeviceBean and has no view
 * fields. Callers set the bean through setDeviceInfo, which a subclass implements, and read it
 * back through getDeviceInfo. The static inflate and bind methods obtain the binding for
 * R.layout.item_add_devcie_title_local, using the default component when none is given.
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
import com.iot.dabbsson.mine.bean.LocalDeviceBean;

/**
 * Binding for R.layout.item_add_devcie_title_local: a group header row whose single text view
 * shows the LocalDeviceBean's type name.
 */
public abstract class ItemAddDevcieTitleLocalBinding extends ViewDataBinding {
  @Bindable
  protected LocalDeviceBean mDeviceInfo;

  /**
   * No views are passed because this layout exposes none by id.
   */
  protected ItemAddDevcieTitleLocalBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Implemented by the subclass; the annotation allows null.
   */
  public abstract void setDeviceInfo(@Nullable LocalDeviceBean DeviceInfo);

  @Nullable
  public LocalDeviceBean getDeviceInfo() {
    // Returns whatever the last setDeviceInfo stored, or null before any call.
    return mDeviceInfo;
  }

  @NonNull
  public static ItemAddDevcieTitleLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddDevcieTitleLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the header layout, optionally into root, and returns its binding.
    return ViewDataBinding.<ItemAddDevcieTitleLocalBinding>inflateInternal(inflater, R.layout.item_add_devcie_title_local, root, attachToRoot, component);
  }

  @NonNull
  public static ItemAddDevcieTitleLocalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddDevcieTitleLocalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and attachToRoot false, so the row is not added anywhere yet.
    return ViewDataBinding.<ItemAddDevcieTitleLocalBinding>inflateInternal(inflater, R.layout.item_add_devcie_title_local, null, false, component);
  }

  @NonNull
  public static ItemAddDevcieTitleLocalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemAddDevcieTitleLocalBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a row view already inflated from this layout; the cast expects that layout's binding.
    return (ItemAddDevcieTitleLocalBinding)bind(component, view, R.layout.item_add_devcie_title_local);
  }
}
