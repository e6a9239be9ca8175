/*
 * Gives typed access to the title bar and web view in R.layout.activity_web, plus the static entry
 * points for getting a binding. The short inflate and bind forms pass DataBindingUtil's default
 * component to their deprecated twins. Those twins hand the layout id to ViewDataBinding, which
 * builds the concrete binding and sets both final fields once.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.NomalTitleLayout;

/**
 * Binding for R.layout.activity_web: a title bar over a web view.
 */
public abstract class ActivityWebBinding extends ViewDataBinding {
  public final NomalTitleLayout titlelayout;

  public final WebView webview;

  /**
   * The Impl passes the title layout and then the WebView, with 0 observed fields. Both are stored
   * unchanged.
   */
  protected ActivityWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NomalTitleLayout titlelayout, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titlelayout = titlelayout;
    this.webview = webview;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Default component. attachToRoot true adds the layout to root; false only borrows root's
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_web and returns the binding for that layout.
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Unattached inflation with no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWebBinding>inflateInternal(inflater, R.layout.activity_web, null, false, component);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View view) {
    // Binds a view that was already inflated from R.layout.activity_web.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of R.layout.activity_web.
    return (ActivityWebBinding)bind(component, view, R.layout.activity_web);
  }
}
