/*
 * Gives typed access to the views of the fragment_event_detail layout: a scrolling content area
 * with title, date and summary, a select-item text, a progress bar and an add-to-calendar button.
 * Static methods create the binding by inflating the layout or by binding an existing view of it.
 * Every route passes R.layout.fragment_event_detail to ViewDataBinding and casts the result. The
 * short forms add DataBindingUtil's default component.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

/**
 * Views of fragment_event_detail.
 */
public abstract class EventDetailBinding extends ViewDataBinding {
  /**
   * Apart from this button, the views match the six ids that AlertDetailBindingImpl maps.
   */
  @NonNull
  public final Button addToCalendar;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView selectItem;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  /**
   * Filled from slot 2 by EventDetailBindingImpl.
   */
  @NonNull
  public final ProgressBar waitSpinnerProgressBar;

  /**
   * Receives seven views already cast by EventDetailBindingImpl and stores each in its final
   * field. _localFieldCount is passed to ViewDataBinding, and the subclass gives 0.
   */
  protected EventDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button addToCalendar, ScrollView content, TextView date, TextView selectItem,
      TextView summary, TextView title,
      ProgressBar waitSpinnerProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addToCalendar = addToCalendar;
    this.content = content;
    this.date = date;
    this.selectItem = selectItem;
    this.summary = summary;
    this.title = title;
    this.waitSpinnerProgressBar = waitSpinnerProgressBar;
  }

  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent provides layout parameters. attachToParent decides whether the view is added to
    // parent as well.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    // The cast assumes R.layout.fragment_event_detail produces this class.
    return (EventDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_event_detail, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static EventDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (EventDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_event_detail, null, false, _bindingComponent);
  }

  public static EventDetailBinding bind(@NonNull View view) {
    // Binds a fragment_event_detail view already inflated, rather than creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EventDetailBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Same as the one-argument bind, but with a caller-chosen component.
    return (EventDetailBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_event_detail);
  }
}
