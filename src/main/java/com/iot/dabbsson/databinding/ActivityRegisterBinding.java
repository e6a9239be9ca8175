/*
 * Abstract binding type for the register layout. It exposes each view that has an id as a final
 * public field, filled once by a generated subclass's constructor, and it holds a bindable
 * view-model reference. Callers get an instance only through the static inflate and bind
 * factories. These go through ViewDataBinding with R.layout.activity_register and, unless a
 * component is given, DataBindingUtil's default component. The data binding runtime then picks the
 * concrete subclass.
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
import com.iot.dabbsson.login.RegisterViewModel;

/**
 * Binding for R.layout.activity_register. The variable registerViewModel is bound; the fields are the views with ids.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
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
  public final FrameLayout passwodview;

  @NonNull
  public final TextView passworderrtv;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView sendsms;

  @NonNull
  public final LinearLayout smsview;

  @NonNull
  public final SecondTitleLayout titlelayout;

  @NonNull
  public final TextView tvPolicy;

  @Bindable
  protected RegisterViewModel mRegisterViewModel;


  protected ActivityRegisterBinding(Object _bindingComponent, View _root, int _localFieldCount,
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
      FrameLayout passwodview,
      TextView passworderrtv,
      ProgressBar progress,
      TextView sendsms,
      LinearLayout smsview,
      SecondTitleLayout titlelayout,
      TextView tvPolicy) {
    // _localFieldCount sizes the parent's table of observed fields. The subclass passes the number
    // of observables that its expressions watch.
    super(_bindingComponent, _root, _localFieldCount);
    // Each view argument has already been cast by the subclass from the array that mapBindings
    // filled, in the order of this parameter list.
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
    this.passwodview = passwodview;
    this.passworderrtv = passworderrtv;
    this.progress = progress;
    this.sendsms = sendsms;
    this.smsview = smsview;
    this.titlelayout = titlelayout;
    this.tvPolicy = tvPolicy;
  }

  /**
   * Abstract because storing the model and marking it dirty belong to the concrete binding. The
   * getter below only returns what was last stored, or null before any call.
   */
  public abstract void setRegisterViewModel(@Nullable RegisterViewModel registerViewModel);

  @Nullable
  public RegisterViewModel getRegisterViewModel() {
    return mRegisterViewModel;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only supplies layout parameters, and the caller adds the
    // returned root view to a parent itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component; the overload it calls inflates with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is inflated detached, with no parent layout parameters
    // applied.
    return ViewDataBinding.<ActivityRegisterBinding>inflateInternal(inflater, R.layout.activity_register, null, false, component);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View view) {
    // For a view already inflated from this layout, for example one found by id. No new views are
    // created.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRegisterBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding that the runtime builds for the view. This relies on the view having come
    // from the register layout.
    return (ActivityRegisterBinding)bind(component, view, R.layout.activity_register);
  }
}
