/*
 * Declares the binding type for a dated list-item layout, exposing eleven views: a date box with
 * day and month text, the title and two descriptions, a registration button, an arrow image, a
 * divider and two containers. Static factories inflate that layout or bind a view already inflated
 * from it. The default-component overloads delegate to the deprecated overloads, which pass the
 * layout id to the data binding library and cast the returned binding to this type.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

public abstract class ItemDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final ConstraintLayout cardContent;

  @NonNull
  public final TextView day;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout itemDateBox;

  @NonNull
  public final TextView itemDescription1;

  @NonNull
  public final TextView itemDescription2;

  @NonNull
  public final Button itemRegistrationButton;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final TextView month;

  @NonNull
  public final LinearLayout textContainer;

  /**
   * A subclass must pass all eleven views in exactly this parameter order; since most share a
   * type, a swapped pair would still compile and would store the wrong view in a field.
   */
  protected ItemDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow, ConstraintLayout cardContent, TextView day, View divider,
      LinearLayout itemDateBox, TextView itemDescription1, TextView itemDescription2,
      Button itemRegistrationButton, TextView itemTitle, TextView month,
      LinearLayout textContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.cardContent = cardContent;
    this.day = day;
    this.divider = divider;
    this.itemDateBox = itemDateBox;
    this.itemDescription1 = itemDescription1;
    this.itemDescription2 = itemDescription2;
    this.itemRegistrationButton = itemRegistrationButton;
    this.itemTitle = itemTitle;
    this.month = month;
    this.textContainer = textContainer;
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root gives layout parameters whether or not attachToRoot is true; the item is added to root
    // only when attachToRoot is true.
    return (ItemDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_generic_date, root, attachToRoot, component);
  }

  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the item is detached and has no container layout parameters.
    return (ItemDetailBinding) ViewDataBinding.inflateInternal(inflater, R.layout.listitem_generic_date, null, false, component);
  }

  public static ItemDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast requires the library's binding for this layout id to extend this type.
    return (ItemDetailBinding)ViewDataBinding.bind(component, view, R.layout.listitem_generic_date);
  }
}
