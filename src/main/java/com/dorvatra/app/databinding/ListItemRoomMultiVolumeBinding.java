/*
 * Gives typed access to the three views of the list_item_room_multi_volume layout. It creates the
 * binding either by inflating that layout or by wrapping a view already inflated from it. Every
 * overload without a component argument passes DataBindingUtil.getDefaultComponent() to the
 * deprecated overload that takes one. That overload hands the layout id to the ViewDataBinding
 * base, which returns the concrete subclass.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

/**
 * Binding for R.layout.list_item_room_multi_volume, the volume row under a group header.
 */
public abstract class ListItemRoomMultiVolumeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final SeekBar seekBarVolume;

  @NonNull
  public final SeekBar seekVolume;

  /**
   * Only stores views that the subclass has already found and cast. The parameters follow the
   * fields' alphabetical order, not their place in the layout.
   */
  protected ListItemRoomMultiVolumeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout contentView, SeekBar seekBarVolume, SeekBar seekVolume) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentView = contentView;
    this.seekBarVolume = seekBarVolume;
    this.seekVolume = seekVolume;
  }

  /**
   * With attachToRoot true the row is added to root; with false, root only supplies layout params.
   */
  @NonNull
  public static ListItemRoomMultiVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemRoomMultiVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemRoomMultiVolumeBinding>inflateInternal(inflater, R.layout.list_item_room_multi_volume, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemRoomMultiVolumeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemRoomMultiVolumeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemRoomMultiVolumeBinding>inflateInternal(inflater, R.layout.list_item_room_multi_volume, null, false, component);
  }

  public static ListItemRoomMultiVolumeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemRoomMultiVolumeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base which binding to build for the view.
    return (ListItemRoomMultiVolumeBinding)bind(component, view, R.layout.list_item_room_multi_volume);
  }
}
