/*
 * Holds typed references to the login screen's views with ids, including the email, password and
 * SMS inputs, the checkboxes and the progress bar. It also keeps the bound LoginViewModel. Static
 * methods create the binding by inflating activity_login or by wrapping an existing view, and
 * overloads without a component fall back to DataBindingUtil's default. The concrete subclass
 * supplies the view model setter, which is the only way the view model enters, and reads it back
 * through the protected field.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.CustomEditText;
import com.iot.dabbsson.view.SecondTitleLayout;
import com.iot.dabbsson.login.LoginViewModel;

/**
 * Binding for R.layout.activity_login. The variable loginViewModel is bound; the fields are the views with ids.
 */
public abstract class ActivityLoginBinding extends ViewDataBinding {
  @NonNull
  public final TextView accounterrtv;

  @NonNull
  public final CheckBox cbPact;

  @NonNull
  public final CheckBox cbShowPsd;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final CustomEditText etEmail;

  @NonNull
  public final CustomEditText etPsd;

  @NonNull
  public final CustomEditText etsms;

  @NonNull
  public final RelativeLayout flSelectCountry;

  @NonNull
  public final ImageView ivGoogle;

  @NonNull
  public final TextView ivLogin;

  @NonNull
  public final TextView logintype;

  @NonNull
  public final FrameLayout passwodview;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView sendsms;

  @NonNull
  public final TextView signType;

  @NonNull
  public final LinearLayout smsview;

  @NonNull
  public final SecondTitleLayout titlelayout;

  @NonNull
  public final TextView tvPolicy;

  /**
   * Marked bindable so a change to it can be signalled to the layout. It stays null until
   * setLoginViewModel is called, and only subclasses write it.
   */
  @Bindable
  protected LoginViewModel mLoginViewModel;


  /**
   * Eighteen views arrive in alphabetical parameter order and are stored once in final fields; the
   * local field count goes to ViewDataBinding unchanged.
   */
  protected ActivityLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView accounterrtv,
      CheckBox cbPact,
      CheckBox cbShowPsd,
      TextView countryName,
      CustomEditText etEmail,
      CustomEditText etPsd,
      CustomEditText etsms,
      RelativeLayout flSelectCountry,
      ImageView ivGoogle,
      TextView ivLogin,
      TextView logintype,
      FrameLayout passwodview,
      ProgressBar progress,
      TextView sendsms,
      TextView signType,
      LinearLayout smsview,
      SecondTitleLayout titlelayout,
      TextView tvPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.accounterrtv = accounterrtv;
    this.cbPact = cbPact;
    this.cbShowPsd = cbShowPsd;
    this.countryName = countryName;
    this.etEmail = etEmail;
    this.etPsd = etPsd;
    this.etsms = etsms;
    this.flSelectCountry = flSelectCountry;
    this.ivGoogle = ivGoogle;
    this.ivLogin = ivLogin;
    this.logintype = logintype;
    this.passwodview = passwodview;
    this.progress = progress;
    this.sendsms = sendsms;
    this.signType = signType;
    this.smsview = smsview;
    this.titlelayout = titlelayout;
    this.tvPolicy = tvPolicy;
  }

  /**
   * Left to the concrete binding, which stores the model in mLoginViewModel and handles any
   * rebind. Null is allowed.
   */
  public abstract void setLoginViewModel(@Nullable LoginViewModel loginViewModel);

  /**
   * Returns the stored model, which is null before a model is set or after null is set.
   */
  @Nullable
  public LoginViewModel getLoginViewModel() {
    return mLoginViewModel;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, then inflates with or without attaching according to
    // attachToRoot.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects the login binding class. With attachToRoot false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // For inflating without a parent; the result is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityLoginBinding>inflateInternal(inflater, R.layout.activity_login, null, false, component);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View view) {
    // Wraps a view that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_login.
    return (ActivityLoginBinding)bind(component, view, R.layout.activity_login);
  }
}
