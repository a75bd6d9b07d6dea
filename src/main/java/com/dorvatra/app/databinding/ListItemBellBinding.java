/*
 * Holds the bell row's single text view and supplies static factories. The inflate overloads
 * inflate R.layout.list_item_bell through the library, and the bind overloads wrap a view that is
 * already inflated. Each path returns the concrete binding cast to this type.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

/**
 * Typed view holder for R.layout.list_item_bell, one row of BellAdapter. It exposes the row's
 * text view and declares no binding variables.
 */
public abstract class ListItemBellBinding extends ViewDataBinding {
  /**
   * Set once by the constructor from slot 1 of the concrete binding.
   */
  @NonNull
  public final TextView textViewBell;

  /**
   * _localFieldCount is the number of observed fields; ListItemBellBindingImpl passes 0.
   */
  protected ListItemBellBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewBell) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewBell = textViewBell;
  }

  /**
   * Uses the default binding component. When attachToRoot is false the row is not added to root,
   * which only lends layout parameters.
   */
  @NonNull
  public static ListItemBellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemBellBinding>inflateInternal(inflater, R.layout.list_item_bell, root, attachToRoot, component);
  }

  /**
   * The parent is null, so the root's layout_ attributes are not applied and the view is not
   * attached.
   */
  @NonNull
  public static ListItemBellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemBellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemBellBinding>inflateInternal(inflater, R.layout.list_item_bell, null, false, component);
  }

  public static ListItemBellBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast needs a view whose layout is list_item_bell.
   */
  @Deprecated
  public static ListItemBellBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemBellBinding)bind(component, view, R.layout.list_item_bell);
  }
}
