/*
 * Exposes every view of the source_fragment layout as a final typed field, plus two bindable view
 * models, and offers static inflate and bind factories. A concrete subclass supplies the views
 * through the constructor and implements the two view-model setters. The getters just return the
 * protected fields that those setters fill. Inflate and bind overloads without a component pass
 * the default one, so each path ends in inflateInternal or the base bind with
 * R.layout.source_fragment.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;
import com.dorvatra.app.viewmodels.MiniPlayerViewModel;
import com.dorvatra.app.viewmodels.SourceViewModel;

public abstract class SourceFragmentBinding extends ViewDataBinding {
  /**
   * Six image buttons, filled from slots 5 to 10 of the implementation's mapped view array.
   */
  @NonNull
  public final AppCompatImageButton imageButtonAirable;

  @NonNull
  public final AppCompatImageButton imageButtonDeezer;

  @NonNull
  public final AppCompatImageButton imageButtonSpotify;

  @NonNull
  public final AppCompatImageButton imageButtonTidal;

  @NonNull
  public final AppCompatImageButton imageButtonTuneIn;

  @NonNull
  public final AppCompatImageButton imageButtonVtuner;

  /**
   * Image views of the rows; each imageViewLine field is the last slot of its row's range: 17, 21,
   * 25, 29, 32 and 36.
   */
  @NonNull
  public final AppCompatImageView imageViewAirable;

  @NonNull
  public final AppCompatImageView imageViewAlexa;

  @NonNull
  public final AppCompatImageView imageViewAuxIn;

  @NonNull
  public final AppCompatImageView imageViewBluetooth;

  @NonNull
  public final AppCompatImageView imageViewLineAlexa;

  @NonNull
  public final AppCompatImageView imageViewLineAuxIn;

  @NonNull
  public final AppCompatImageView imageViewLineBluetooth;

  @NonNull
  public final AppCompatImageView imageViewLineLocalMusic;

  @NonNull
  public final AppCompatImageView imageViewLineLoved;

  @NonNull
  public final AppCompatImageView imageViewLineNetwork;

  @NonNull
  public final AppCompatImageView imageViewLocalMusic;

  @NonNull
  public final AppCompatImageView imageViewLoved;

  @NonNull
  public final AppCompatImageView imageViewNetwork;

  /**
   * Each layout field is the first slot of its row: layoutLocalMusic 12, layoutLoved 18,
   * layoutNetwork 22, layoutAlexa 26, layoutAuxIn 30, layoutBluetooth 33.
   */
  @NonNull
  public final ConstraintLayout layoutAlexa;

  @NonNull
  public final ConstraintLayout layoutAuxIn;

  @NonNull
  public final ConstraintLayout layoutBluetooth;

  @NonNull
  public final ConstraintLayout layoutLocalMusic;

  @NonNull
  public final ConstraintLayout layoutLoved;

  /**
   * Typed as plain View (slot 3), so callers need a cast for anything beyond View methods.
   */
  @NonNull
  public final View layoutMiniPlayer;

  @NonNull
  public final ConstraintLayout layoutNetwork;

  /**
   * Slot 1; in the implementation its visibility follows the isLoading observable of the source
   * view model.
   */
  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final ScrollView scrollViewContent;

  @NonNull
  public final HorizontalScrollView scrollViewHeader;

  /**
   * switchAuxIn (slot 2) gets its checked state from auxSwitchStatus during binding;
   * switchBluetooth (slot 35) receives no binding expression.
   */
  @NonNull
  public final SwitchCompat switchAuxIn;

  @NonNull
  public final SwitchCompat switchBluetooth;

  /**
   * TextViews in slots 16, 28, 14, 20 and 24, none of which receives a binding expression.
   */
  @NonNull
  public final TextView textAirable;

  @NonNull
  public final TextView textAlexa;

  @NonNull
  public final TextView textLocalMusic;

  @NonNull
  public final TextView textLoved;

  @NonNull
  public final TextView textNetwork;

  /**
   * Filled only through the abstract setter, so the implementation can mark it dirty and request a
   * rebind.
   */
  @Bindable
  protected SourceViewModel mSourceViewModel;

  /**
   * Backing field for the mini-player view model, read back by getMiniPlayerViewModel.
   */
  @Bindable
  protected MiniPlayerViewModel mMiniPlayerViewModel;

  protected SourceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageButton imageButtonAirable, AppCompatImageButton imageButtonDeezer,
      AppCompatImageButton imageButtonSpotify, AppCompatImageButton imageButtonTidal,
      AppCompatImageButton imageButtonTuneIn, AppCompatImageButton imageButtonVtuner,
      AppCompatImageView imageViewAirable, AppCompatImageView imageViewAlexa,
      AppCompatImageView imageViewAuxIn, AppCompatImageView imageViewBluetooth,
      AppCompatImageView imageViewLineAlexa, AppCompatImageView imageViewLineAuxIn,
      AppCompatImageView imageViewLineBluetooth, AppCompatImageView imageViewLineLocalMusic,
      AppCompatImageView imageViewLineLoved, AppCompatImageView imageViewLineNetwork,
      AppCompatImageView imageViewLocalMusic, AppCompatImageView imageViewLoved,
      AppCompatImageView imageViewNetwork, ConstraintLayout layoutAlexa,
      ConstraintLayout layoutAuxIn, ConstraintLayout layoutBluetooth,
      ConstraintLayout layoutLocalMusic, ConstraintLayout layoutLoved, View layoutMiniPlayer,
      ConstraintLayout layoutNetwork, ProgressBar progressBarLoading, ScrollView scrollViewContent,
      HorizontalScrollView scrollViewHeader, SwitchCompat switchAuxIn, SwitchCompat switchBluetooth,
      TextView textAirable, TextView textAlexa, TextView textLocalMusic, TextView textLoved,
      TextView textNetwork) {
    // The implementation passes 2 as the local field count: one observable slot each for
    // auxSwitchStatus and isLoading.
    super(_bindingComponent, _root, _localFieldCount);
    this.imageButtonAirable = imageButtonAirable;
    this.imageButtonDeezer = imageButtonDeezer;
    this.imageButtonSpotify = imageButtonSpotify;
    this.imageButtonTidal = imageButtonTidal;
    this.imageButtonTuneIn = imageButtonTuneIn;
    this.imageButtonVtuner = imageButtonVtuner;
    this.imageViewAirable = imageViewAirable;
    this.imageViewAlexa = imageViewAlexa;
    this.imageViewAuxIn = imageViewAuxIn;
    this.imageViewBluetooth = imageViewBluetooth;
    this.imageViewLineAlexa = imageViewLineAlexa;
    this.imageViewLineAuxIn = imageViewLineAuxIn;
    this.imageViewLineBluetooth = imageViewLineBluetooth;
    this.imageViewLineLocalMusic = imageViewLineLocalMusic;
    this.imageViewLineLoved = imageViewLineLoved;
    this.imageViewLineNetwork = imageViewLineNetwork;
    this.imageViewLocalMusic = imageViewLocalMusic;
    this.imageViewLoved = imageViewLoved;
    this.imageViewNetwork = imageViewNetwork;
    this.layoutAlexa = layoutAlexa;
    this.layoutAuxIn = layoutAuxIn;
    this.layoutBluetooth = layoutBluetooth;
    this.layoutLocalMusic = layoutLocalMusic;
    this.layoutLoved = layoutLoved;
    this.layoutMiniPlayer = layoutMiniPlayer;
    this.layoutNetwork = layoutNetwork;
    this.progressBarLoading = progressBarLoading;
    this.scrollViewContent = scrollViewContent;
    this.scrollViewHeader = scrollViewHeader;
    this.switchAuxIn = switchAuxIn;
    this.switchBluetooth = switchBluetooth;
    this.textAirable = textAirable;
    this.textAlexa = textAlexa;
    this.textLocalMusic = textLocalMusic;
    this.textLoved = textLoved;
    this.textNetwork = textNetwork;
  }

  /**
   * Abstract so the implementation can pair the assignment with dirty-flag and change-notification
   * work.
   */
  public abstract void setSourceViewModel(@Nullable SourceViewModel sourceViewModel);

  @Nullable
  public SourceViewModel getSourceViewModel() {
    // Returns the last value passed to the setter, or null before any call.
    return mSourceViewModel;
  }

  public abstract void setMiniPlayerViewModel(@Nullable MiniPlayerViewModel miniPlayerViewModel);

  @Nullable
  public MiniPlayerViewModel getMiniPlayerViewModel() {
    return mMiniPlayerViewModel;
  }

  @NonNull
  public static SourceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SourceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<SourceFragmentBinding>inflateInternal(inflater, R.layout.source_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SourceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SourceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns the view detached, for the caller to add.
    return ViewDataBinding.<SourceFragmentBinding>inflateInternal(inflater, R.layout.source_fragment, null, false, component);
  }

  public static SourceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SourceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from source_fragment.
    return (SourceFragmentBinding)bind(component, view, R.layout.source_fragment);
  }
}
