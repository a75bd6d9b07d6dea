/*
 * Exposes the dms_fragment views and the mini player view model to callers, with every inflate and
 * bind overload resolving to the same layout id. The non-deprecated overloads add
 * DataBindingUtil.getDefaultComponent() and pass on to the deprecated ones, which call
 * inflateInternal or the static bind. The view fields are set once in the constructor, and
 * mMiniPlayerViewModel is written only through the subclass setter and read through
 * getMiniPlayerViewModel.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvatra.app.R;
import com.dorvatra.app.viewmodels.MiniPlayerViewModel;

/**
 * Binding for R.layout.dms_fragment: the media server list and the included mini player, with
 * the mini player's view model as its one variable.
 */
public abstract class DmsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView dmsList;

  @NonNull
  public final View layoutMiniPlayer;

  @Bindable
  protected MiniPlayerViewModel mMiniPlayerViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches; the base class sizes
   * its listener slots from it.
   */
  protected DmsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView dmsList, View layoutMiniPlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dmsList = dmsList;
    this.layoutMiniPlayer = layoutMiniPlayer;
  }

  public abstract void setMiniPlayerViewModel(@Nullable MiniPlayerViewModel miniPlayerViewModel);

  @Nullable
  public MiniPlayerViewModel getMiniPlayerViewModel() {
    return mMiniPlayerViewModel;
  }

  @NonNull
  public static DmsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DmsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DmsFragmentBinding>inflateInternal(inflater, R.layout.dms_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static DmsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DmsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated view without parent layout params.
    return ViewDataBinding.<DmsFragmentBinding>inflateInternal(inflater, R.layout.dms_fragment, null, false, component);
  }

  public static DmsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DmsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The static bind returns the general ViewDataBinding type, hence the cast.
    return (DmsFragmentBinding)bind(component, view, R.layout.dms_fragment);
  }
}
