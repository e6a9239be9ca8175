/*
 * Gives typed access to the three views of the name-setting layout and static ways to inflate it
 * or attach to a tree already inflated from it. All inflate and bind overloads funnel into
 * ViewDataBinding helpers with R.layout.activity_name_setting, which create the subclass mapped to
 * that layout, such as ActivityNameSettingBindingImpl. The protected constructor assigns the
 * fields once; the component-free overloads use DataBindingUtil's default component.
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
import com.iot.dabbsson.view.SecondTitleLayout;

/**
 * Binding for R.layout.activity_name_setting. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityNameSettingBinding extends ViewDataBinding {
  /**
   * A CustomEditText from this app's view package, so it is cast to that type rather than a
   * platform EditText.
   */
  @NonNull
  public final CustomEditText etName;

  @NonNull
  public final TextView modifyName;

  @NonNull
  public final SecondTitleLayout titlelayout;


  /**
   * Views come in this field order; the subclass supplies them from slots 2, 3 and 1 respectively.
   */
  protected ActivityNameSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEditText etName,
      TextView modifyName,
      SecondTitleLayout titlelayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etName = etName;
    this.modifyName = modifyName;
    this.titlelayout = titlelayout;
  }

  @NonNull
  public static ActivityNameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false only lets root shape the top view's layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id decides which binding class inflateInternal creates.
    return ViewDataBinding.<ActivityNameSettingBinding>inflateInternal(inflater, R.layout.activity_name_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNameSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the top view gets no parent layout params yet.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNameSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent-less inflate with an explicit component.
    return ViewDataBinding.<ActivityNameSettingBinding>inflateInternal(inflater, R.layout.activity_name_setting, null, false, component);
  }

  @NonNull
  public static ActivityNameSettingBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_name_setting.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNameSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id mapping to this binding's class.
    return (ActivityNameSettingBinding)bind(component, view, R.layout.activity_name_setting);
  }
}
