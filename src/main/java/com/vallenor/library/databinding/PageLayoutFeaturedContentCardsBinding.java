/*
 * Gives typed access to the title and horizontalViewPager views of
 * griditem_featuredcontent_cards_page_layout and offers factories for that layout. The overloads
 * without a component use DataBindingUtil.getDefaultComponent() and delegate to the deprecated
 * ones. The deprecated ones call ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.griditem_featuredcontent_cards_page_layout and cast the result to this type.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.R;

/**
 * Views of griditem_featuredcontent_cards_page_layout.
 */
public abstract class PageLayoutFeaturedContentCardsBinding extends ViewDataBinding {
  /**
   * A RecyclerView, despite the pager name; final and set once in the constructor.
   */
  @NonNull
  public final RecyclerView horizontalViewPager;

  @NonNull
  public final TextView title;

  /**
   * The RecyclerView comes before the title, and subclasses must keep that order.
   */
  protected PageLayoutFeaturedContentCardsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView horizontalViewPager, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalViewPager = horizontalViewPager;
    this.title = title;
  }

  /**
   * attachToParent decides whether the inflated page layout is added to parent.
   */
  @NonNull
  public static PageLayoutFeaturedContentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent.
   */
  @NonNull
  public static PageLayoutFeaturedContentCardsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageLayoutFeaturedContentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    return (PageLayoutFeaturedContentCardsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.griditem_featuredcontent_cards_page_layout, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PageLayoutFeaturedContentCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (PageLayoutFeaturedContentCardsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.griditem_featuredcontent_cards_page_layout, null, false, _bindingComponent);
  }

  /**
   * Wraps an already inflated view of this layout.
   */
  public static PageLayoutFeaturedContentCardsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageLayoutFeaturedContentCardsBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (PageLayoutFeaturedContentCardsBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.griditem_featuredcontent_cards_page_layout);
  }
}
