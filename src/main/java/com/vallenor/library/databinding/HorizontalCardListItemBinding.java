/*
 * Declares the binding type for one horizontal card-list item, exposing four views: the card, its
 * content container, an image and a title. Static factories inflate that layout or bind an
 * existing view from it. The default-component overloads delegate to the deprecated overloads,
 * which pass the layout id to the data binding library and cast the result to this type.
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

public abstract class HorizontalCardListItemBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * A subclass passes the four views it found, in this parameter order; each is stored once as a
   * final field.
   */
  protected HorizontalCardListItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout cardContent, CardView cardView, ImageView image,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardContent = cardContent;
    this.cardView = cardView;
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static HorizontalCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HorizontalCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters even when attachToRoot is false; the view is added to root
    // only when attachToRoot is true.
    return (HorizontalCardListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.griditem_horizontal_cards_list_item, root, attachToRoot, component);
  }

  @NonNull
  public static HorizontalCardListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static HorizontalCardListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the root gets no container layout parameters.
    return (HorizontalCardListItemBinding) ViewDataBinding.inflateInternal(inflater, R.layout.griditem_horizontal_cards_list_item, null, false, component);
  }

  public static HorizontalCardListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static HorizontalCardListItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the library's binding for this layout id to this type; that binding must extend this
    // class.
    return (HorizontalCardListItemBinding)ViewDataBinding.bind(component, view, R.layout.griditem_horizontal_cards_list_item);
  }
}
