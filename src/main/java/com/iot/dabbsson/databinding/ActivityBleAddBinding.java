/*
 * Exposes three views of activity_ble_add as final fields: a TextView named done, a RecyclerView
 * and a SecondTitleLayout. Instances are created through the static inflate and bind methods.
 * Overloads without a component argument use DataBindingUtil.getDefaultComponent() and forward to
 * the versions that take one. Those versions hand R.layout.activity_ble_add to ViewDataBinding to
 * inflate or bind the tree and cast the result. The title view is a SecondTitleLayout, not the
 * NomalTitleLayout used by the other bindings here.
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
import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.SecondTitleLayout;

public abstract class ActivityBleAddBinding extends ViewDataBinding {
  @NonNull
  public final TextView done;

  @NonNull
  public final RecyclerView rvDeviceLocal;

  @NonNull
  public final SecondTitleLayout titlelayout;

  protected ActivityBleAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView done, RecyclerView rvDeviceLocal, SecondTitleLayout titlelayout) {
    // Stores views already found in the inflated tree, in the order done, rvDeviceLocal,
    // titlelayout.
    super(_bindingComponent, _root, _localFieldCount);
    this.done = done;
    this.rvDeviceLocal = rvDeviceLocal;
    this.titlelayout = titlelayout;
  }

  @NonNull
  public static ActivityBleAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBleAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root may be null and only supplies layout parameters.
    return ViewDataBinding.<ActivityBleAddBinding>inflateInternal(inflater, R.layout.activity_ble_add, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBleAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBleAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached root view that the caller must attach, for example as the activity
    // content.
    return ViewDataBinding.<ActivityBleAddBinding>inflateInternal(inflater, R.layout.activity_ble_add, null, false, component);
  }

  public static ActivityBleAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBleAddBinding bind(@NonNull View view, @Nullable Object component) {
    // Requires a view inflated from activity_ble_add, because that layout id picks the binding
    // class.
    return (ActivityBleAddBinding)bind(component, view, R.layout.activity_ble_add);
  }
}
