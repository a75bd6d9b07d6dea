/*
 * Gives typed access to the two buttons and the text view of the list_item_spotify layout. It
 * creates the binding by inflating that layout or by wrapping a view already inflated from it. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads, which give the layout id to the ViewDataBinding base.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

/**
 * Binding for R.layout.list_item_spotify: one Spotify preset slot of the alarm settings, with
 * its number and the play and save buttons.
 */
public abstract class ListItemSpotifyBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonPlay;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final TextView textViewSpotify;

  /**
   * Parameters follow the fields' alphabetical order. buttonPlay and buttonSave share a type, so
   * swapping them in a caller compiles and wires each field to the other's view.
   */
  protected ListItemSpotifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonPlay, Button buttonSave, TextView textViewSpotify) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonPlay = buttonPlay;
    this.buttonSave = buttonSave;
    this.textViewSpotify = textViewSpotify;
  }

  /**
   * attachToRoot true adds the row to root; false uses root only for layout params.
   */
  @NonNull
  public static ListItemSpotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSpotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemSpotifyBinding>inflateInternal(inflater, R.layout.list_item_spotify, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSpotifyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout params until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSpotifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemSpotifyBinding>inflateInternal(inflater, R.layout.list_item_spotify, null, false, component);
  }

  public static ListItemSpotifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSpotifyBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base which binding class to build for the view.
    return (ListItemSpotifyBinding)bind(component, view, R.layout.list_item_spotify);
  }
}
