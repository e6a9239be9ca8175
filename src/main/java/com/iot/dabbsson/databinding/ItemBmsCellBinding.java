/*
 * Ties the item_bms_cell layout to one BleCellData. Its inflate and bind factories all resolve to
 * ViewDataBinding helpers with R.layout.item_bms_cell, using DataBindingUtil's default component
 * when none is given. The subclass implements setCellData.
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
import com.iot.dabbsson.ble.BleCellData;

/**
 * Binding for R.layout.item_bms_cell: one cell, icon, name and voltage.
 */
public abstract class ItemBmsCellBinding extends ViewDataBinding {
  /**
   * Null until setCellData runs. A null cell makes executeBindings bind a null icon, name and
   * value.
   */
  @Bindable
  protected BleCellData mCellData;

  protected ItemBmsCellBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setCellData(@Nullable BleCellData CellData);

  @Nullable
  public BleCellData getCellData() {
    return mCellData;
  }

  @NonNull
  public static ItemBmsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the new view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBmsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemBmsCellBinding>inflateInternal(inflater, R.layout.item_bms_cell, root, attachToRoot, component);
  }

  @NonNull
  public static ItemBmsCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBmsCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This is a detached inflate: there is no parent, so the root's layout_* attributes are not
    // turned into layout params.
    return ViewDataBinding.<ItemBmsCellBinding>inflateInternal(inflater, R.layout.item_bms_cell, null, false, component);
  }

  @NonNull
  public static ItemBmsCellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemBmsCellBinding bind(@NonNull View view, @Nullable Object component) {
    // Expects the root view of an item_bms_cell layout; the layout id selects which binding is
    // built.
    return (ItemBmsCellBinding)bind(component, view, R.layout.item_bms_cell);
  }
}
