/*
 * Gives typed access to twenty-one views of the list_item_room_single layout: a FrameLayout and
 * two ConstraintLayouts as containers, three image buttons, five image views, eight text views, a
 * SeekBar and a ProgressBar. The fields are public and final and are assigned once in the
 * constructor, so a holder can keep the binding and read any view without a lookup. Instances come
 * from the static inflate and bind factories. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones, which give the layout id to the
 * ViewDataBinding base.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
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
 * Binding for R.layout.list_item_room_single, the row of a room that is not in a group.
 * RoomsAdapter reads most of its views through contentView.findViewById, and the orphan
 * FirstProvider through their ids.
 */
public abstract class ListItemRoomSingleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentInclude;

  @NonNull
  public final FrameLayout contentView;

  /**
   * The three AppCompatImageButton fields are clickable and focusable by default. The
   * AppCompatImageView fields respond to taps only once a click listener is set or clickable is
   * turned on.
   */
  @NonNull
  public final AppCompatImageButton imageButtonAlbum;

  @NonNull
  public final AppCompatImageButton imageButtonFold;

  @NonNull
  public final AppCompatImageButton imageButtonSettings;

  @NonNull
  public final AppCompatImageView imageViewAlbum;

  @NonNull
  public final AppCompatImageView imageViewArt;

  @NonNull
  public final AppCompatImageView imageViewModelType;

  @NonNull
  public final AppCompatImageView imageViewPlayPause;

  @NonNull
  public final AppCompatImageView imageViewPlaySource;

  @NonNull
  public final ConstraintLayout listItemCover;

  /**
   * A plain ProgressBar only displays a level, whereas the SeekBar below also lets the user drag
   * its thumb and reports that through OnSeekBarChangeListener.
   */
  @NonNull
  public final ProgressBar progressBarVolume;

  @NonNull
  public final SeekBar seekBarVolume;

  @NonNull
  public final TextView textViewCount;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewSettings;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final TextView textViewVolumeLargerGraph;

  @NonNull
  public final TextView textViewZoomCount;

  /**
   * Parameters follow the fields' alphabetical order rather than layout order. The subclass must
   * pass each view in the matching position, because swapping two views of the same type still
   * compiles and puts each in the other's field.
   */
  protected ListItemRoomSingleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentInclude, FrameLayout contentView,
      AppCompatImageButton imageButtonAlbum, AppCompatImageButton imageButtonFold,
      AppCompatImageButton imageButtonSettings, AppCompatImageView imageViewAlbum,
      AppCompatImageView imageViewArt, AppCompatImageView imageViewModelType,
      AppCompatImageView imageViewPlayPause, AppCompatImageView imageViewPlaySource,
      ConstraintLayout listItemCover, ProgressBar progressBarVolume, SeekBar seekBarVolume,
      TextView textViewCount, TextView textViewDescription, TextView textViewName,
      TextView textViewSettings, TextView textViewSubtitle, TextView textViewTitle,
      TextView textViewVolumeLargerGraph, TextView textViewZoomCount) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentInclude = contentInclude;
    this.contentView = contentView;
    this.imageButtonAlbum = imageButtonAlbum;
    this.imageButtonFold = imageButtonFold;
    this.imageButtonSettings = imageButtonSettings;
    this.imageViewAlbum = imageViewAlbum;
    this.imageViewArt = imageViewArt;
    this.imageViewModelType = imageViewModelType;
    this.imageViewPlayPause = imageViewPlayPause;
    this.imageViewPlaySource = imageViewPlaySource;
    this.listItemCover = listItemCover;
    this.progressBarVolume = progressBarVolume;
    this.seekBarVolume = seekBarVolume;
    this.textViewCount = textViewCount;
    this.textViewDescription = textViewDescription;
    this.textViewName = textViewName;
    this.textViewSettings = textViewSettings;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
    this.textViewVolumeLargerGraph = textViewVolumeLargerGraph;
    this.textViewZoomCount = textViewZoomCount;
  }

  /**
   * attachToRoot true adds the row to root; false uses root only for layout params, as a
   * RecyclerView row needs.
   */
  @NonNull
  public static ListItemRoomSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemRoomSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemRoomSingleBinding>inflateInternal(inflater, R.layout.list_item_room_single, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemRoomSingleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root has no layout params from a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemRoomSingleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemRoomSingleBinding>inflateInternal(inflater, R.layout.list_item_room_single, null, false, component);
  }

  public static ListItemRoomSingleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemRoomSingleBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view without inflating; the layout id tells the base which binding class
    // to build for it.
    return (ListItemRoomSingleBinding)bind(component, view, R.layout.list_item_room_single);
  }
}
