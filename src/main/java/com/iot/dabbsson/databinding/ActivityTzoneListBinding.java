/*
 * Gives typed access to the region list and letter index in R.layout.activity_tzone_list, plus the
 * static entry points for getting a binding. The short inflate and bind forms pass
 * DataBindingUtil's default component to their deprecated twins. Those twins hand the layout id to
 * ViewDataBinding, which builds the concrete binding and sets both final fields once.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.FastIndexView;

/**
 * Binding for R.layout.activity_tzone_list: the country/region list and its letter index.
 */
public abstract class ActivityTzoneListBinding extends ViewDataBinding {
  @NonNull
  public final FastIndexView fastIndexView;

  @NonNull
  public final RecyclerView recyList;

  /**
   * The Impl passes the FastIndexView first and the RecyclerView second, with 0 observed fields.
   * Both are stored as given.
   */
  protected ActivityTzoneListBinding(Object _bindingComponent, View _root, int _localFieldCount, FastIndexView fastIndexView, RecyclerView recyList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fastIndexView = fastIndexView;
    this.recyList = recyList;
  }

  @NonNull
  public static ActivityTzoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether root becomes the parent or only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTzoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_tzone_list and returns the binding for that
    // layout.
    return ViewDataBinding.<ActivityTzoneListBinding>inflateInternal(inflater, R.layout.activity_tzone_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTzoneListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view is left detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTzoneListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root and false: the same result as the unattached three-argument call.
    return ViewDataBinding.<ActivityTzoneListBinding>inflateInternal(inflater, R.layout.activity_tzone_list, null, false, component);
  }

  @NonNull
  public static ActivityTzoneListBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTzoneListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only if the view is the root of R.layout.activity_tzone_list.
    return (ActivityTzoneListBinding)bind(component, view, R.layout.activity_tzone_list);
  }
}
