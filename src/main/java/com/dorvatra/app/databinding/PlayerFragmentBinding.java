/*
 * Declares the player screen's binding: fourteen view fields from player_fragment, namely
 * transport buttons, album image, seek bar, title and subtitle text, a volume area, a progress bar
 * and a container, plus one bindable PlayerViewModel. Subclasses implement the setter and refresh
 * the views. The static methods either inflate the layout or bind a view already built from it,
 * both through DataBindingUtil's default component unless a component is given.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;
import com.dorvatra.app.viewmodels.PlayerViewModel;

public abstract class PlayerFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton imageButtonMore;

  @NonNull
  public final AppCompatImageButton imageButtonNext;

  @NonNull
  public final AppCompatImageButton imageButtonPlayPause;

  @NonNull
  public final AppCompatImageButton imageButtonPrev;

  @NonNull
  public final AppCompatImageButton imageButtonRepeat;

  @NonNull
  public final AppCompatImageButton imageButtonShuffle;

  @NonNull
  public final AppCompatImageView imageViewAlbum;

  @NonNull
  public final View layoutVolume;

  /**
   * The subclass ties this container's visibility to the model's grouping state.
   */
  @NonNull
  public final ConstraintLayout partyModing;

  @NonNull
  public final ProgressBar progressBarPartying;

  /**
   * The subclass sets this bar's maximum from the model's duration and its progress from the
   * elapse value.
   */
  @NonNull
  public final AppCompatSeekBar seekBarPlayback;

  @NonNull
  public final TextView textViewSubtitle;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final View viewAlbumGuideline;

  /**
   * Read back through getPlayerViewModel; stays null until a model is set.
   */
  @Bindable
  protected PlayerViewModel mPlayerViewModel;

  /**
   * The subclass passes views by position, so this order must match its call; swapping two views
   * of the same type would still compile and bind the wrong one.
   */
  protected PlayerFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton imageButtonMore, AppCompatImageButton imageButtonNext,
      AppCompatImageButton imageButtonPlayPause, AppCompatImageButton imageButtonPrev,
      AppCompatImageButton imageButtonRepeat, AppCompatImageButton imageButtonShuffle,
      AppCompatImageView imageViewAlbum, View layoutVolume, ConstraintLayout partyModing,
      ProgressBar progressBarPartying, AppCompatSeekBar seekBarPlayback, TextView textViewSubtitle,
      TextView textViewTitle, View viewAlbumGuideline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButtonMore = imageButtonMore;
    this.imageButtonNext = imageButtonNext;
    this.imageButtonPlayPause = imageButtonPlayPause;
    this.imageButtonPrev = imageButtonPrev;
    this.imageButtonRepeat = imageButtonRepeat;
    this.imageButtonShuffle = imageButtonShuffle;
    this.imageViewAlbum = imageViewAlbum;
    this.layoutVolume = layoutVolume;
    this.partyModing = partyModing;
    this.progressBarPartying = progressBarPartying;
    this.seekBarPlayback = seekBarPlayback;
    this.textViewSubtitle = textViewSubtitle;
    this.textViewTitle = textViewTitle;
    this.viewAlbumGuideline = viewAlbumGuideline;
  }

  /**
   * The only bindable variable of this layout.
   */
  public abstract void setPlayerViewModel(@Nullable PlayerViewModel playerViewModel);

  @Nullable
  public PlayerViewModel getPlayerViewModel() {
    return mPlayerViewModel;
  }

  @NonNull
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates player_fragment and returns its binding; attachToRoot adds the root view to root
    // when true.
    return ViewDataBinding.<PlayerFragmentBinding>inflateInternal(inflater, R.layout.player_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PlayerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the root view later.
    return ViewDataBinding.<PlayerFragmentBinding>inflateInternal(inflater, R.layout.player_fragment, null, false, component);
  }

  public static PlayerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PlayerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must have been inflated from player_fragment, as the result is cast to this type.
    return (PlayerFragmentBinding)bind(component, view, R.layout.player_fragment);
  }
}
