/*
 * Abstract, typed handle on the profile row layout: the static inflate overloads build the view
 * tree from list_item_profile and return the concrete binding, and bind wraps an already inflated
 * view. The one text view is kept in a public final field for direct access.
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
 * Typed view holder for R.layout.list_item_profile, one row of ProfileAdapter. It exposes the row's
 * text view and declares no binding variables.
 */
public abstract class ListItemProfileBinding extends ViewDataBinding {
  /**
   * Assigned once; the concrete class supplies it from slot 1 of its bindings array.
   */
  @NonNull
  public final TextView textViewProfile;

  /**
   * The concrete class passes 0 for _localFieldCount, as it observes no fields.
   */
  protected ListItemProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewProfile) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewProfile = textViewProfile;
  }

  @NonNull
  public static ListItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the app's default DataBindingComponent, which is null unless one was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemProfileBinding>inflateInternal(inflater, R.layout.list_item_profile, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the row's root gets no layout parameters from its layout_ attributes.
    return ViewDataBinding.<ListItemProfileBinding>inflateInternal(inflater, R.layout.list_item_profile, null, false, component);
  }

  public static ListItemProfileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemProfileBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view inflated from list_item_profile.
    return (ListItemProfileBinding)bind(component, view, R.layout.list_item_profile);
  }
}
