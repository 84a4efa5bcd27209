/*
 * Gives typed access to the views of the listitem_search layout: an image, a title and description
 * inside a text container, an arrow and a divider, all within a ConstraintLayout. The static
 * methods either inflate listitem_search or bind an existing view of it. Both routes go through
 * ViewDataBinding with R.layout.listitem_search and cast the result. The overloads without a
 * component use DataBindingUtil's default one.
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
 * Views of listitem_search.
 */
public abstract class ChurchBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  /**
   * ChurchBindingImpl fills this from slot 0, the root, so it is the whole item.
   */
  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView itemDescription1;

  /**
   * This field is what AlertItemBinding lacks. Otherwise the two classes hold the same kinds of
   * views for different layouts.
   */
  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * Receives the seven views already cast by ChurchBindingImpl and stores them. _localFieldCount
   * goes to ViewDataBinding unchanged.
   */
  protected ChurchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ConstraintLayout cardContent, View divider, TextView itemDescription1,
      ImageView itemImage, TextView itemTitle, LinearLayout textContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.cardContent = cardContent;
    this.divider = divider;
    this.itemDescription1 = itemDescription1;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
    this.textContainer = textContainer;
  }

  @NonNull
  public static ChurchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives layout parameters. attachToParent decides whether the item is also added to
    // parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ChurchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ChurchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    // The cast assumes R.layout.listitem_search produces this class.
    return (ChurchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_search, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static ChurchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ChurchBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_search, null, false, _bindingComponent);
  }

  public static ChurchBinding bind(@NonNull View view) {
    // Wraps a listitem_search view already inflated, rather than inflating another.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChurchBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Takes an explicit component, where the one-argument bind uses the default.
    return (ChurchBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.listitem_search);
  }
}
