/*
 * Declares the typed view handles of the video detail fragment layout and the static methods that
 * inflate that layout or bind an existing view to it. A subclass constructor supplies the nine
 * views, which are stored in final fields. The two shorter inflate overloads and the one-argument
 * bind add the default binding component, then pass to the overloads that call ViewDataBinding
 * with R.layout.fragment_video_detail and cast the result.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.R;

public abstract class VideoDetailBinding extends ViewDataBinding {
  @NonNull
  public final ScrollView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView horizontalViewPager;

  @NonNull
  public final FrameLayout mediaContainer;

  @NonNull
  public final TextView selectItem;

  @NonNull
  public final TextView summary;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar waitSpinnerProgressBar;

  /**
   * The views arrive in this fixed order, which the subclass must match when it picks slots from
   * its mapped array.
   */
  protected VideoDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ScrollView content, TextView date, View divider, RecyclerView horizontalViewPager,
      FrameLayout mediaContainer, TextView selectItem, TextView summary, TextView title,
      ProgressBar waitSpinnerProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.date = date;
    this.divider = divider;
    this.horizontalViewPager = horizontalViewPager;
    this.mediaContainer = mediaContainer;
    this.selectItem = selectItem;
    this.summary = summary;
    this.title = title;
    this.waitSpinnerProgressBar = waitSpinnerProgressBar;
  }

  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the inflated root is added to parent; with false the parent is
    // still passed through for layout use.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    return (VideoDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_detail, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static VideoDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Passes a null parent and false, so the returned root is detached from any view group.
    return (VideoDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_video_detail, null, false, _bindingComponent);
  }

  public static VideoDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static VideoDetailBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    // The layout id tells ViewDataBinding which binding class to create for the given view.
    return (VideoDetailBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_video_detail);
  }
}
