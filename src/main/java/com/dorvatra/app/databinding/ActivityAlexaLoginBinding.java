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
 * Base type for the binding of activity_alexa_login, the Alexa login activity, which holds only
 * its navigation host. It has no view fields and no variables, so it only gives access to the root
 * view.
 */
public abstract class ActivityAlexaLoginBinding extends ViewDataBinding {
  protected ActivityAlexaLoginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates with the default binding component. If attachToRoot is false, root only supplies
   * layout params.
   */
  @NonNull
  public static ActivityAlexaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlexaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAlexaLoginBinding>inflateInternal(inflater, R.layout.activity_alexa_login, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is never attached.
   */
  @NonNull
  public static ActivityAlexaLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAlexaLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAlexaLoginBinding>inflateInternal(inflater, R.layout.activity_alexa_login, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of an activity_alexa_login layout.
   */
  public static ActivityAlexaLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAlexaLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAlexaLoginBinding)bind(component, view, R.layout.activity_alexa_login);
  }
}
