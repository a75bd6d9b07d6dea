/*
 * Declares the playlist screen's binding: three views taken from the play_list_fragment layout,
 * two bindable view-model references, and static factories that inflate that layout or attach to a
 * view already built from it. Subclasses supply the setters and decide how model changes reach the
 * views.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatra.app.R;
import com.dorvatra.app.viewmodels.MiniPlayerViewModel;
import com.dorvatra.app.viewmodels.PlaylistViewModel;

public abstract class PlayListFragmentBinding extends ViewDataBinding {
  @NonNull
  public final View layoutMiniPlayer;

  @NonNull
  public final RecyclerView playlist;

  @NonNull
  public final ProgressBar progressBarLoading;

  @Bindable
  protected PlaylistViewModel mPlaylistViewModel;

  @Bindable
  protected MiniPlayerViewModel mMiniPlayerViewModel;

  /**
   * The subclass resolves the views from the layout before calling this; the local field count
   * tells the base class how many observables it may register.
   */
  protected PlayListFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View layoutMiniPlayer, RecyclerView playlist, ProgressBar progressBarLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutMiniPlayer = layoutMiniPlayer;
    this.playlist = playlist;
    this.progressBarLoading = progressBarLoading;
  }

  /**
   * Callers pass the playlist model here; getPlaylistViewModel returns whatever was last stored,
   * or null before the first call.
   */
  public abstract void setPlaylistViewModel(@Nullable PlaylistViewModel playlistViewModel);

  @Nullable
  public PlaylistViewModel getPlaylistViewModel() {
    return mPlaylistViewModel;
  }

  public abstract void setMiniPlayerViewModel(@Nullable MiniPlayerViewModel miniPlayerViewModel);

  @Nullable
  public MiniPlayerViewModel getMiniPlayerViewModel() {
    return mMiniPlayerViewModel;
  }

  /**
   * Uses DataBindingUtil's default component; root and attachToRoot carry the usual LayoutInflater
   * meaning.
   */
  @NonNull
  public static PlayListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PlayListFragmentBinding>inflateInternal(inflater, R.layout.play_list_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PlayListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so no parent layout params are applied to the
    // root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayListFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PlayListFragmentBinding>inflateInternal(inflater, R.layout.play_list_fragment, null, false, component);
  }

  /**
   * The view must come from play_list_fragment, since the component overload casts the result to
   * this type.
   */
  public static PlayListFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayListFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (PlayListFragmentBinding)bind(component, view, R.layout.play_list_fragment);
  }
}
