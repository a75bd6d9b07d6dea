/*
 * Abstract, typed handle on one room row of list_item_room_multi_child: the static inflate
 * overloads build the row and return the concrete binding, and bind wraps a row that already
 * exists. The constructor stores seven of the row's views in public final fields. Because the
 * fields are final and set once, a binding kept with a recycled row keeps pointing at the same
 * views.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

/**
 * Binding for R.layout.list_item_room_multi_child, one room shown inside an unfolded group.
 */
public abstract class ListItemRoomMultiChildBinding extends ViewDataBinding {
  /**
   * Inner ConstraintLayout; the root returned by getRoot() is a separate FrameLayout.
   */
  @NonNull
  public final ConstraintLayout contentView;

  @NonNull
  public final AppCompatImageButton imageButtonSettings;

  @NonNull
  public final AppCompatImageView imageViewArrow;

  @NonNull
  public final AppCompatImageView imageViewChannel;

  @NonNull
  public final ProgressBar progressBarVolume;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Views arrive in alphabetical order of field name, not in slot order, so the concrete class
   * reorders its bindings array to match. For example, imageButtonSettings comes from slot 7 yet
   * is the second view argument.
   */
  protected ListItemRoomMultiChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout contentView, AppCompatImageButton imageButtonSettings,
      AppCompatImageView imageViewArrow, AppCompatImageView imageViewChannel,
      ProgressBar progressBarVolume, TextView textViewName, TextView textViewTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.imageButtonSettings = imageButtonSettings;
    this.imageViewArrow = imageViewArrow;
    this.imageViewChannel = imageViewChannel;
    this.progressBarVolume = progressBarVolume;
    this.textViewName = textViewName;
    this.textViewTitle = textViewTitle;
  }

  @NonNull
  public static ListItemRoomMultiChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemRoomMultiChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root lends only layout parameters and the row is not added to it.
    return ViewDataBinding.<ListItemRoomMultiChildBinding>inflateInternal(inflater, R.layout.list_item_room_multi_child, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemRoomMultiChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemRoomMultiChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the row's root gets no layout parameters from its layout_ attributes.
    return ViewDataBinding.<ListItemRoomMultiChildBinding>inflateInternal(inflater, R.layout.list_item_room_multi_child, null, false, component);
  }

  public static ListItemRoomMultiChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemRoomMultiChildBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view inflated from list_item_room_multi_child.
    return (ListItemRoomMultiChildBinding)bind(component, view, R.layout.list_item_room_multi_child);
  }
}
