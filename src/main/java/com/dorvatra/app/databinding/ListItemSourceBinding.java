/*
 * Gives typed access to the icon and text of the list_item_source row and holds one bindable
 * variable, a View.OnClickListener. setClickListener is abstract here. ListItemSourceBindingImpl
 * stores the listener, sets dirty bit 0x1 and requests a rebind, and its executeBindings puts the
 * listener on the root ConstraintLayout. Static inflate and bind factories create the binding;
 * those without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

/**
 * Binding for R.layout.list_item_source: one row of a source list (media servers, folders and
 * tracks, loved tracks, remote services). The clickListener variable becomes the row's click
 * listener.
 */
public abstract class ListItemSourceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageViewIcon;

  @NonNull
  public final TextView textContent;

  @Bindable
  protected View.OnClickListener mClickListener;

  protected ListItemSourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView imageViewIcon, TextView textContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewIcon = imageViewIcon;
    this.textContent = textContent;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Returns the stored value at once, which may not be on the row yet if a rebind is still
   * pending.
   */
  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * attachToRoot true adds the row to root; false uses root only for layout params.
   */
  @NonNull
  public static ListItemSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemSourceBinding>inflateInternal(inflater, R.layout.list_item_source, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemSourceBinding>inflateInternal(inflater, R.layout.list_item_source, null, false, component);
  }

  public static ListItemSourceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSourceBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the layout id tells the base which binding class to build.
    return (ListItemSourceBinding)bind(component, view, R.layout.list_item_source);
  }
}
