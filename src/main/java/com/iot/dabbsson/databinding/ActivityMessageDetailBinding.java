/*
 * Declares typed handles for the five views with ids in the activity_message_detail layout, four
 * TextViews and a NomalTitleLayout, plus static factories that inflate the layout or bind an
 * existing view. The non-deprecated overloads forward DataBindingUtil's default component to the
 * deprecated ones, and all of them reach ViewDataBinding with R.layout.activity_message_detail.
 * The subclass sets the final fields once, through the protected constructor.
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
import com.iot.dabbsson.view.NomalTitleLayout;

/**
 * Binding for R.layout.activity_message_detail. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityMessageDetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView content;

  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView title;

  @NonNull
  public final NomalTitleLayout titlelayout;


  /**
   * Parameters are in alphabetical field order, and the subclass must pass its slot casts in this
   * same order. _localFieldCount is how many observable fields the subclass watches.
   */
  protected ActivityMessageDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView content,
      TextView deviceName,
      TextView time,
      TextView title,
      NomalTitleLayout titlelayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.deviceName = deviceName;
    this.time = time;
    this.title = title;
    this.titlelayout = titlelayout;
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters, and the new view is
    // returned without being attached.
    return ViewDataBinding.<ActivityMessageDetailBinding>inflateInternal(inflater, R.layout.activity_message_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The inflated root has no parent, so it gets no layout parameters from a container.
    return ViewDataBinding.<ActivityMessageDetailBinding>inflateInternal(inflater, R.layout.activity_message_detail, null, false, component);
  }

  @NonNull
  public static ActivityMessageDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of an activity_message_detail layout.
    return (ActivityMessageDetailBinding)bind(component, view, R.layout.activity_message_detail);
  }
}
