/*
 * Gives typed access to the rate_app_fragment layout. The static inflate overloads create the view
 * tree along with its binding object, and the bind overloads attach a binding to a view that
 * already exists. The shorter overloads pass DataBindingUtil's default component on to the longer
 * ones, which hand the layout id to the base class.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

/**
 * Declares no view fields and no variables, so RateAppFragmentBindingImpl alone decides how
 * binding passes behave.
 */
public abstract class RateAppFragmentBinding extends ViewDataBinding {
  protected RateAppFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RateAppFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RateAppFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned view is
    // not added to it.
    return ViewDataBinding.<RateAppFragmentBinding>inflateInternal(inflater, R.layout.rate_app_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RateAppFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RateAppFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the inflated root gets no parent layout parameters and is attached
    // nowhere until the caller adds it.
    return ViewDataBinding.<RateAppFragmentBinding>inflateInternal(inflater, R.layout.rate_app_fragment, null, false, component);
  }

  public static RateAppFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RateAppFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view being the root of a rate_app_fragment tree.
    return (RateAppFragmentBinding)bind(component, view, R.layout.rate_app_fragment);
  }
}
