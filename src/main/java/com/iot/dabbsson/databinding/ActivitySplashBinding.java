/*
 * Abstract binding type for the splash layout. It exposes the login and register text views and
 * the singview panel as final fields, and it holds a bindable SplashViewModel reference. The
 * static inflate and bind factories build the generated subclass through ViewDataBinding with
 * R.layout.activity_splash. The constructor is called by that subclass with views already cast
 * from its mapped array.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.main.SplashViewModel;

/**
 * Binding for R.layout.activity_splash: the logo and the sign-in/register panel (singview),
 * which SplashActivity shows only on the "isLogin" path. The splash view model is held but no
 * view reads it.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final TextView login;

  @NonNull
  public final TextView register;

  @NonNull
  public final LinearLayout singview;

  /**
   * Written by the subclass's setSplash and returned by getSplash. It is null until set.
   */
  @Bindable
  protected SplashViewModel mSplash;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView login, TextView register, LinearLayout singview) {
    // The count passed up sizes the parent's table of observed fields. The concrete class passes
    // 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.login = login;
    this.register = register;
    this.singview = singview;
  }

  /**
   * The parameter is named after its type. The concrete setter only stores the value.
   */
  public abstract void setSplash(@Nullable SplashViewModel Splash);

  @Nullable
  public SplashViewModel getSplash() {
    return mSplash;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller attaches the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean no parent layout parameters are applied.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from the splash layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding built for the view. The view must come from the splash layout.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
