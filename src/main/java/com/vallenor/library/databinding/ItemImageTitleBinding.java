/*
 * Exposes the four views of listitem_generic_image_title as final fields and offers inflate and
 * bind factories. The non-deprecated overloads fetch DataBindingUtil.getDefaultComponent() and
 * call their deprecated twins. The twins go through ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.listitem_generic_image_title and cast the result to this
 * abstract type. A subclass supplies the views via the constructor.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

/**
 * Views of listitem_generic_image_title.
 */
public abstract class ItemImageTitleBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor, like every view field here.
   */
  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView itemImage;

  @NonNull
  public final TextView itemTitle;

  /**
   * Views are taken in the order cardContent, divider, itemImage, itemTitle.
   */
  protected ItemImageTitleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardContent, View divider, ImageView itemImage, TextView itemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContent = cardContent;
    this.divider = divider;
    this.itemImage = itemImage;
    this.itemTitle = itemTitle;
  }

  /**
   * When attachToParent is true, the inflated row is added to parent; otherwise parent only shapes
   * its layout params.
   */
  @NonNull
  public static ItemImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemImageTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    return (ItemImageTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_generic_image_title, parent, attachToParent, _bindingComponent);
  }

  /**
   * Passes a null parent and false, so the row stays detached.
   */
  @Deprecated
  @NonNull
  public static ItemImageTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (ItemImageTitleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_generic_image_title, null, false, _bindingComponent);
  }

  /**
   * Wraps an already inflated view instead of inflating a new one.
   */
  public static ItemImageTitleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemImageTitleBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (ItemImageTitleBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.listitem_generic_image_title);
  }
}
