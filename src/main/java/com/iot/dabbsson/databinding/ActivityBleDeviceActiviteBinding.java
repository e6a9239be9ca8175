/*
 * Holds final, typed references to the thirteen views of the activity_ble_device_activite layout,
 * along with static factories that create them. The inflate overloads build a new hierarchy from
 * that layout through ViewDataBinding.inflateInternal, and the bind overloads wrap a hierarchy
 * that already exists. The overloads without a component argument forward to the deprecated ones,
 * passing DataBindingUtil.getDefaultComponent(). The class is abstract:
 * ActivityBleDeviceActiviteBindingImpl looks the views up and hands them to the protected
 * constructor, so each field is set once, during construction.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.CustomEditText;
import com.iot.dabbsson.view.SecondTitleLayout;

public abstract class ActivityBleDeviceActiviteBinding extends ViewDataBinding {
  @NonNull
  public final ImageView bleBtn;

  @NonNull
  public final TextView btnActivate;

  /**
   * The layout's root view. The Impl fills it from bindings slot 0, which holds the root rather
   * than a view found by id.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final CustomEditText etBleName;

  @NonNull
  public final CustomEditText etDistributor;

  @NonNull
  public final CustomEditText etcode;

  @NonNull
  public final ImageView idBtn;

  @NonNull
  public final TextView name;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final TextView sendsms;

  @NonNull
  public final SecondTitleLayout titlelayout;

  @NonNull
  public final TextView tvStep;

  @NonNull
  public final LinearLayout verficodeView;

  /**
   * _localFieldCount is how many observable fields the binding watches, and the Impl passes 0. The
   * view arguments must arrive in the same order as the Impl's casts. Swapping two same-typed
   * views, such as etBleName, etDistributor and etcode, would still compile but point the fields
   * at the wrong widgets.
   */
  protected ActivityBleDeviceActiviteBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView bleBtn, TextView btnActivate, LinearLayout container,
      CustomEditText etBleName, CustomEditText etDistributor, CustomEditText etcode,
      ImageView idBtn, TextView name, ProgressBar progress, TextView sendsms,
      SecondTitleLayout titlelayout, TextView tvStep, LinearLayout verficodeView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bleBtn = bleBtn;
    this.btnActivate = btnActivate;
    this.container = container;
    this.etBleName = etBleName;
    this.etDistributor = etDistributor;
    this.etcode = etcode;
    this.idBtn = idBtn;
    this.name = name;
    this.progress = progress;
    this.sendsms = sendsms;
    this.titlelayout = titlelayout;
    this.tvStep = tvStep;
    this.verficodeView = verficodeView;
  }

  @NonNull
  public static ActivityBleDeviceActiviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component. root supplies layout params to the new view, and it also becomes
    // the parent when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBleDeviceActiviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBleDeviceActiviteBinding>inflateInternal(inflater, R.layout.activity_ble_device_activite, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBleDeviceActiviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBleDeviceActiviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the hierarchy comes back detached and the caller must
    // attach getRoot() itself.
    return ViewDataBinding.<ActivityBleDeviceActiviteBinding>inflateInternal(inflater, R.layout.activity_ble_device_activite, null, false, component);
  }

  public static ActivityBleDeviceActiviteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBleDeviceActiviteBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The lookup is keyed by this layout's id, so view is expected to be the root of an inflated
    // activity_ble_device_activite hierarchy.
    return (ActivityBleDeviceActiviteBinding)bind(component, view, R.layout.activity_ble_device_activite);
  }
}
