/*
 * Gives typed access to the griditem_listview_page_layout layout: an arrow image, a LinearLayout
 * for the content, a main image and a title. Static inflate methods create the layout and bind
 * wraps an existing root. Both resolve the concrete binding through ViewDataBinding by layout id
 * and cast it to this type. The four view fields are final and set once in the protected
 * constructor.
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

/**
 * Views of griditem_listview_page_layout.
 */
public abstract class PageLayoutListViewBinding extends ViewDataBinding {
  /**
   * Non-null because the layout must hold a view for it; the same applies to the other fields.
   */
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final LinearLayout cardContent;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * The count passed up sizes the parent's table of observed fields.
   */
  protected PageLayoutListViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, LinearLayout cardContent, ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.cardContent = cardContent;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static PageLayoutListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component from DataBindingUtil is null unless the app set one.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PageLayoutListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, so the caller must add the root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PageLayoutListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    // The layout id picks the concrete binding; with attachToParent true the root is already added
    // to parent.
    return (PageLayoutListViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.griditem_listview_page_layout, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PageLayoutListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Same as the four-argument inflate with parent null and attachToParent false.
    return (PageLayoutListViewBinding)ViewDataBinding.inflateInternal(inflater, R.layout.griditem_listview_page_layout, null, false, _bindingComponent);
  }

  public static PageLayoutListViewBinding bind(@NonNull View view) {
    // Uses the default component; view must be this layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PageLayoutListViewBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // Found by layout id, so a root from another layout fails the cast.
    return (PageLayoutListViewBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.griditem_listview_page_layout);
  }
}
