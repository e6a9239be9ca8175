/*
 * Typed access to the act_set_password layout, plus a slot for a SetPasswordViewModel that the
 * layout's expressions read. Factories inflate or bind the tree and return an implementation whose
 * constructor fills the thirteen view fields. Callers then hand over the view model through
 * setSetPasswordVM, which is abstract here; the generated subclass stores it and requests a
 * rebind. getSetPasswordVM reads back the model last set, or null before any.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.login.SetPasswordViewModel;
import com.iot.dabbsson.view.CustomEditText;

public abstract class ActSetPasswordBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnFinish;

  @NonNull
  public final CheckBox cbShowPsd;

  @NonNull
  public final CheckBox ccbShowPsd;

  @NonNull
  public final CustomEditText cetPsd;

  @NonNull
  public final ImageView close;

  @NonNull
  public final FrameLayout cpasswodview;

  @NonNull
  public final CustomEditText etPsd;

  @NonNull
  public final FrameLayout npasswodview;

  @NonNull
  public final TextView npassworderrtv;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final TextView tvTitle;

  @Bindable
  protected SetPasswordViewModel mSetPasswordVM;

  /**
   * Stores views found by the subclass's single mapping pass; no lookup happens here.
   */
  protected ActSetPasswordBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnFinish, CheckBox cbShowPsd, CheckBox ccbShowPsd, CustomEditText cetPsd,
      ImageView close, FrameLayout cpasswodview, CustomEditText etPsd, FrameLayout npasswodview,
      TextView npassworderrtv, ProgressBar progress, NestedScrollView scrollView, TextView tvError,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFinish = btnFinish;
    this.cbShowPsd = cbShowPsd;
    this.ccbShowPsd = ccbShowPsd;
    this.cetPsd = cetPsd;
    this.close = close;
    this.cpasswodview = cpasswodview;
    this.etPsd = etPsd;
    this.npasswodview = npasswodview;
    this.npassworderrtv = npassworderrtv;
    this.progress = progress;
    this.scrollView = scrollView;
    this.tvError = tvError;
    this.tvTitle = tvTitle;
  }

  /**
   * Implementations must also mark the binding dirty. Otherwise the new model's values and
   * listeners never reach the views.
   */
  public abstract void setSetPasswordVM(@Nullable SetPasswordViewModel setPasswordVM);

  @Nullable
  public SetPasswordViewModel getSetPasswordVM() {
    // Null until a model is set, and null again after setSetPasswordVM(null).
    return mSetPasswordVM;
  }

  @NonNull
  public static ActSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here with the act_set_password resource. The deprecated overloads let
    // a caller supply a non-default component.
    return ViewDataBinding.<ActSetPasswordBinding>inflateInternal(inflater, R.layout.act_set_password, root, attachToRoot, component);
  }

  @NonNull
  public static ActSetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller attaches the returned root itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActSetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActSetPasswordBinding>inflateInternal(inflater, R.layout.act_set_password, null, false, component);
  }

  public static ActSetPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActSetPasswordBinding bind(@NonNull View view, @Nullable Object component) {
    // The view's tree must come from act_set_password for the cast to hold.
    return (ActSetPasswordBinding)bind(component, view, R.layout.act_set_password);
  }
}
