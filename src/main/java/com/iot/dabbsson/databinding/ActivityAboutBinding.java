/*
 * Declares the about screen's view fields and the static factories that create or attach its
 * binding for R.layout.activity_about. The non-deprecated inflate and bind overloads add
 * DataBindingUtil's default component and forward to the deprecated ones, which call
 * ViewDataBinding.inflateInternal or bind. Each field is assigned once in the constructor from
 * views the implementation class looks up, and no variable is bound.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binding for R.layout.activity_about. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout llEmail;

  @NonNull
  public final LinearLayout llLine;

  @NonNull
  public final LinearLayout llPhone;

  @NonNull
  public final TextView tvAboutPp;

  @NonNull
  public final TextView tvAboutTt;

  @NonNull
  public final TextView tvAppversion;

  @NonNull
  public final TextView tvSuEmail;

  @NonNull
  public final TextView tvSuPhone;


  /**
   * _localFieldCount is how many observable fields the binding watches; the implementation passes
   * 0.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView appName,
      ImageView back,
      LinearLayout llEmail,
      LinearLayout llLine,
      LinearLayout llPhone,
      TextView tvAboutPp,
      TextView tvAboutTt,
      TextView tvAppversion,
      TextView tvSuEmail,
      TextView tvSuPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appName = appName;
    this.back = back;
    this.llEmail = llEmail;
    this.llLine = llLine;
    this.llPhone = llPhone;
    this.tvAboutPp = tvAboutPp;
    this.tvAboutTt = tvAboutTt;
    this.tvAppversion = tvAppversion;
    this.tvSuEmail = tvSuEmail;
    this.tvSuPhone = tvSuPhone;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters, and a null root gives none.
   */
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, as the deprecated overload passes null and
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View view) {
    // Wraps a view already inflated from R.layout.activity_about instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
