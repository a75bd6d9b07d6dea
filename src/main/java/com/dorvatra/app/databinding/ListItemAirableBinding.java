/*
 * Exposes the three views of list_item_airable as final fields and offers static factories to get
 * a binding. The inflate overloads build the layout through the library's inflateInternal, and the
 * bind overloads wrap a view that is already inflated. Each path ends in a library call that
 * returns the generated binding for R.layout.list_item_airable, cast to this type.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

/**
 * Binding for R.layout.list_item_airable: one Airable item with its icon, name and favourite
 * button.
 */
public abstract class ListItemAirableBinding extends ViewDataBinding {
  /**
   * Favourite button of the row, which the concrete binding takes from slot 3.
   */
  @NonNull
  public final AppCompatImageButton airableFavIcon;

  @NonNull
  public final AppCompatImageView imageViewIcon;

  @NonNull
  public final TextView textContent;

  /**
   * Stores the views that the subclass looked up. _localFieldCount is the number of observed
   * fields, and ListItemAirableBindingImpl passes 0.
   */
  protected ListItemAirableBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton airableFavIcon, AppCompatImageView imageViewIcon, TextView textContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airableFavIcon = airableFavIcon;
    this.imageViewIcon = imageViewIcon;
    this.textContent = textContent;
  }

  /**
   * Uses the app-wide default binding component. With attachToRoot false, root only supplies
   * layout parameters, and the caller must add the row itself.
   */
  @NonNull
  public static ListItemAirableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAirableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemAirableBinding>inflateInternal(inflater, R.layout.list_item_airable, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root's layout_ attributes are not applied and the view is not
   * attached.
   */
  @NonNull
  public static ListItemAirableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemAirableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemAirableBinding>inflateInternal(inflater, R.layout.list_item_airable, null, false, component);
  }

  /**
   * Use this for a view that is already inflated. The result is cast to this type, so the view
   * must be the root of list_item_airable.
   */
  public static ListItemAirableBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemAirableBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemAirableBinding)bind(component, view, R.layout.list_item_airable);
  }
}
