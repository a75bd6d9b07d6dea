/*
 * Declares the binding for the network setup layout. It exposes six views as final fields and
 * holds the SacConfigViewModel variable that the concrete subclass reads when it binds. Callers
 * get an instance through an inflate overload, which inflates the layout resource itself, or
 * through bind, which wraps a view that has already been inflated. The overloads without a
 * component argument pass the library's default component to the deprecated overloads that take
 * one.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dorvatra.app.R;
import com.dorvatra.app.viewmodels.SacConfigViewModel;

/**
 * Abstract so that the subclass can supply the variable setter and binding logic. This class only
 * holds the views and the variable.
 */
public abstract class SetupNetworkConfigFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonSaveConfig;

  @NonNull
  public final AppCompatEditText editDeviceName;

  @NonNull
  public final AppCompatEditText editNetworkPass;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final Spinner spinnerNetwork;

  @NonNull
  public final TextView textChooseNetwork;

  @Bindable
  protected SacConfigViewModel mSacConfigViewModel;

  /**
   * _localFieldCount tells the base class how many observables may be registered; the subclass
   * passes 1. The views arrive already found and cast by the subclass.
   */
  protected SetupNetworkConfigFragmentBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull MaterialButton buttonSaveConfig,
      @NonNull AppCompatEditText editDeviceName, @NonNull AppCompatEditText editNetworkPass,
      @NonNull ProgressBar progressBarLoading, @NonNull Spinner spinnerNetwork,
      @NonNull TextView textChooseNetwork) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSaveConfig = buttonSaveConfig;
    this.editDeviceName = editDeviceName;
    this.editNetworkPass = editNetworkPass;
    this.progressBarLoading = progressBarLoading;
    this.spinnerNetwork = spinnerNetwork;
    this.textChooseNetwork = textChooseNetwork;
  }

  /**
   * Implementations must store the value and schedule a rebind, so the views follow the new model.
   */
  public abstract void setSacConfigViewModel(@Nullable SacConfigViewModel sacConfigViewModel);

  @Nullable
  public SacConfigViewModel getSacConfigViewModel() {
    return mSacConfigViewModel;
  }

  /**
   * The parent is used to build layout params. With attachToRoot true, the inflated root is also
   * added to it.
   */
  @NonNull
  public static SetupNetworkConfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetupNetworkConfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.setup_network_config_fragment and returns the binding the library creates
    // for it.
    return ViewDataBinding.<SetupNetworkConfigFragmentBinding>inflateInternal(inflater, R.layout.setup_network_config_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SetupNetworkConfigFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SetupNetworkConfigFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return ViewDataBinding.<SetupNetworkConfigFragmentBinding>inflateInternal(inflater, R.layout.setup_network_config_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static SetupNetworkConfigFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SetupNetworkConfigFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the base bind choose the matching binding class. The cast assumes the
    // view came from this layout.
    return (SetupNetworkConfigFragmentBinding)bind(component, view, R.layout.setup_network_config_fragment);
  }
}
