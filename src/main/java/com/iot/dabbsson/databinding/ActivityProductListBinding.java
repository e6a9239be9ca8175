/*
 * Gives typed access to the back image and the list of the product-list layout, plus static ways
 * to inflate it or attach to an existing tree built from it. Each inflate and bind overload calls
 * a ViewDataBinding helper with R.layout.activity_product_list, which creates the subclass mapped
 * to that layout. The protected constructor sets both fields once; overloads without a component
 * use DataBindingUtil's default.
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
 * Binding for R.layout.activity_product_list. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityProductListBinding extends ViewDataBinding {
  /**
   * Read directly by callers instead of a lookup by id.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView rvDeviceLocal;


  /**
   * Views arrive in field order: back first, then rvDeviceLocal.
   */
  protected ActivityProductListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      RecyclerView rvDeviceLocal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.rvDeviceLocal = rvDeviceLocal;
  }

  @NonNull
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for the top view's layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id picks the binding class inflateInternal creates.
    return ViewDataBinding.<ActivityProductListBinding>inflateInternal(inflater, R.layout.activity_product_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the top view starts with no parent layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityProductListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Parent-less inflate with an explicit component.
    return ViewDataBinding.<ActivityProductListBinding>inflateInternal(inflater, R.layout.activity_product_list, null, false, component);
  }

  @NonNull
  public static ActivityProductListBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_product_list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityProductListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the layout id maps to this binding's class.
    return (ActivityProductListBinding)bind(component, view, R.layout.activity_product_list);
  }
}
