/*
 * Gives typed access to the two text inputs and two text views of the phone-setting layout, with
 * static ways to inflate it or attach to an existing tree built from it. All inflate and bind
 * overloads call ViewDataBinding helpers with R.layout.activity_phone_setting, which create the
 * mapped subclass, such as ActivityPhoneSettingBindingImpl. The protected constructor sets the
 * fields once; component-free overloads use DataBindingUtil's default component.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.CustomEditText;

/**
 * Binding for R.layout.activity_phone_setting. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityPhoneSettingBinding extends ViewDataBinding {
  /**
   * etName and etsms are both CustomEditText, so their slots alone keep them apart.
   */
  @NonNull
  public final CustomEditText etName;

  @NonNull
  public final CustomEditText etsms;

  @NonNull
  public final TextView modifyName;

  @NonNull
  public final TextView sendsms;


  /**
   * Views arrive in field order; the subclass reads them from slots 1, 2, 4 and 3.
   */
  protected ActivityPhoneSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEditText etName,
      CustomEditText etsms,
      TextView modifyName,
      TextView sendsms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.etsms = etsms;
    this.modifyName = modifyName;
    this.sendsms = sendsms;
  }

  @NonNull
  public static ActivityPhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false only lets root shape the top view's layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which binding class to build.
    return ViewDataBinding.<ActivityPhoneSettingBinding>inflateInternal(inflater, R.layout.activity_phone_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityPhoneSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the top view has no parent layout params yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityPhoneSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent-less inflate with an explicit component.
    return ViewDataBinding.<ActivityPhoneSettingBinding>inflateInternal(inflater, R.layout.activity_phone_setting, null, false, component);
  }

  @NonNull
  public static ActivityPhoneSettingBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_phone_setting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityPhoneSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Cast holds because the layout id maps to this binding's class.
    return (ActivityPhoneSettingBinding)bind(component, view, R.layout.activity_phone_setting);
  }
}
