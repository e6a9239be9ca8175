/*
 * Ties the item_bms_ai_menu layout to a single SupperAIMenuItem. Every static factory ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.item_bms_ai_menu, and the overloads
 * without a component pass DataBindingUtil.getDefaultComponent(). The concrete subclass implements
 * setCellData, and getCellData returns whatever it last stored, which may be null.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.ble.SupperAIMenuItem;

/**
 * Binding for R.layout.item_bms_ai_menu: one menu entry, icon over name.
 */
public abstract class ItemBmsAiMenuBinding extends ViewDataBinding {
  /**
   * Written only through the subclass's setCellData. It stays null until the first call, and
   * executeBindings then binds null to both views.
   */
  @Bindable
  protected SupperAIMenuItem mCellData;

  protected ItemBmsAiMenuBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCellData(@Nullable SupperAIMenuItem CellData);

  @Nullable
  public SupperAIMenuItem getCellData() {
    return mCellData;
  }

  @NonNull
  public static ItemBmsAiMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBmsAiMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. Either way, a non-null root
    // supplies the layout params.
    return ViewDataBinding.<ItemBmsAiMenuBinding>inflateInternal(inflater, R.layout.item_bms_ai_menu, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBmsAiMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBmsAiMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with false inflates a detached view, so the layout's root layout_* attributes
    // have no parent to apply to.
    return ViewDataBinding.<ItemBmsAiMenuBinding>inflateInternal(inflater, R.layout.item_bms_ai_menu, null, false, component);
  }

  @NonNull
  public static ItemBmsAiMenuBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBmsAiMenuBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an inflated item_bms_ai_menu layout; the cast narrows the base
    // ViewDataBinding result.
    return (ItemBmsAiMenuBinding)bind(component, view, R.layout.item_bms_ai_menu);
  }
}
