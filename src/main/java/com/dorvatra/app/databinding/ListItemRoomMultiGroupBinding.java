/*
 * Abstract, typed handle on the group header row of list_item_room_multi_group: the static inflate
 * overloads build the row and return the concrete binding, and bind wraps an existing row. The
 * constructor stores eleven of the row's views in public final fields. The fields are set once and
 * are final, so code holding the binding reaches these views directly, without a lookup each time
 * the row is rebound.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
 * Binding for R.layout.list_item_room_multi_group, the header row of a group of rooms.
 */
public abstract class ListItemRoomMultiGroupBinding extends ViewDataBinding {
  /**
   * A FrameLayout distinct from the FrameLayout root that getRoot() returns.
   */
  @NonNull
  public final FrameLayout contentView;

  @NonNull
  public final AppCompatImageButton imageButtonAlbum;

  @NonNull
  public final AppCompatImageButton imageButtonFold;

  @NonNull
  public final AppCompatImageView imageViewAlbum;

  @NonNull
  public final AppCompatImageView imageViewPlaySource;

  /**
   * ConstraintLayout inside the row; it comes from slot 9 of the concrete class's bindings array.
   */
  @NonNull
  public final ConstraintLayout listItemCover;

  @NonNull
  public final ProgressBar progressBarVolume;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewVolumeLargerGraph;

  @NonNull
  public final TextView textViewZoomCount;

  /**
   * Views arrive in alphabetical order of field name, not slot order, and the concrete class
   * reorders to match. For example, imageButtonAlbum (slot 8) is the second view argument and
   * imageButtonFold (slot 2) the third.
   */
  protected ListItemRoomMultiGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout contentView, AppCompatImageButton imageButtonAlbum,
      AppCompatImageButton imageButtonFold, AppCompatImageView imageViewAlbum,
      AppCompatImageView imageViewPlaySource, ConstraintLayout listItemCover,
      ProgressBar progressBarVolume, TextView textViewSubtitle, TextView textViewTitle,
      TextView textViewVolumeLargerGraph, TextView textViewZoomCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.imageButtonAlbum = imageButtonAlbum;
    this.imageButtonFold = imageButtonFold;
    this.imageViewAlbum = imageViewAlbum;
    this.imageViewPlaySource = imageViewPlaySource;
    this.listItemCover = listItemCover;
    this.progressBarVolume = progressBarVolume;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
    this.textViewVolumeLargerGraph = textViewVolumeLargerGraph;
    this.textViewZoomCount = textViewZoomCount;
  }

  @NonNull
  public static ListItemRoomMultiGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, which is null unless the app set one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemRoomMultiGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the header is not added to
    // it.
    return ViewDataBinding.<ListItemRoomMultiGroupBinding>inflateInternal(inflater, R.layout.list_item_room_multi_group, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemRoomMultiGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemRoomMultiGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the header's root gets no layout parameters from its layout_ attributes.
    return ViewDataBinding.<ListItemRoomMultiGroupBinding>inflateInternal(inflater, R.layout.list_item_room_multi_group, null, false, component);
  }

  public static ListItemRoomMultiGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemRoomMultiGroupBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view inflated from list_item_room_multi_group.
    return (ListItemRoomMultiGroupBinding)bind(component, view, R.layout.list_item_room_multi_group);
  }
}
