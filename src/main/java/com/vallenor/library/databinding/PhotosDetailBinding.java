/*
 * Gives typed access to the RecyclerView and ProgressBar of the fragment_photos_grid layout and
 * static ways to create or attach it. Inflate calls without a component use
 * DataBindingUtil.getDefaultComponent() and then ViewDataBinding.inflateInternal with this layout
 * id. bind goes through ViewDataBinding.bind for a view that is already inflated, and the concrete
 * views come from a subclass through the protected constructor.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.vallenor.library.R;

/**
 * Views of fragment_photos_grid.
 */
public abstract class PhotosDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView photosGrid;

  @NonNull
  public final ProgressBar waitSpinnerProgressBar;

  /**
   * The root container is not one of these fields. PhotosDetailBindingImpl keeps it separately and
   * passes only the grid and the progress bar, in that order.
   */
  protected PhotosDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView photosGrid, ProgressBar waitSpinnerProgressBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.photosGrid = photosGrid;
    this.waitSpinnerProgressBar = waitSpinnerProgressBar;
  }

  @NonNull
  public static PhotosDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PhotosDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PhotosDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object _bindingComponent) {
    return (PhotosDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_photos_grid, parent, attachToParent, _bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PhotosDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object _bindingComponent) {
    // Inflating without a parent leaves the new root unattached, so the caller must add it to a
    // container itself.
    return (PhotosDetailBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_photos_grid, null, false, _bindingComponent);
  }

  public static PhotosDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PhotosDetailBinding bind(@NonNull View view, @Nullable Object _bindingComponent) {
    return (PhotosDetailBinding)ViewDataBinding.bind(_bindingComponent, view, R.layout.fragment_photos_grid);
  }
}
