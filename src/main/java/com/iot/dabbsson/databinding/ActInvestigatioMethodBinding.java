/*
 * Typed access to the act_investigatio_method layout, exposing its title bar and text view as
 * final fields once a factory has inflated or bound the tree. Each factory overload without a
 * component forwards the default binding component. Every path therefore reaches one library call
 * keyed on that layout resource.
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
import com.iot.dabbsson.view.SecondTitleLayout;

public abstract class ActInvestigatioMethodBinding extends ViewDataBinding {
  @NonNull
  public final SecondTitleLayout titlelayout;

  @NonNull
  public final TextView tv;

  /**
   * Receives views already located by the implementation subclass and stores them; it does no
   * lookup of its own.
   */
  protected ActInvestigatioMethodBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SecondTitleLayout titlelayout, TextView tv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlelayout = titlelayout;
    this.tv = tv;
  }

  @NonNull
  public static ActInvestigatioMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActInvestigatioMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the root only supplies layout parameters, and the returned
    // binding's root is the newly inflated view.
    return ViewDataBinding.<ActInvestigatioMethodBinding>inflateInternal(inflater, R.layout.act_investigatio_method, root, attachToRoot, component);
  }

  @NonNull
  public static ActInvestigatioMethodBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActInvestigatioMethodBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActInvestigatioMethodBinding>inflateInternal(inflater, R.layout.act_investigatio_method, null, false, component);
  }

  public static ActInvestigatioMethodBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActInvestigatioMethodBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects a view whose tree came from act_investigatio_method, since the result is cast to
    // this type.
    return (ActInvestigatioMethodBinding)bind(component, view, R.layout.act_investigatio_method);
  }
}
