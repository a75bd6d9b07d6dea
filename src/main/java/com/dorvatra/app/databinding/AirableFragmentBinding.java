/*
 * Declares typed handles for airable_fragment's list, page buttons, loading bar and mini player
 * view, plus the Airable and mini player view model variables. AirableFragmentBindingImpl passes
 * the looked-up views in through the protected constructor and implements both setters. Every
 * static inflate and bind overload ends in ViewDataBinding.inflateInternal or bind with
 * R.layout.airable_fragment; the shorter overloads fill in DataBindingUtil's default component.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatra.app.R;
import com.dorvatra.app.viewmodels.AirableViewModel;
import com.dorvatra.app.viewmodels.MiniPlayerViewModel;

/**
 * Binding for R.layout.airable_fragment: the Airable item list, the previous and next page
 * buttons, the loading bar and the included mini player, with the Airable and mini player view
 * models as variables.
 */
public abstract class AirableFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView airableItemList;

  /**
   * A plain View, found by id rather than as an included binding, so no variable is passed down to
   * it.
   */
  @NonNull
  public final View layoutMiniPlayer;

  /**
   * Its visibility follows shouldShowNextPage; prevPage below follows shouldShowPrevPage.
   */
  @NonNull
  public final Button nextPage;

  @NonNull
  public final Button prevPage;

  /**
   * Gone unless isLoading is true; a null view model counts as not loading.
   */
  @NonNull
  public final ProgressBar progressBarLoading;

  /**
   * Set only through setAirableViewModel, which in the impl marks the binding dirty and notifies
   * property id 1.
   */
  @Bindable
  protected AirableViewModel mAirableViewModel;

  /**
   * Only stored; no view reads it.
   */
  @Bindable
  protected MiniPlayerViewModel mMiniPlayerViewModel;

  /**
   * _localFieldCount is how many observables the subclass may register; the impl passes 3, one
   * each for the two page flags and isLoading.
   */
  protected AirableFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView airableItemList, View layoutMiniPlayer, Button nextPage, Button prevPage,
      ProgressBar progressBarLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.airableItemList = airableItemList;
    this.layoutMiniPlayer = layoutMiniPlayer;
    this.nextPage = nextPage;
    this.prevPage = prevPage;
    this.progressBarLoading = progressBarLoading;
  }

  /**
   * Passing null hides both page buttons and the loading bar on the next pass.
   */
  public abstract void setAirableViewModel(@Nullable AirableViewModel airableViewModel);

  @Nullable
  public AirableViewModel getAirableViewModel() {
    return mAirableViewModel;
  }

  public abstract void setMiniPlayerViewModel(@Nullable MiniPlayerViewModel miniPlayerViewModel);

  @Nullable
  public MiniPlayerViewModel getMiniPlayerViewModel() {
    return mMiniPlayerViewModel;
  }

  @NonNull
  public static AirableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AirableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AirableFragmentBinding>inflateInternal(inflater, R.layout.airable_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static AirableFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AirableFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AirableFragmentBinding>inflateInternal(inflater, R.layout.airable_fragment, null, false, component);
  }

  /**
   * The view must be the root of an airable_fragment layout.
   */
  public static AirableFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AirableFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AirableFragmentBinding)bind(component, view, R.layout.airable_fragment);
  }
}
