/*
 * Holds typed references to the views of the my-devices layout and offers static entry points that
 * either inflate that layout or attach to a view tree already inflated from it. Every inflate and
 * bind overload ends in a ViewDataBinding helper given R.layout.activity_my_devices, which builds
 * the subclass mapped to that layout, such as ActivityMyDevicesBindingImpl. The protected
 * constructor fills the fields once and nothing reassigns them. The overloads without a component
 * argument pass DataBindingUtil's default component, which is null unless one was set.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.CustomEditText;

/**
 * Binding for R.layout.activity_my_devices. It binds no variables; the fields are the views with ids.
 */
public abstract class ActivityMyDevicesBinding extends ViewDataBinding {
  /**
   * Set once in the constructor, so callers read the view here instead of looking it up by id.
   */
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView bindDeviceRcy;

  @NonNull
  public final Button btnNext;

  @NonNull
  public final Button btnPrev;

  @NonNull
  public final CustomEditText etName;

  @NonNull
  public final ImageView imgSetting;

  @NonNull
  public final LinearLayout layoutPage;

  @NonNull
  public final TextView tvPageInfo;


  /**
   * _localFieldCount is how many observable fields the binding tracks; the subclass passes 0.
   * Views arrive in this parameter order, not in the order of the id table, so a subclass must
   * hand each view to the matching parameter.
   */
  protected ActivityMyDevicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back,
      RecyclerView bindDeviceRcy,
      Button btnNext,
      Button btnPrev,
      CustomEditText etName,
      ImageView imgSetting,
      LinearLayout layoutPage,
      TextView tvPageInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.bindDeviceRcy = bindDeviceRcy;
    this.btnNext = btnNext;
    this.btnPrev = btnPrev;
    this.etName = etName;
    this.imgSetting = imgSetting;
    this.layoutPage = layoutPage;
    this.tvPageInfo = tvPageInfo;
  }

  @NonNull
  public static ActivityMyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params for the top view, and null root gives it none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id tells inflateInternal which binding class to build; the component decides
    // where binding adapters come from.
    return ViewDataBinding.<ActivityMyDevicesBinding>inflateInternal(inflater, R.layout.activity_my_devices, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMyDevicesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the top view's layout_ attributes get no parent params until a caller
    // adds it to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMyDevicesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMyDevicesBinding>inflateInternal(inflater, R.layout.activity_my_devices, null, false, component);
  }

  @NonNull
  public static ActivityMyDevicesBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from activity_my_devices, or no binding for
    // this layout can be found or built for it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMyDevicesBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only because the layout id selects this layout's binding class.
    return (ActivityMyDevicesBinding)bind(component, view, R.layout.activity_my_devices);
  }
}
