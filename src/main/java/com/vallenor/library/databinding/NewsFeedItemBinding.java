/*
 * Keeps typed references to the eleven views of listitem_newsfeed and supplies the inflate and
 * bind factories for that layout. Calls without a component obtain
 * DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads. Those overloads
 * run ViewDataBinding.inflateInternal or ViewDataBinding.bind against R.layout.listitem_newsfeed
 * and cast the result. The root layout has no field here, and the subclass handles it.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

/**
 * Views of listitem_newsfeed.
 */
public abstract class NewsFeedItemBinding extends ViewDataBinding {
  /**
   * Like every view field, final and assigned only in the constructor.
   */
  @NonNull
  public final ImageView action;

  @NonNull
  public final TextView area;

  @NonNull
  public final ImageView banner;

  @NonNull
  public final FrameLayout bannerContainer;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView playAction;

  @NonNull
  public final TextView title;

  @NonNull
  public final View verticalLine;

  /**
   * The eleven views must be passed in field-name order, from action to verticalLine, matching the
   * assignments below.
   */
  protected NewsFeedItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView action, TextView area, ImageView banner, FrameLayout bannerContainer,
      CardView cardView, TextView content, TextView date, ImageView icon, ImageView playAction,
      TextView title, View verticalLine) {
    super(_bindingComponent, _root, _localFieldCount);
    this.action = action;
    this.area = area;
    this.banner = banner;
    this.bannerContainer = bannerContainer;
    this.cardView = cardView;
    this.content = content;
    this.date = date;
    this.icon = icon;
    this.playAction = playAction;
    this.title = title;
    this.verticalLine = verticalLine;
  }

  /**
   * With attachToParent false, parent only contributes layout params.
   */
  @NonNull
  public static NewsFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent, so the row is returned detached.
   */
  @NonNull
  public static NewsFeedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static NewsFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    // inflateInternal inflates R.layout.listitem_newsfeed with the given parent and flag, and the
    // cast assumes the binding built for that layout is this type.
    return (NewsFeedItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_newsfeed, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static NewsFeedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (NewsFeedItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_newsfeed, null, false, _bindingComponent);
  }

  /**
   * Binds a view already inflated from listitem_newsfeed.
   */
  public static NewsFeedItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewsFeedItemBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (NewsFeedItemBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.listitem_newsfeed);
  }
}
