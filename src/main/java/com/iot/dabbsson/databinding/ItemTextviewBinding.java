/*
 * Ties the item_textview layout to one DataNameBean kept in mDataName. The inflate and bind
 * overloads all reach ViewDataBinding.inflateInternal or bind with R.layout.item_textview, using
 * DataBindingUtil.getDefaultComponent() unless a component is supplied. setDataName belongs to the
 * subclass, and getDataName returns the bean it last stored.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.adapters.DataNameBean;

/**
 * Binding for R.layout.item_textview: a single text row showing a DataNameBean's name.
 */
public abstract class ItemTextviewBinding extends ViewDataBinding {
  /**
   * Null until setDataName runs, and the row then shows a null name.
   */
  @Bindable
  protected DataNameBean mDataName;

  protected ItemTextviewBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setDataName(@Nullable DataNameBean DataName);

  @Nullable
  public DataNameBean getDataName() {
    return mDataName;
  }

  @NonNull
  public static ItemTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root lends layout params, and it is the parent only when attachToRoot is true.
    return ViewDataBinding.<ItemTextviewBinding>inflateInternal(inflater, R.layout.item_textview, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a view with no parent; the caller adds it where needed.
    return ViewDataBinding.<ItemTextviewBinding>inflateInternal(inflater, R.layout.item_textview, null, false, component);
  }

  @NonNull
  public static ItemTextviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTextviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be an item_textview root for this binding to match.
    return (ItemTextviewBinding)bind(component, view, R.layout.item_textview);
  }
}
