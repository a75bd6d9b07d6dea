/*
 * Base for the saved-playlist track row. It holds the delete button, icon and text views as final
 * fields, and the clickListener variable in mClickListener. The subclass writes mClickListener in
 * setClickListener and applies it to the root in executeBindings. The static inflate overloads go
 * through the library's inflateInternal for R.layout.list_item_local_source, and the bind
 * overloads wrap an existing view; each returns the concrete binding cast to this type.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

/**
 * Binding for R.layout.list_item_local_source: one track of a saved playlist, with a delete
 * button. The clickListener variable becomes the row's click listener.
 */
public abstract class ListItemLocalSourceBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton imageButtonDelete;

  @NonNull
  public final AppCompatImageView imageViewIcon;

  @NonNull
  public final TextView textContent;

  @Bindable
  protected View.OnClickListener mClickListener;

  /**
   * Receives the views looked up by the subclass; ListItemLocalSourceBindingImpl passes 0 for
   * _localFieldCount.
   */
  protected ListItemLocalSourceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton imageButtonDelete, AppCompatImageView imageViewIcon, TextView textContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButtonDelete = imageButtonDelete;
    this.imageViewIcon = imageViewIcon;
    this.textContent = textContent;
  }

  /**
   * ListItemLocalSourceBindingImpl stores the listener, sets dirty flag 0x1 and requests a rebind.
   * Null is accepted and removes the row's listener on the next pass.
   */
  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  /**
   * Returns the stored value, which reaches the row view only after executeBindings runs.
   */
  @Nullable
  public View.OnClickListener getClickListener() {
    return mClickListener;
  }

  /**
   * Uses the default binding component. With attachToRoot false, root only supplies layout
   * parameters.
   */
  @NonNull
  public static ListItemLocalSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemLocalSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemLocalSourceBinding>inflateInternal(inflater, R.layout.list_item_local_source, root, attachToRoot, component);
  }

  /**
   * No parent is given, so the root's layout_ attributes are dropped and nothing is attached.
   */
  @NonNull
  public static ListItemLocalSourceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemLocalSourceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemLocalSourceBinding>inflateInternal(inflater, R.layout.list_item_local_source, null, false, component);
  }

  /**
   * The view must be the root of list_item_local_source for the cast to succeed.
   */
  public static ListItemLocalSourceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemLocalSourceBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemLocalSourceBinding)bind(component, view, R.layout.list_item_local_source);
  }
}
