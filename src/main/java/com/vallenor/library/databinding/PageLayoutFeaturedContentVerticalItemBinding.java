/*
 * Gives typed access to the griditem_featuredcontent_vertical_item_layout layout: a CardView, a
 * LinearLayout for the content, an image, and title and description text. Static inflate methods
 * create the layout, and bind wraps a root that is already inflated. Both go through
 * ViewDataBinding with this layout id and cast the concrete binding it returns to this type. All
 * five view fields are final and set once in the protected constructor.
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
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

/**
 * Views of griditem_featuredcontent_vertical_item_layout.
 */
public abstract class PageLayoutFeaturedContentVerticalItemBinding extends ViewDataBinding {
  /**
   * Like every field here, marked non-null because the layout must contain a view for it.
   */
  @NonNull
  public final LinearLayout cardContent;

  /**
   * Typed as the androidx CardView, so the layout's card must be that class or a subclass for the
   * cast in the concrete binding to succeed.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * The local field count passed up sizes the parent's table of observed fields.
   */
  protected PageLayoutFeaturedContentVerticalItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout cardContent, CardView cardView, TextView description,
      ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContent = cardContent;
    this.cardView = cardView;
    this.description = description;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static PageLayoutFeaturedContentVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // DataBindingUtil's default component is used, which is null unless one was set.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageLayoutFeaturedContentVerticalItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the caller adds the returned root to a container itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageLayoutFeaturedContentVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    // The concrete binding is chosen by layout id; if attachToParent is true, the root is already
    // a child of parent on return.
    return (PageLayoutFeaturedContentVerticalItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.griditem_featuredcontent_vertical_item_layout, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PageLayoutFeaturedContentVerticalItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Same as the four-argument inflate with parent null and attachToParent false.
    return (PageLayoutFeaturedContentVerticalItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.griditem_featuredcontent_vertical_item_layout, null, false, _bindingComponent);
  }

  public static PageLayoutFeaturedContentVerticalItemBinding bind(@NonNull View view) {
    // Passes the default component; view must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageLayoutFeaturedContentVerticalItemBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The lookup is by layout id, so a root from another layout fails the cast.
    return (PageLayoutFeaturedContentVerticalItemBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.griditem_featuredcontent_vertical_item_layout);
  }
}
