/*
 * Gives typed access to the playlist-name text view of list_item_playlist, plus static ways to get
 * a binding. The inflate overloads create the layout through the library's inflateInternal, and
 * the bind overloads wrap a view that is already inflated.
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
 * Binding for R.layout.list_item_playlist: one playlist name in the "add to playlist" dialog.
 */
public abstract class ListItemPlaylistBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never changed.
   */
  @NonNull
  public final TextView textViewPlaylistName;

  /**
   * _localFieldCount is how many observed fields the subclass tracks.
   */
  protected ListItemPlaylistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewPlaylistName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewPlaylistName = textViewPlaylistName;
  }

  /**
   * Uses the default binding component. With attachToRoot false the row is kept out of root, which
   * only provides layout parameters.
   */
  @NonNull
  public static ListItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemPlaylistBinding>inflateInternal(inflater, R.layout.list_item_playlist, root, attachToRoot, component);
  }

  /**
   * With no parent, the root's layout_ attributes are not applied and nothing is attached.
   */
  @NonNull
  public static ListItemPlaylistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPlaylistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemPlaylistBinding>inflateInternal(inflater, R.layout.list_item_playlist, null, false, component);
  }

  /**
   * Works only on the root view of list_item_playlist, since the result is cast to this type.
   */
  public static ListItemPlaylistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPlaylistBinding bind(@NonNull View view, @Nullable Object component) {
    return (ListItemPlaylistBinding)bind(component, view, R.layout.list_item_playlist);
  }
}
