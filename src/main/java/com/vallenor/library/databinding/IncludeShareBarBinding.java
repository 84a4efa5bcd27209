/*
 * Declares the binding type for the share-bar layout, exposing the bar, its button container and
 * the button's icon text. Static factories inflate that layout or bind a view already inflated
 * from it. The default-component overloads delegate to the deprecated overloads, which pass the
 * layout id to the data binding library and cast the returned binding to this type.
 */
package com.vallenor.library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vallenor.library.R;

public abstract class IncludeShareBarBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout shareBar;

  @NonNull
  public final RelativeLayout shareButton;

  @NonNull
  public final TextView shareButtonIcon;

  /**
   * A subclass supplies the three views in this order: bar, button, icon. Each is stored once as a
   * final field.
   */
  protected IncludeShareBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout shareBar, RelativeLayout shareButton, TextView shareButtonIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.shareBar = shareBar;
    this.shareButton = shareButton;
    this.shareButtonIcon = shareButtonIcon;
  }

  @NonNull
  public static IncludeShareBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeShareBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters; with true, the share bar is
    // also added to root.
    return (IncludeShareBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_share_bar, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeShareBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeShareBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the bar is detached and gets no container layout
    // parameters.
    return (IncludeShareBarBinding) ViewDataBinding.inflateInternal(inflater, R.layout.include_share_bar, null, false, component);
  }

  public static IncludeShareBarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeShareBarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the library's binding for this layout id extends this type.
    return (IncludeShareBarBinding)ViewDataBinding.bind(component, view, R.layout.include_share_bar);
  }
}
