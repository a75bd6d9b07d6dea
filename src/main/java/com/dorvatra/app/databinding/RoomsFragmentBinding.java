/*
 * Gives typed access to the rooms_fragment layout through four view fields and one RoomsViewModel
 * variable. The view fields hold a grouping area with its own progress bar, a room list and a
 * swipe-refresh container. Static inflate and bind overloads create or attach the binding, and the
 * shorter ones forward DataBindingUtil's default component. setRoomsModel is left to a subclass,
 * while getRoomsModel returns the stored field.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dorvatra.app.R;
import com.dorvatra.app.viewmodels.RoomsViewModel;

public abstract class RoomsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout layoutGrouping;

  @NonNull
  public final ProgressBar progressBarGrouping;

  @NonNull
  public final RecyclerView roomList;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  /**
   * Starts as null, and getRoomsModel returns whatever the subclass has stored here.
   */
  @Bindable
  protected RoomsViewModel mRoomsModel;

  /**
   * The views arrive already cast to their types, and _localFieldCount sizes the base class's
   * table of observed objects.
   */
  protected RoomsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutGrouping, ProgressBar progressBarGrouping, RecyclerView roomList,
      SwipeRefreshLayout swipeRefreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutGrouping = layoutGrouping;
    this.progressBarGrouping = progressBarGrouping;
    this.roomList = roomList;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  /**
   * Abstract, so whether a new model marks the binding dirty and schedules a rebind depends on the
   * implementing subclass.
   */
  public abstract void setRoomsModel(@Nullable RoomsViewModel roomsModel);

  @Nullable
  public RoomsViewModel getRoomsModel() {
    return mRoomsModel;
  }

  @NonNull
  public static RoomsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned view stays
    // unattached.
    return ViewDataBinding.<RoomsFragmentBinding>inflateInternal(inflater, R.layout.rooms_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RoomsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RoomsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the caller must attach the returned root itself.
    return ViewDataBinding.<RoomsFragmentBinding>inflateInternal(inflater, R.layout.rooms_fragment, null, false, component);
  }

  public static RoomsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RoomsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view being the root of a rooms_fragment tree.
    return (RoomsFragmentBinding)bind(component, view, R.layout.rooms_fragment);
  }
}
