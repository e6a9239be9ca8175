/*
 * Exposes the single RecyclerView of the warning list layout and offers static ways to obtain the
 * binding. The inflate overloads build the view tree from R.layout.fragment_waring_message_list,
 * and the bind overloads wrap an existing one. Overloads that take no component use
 * DataBindingUtil's default component and forward to the component-taking versions.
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

/**
 * Binding for R.layout.fragment_waring_message_list: the message list.
 */
public abstract class FragmentWaringMessageListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvnotify;

  /**
   * The subclass passes in the list view it located; the field count is handed to ViewDataBinding
   * as is.
   */
  protected FragmentWaringMessageListBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView rvnotify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvnotify = rvnotify;
  }

  @NonNull
  public static FragmentWaringMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Forwards with the default component. When attachToRoot is false, root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaringMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.fragment_waring_message_list and returns the binding made for it.
    return ViewDataBinding.<FragmentWaringMessageListBinding>inflateInternal(inflater, R.layout.fragment_waring_message_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentWaringMessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaringMessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and no attaching, the returned root is not part of any view tree yet.
    return ViewDataBinding.<FragmentWaringMessageListBinding>inflateInternal(inflater, R.layout.fragment_waring_message_list, null, false, component);
  }

  @NonNull
  public static FragmentWaringMessageListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentWaringMessageListBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for fragment_waring_message_list; the cast expects a view inflated from
    // that layout.
    return (FragmentWaringMessageListBinding)bind(component, view, R.layout.fragment_waring_message_list);
  }
}
