/*
 * Declares typed handles for the views with ids in the activity_main layout, plus static factories
 * that inflate that layout or bind an already inflated view. Each non-deprecated overload passes
 * DataBindingUtil's default component to its deprecated counterpart, and every path ends in a
 * ViewDataBinding call keyed by R.layout.activity_main. The concrete subclass fills the four final
 * fields once, through the protected constructor.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binding for R.layout.activity_main. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton mainBottomDevice;

  @NonNull
  public final RadioGroup mainBottomGuideContainer;

  @NonNull
  public final RadioButton mainBottomMy;

  @NonNull
  public final FrameLayout mainFragmentContainerView;


  /**
   * The subclass passes views in exactly this parameter order, so any reordering here must be
   * matched in its super call. _localFieldCount is the number of observable fields the subclass
   * watches.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton mainBottomDevice,
      RadioGroup mainBottomGuideContainer,
      RadioButton mainBottomMy,
      FrameLayout mainFragmentContainerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.mainBottomDevice = mainBottomDevice;
    this.mainBottomGuideContainer = mainBottomGuideContainer;
    this.mainBottomMy = mainBottomMy;
    this.mainFragmentContainerView = mainFragmentContainerView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the inflated view is
    // returned without being added to it.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container and is
    // not attached to one.
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an inflated activity_main layout.
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
