/*
 * Gives typed access to the eight identified views of R.layout.activity_track_play and the static
 * ways to get a binding for it. Each short inflate or bind form passes DataBindingUtil's default
 * component to its deprecated twin. That twin hands the layout id to ViewDataBinding, which
 * returns the concrete binding whose constructor sets these final fields once.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.amap.api.maps.MapView;
import com.iot.dabbsson.R;

/**
 * Binding for R.layout.activity_track_play: the date-range choices, the map and the replay
 * controls (play/pause, progress, speed).
 */
public abstract class ActivityTrackPlayBinding extends ViewDataBinding {
  @NonNull
  public final TextView custom;

  @NonNull
  public final TextView last;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView next;

  @NonNull
  public final ImageView playpauseBtn;

  @NonNull
  public final TextView previous;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final Spinner speedSpinner;

  /**
   * Called by the Impl, which passes 0 for _localFieldCount. Each view is stored exactly as given,
   * and the final fields never change afterwards.
   */
  protected ActivityTrackPlayBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView custom, TextView last, MapView mapView, TextView next, ImageView playpauseBtn, TextView previous, SeekBar seekBar, Spinner speedSpinner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.custom = custom;
    this.last = last;
    this.mapView = mapView;
    this.next = next;
    this.playpauseBtn = playpauseBtn;
    this.previous = previous;
    this.seekBar = seekBar;
    this.speedSpinner = speedSpinner;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityTrackPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrackPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout id and returns its binding, cast to this abstract type.
    return ViewDataBinding.<ActivityTrackPlayBinding>inflateInternal(inflater, R.layout.activity_track_play, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the result is unattached and has no parent-supplied layout parameters.
   */
  @NonNull
  public static ActivityTrackPlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrackPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the three-argument form with a null root and attachToRoot false.
    return ViewDataBinding.<ActivityTrackPlayBinding>inflateInternal(inflater, R.layout.activity_track_play, null, false, component);
  }

  @NonNull
  public static ActivityTrackPlayBinding bind(@NonNull View view) {
    // For a view that was already inflated from this layout, for example through setContentView.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTrackPlayBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when the view is the root of R.layout.activity_track_play, because bind
    // picks the binding class by that layout id.
    return (ActivityTrackPlayBinding)bind(component, view, R.layout.activity_track_play);
  }
}
