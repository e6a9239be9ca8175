/*
 * Exposes the AMap MapView and the title layout of activity_amap_track as final fields and builds
 * instances through the static inflate and bind methods. Overloads without a component use
 * DataBindingUtil.getDefaultComponent() and forward to the versions that take one. Those versions
 * pass R.layout.activity_amap_track to ViewDataBinding, which inflates or binds the view tree and
 * casts the result to this type.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.iot.dabbsson.R;
import com.iot.dabbsson.view.NomalTitleLayout;

public abstract class ActivityAmapTrackBinding extends ViewDataBinding {
  @NonNull
  public final MapView mapView;

  @NonNull
  public final NomalTitleLayout titlelayout;

  protected ActivityAmapTrackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MapView mapView, NomalTitleLayout titlelayout) {
    // Stores views that were already found in the inflated tree; _localFieldCount goes straight to
    // ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.mapView = mapView;
    this.titlelayout = titlelayout;
  }

  @NonNull
  public static ActivityAmapTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAmapTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new view is added to root; otherwise root, which may be null,
    // only supplies layout parameters.
    return ViewDataBinding.<ActivityAmapTrackBinding>inflateInternal(inflater, R.layout.activity_amap_track, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAmapTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAmapTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAmapTrackBinding>inflateInternal(inflater, R.layout.activity_amap_track, null, false, component);
  }

  public static ActivityAmapTrackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAmapTrackBinding bind(@NonNull View view, @Nullable Object component) {
    // Works only on a view inflated from activity_amap_track, because the layout id picks the
    // binding class that DataBindingUtil creates.
    return (ActivityAmapTrackBinding)bind(component, view, R.layout.activity_amap_track);
  }
}
