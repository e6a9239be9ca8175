/*
 * Gives typed access to the low-battery threshold controls in
 * R.layout.activity_waring_soc_setting, plus the static entry points for getting a binding. The
 * short inflate and bind forms pass DataBindingUtil's default component to their deprecated twins.
 * Those twins hand the layout id to ViewDataBinding, which returns the concrete binding after its
 * constructor has filled the five final fields. Because tvPercentValue is an EditText, the typed
 * percent is read from that field and not through any binding variable.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binding for R.layout.activity_waring_soc_setting: the low-battery alarm threshold with
 * minus/plus steppers, its editable percent value and the save button.
 */
public abstract class ActivityWaringSocSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView save;

  @NonNull
  public final TextView tvMinus;

  @NonNull
  public final EditText tvPercentValue;

  @NonNull
  public final TextView tvPlus;

  /**
   * The Impl passes 0 observed fields and the five views in the order title, save, minus, percent
   * value, plus. The order here does not follow slot numbers.
   */
  protected ActivityWaringSocSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView itemTitle, TextView save, TextView tvMinus, EditText tvPercentValue, TextView tvPlus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemTitle = itemTitle;
    this.save = save;
    this.tvMinus = tvMinus;
    this.tvPercentValue = tvPercentValue;
    this.tvPlus = tvPlus;
  }

  @NonNull
  public static ActivityWaringSocSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component. With attachToRoot false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWaringSocSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_waring_soc_setting and returns the binding for
    // that layout id.
    return ViewDataBinding.<ActivityWaringSocSettingBinding>inflateInternal(inflater, R.layout.activity_waring_soc_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWaringSocSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWaringSocSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as passing a null root and false to the four-argument form.
    return ViewDataBinding.<ActivityWaringSocSettingBinding>inflateInternal(inflater, R.layout.activity_waring_soc_setting, null, false, component);
  }

  @NonNull
  public static ActivityWaringSocSettingBinding bind(@NonNull View view) {
    // Binds an already-inflated instance of this layout, such as a content view already set.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWaringSocSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be this layout's root, or the cast to this type fails.
    return (ActivityWaringSocSettingBinding)bind(component, view, R.layout.activity_waring_soc_setting);
  }
}
