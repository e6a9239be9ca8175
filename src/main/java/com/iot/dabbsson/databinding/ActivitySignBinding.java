/*
 * Abstract binding type for the sign layout. It exposes eleven views that have ids as final
 * fields, plus a bindable SignViewModel reference. The error-text view has no id, so it has no
 * field here. Instances come only from the static inflate and bind factories, which resolve
 * R.layout.activity_sign through ViewDataBinding and return the generated subclass. That subclass
 * calls the constructor with views already cast from its mapped array.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.login.SignViewModel;
import com.iot.dabbsson.view.CustomEditText;

/**
 * Binding for R.layout.activity_sign (sign up / reset password by code): account and code
 * inputs report their text to the SignViewModel, and its errorMsg is shown under the code row.
 */
public abstract class ActivitySignBinding extends ViewDataBinding {
  @NonNull
  public final TextView accounterrtv;

  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView countryName;

  @NonNull
  public final CustomEditText etEmail;

  @NonNull
  public final CustomEditText etsms;

  @NonNull
  public final RelativeLayout flSelectCountry;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView sendsms;

  @NonNull
  public final TextView tvSbtitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Written by the concrete subclass's setter and read back by getSignViewModel. It is null until
   * a model is set.
   */
  @Bindable
  protected SignViewModel mSignViewModel;

  protected ActivitySignBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView accounterrtv, TextView btnSubmit, ImageView close, TextView countryName, CustomEditText etEmail, CustomEditText etsms, RelativeLayout flSelectCountry, ProgressBar progress, TextView sendsms, TextView tvSbtitle, TextView tvTitle) {
    // The count passed up sizes the parent's table of observed fields. The generated subclass
    // passes 1, for the errorMsg LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.accounterrtv = accounterrtv;
    this.btnSubmit = btnSubmit;
    this.close = close;
    this.countryName = countryName;
    this.etEmail = etEmail;
    this.etsms = etsms;
    this.flSelectCountry = flSelectCountry;
    this.progress = progress;
    this.sendsms = sendsms;
    this.tvSbtitle = tvSbtitle;
    this.tvTitle = tvTitle;
  }

  /**
   * The parameter is named after its type. In the concrete class, the model is read only when the
   * next binding pass runs.
   */
  public abstract void setSignViewModel(@Nullable SignViewModel SignViewModel);

  @Nullable
  public SignViewModel getSignViewModel() {
    return mSignViewModel;
  }

  @NonNull
  public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false, root only provides layout parameters, and the caller attaches the
    // returned root itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySignBinding>inflateInternal(inflater, R.layout.activity_sign, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, using the default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false mean the view is inflated detached, with no parent layout parameters
    // applied.
    return ViewDataBinding.<ActivitySignBinding>inflateInternal(inflater, R.layout.activity_sign, null, false, component);
  }

  @NonNull
  public static ActivitySignBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated from this layout, with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySignBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the runtime builds for the view. This relies on the view having come
    // from the sign layout.
    return (ActivitySignBinding)bind(component, view, R.layout.activity_sign);
  }
}
