/*
 * Declares the binding type for the horizontal card-list grid item, whose only exposed view is a
 * RecyclerView. Static factories inflate that layout or bind a view already inflated from it. The
 * plain overloads add the default binding component and delegate to the deprecated overloads,
 * which pass the layout id to the data binding library and cast the returned binding to this type.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.R;

public abstract class HorizontalCardListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView horizontalViewPager;

  /**
   * A subclass supplies the RecyclerView it found; here it is stored as a final field that is
   * never reassigned.
   */
  protected HorizontalCardListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView horizontalViewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalViewPager = horizontalViewPager;
  }

  @NonNull
  public static HorizontalCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HorizontalCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root is used only for layout parameters; with true, the inflated
    // view is added to it.
    return (HorizontalCardListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.griditem_horizontal_cards_list, root, attachToRoot, component);
  }

  @NonNull
  public static HorizontalCardListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HorizontalCardListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false: the new view is neither attached nor given container layout
    // parameters.
    return (HorizontalCardListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.griditem_horizontal_cards_list, null, false, component);
  }

  public static HorizontalCardListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalCardListBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the library returning a binding for this layout id whose class extends this type;
    // the cast depends on that.
    return (HorizontalCardListBinding)ViewDataBinding.bind(component, view, R.layout.griditem_horizontal_cards_list);
  }
}
