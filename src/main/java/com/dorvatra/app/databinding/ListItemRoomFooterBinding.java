/*
 * Abstract binding for the rooms-list footer row: its static inflate and bind methods produce the
 * concrete subclass for list_item_room_footer. Because no view in the layout is exposed, the only
 * view it offers is the root from getRoot().
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

/**
 * Binding for R.layout.list_item_room_footer, the last row of the rooms list. It has no views
 * with ids and no variables.
 */
public abstract class ListItemRoomFooterBinding extends ViewDataBinding {
  /**
   * Only the root is passed up; there are no typed view fields to fill.
   */
  protected ListItemRoomFooterBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ListItemRoomFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemRoomFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the footer to root; false uses root only for layout parameters.
    return ViewDataBinding.<ListItemRoomFooterBinding>inflateInternal(inflater, R.layout.list_item_room_footer, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemRoomFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemRoomFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the footer's root gets no layout parameters from its layout_ attributes.
    return ViewDataBinding.<ListItemRoomFooterBinding>inflateInternal(inflater, R.layout.list_item_room_footer, null, false, component);
  }

  public static ListItemRoomFooterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemRoomFooterBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view inflated from list_item_room_footer.
    return (ListItemRoomFooterBinding)bind(component, view, R.layout.list_item_room_footer);
  }
}
