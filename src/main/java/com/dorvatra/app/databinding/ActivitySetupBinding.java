/*
 * Gives the setup activity its toolbar as a final field, set once by a subclass through the
 * protected constructor. The static inflate and bind overloads without a component pass
 * DataBindingUtil's default component to the deprecated ones, which inflate or bind
 * R.layout.activity_setup.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

/**
 * Base type for the binding of activity_setup, the speaker setup activity: the toolbar above the
 * setup navigation host.
 */
public abstract class ActivitySetupBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  /**
   * The toolbar is the only view looked up. _localFieldCount tells the base class how many
   * observables it will watch.
   */
  protected ActivitySetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * Attaches the new view to root only when attachToRoot is true.
   */
  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySetupBinding>inflateInternal(inflater, R.layout.activity_setup, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySetupBinding>inflateInternal(inflater, R.layout.activity_setup, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of an activity_setup layout.
   */
  public static ActivitySetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the base bind's result, which has this type only when the view was inflated from
   * activity_setup.
   */
  @Deprecated
  public static ActivitySetupBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySetupBinding)bind(component, view, R.layout.activity_setup);
  }
}
