/*
 * Holds typed references to the views of the alert detail layout: the scroll container, the date,
 * summary, title and selectItem text views, and a wait spinner. The static inflate and bind
 * methods go to ViewDataBinding with R.layout.fragment_alert_detail, and the short forms use
 * DataBindingUtil's default component. The overloads that take a component are marked deprecated.
 * A concrete subclass fills the fields through the protected constructor.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

/**
 * Views of fragment_alert_detail.
 */
public abstract class AlertDetailBinding extends ViewDataBinding {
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

  @NonNull
  public final ProgressBar waitSpinnerProgressBar;

  protected AlertDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView content, TextView date, TextView selectItem, TextView summary, TextView title,
      ProgressBar waitSpinnerProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.date = date;
    this.selectItem = selectItem;
    this.summary = summary;
    this.title = title;
    this.waitSpinnerProgressBar = waitSpinnerProgressBar;
  }

  @NonNull
  public static AlertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AlertDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AlertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    return (AlertDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_alert_detail, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static AlertDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflates with no parent and no attaching, so the caller must add the root view to a
    // hierarchy itself.
    return (AlertDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_alert_detail, null, false, _bindingComponent);
  }

  public static AlertDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AlertDetailBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Binds a view that is already inflated; the cast assumes ViewDataBinding.bind returns the
    // binding made for this layout.
    return (AlertDetailBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_alert_detail);
  }
}
