/*
 * Declares the binding type for the horizontal featured-content text grid item, which holds its
 * single title view. Static factories either inflate that layout or attach to a view already
 * inflated from it. The non-deprecated overloads fill in the default binding component and
 * delegate to the deprecated ones, which pass the layout id to the data binding library and cast
 * the result to this type.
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

import com.vallenor.library.R;

public abstract class FeaturedContentHorizontalItemText extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * Called by a concrete subclass, which supplies the title view it has already located in the
   * inflated tree.
   */
  protected FeaturedContentHorizontalItemText(Object _bindingComponent, View _root,
      int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  @NonNull
  public static FeaturedContentHorizontalItemText inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeaturedContentHorizontalItemText inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters for the new view; with true,
    // the view is also added to root.
    return (FeaturedContentHorizontalItemText) ViewDataBinding.inflateInternal(inflater, R.layout.griditem_featuredcontent_horizontal_text_layout, root, attachToRoot, component);
  }

  @NonNull
  public static FeaturedContentHorizontalItemText inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FeaturedContentHorizontalItemText inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no container layout parameters and is not
    // attached anywhere.
    return (FeaturedContentHorizontalItemText) ViewDataBinding.inflateInternal(inflater, R.layout.griditem_featuredcontent_horizontal_text_layout, null, false, component);
  }

  public static FeaturedContentHorizontalItemText bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FeaturedContentHorizontalItemText bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding the library creates for this layout id is a subclass of this
    // type.
    return (FeaturedContentHorizontalItemText)ViewDataBinding.bind(component, view, R.layout.griditem_featuredcontent_horizontal_text_layout);
  }
}
