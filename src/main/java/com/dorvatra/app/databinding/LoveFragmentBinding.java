/*
 * Gives typed access to the mini player view, the RecyclerView and the loading ProgressBar of the
 * love_fragment layout. It holds two bindable variables, a LoveViewModel and a
 * MiniPlayerViewModel. Their setters are abstract, so storing a model and scheduling the views'
 * update belong to the concrete subclass, while the getters only return the stored fields. Static
 * inflate and bind factories create the binding, and the overloads without a component argument
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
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
import com.dorvatra.app.viewmodels.LoveViewModel;
import com.dorvatra.app.viewmodels.MiniPlayerViewModel;

/**
 * Binding for R.layout.love_fragment: the loved-track list, the loading bar and the included
 * mini player, with the love and mini player view models as variables.
 */
public abstract class LoveFragmentBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so the mini player's children are not reachable through this field and
   * must be found by id.
   */
  @NonNull
  public final View layoutMiniPlayer;

  @NonNull
  public final RecyclerView loveList;

  @NonNull
  public final ProgressBar progressBarLoading;

  @Bindable
  protected LoveViewModel mLoveViewModel;

  @Bindable
  protected MiniPlayerViewModel mMiniPlayerViewModel;

  protected LoveFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View layoutMiniPlayer, RecyclerView loveList, ProgressBar progressBarLoading) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutMiniPlayer = layoutMiniPlayer;
    this.loveList = loveList;
    this.progressBarLoading = progressBarLoading;
  }

  public abstract void setLoveViewModel(@Nullable LoveViewModel loveViewModel);

  @Nullable
  public LoveViewModel getLoveViewModel() {
    return mLoveViewModel;
  }

  public abstract void setMiniPlayerViewModel(@Nullable MiniPlayerViewModel miniPlayerViewModel);

  @Nullable
  public MiniPlayerViewModel getMiniPlayerViewModel() {
    return mMiniPlayerViewModel;
  }

  /**
   * attachToRoot true adds the view to root; false uses root only for layout params, the usual
   * choice in a fragment's onCreateView.
   */
  @NonNull
  public static LoveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoveFragmentBinding>inflateInternal(inflater, R.layout.love_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LoveFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout params until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoveFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LoveFragmentBinding>inflateInternal(inflater, R.layout.love_fragment, null, false, component);
  }

  public static LoveFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoveFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing view; the layout id tells the base which binding class to build.
    return (LoveFragmentBinding)bind(component, view, R.layout.love_fragment);
  }
}
