/*
 * Holds the activity_main views as public final fields, filled once by a subclass through the
 * protected constructor. The static inflate and bind methods create an instance or attach one to
 * an existing view. The overloads without a component pass DataBindingUtil's default component and
 * end in the deprecated ones, which hand R.layout.activity_main to inflateInternal or to the base
 * bind.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;
import com.dorvatra.app.R;

/**
 * Base type for the binding of activity_main, the main activity: the drawer at the root, the
 * toolbar with its speaker selector and the drawer's navigation view.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navView;

  @NonNull
  public final LinearLayout selectSpeaker;

  @NonNull
  public final TextView textViewSelectedSpeaker;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Stores each view exactly as passed. _localFieldCount goes to the base class and tells it how
   * many observables the subclass will watch.
   */
  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull DrawerLayout drawerLayout, @NonNull NavigationView navView,
      @NonNull LinearLayout selectSpeaker, @NonNull TextView textViewSelectedSpeaker,
      @NonNull Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.drawerLayout = drawerLayout;
    this.navView = navView;
    this.selectSpeaker = selectSpeaker;
    this.textViewSelectedSpeaker = textViewSelectedSpeaker;
    this.toolbar = toolbar;
  }

  /**
   * The new view is added to root only when attachToRoot is true. Otherwise root, if given, only
   * supplies layout parameters, as with LayoutInflater.
   */
  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the root view comes back unattached, so the caller adds it itself, for example
   * with setContentView.
   */
  @NonNull
  @Deprecated
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMainBinding>inflateInternal(inflater, R.layout.activity_main, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of an activity_main layout.
   */
  public static ActivityMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast holds only when the view was inflated from activity_main, since the base bind picks
   * the binding by that layout id.
   */
  @Deprecated
  public static ActivityMainBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityMainBinding)bind(component, view, R.layout.activity_main);
  }
}
