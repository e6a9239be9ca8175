/*
 * Exposes an ImageView named btnNavi and a title layout from activity_amap_walkroute as final
 * fields, and creates instances through the static inflate and bind methods. Overloads that omit
 * the component fill in DataBindingUtil.getDefaultComponent() and forward. The remaining overloads
 * give R.layout.activity_amap_walkroute to ViewDataBinding for inflation or binding. The title
 * field is titleLayout, not the titlelayout of the other bindings here, because it follows the
 * view id title_layout.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.NomalTitleLayout;

public abstract class ActivityAmapWalkrouteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView btnNavi;

  @NonNull
  public final NomalTitleLayout titleLayout;

  protected ActivityAmapWalkrouteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView btnNavi, NomalTitleLayout titleLayout) {
    // Takes views already found in the inflated tree and does nothing besides storing them.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNavi = btnNavi;
    this.titleLayout = titleLayout;
  }

  @NonNull
  public static ActivityAmapWalkrouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAmapWalkrouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root; false leaves it detached, with root only
    // supplying layout parameters.
    return ViewDataBinding.<ActivityAmapWalkrouteBinding>inflateInternal(inflater, R.layout.activity_amap_walkroute, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAmapWalkrouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAmapWalkrouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAmapWalkrouteBinding>inflateInternal(inflater, R.layout.activity_amap_walkroute, null, false, component);
  }

  public static ActivityAmapWalkrouteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAmapWalkrouteBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_amap_walkroute layout, because its layout id
    // decides which binding class DataBindingUtil returns.
    return (ActivityAmapWalkrouteBinding)bind(component, view, R.layout.activity_amap_walkroute);
  }
}
