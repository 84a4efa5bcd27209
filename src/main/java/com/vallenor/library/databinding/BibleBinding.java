/*
 * Gives typed access to the title, chapter list, scrolling content and chapter text of the
 * fragment_bible layout. Bindings are created either by inflating the layout or by attaching to a
 * view already inflated. Every creation path passes R.layout.fragment_bible to ViewDataBinding and
 * casts the result. The short overloads add DataBindingUtil's default component.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.R;

/**
 * Views of fragment_bible.
 */
public abstract class BibleBinding extends ViewDataBinding {
  @NonNull
  public final TextView chapterText;

  /**
   * This class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView chapters;

  @NonNull
  public final ScrollView content;

  @NonNull
  public final TextView title;

  /**
   * The views arrive already cast by BibleBindingImpl, in the order chapterText, chapters,
   * content, title.
   */
  protected BibleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chapterText, RecyclerView chapters, ScrollView content, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chapterText = chapterText;
    this.chapters = chapters;
    this.content = content;
    this.title = title;
  }

  @NonNull
  public static BibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout parameters. When attachToParent is true, the inflated view is also
    // added to parent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static BibleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view stays detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static BibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    // The cast relies on R.layout.fragment_bible producing a binding of this class.
    return (BibleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bible, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static BibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    return (BibleBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_bible, null, false, _bindingComponent);
  }

  public static BibleBinding bind(@NonNull View view) {
    // Binds a fragment_bible view that already exists instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static BibleBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (BibleBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_bible);
  }
}
