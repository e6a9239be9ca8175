/*
 * Declares the binding for the item_device layout: it keeps the bound DevicesListItemData and
 * exposes the layout's views as public final fields. The constructor only stores views that a
 * subclass has already located. Static factories inflate item_device or attach to an existing
 * view, defaulting the component to DataBindingUtil.getDefaultComponent(). Pushing device data
 * into the views is left to setDevice in the subclass.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.main.DevicesListItemData;
import com.iot.dabbsson.view.LeftSlideView;
import com.iot.dabbsson.view.ScoProgressView;

public abstract class ItemDeviceBinding extends ViewDataBinding {
  /**
   * Bean read by getDevice exactly as stored; null until setDevice is called.
   */
  @Bindable
  protected DevicesListItemData mDevice;

  /**
   * Each view field is assigned once in the constructor and never reassigned, so callers can hold
   * these references for the binding's lifetime.
   */
  public final ImageView chargiv;

  public final TextView delete;

  /**
   * Receives the device image URL through DevicesListItemData.setDeviceImgUrl whenever the
   * subclass rebinds the device.
   */
  public final ImageView deviceIcon;

  public final TextView deviceId;

  /**
   * Shows the device name and also has a text watcher that writes edits back into the bound
   * device's name.
   */
  public final TextView deviceName;

  public final LinearLayout firstv;

  public final ImageView gchargiv;

  /**
   * Gets the same image URL as deviceIcon in every rebind.
   */
  public final ImageView gdeviceIcon;

  public final TextView gdeviceId;

  /**
   * Gets the same name as deviceName and has its own watcher writing back into the same device
   * name.
   */
  public final TextView gdeviceName;

  public final ImageView gonline;

  public final TextView gparall;

  /**
   * Located only by its view ID; no bound data is written into it.
   */
  public final FrameLayout griditemView;

  public final ScoProgressView gseekBar;

  public final TextView gseekValue;

  public final TextView gtvState;

  public final LeftSlideView leftsildeview;

  public final ImageView online;

  public final TextView parall;

  public final ScoProgressView seekBar;

  public final TextView seekValue;

  public final RelativeLayout slidView;

  public final TextView tvState;

  /**
   * Parameters come in alphabetical order of the field names, and the subclass must pass its
   * located views in exactly this order; each is stored unchanged.
   */
  protected ItemDeviceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView chargiv, TextView delete, ImageView deviceIcon, TextView deviceId, TextView deviceName,
      LinearLayout firstv, ImageView gchargiv, ImageView gdeviceIcon, TextView gdeviceId,
      TextView gdeviceName, ImageView gonline, TextView gparall, FrameLayout griditemView,
      ScoProgressView gseekBar, TextView gseekValue, TextView gtvState, LeftSlideView leftsildeview,
      ImageView online, TextView parall, ScoProgressView seekBar, TextView seekValue,
      RelativeLayout slidView, TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargiv = chargiv;
    this.delete = delete;
    this.deviceIcon = deviceIcon;
    this.deviceId = deviceId;
    this.deviceName = deviceName;
    this.firstv = firstv;
    this.gchargiv = gchargiv;
    this.gdeviceIcon = gdeviceIcon;
    this.gdeviceId = gdeviceId;
    this.gdeviceName = gdeviceName;
    this.gonline = gonline;
    this.gparall = gparall;
    this.griditemView = griditemView;
    this.gseekBar = gseekBar;
    this.gseekValue = gseekValue;
    this.gtvState = gtvState;
    this.leftsildeview = leftsildeview;
    this.online = online;
    this.parall = parall;
    this.seekBar = seekBar;
    this.seekValue = seekValue;
    this.slidView = slidView;
    this.tvState = tvState;
  }

  /**
   * Implementations store the device and schedule the rebind that refreshes both name views and
   * both icons.
   */
  public abstract void setDevice(@Nullable DevicesListItemData Device);

  @Nullable
  public DevicesListItemData getDevice() {
    return mDevice;
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or root only supplies layout
    // parameters.
    return ViewDataBinding.<ItemDeviceBinding>inflateInternal(inflater, R.layout.item_device, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, leaving the caller to place the root view.
    return ViewDataBinding.<ItemDeviceBinding>inflateInternal(inflater, R.layout.item_device, null, false, component);
  }

  @NonNull
  public static ItemDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view was inflated from item_device.
    return (ItemDeviceBinding)bind(component, view, R.layout.item_device);
  }
}
