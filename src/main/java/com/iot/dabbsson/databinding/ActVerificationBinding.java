/*
 * Typed access to the act_verification layout: six view fields for the code input, back button,
 * title and text views, plus a slot for a VerificationViewModel. A factory inflates or binds the
 * tree, and the implementation fills the fields. The caller then supplies the model through
 * setVerfViewModel, which is abstract here. getVerfViewModel returns the last model set, or null
 * before any.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.login.VerificationViewModel;
import com.iot.dabbsson.view.PasswordInputView;

public abstract class ActVerificationBinding extends ViewDataBinding {
  @NonNull
  public final PasswordInputView etVerificationCode;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvNoReceiver;

  @NonNull
  public final TextView tvSendCode;

  @Bindable
  protected VerificationViewModel mVerfViewModel;

  /**
   * The subclass passes views already located in its mapping pass; this constructor only stores
   * them.
   */
  protected ActVerificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PasswordInputView etVerificationCode, ImageView ivBack, TextView title, TextView tv,
      TextView tvNoReceiver, TextView tvSendCode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etVerificationCode = etVerificationCode;
    this.ivBack = ivBack;
    this.title = title;
    this.tv = tv;
    this.tvNoReceiver = tvNoReceiver;
    this.tvSendCode = tvSendCode;
  }

  public abstract void setVerfViewModel(@Nullable VerificationViewModel verfVM);

  @Nullable
  public VerificationViewModel getVerfViewModel() {
    return mVerfViewModel;
  }

  @NonNull
  public static ActVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload funnels into a call with the act_verification resource. The two
    // without a component argument use the default one.
    return ViewDataBinding.<ActVerificationBinding>inflateInternal(inflater, R.layout.act_verification, root, attachToRoot, component);
  }

  @NonNull
  public static ActVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root is returned unattached and without parent layout
    // parameters.
    return ViewDataBinding.<ActVerificationBinding>inflateInternal(inflater, R.layout.act_verification, null, false, component);
  }

  public static ActVerificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActVerificationBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view whose tree was inflated from act_verification, given the cast.
    return (ActVerificationBinding)bind(component, view, R.layout.act_verification);
  }
}
