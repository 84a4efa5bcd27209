/*
 * Gives typed access to the views of the griditem_featuredcontent_card_item_layout layout: a
 * banner image, a LinearLayout for the card content, a FeaturedContentCardView, and title and
 * description text. Callers either inflate the layout through a static inflate method or wrap an
 * already inflated root with bind. Every path ends in ViewDataBinding, which picks the concrete
 * subclass for the layout id and returns it cast to this type. The view fields are final and set
 * once in the protected constructor, so a binding keeps the same views for its whole life.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;
import com.vallenor.library.view.FeaturedContentCardView;

/**
 * Views of griditem_featuredcontent_card_item_layout.
 */
public abstract class PageLayoutFeaturedContentCardsItemBinding extends ViewDataBinding {
  /**
   * Marked non-null because a view with this id must exist in the layout; the same holds for every
   * view field below.
   */
  @NonNull
  public final ImageView banner;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final FeaturedContentCardView cardView;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView title;

  protected PageLayoutFeaturedContentCardsItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView banner, LinearLayout cardContent,
      FeaturedContentCardView cardView, TextView description, TextView title) {
    // The parent keeps the root and sizes its table of observed local fields from the count passed
    // here.
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.cardContent = cardContent;
    this.cardView = cardView;
    this.description = description;
    this.title = title;
  }

  @NonNull
  public static PageLayoutFeaturedContentCardsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Falls back to the default component held by DataBindingUtil, which is null unless the app
    // set one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageLayoutFeaturedContentCardsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is inflated detached, so its XML layout params are not resolved
    // against a container until someone adds it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageLayoutFeaturedContentCardsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    // Resolves the concrete binding from the layout id; when attachToParent is true the root has
    // already been added to parent when this returns.
    return (PageLayoutFeaturedContentCardsItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.griditem_featuredcontent_card_item_layout, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PageLayoutFeaturedContentCardsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (PageLayoutFeaturedContentCardsItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.griditem_featuredcontent_card_item_layout, null, false, _bindingComponent);
  }

  public static PageLayoutFeaturedContentCardsItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageLayoutFeaturedContentCardsItemBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The cast holds only if view is the root of this same layout, because the binding is looked
    // up by the layout id passed here.
    return (PageLayoutFeaturedContentCardsItemBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.griditem_featuredcontent_card_item_layout);
  }
}
