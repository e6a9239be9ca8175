/*
 * Ties the item_share_user layout to one DeviceShareUserItemData and exposes the layout's delete
 * TextView as a public field. All inflate and bind factories end in ViewDataBinding helpers called
 * with R.layout.item_share_user, substituting DataBindingUtil's default component when none is
 * passed. The subclass implements setUserinfo, and getUserinfo returns what it last stored.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.devices.share.DeviceShareUserItemData;

/**
 * Binding for R.layout.item_share_user: one user a device is shared with (avatar, nickname,
 * account) and the delete button.
 */
public abstract class ItemShareUserBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view mapped to R.id.delete. The bind pass never writes to
   * it, so any listener or text on it must be set by the caller.
   */
  @NonNull
  public final TextView delete;

  /**
   * Null until setUserinfo runs, which makes the avatar, nickname and account bind to null.
   */
  @Bindable
  protected DeviceShareUserItemData mUserinfo;

  protected ItemShareUserBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView delete) {
    super(_bindingComponent, _root, _localFieldCount);
    this.delete = delete;
  }

  public abstract void setUserinfo(@Nullable DeviceShareUserItemData Userinfo);

  @Nullable
  public DeviceShareUserItemData getUserinfo() {
    return mUserinfo;
  }

  @NonNull
  public static ItemShareUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShareUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether root also becomes the parent; root alone still supplies layout
    // params.
    return ViewDataBinding.<ItemShareUserBinding>inflateInternal(inflater, R.layout.item_share_user, root, attachToRoot, component);
  }

  @NonNull
  public static ItemShareUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShareUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates a detached view with no parent.
    return ViewDataBinding.<ItemShareUserBinding>inflateInternal(inflater, R.layout.item_share_user, null, false, component);
  }

  @NonNull
  public static ItemShareUserBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemShareUserBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an item_share_user layout.
    return (ItemShareUserBinding)bind(component, view, R.layout.item_share_user);
  }
}
