/*
 * Gives typed access to the eight views of listitem_sermonserieslist_lastplayed and static helpers
 * to inflate or bind that layout. Each helper ends in a ViewDataBinding call with the layout id
 * and casts the result to this type. The overloads without a component argument fill in
 * DataBindingUtil's default. Views are assigned once in the constructor and stay fixed for the
 * binding's life.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

/**
 * Views of listitem_sermonserieslist_lastplayed.
 */
public abstract class SermonSeriesListLastPlayedBinding extends ViewDataBinding {
  @NonNull
  public final TextView date;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView label;

  @NonNull
  public final ConstraintLayout lastPlayerContainer;

  @NonNull
  public final TextView playAudio;

  @NonNull
  public final ProgressBar playProgress;

  @NonNull
  public final TextView playRemaining;

  @NonNull
  public final TextView title;

  /**
   * Takes the views already found by the subclass, in the parameter order shown; _localFieldCount
   * is the number of observable fields the subclass listens to.
   */
  protected SermonSeriesListLastPlayedBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView date, View divider, TextView label,
      ConstraintLayout lastPlayerContainer, TextView playAudio, ProgressBar playProgress,
      TextView playRemaining, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.date = date;
    this.divider = divider;
    this.label = label;
    this.lastPlayerContainer = lastPlayerContainer;
    this.playAudio = playAudio;
    this.playProgress = playProgress;
    this.playRemaining = playRemaining;
    this.title = title;
  }

  /**
   * Inflates against a parent so the root gets its layout params; with attachToParent false, the
   * caller must add the returned root itself.
   */
  @NonNull
  public static SermonSeriesListLastPlayedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, which leaves the root's XML layout attributes unapplied until it is
   * added to a view group.
   */
  @NonNull
  public static SermonSeriesListLastPlayedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SermonSeriesListLastPlayedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    return (SermonSeriesListLastPlayedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_sermonserieslist_lastplayed, parent, attachToParent, _bindingComponent);
  }

  /**
   * Same as the no-parent overload, but with a caller-chosen binding component.
   */
  @Deprecated
  @NonNull
  public static SermonSeriesListLastPlayedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (SermonSeriesListLastPlayedBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_sermonserieslist_lastplayed, null, false, _bindingComponent);
  }

  /**
   * Binds a root already inflated from listitem_sermonserieslist_lastplayed, for example one
   * reused by a list.
   */
  public static SermonSeriesListLastPlayedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SermonSeriesListLastPlayedBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (SermonSeriesListLastPlayedBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.listitem_sermonserieslist_lastplayed);
  }
}
