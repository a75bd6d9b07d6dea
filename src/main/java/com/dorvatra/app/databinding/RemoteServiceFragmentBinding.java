/*
 * Gives typed access to the remote_service_fragment layout through three view fields and two
 * view-model variables. The view fields hold a mini-player area, a loading progress bar and a
 * list. Static inflate and bind overloads create or attach the binding, and the shorter ones
 * forward DataBindingUtil's default component. The abstract setters are left to
 * RemoteServiceFragmentBindingImpl, which decides whether a new view model schedules a rebind. The
 * getters only return the protected fields, which stay null until a setter runs.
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
import com.dorvatra.app.viewmodels.RemoteServiceViewModel;

public abstract class RemoteServiceFragmentBinding extends ViewDataBinding {
  /**
   * Typed as a plain View, so callers must cast it to reach methods of a subclass.
   */
  @NonNull
  public final View layoutMiniPlayer;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final RecyclerView remoteList;

  @Bindable
  protected RemoteServiceViewModel mRemoteServiceViewModel;

  @Bindable
  protected MiniPlayerViewModel mMiniPlayerViewModel;

  /**
   * _localFieldCount tells the base class how many observable objects the subclass tracks, and the
   * three views arrive already cast.
   */
  protected RemoteServiceFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View layoutMiniPlayer, ProgressBar progressBarLoading, RecyclerView remoteList) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutMiniPlayer = layoutMiniPlayer;
    this.progressBarLoading = progressBarLoading;
    this.remoteList = remoteList;
  }

  /**
   * The subclass implementation also sets a dirty bit, notifies observers and requests a rebind.
   */
  public abstract void setRemoteServiceViewModel(@Nullable RemoteServiceViewModel remoteServiceViewModel);

  @Nullable
  public RemoteServiceViewModel getRemoteServiceViewModel() {
    return mRemoteServiceViewModel;
  }

  /**
   * The subclass implementation stores the value in mMiniPlayerViewModel.
   */
  public abstract void setMiniPlayerViewModel(@Nullable MiniPlayerViewModel miniPlayerViewModel);

  @Nullable
  public MiniPlayerViewModel getMiniPlayerViewModel() {
    return mMiniPlayerViewModel;
  }

  @NonNull
  public static RemoteServiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemoteServiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated tree is added to root or root only lends its
    // layout parameters.
    return ViewDataBinding.<RemoteServiceFragmentBinding>inflateInternal(inflater, R.layout.remote_service_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RemoteServiceFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RemoteServiceFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<RemoteServiceFragmentBinding>inflateInternal(inflater, R.layout.remote_service_fragment, null, false, component);
  }

  public static RemoteServiceFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RemoteServiceFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view being the root of a remote_service_fragment tree.
    return (RemoteServiceFragmentBinding)bind(component, view, R.layout.remote_service_fragment);
  }
}
