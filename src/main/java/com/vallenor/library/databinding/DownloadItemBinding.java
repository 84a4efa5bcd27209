/*
 * Gives typed access to the views of the listitem_download_item_layout layout: a checkbox, title,
 * area and details texts, a progress bar and statusGlyph. The static methods create a binding by
 * inflating that layout or by binding an existing view of it. Both routes pass
 * R.layout.listitem_download_item_layout to ViewDataBinding and cast the result. The short
 * overloads supply DataBindingUtil's default component.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

/**
 * Views of listitem_download_item_layout.
 */
public abstract class DownloadItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView area;

  /**
   * DownloadItemBindingImpl fills this from slot 1, the first mapped id.
   */
  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView details;

  /**
   * Filled from slot 5.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * A TextView filled from slot 6, the last slot.
   */
  @NonNull
  public final TextView statusGlyph;

  @NonNull
  public final TextView title;

  /**
   * Views arrive already cast from DownloadItemBindingImpl, ordered area, checkbox, details,
   * progressBar, statusGlyph, title. _localFieldCount goes straight to ViewDataBinding.
   */
  protected DownloadItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView area, CheckBox checkbox, TextView details, ProgressBar progressBar,
      TextView statusGlyph, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.area = area;
    this.checkbox = checkbox;
    this.details = details;
    this.progressBar = progressBar;
    this.statusGlyph = statusGlyph;
    this.title = title;
  }

  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters. With attachToParent true, the row is also added to
    // parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the view is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    // The cast assumes the layout id produces this class.
    return (DownloadItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_download_item_layout, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static DownloadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (DownloadItemBinding)ViewDataBinding.inflateInternal(inflater, R.layout.listitem_download_item_layout, null, false, _bindingComponent);
  }

  public static DownloadItemBinding bind(@NonNull View view) {
    // Binds an already inflated row instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DownloadItemBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (DownloadItemBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.listitem_download_item_layout);
  }
}
