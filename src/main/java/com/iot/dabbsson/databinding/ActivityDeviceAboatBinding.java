/*
 * Exposes the views of the activity_device_aboat layout as public final fields and offers static
 * methods that either inflate that layout or wrap a view already inflated from it. Every inflate
 * and bind overload ends in one of two ViewDataBinding helpers, inflateInternal or bind, both
 * given R.layout.activity_device_aboat. The object they return is a subclass that supplies the
 * views. The protected constructor fills the fields once: twelve SettingsLayout rows and one
 * NomalTitleLayout.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.NomalTitleLayout;
import com.iot.dabbsson.view.SettingsLayout;

public abstract class ActivityDeviceAboatBinding extends ViewDataBinding {
  @NonNull
  public final SettingsLayout activateItem;

  @NonNull
  public final SettingsLayout bleItem;

  @NonNull
  public final SettingsLayout expireItem;

  @NonNull
  public final SettingsLayout iccidItem;

  @NonNull
  public final SettingsLayout idItem;

  @NonNull
  public final SettingsLayout imeiItem;

  @NonNull
  public final SettingsLayout mainItem;

  @NonNull
  public final SettingsLayout nameItem;

  @NonNull
  public final SettingsLayout phoneItem;

  @NonNull
  public final SettingsLayout statusItem;

  @NonNull
  public final SettingsLayout subItem;

  @NonNull
  public final NomalTitleLayout titlelayout;

  @NonNull
  public final SettingsLayout typeItem;

  /**
   * Takes the views in alphabetical order of field name and stores each one unchanged. A subclass
   * must pass them in exactly this order. Every parameter except titlelayout has the
   * SettingsLayout type, so swapping two rows would still compile and silently bind the wrong
   * view.
   */
  protected ActivityDeviceAboatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SettingsLayout activateItem, SettingsLayout bleItem, SettingsLayout expireItem,
      SettingsLayout iccidItem, SettingsLayout idItem, SettingsLayout imeiItem,
      SettingsLayout mainItem, SettingsLayout nameItem, SettingsLayout phoneItem,
      SettingsLayout statusItem, SettingsLayout subItem, NomalTitleLayout titlelayout,
      SettingsLayout typeItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activateItem = activateItem;
    this.bleItem = bleItem;
    this.expireItem = expireItem;
    this.iccidItem = iccidItem;
    this.idItem = idItem;
    this.imeiItem = imeiItem;
    this.mainItem = mainItem;
    this.nameItem = nameItem;
    this.phoneItem = phoneItem;
    this.statusItem = statusItem;
    this.subItem = subItem;
    this.titlelayout = titlelayout;
    this.typeItem = typeItem;
  }

  /**
   * Supplies the default binding component from DataBindingUtil. When attachToRoot is true the
   * inflated layout is added to root; otherwise root, which may be null, only lends layout
   * parameters.
   */
  @NonNull
  public static ActivityDeviceAboatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated but still the target of the overload above; inflates activity_device_aboat
   * through inflateInternal with whatever component is passed.
   */
  @Deprecated
  @NonNull
  public static ActivityDeviceAboatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceAboatBinding>inflateInternal(inflater, R.layout.activity_device_aboat, root, attachToRoot, component);
  }

  /**
   * For inflating with no parent: goes through the two-argument overload, which passes a null root
   * and attachToRoot false.
   */
  @NonNull
  public static ActivityDeviceAboatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDeviceAboatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityDeviceAboatBinding>inflateInternal(inflater, R.layout.activity_device_aboat, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_device_aboat, using the default
   * component.
   */
  public static ActivityDeviceAboatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDeviceAboatBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves to the protected static ViewDataBinding.bind rather than this class's overloads,
    // because its arguments run component, view, layout id; the result is then cast to this type.
    return (ActivityDeviceAboatBinding)bind(component, view, R.layout.activity_device_aboat);
  }
}
