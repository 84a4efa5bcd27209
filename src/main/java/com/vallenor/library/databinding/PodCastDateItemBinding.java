/*
 * Exposes the ten views of the listitem_podcast_date layout as final fields: month and day texts,
 * a date box, a title with two description lines, a text container, an arrow and a divider. It
 * offers static inflate and bind factories keyed by that layout id. Calls without a binding
 * component pass DataBindingUtil.getDefaultComponent() to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind and cast the result to this type.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

/**
 * Views of listitem_podcast_date.
 */
public abstract class PodCastDateItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final TextView day;

  /**
   * divider is typed as a plain View, so any widget carrying that id satisfies the cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout itemDateBox;

  @NonNull
  public final TextView itemDescription1;

  @NonNull
  public final TextView itemDescription2;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView month;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * Parameters come in alphabetical order of the field names, arrow first and textContainer last,
   * which is why PodCastDateItemBindingImpl passes bindings[8], the arrow's slot, first. Swapping
   * two same-typed arguments, such as two of the five TextViews, would compile but bind the wrong
   * views.
   */
  protected PodCastDateItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ConstraintLayout cardContent, TextView day, View divider,
      LinearLayout itemDateBox, TextView itemDescription1, TextView itemDescription2,
      TextView itemTitle, TextView month, LinearLayout textContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.cardContent = cardContent;
    this.day = day;
    this.divider = divider;
    this.itemDateBox = itemDateBox;
    this.itemDescription1 = itemDescription1;
    this.itemDescription2 = itemDescription2;
    this.itemTitle = itemTitle;
    this.month = month;
    this.textContainer = textContainer;
  }

  @NonNull
  public static PodCastDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with attachToParent false lets the root's layout params be built for that
    // parent while the caller attaches the view later.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PodCastDateItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PodCastDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    return (PodCastDateItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_podcast_date, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PodCastDateItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (PodCastDateItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_podcast_date, null, false, _bindingComponent);
  }

  public static PodCastDateItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PodCastDateItemBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (PodCastDateItemBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.listitem_podcast_date);
  }
}
