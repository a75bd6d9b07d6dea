/*
 * Declares typed handles for didl_fragment's list, loading bar and mini player view, plus the didl
 * and mini player view model variables. DidlFragmentBindingImpl passes the looked-up views in
 * through the protected constructor and implements both setters. Every static inflate and bind
 * overload resolves to ViewDataBinding.inflateInternal or bind with R.layout.didl_fragment; the
 * shorter overloads fill in DataBindingUtil's default component.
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
import com.dorvatra.app.viewmodels.DidlViewModel;
import com.dorvatra.app.viewmodels.MiniPlayerViewModel;

/**
 * Binding for R.layout.didl_fragment: the browse list, the loading bar and the included mini
 * player, with the browse and mini player view models as variables.
 */
public abstract class DidlFragmentBinding extends ViewDataBinding {
  /**
   * Only looked up; no binding expression fills it.
   */
  @NonNull
  public final RecyclerView didlList;

  /**
   * A plain View found by id, so neither view model is handed to it.
   */
  @NonNull
  public final View layoutMiniPlayer;

  /**
   * Gone unless isLoading is true; a null view model or a null isLoading counts as not loading.
   */
  @NonNull
  public final ProgressBar progressBarLoading;

  /**
   * Set through setDidlViewModel, which in the impl sets dirty flag 0x2 and notifies property id
   * 8.
   */
  @Bindable
  protected DidlViewModel mDidlViewModel;

  @Bindable
  protected MiniPlayerViewModel mMiniPlayerViewModel;

  /**
   * The impl passes 1 here, the single isLoading observable.
   */
  protected DidlFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView didlList, View layoutMiniPlayer, ProgressBar progressBarLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.didlList = didlList;
    this.layoutMiniPlayer = layoutMiniPlayer;
    this.progressBarLoading = progressBarLoading;
  }

  /**
   * A new view model re-reads isLoading and moves the listener to the new observable.
   */
  public abstract void setDidlViewModel(@Nullable DidlViewModel didlViewModel);

  @Nullable
  public DidlViewModel getDidlViewModel() {
    return mDidlViewModel;
  }

  /**
   * Only stored; nothing rebinds when it changes.
   */
  public abstract void setMiniPlayerViewModel(@Nullable MiniPlayerViewModel miniPlayerViewModel);

  @Nullable
  public MiniPlayerViewModel getMiniPlayerViewModel() {
    return mMiniPlayerViewModel;
  }

  @NonNull
  public static DidlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DidlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DidlFragmentBinding>inflateInternal(inflater, R.layout.didl_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DidlFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Null parent with attachToRoot false, so the root gets no layout params from a parent.
   */
  @NonNull
  @Deprecated
  public static DidlFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DidlFragmentBinding>inflateInternal(inflater, R.layout.didl_fragment, null, false, component);
  }

  /**
   * The view must be the root of a didl_fragment layout.
   */
  public static DidlFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DidlFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (DidlFragmentBinding)bind(component, view, R.layout.didl_fragment);
  }
}
