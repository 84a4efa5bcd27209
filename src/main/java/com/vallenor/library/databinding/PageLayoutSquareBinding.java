/*
 * Gives typed access to the griditem_square_page_layout layout: a CardView, a ConstraintLayout for
 * the content, an image and a title. Callers create the layout with a static inflate method or
 * wrap an inflated root with bind. Both pass the layout id to ViewDataBinding and cast the
 * concrete binding it returns to this type. The four view fields are final and set once in the
 * protected constructor.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

/**
 * Views of griditem_square_page_layout.
 */
public abstract class PageLayoutSquareBinding extends ViewDataBinding {
  /**
   * Typed as ConstraintLayout, so the content view in the layout must be that class for the
   * concrete binding's cast to succeed.
   */
  @NonNull
  public final ConstraintLayout cardContent;

  /**
   * Marked non-null like every field here, because the layout must contain a view for it.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * The local field count sizes the parent's table of observed fields.
   */
  protected PageLayoutSquareBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardContent, CardView cardView, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContent = cardContent;
    this.cardView = cardView;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static PageLayoutSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // DataBindingUtil's default component is used, null unless the app set one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageLayoutSquareBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach; the caller adds the root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageLayoutSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    // The layout id chooses the concrete binding; with attachToParent true the root is already in
    // parent on return.
    return (PageLayoutSquareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.griditem_square_page_layout, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PageLayoutSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Same as the four-argument inflate with parent null and attachToParent false.
    return (PageLayoutSquareBinding)ViewDataBinding.inflateInternal(inflater, R.layout.griditem_square_page_layout, null, false, _bindingComponent);
  }

  public static PageLayoutSquareBinding bind(@NonNull View view) {
    // Uses the default component; view must be the root of this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageLayoutSquareBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Looked up by layout id, so the cast fails for a root from another layout.
    return (PageLayoutSquareBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.griditem_square_page_layout);
  }
}
