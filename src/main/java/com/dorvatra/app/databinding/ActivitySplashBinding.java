/*
 * Exposes the splash screen's three buttons, its icon and its message text as final fields, which
 * a subclass fills once through the protected constructor. Callers create an instance with inflate
 * or attach one to an existing view with bind. The overloads without a component use
 * DataBindingUtil's default one, and every overload ends in inflateInternal or the base bind with
 * R.layout.activity_splash.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dorvatra.app.R;

/**
 * Base type for the binding of activity_splash, the splash screen: the searching icon, the status
 * message and the refresh, Wi-Fi and setup buttons.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonGotoWifi;

  @NonNull
  public final MaterialButton buttonRefresh;

  @NonNull
  public final MaterialButton buttonSetup;

  @NonNull
  public final ImageView imageViewWifi;

  @NonNull
  public final TextView textMessage;

  /**
   * Each view is stored as passed and never reassigned, so callers can keep these references for
   * as long as they keep the binding.
   */
  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull MaterialButton buttonGotoWifi, @NonNull MaterialButton buttonRefresh,
      @NonNull MaterialButton buttonSetup, @NonNull ImageView imageViewWifi,
      @NonNull TextView textMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonGotoWifi = buttonGotoWifi;
    this.buttonRefresh = buttonRefresh;
    this.buttonSetup = buttonSetup;
    this.imageViewWifi = imageViewWifi;
    this.textMessage = textMessage;
  }

  /**
   * When attachToRoot is false, root may still be given so that the new view gets layout
   * parameters from it.
   */
  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and leaves the view unattached, so the caller must place getRoot()
   * itself.
   */
  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of an activity_splash layout.
   */
  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast relies on the view having been inflated from activity_splash.
   */
  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
