/*
 * Holds the charging-records screen's back button and list as typed fields, and creates the
 * binding by inflating activity_charging_records or by wrapping a view already inflated from it.
 * Overloads without a component substitute DataBindingUtil's default and then call the versions
 * that take one. Those versions pass the layout id to ViewDataBinding, which builds the concrete
 * binding and so sets both fields.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binding for R.layout.activity_charging_records. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityChargingRecordsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView recordsRcy;


  /**
   * Both views come from the subclass's mapped array; the final fields keep these references for
   * the binding's whole life.
   */
  protected ActivityChargingRecordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      RecyclerView recordsRcy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.recordsRcy = recordsRcy;
  }

  @NonNull
  public static ActivityChargingRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChargingRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Pass attachToRoot true to add the layout to root at once, or false to use root only for
    // layout parameters.
    return ViewDataBinding.<ActivityChargingRecordsBinding>inflateInternal(inflater, R.layout.activity_charging_records, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChargingRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChargingRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view has no layout parameters from a container
    // until it is added to one.
    return ViewDataBinding.<ActivityChargingRecordsBinding>inflateInternal(inflater, R.layout.activity_charging_records, null, false, component);
  }

  @NonNull
  public static ActivityChargingRecordsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChargingRecordsBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only for a view whose layout is activity_charging_records, since the result is cast to
    // this type.
    return (ActivityChargingRecordsBinding)bind(component, view, R.layout.activity_charging_records);
  }
}
