/*
 * Holds the nine views of the scan-and-add layout, among them a camera PreviewView. It builds
 * bindings for R.layout.activity_scan_add either by inflating the layout or by wrapping a root
 * view that already exists. The fields are final and set once by the constructor, and the
 * overloads without a component use DataBindingUtil's default component.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.NomalTitleLayout;

public abstract class ActivityScanAddBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bleView;

  @NonNull
  public final ImageView ivstate;

  @NonNull
  public final TextView message;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final FrameLayout scanView;

  @NonNull
  public final NomalTitleLayout titlelayout;

  @NonNull
  public final TextView tvDone;

  @NonNull
  public final TextView tvRetry;

  @NonNull
  public final TextView tvstate;

  /**
   * _localFieldCount is passed to ViewDataBinding unchanged, and the view arguments are stored in
   * field order.
   */
  protected ActivityScanAddBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bleView, ImageView ivstate, TextView message, PreviewView previewView,
      FrameLayout scanView, NomalTitleLayout titlelayout, TextView tvDone, TextView tvRetry,
      TextView tvstate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bleView = bleView;
    this.ivstate = ivstate;
    this.message = message;
    this.previewView = previewView;
    this.scanView = scanView;
    this.titlelayout = titlelayout;
    this.tvDone = tvDone;
    this.tvRetry = tvRetry;
    this.tvstate = tvstate;
  }

  @NonNull
  public static ActivityScanAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new views are added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityScanAddBinding>inflateInternal(inflater, R.layout.activity_scan_add, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanAddBinding inflate(@NonNull LayoutInflater inflater) {
    // Default component, with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached.
    return ViewDataBinding.<ActivityScanAddBinding>inflateInternal(inflater, R.layout.activity_scan_add, null, false, component);
  }

  @NonNull
  public static ActivityScanAddBinding bind(@NonNull View view) {
    // Wraps an existing view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityScanAddBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an activity_scan_add layout for the cast to hold.
    return (ActivityScanAddBinding)bind(component, view, R.layout.activity_scan_add);
  }
}
