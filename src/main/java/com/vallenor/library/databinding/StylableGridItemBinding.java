/*
 * Declares the typed view handles of the generic grid item layout and the static entry points that
 * inflate it or attach to an already inflated view. The nine final fields are filled once by a
 * subclass constructor with views found in the layout. The shorter inflate and bind overloads add
 * the default binding component and pass through to the longer ones, which call ViewDataBinding
 * with the layout id and cast the result.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

public abstract class StylableGridItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final ConstraintLayout cardContentImage;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final CardView cardViewImage;

  @NonNull
  public final RelativeLayout cardViewImageContainer;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imageImage;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleImage;

  /**
   * Callers pass the views in this parameter order; _localFieldCount is the number of observed
   * fields the subclass tracks and goes straight to ViewDataBinding.
   */
  protected StylableGridItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardContent, ConstraintLayout cardContentImage, CardView cardView,
      CardView cardViewImage, RelativeLayout cardViewImageContainer, ImageView image,
      ImageView imageImage, TextView title, TextView titleImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContent = cardContent;
    this.cardContentImage = cardContentImage;
    this.cardView = cardView;
    this.cardViewImage = cardViewImage;
    this.cardViewImageContainer = cardViewImageContainer;
    this.image = image;
    this.imageImage = imageImage;
    this.title = title;
    this.titleImage = titleImage;
  }

  @NonNull
  public static StylableGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StylableGridItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the call chain ends in inflateInternal with a null parent and attachToParent
    // false, so the returned root is not added to any view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static StylableGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent,
      @Nullable Object _bindingComponent) {
    // The layout id appears only here, in the parentless overload below and in bind, so every
    // entry point targets the same layout.
    return (StylableGridItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_generic_grid, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static StylableGridItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (StylableGridItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_generic_grid, null, false, _bindingComponent);
  }

  /**
   * Attaches to a view already inflated from listitem_generic_grid rather than inflating a new
   * one.
   */
  public static StylableGridItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StylableGridItemBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (StylableGridItemBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.listitem_generic_grid);
  }
}
