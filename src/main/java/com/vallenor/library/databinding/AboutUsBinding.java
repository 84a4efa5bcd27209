/*
 * Holds typed references to the views of the about-us layout, so a fragment can use them without
 * looking each one up. Every static inflate and bind method ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_about_us. The
 * short forms pass DataBindingUtil's default component. Only a subclass reaches the constructor,
 * and it supplies the view for each field.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

/**
 * Views of fragment_about_us.
 */
public abstract class AboutUsBinding extends ViewDataBinding {
  @NonNull
  public final Button directionsButton;

  @NonNull
  public final Button emailButton;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button webButton;

  /**
   * The view arguments come in the alphabetical order of the field names, not in layout order, so
   * a subclass must pass them to match this parameter list. _localFieldCount goes to
   * ViewDataBinding unchanged.
   */
  protected AboutUsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button directionsButton, Button emailButton, ImageView image, TextView summary,
      TextView title, Button webButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.directionsButton = directionsButton;
    this.emailButton = emailButton;
    this.image = image;
    this.summary = summary;
    this.title = title;
    this.webButton = webButton;
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the new root is added to parent; with a null parent, no layout
    // parameters are taken from it.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    return (AboutUsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_about_us, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static AboutUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // No parent and no attaching, so the caller must add the returned root view to a view
    // hierarchy itself.
    return (AboutUsBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_about_us, null, false, _bindingComponent);
  }

  public static AboutUsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AboutUsBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (AboutUsBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_about_us);
  }
}
