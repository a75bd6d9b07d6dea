/*
 * Keeps final references to four views of the Alexa things-to-try layout and provides the static
 * inflate and bind factories that create them. The inflate overloads go through
 * ViewDataBinding.inflateInternal and the bind overloads go through ViewDataBinding.bind, each
 * with R.layout.fragment_alexa_things_to_try. The concrete subclass found for that layout then
 * passes the views to the protected constructor. Calls that omit the component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dorvatra.app.R;

/**
 * Base type for the binding of fragment_alexa_things_to_try, the Alexa things-to-try screen: the
 * done button, the sign-out action, the learn-more link and the locale button.
 */
public abstract class FragmentAlexaThingsToTryBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonAlexaLocale;

  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final TextView textLearnMore3;

  @NonNull
  public final TextView textViewAction;

  /**
   * Each view is stored once here and the fields are final, so the references stay the same for
   * the binding's lifetime. The subclass must pass the views in this parameter order.
   */
  protected FragmentAlexaThingsToTryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, @NonNull MaterialButton buttonAlexaLocale,
      @NonNull ImageButton buttonBack, @NonNull TextView textLearnMore3,
      @NonNull TextView textViewAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonAlexaLocale = buttonAlexaLocale;
    this.buttonBack = buttonBack;
    this.textLearnMore3 = textLearnMore3;
    this.textViewAction = textViewAction;
  }

  @NonNull
  public static FragmentAlexaThingsToTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the deprecated four-argument overload, so both paths share one inflateInternal
    // call.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlexaThingsToTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAlexaThingsToTryBinding>inflateInternal(inflater, R.layout.fragment_alexa_things_to_try, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAlexaThingsToTryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAlexaThingsToTryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Works like the root-taking overload with a null root and attachToRoot false. The returned
    // view has no parent and gets no layout parameters from one.
    return ViewDataBinding.<FragmentAlexaThingsToTryBinding>inflateInternal(inflater, R.layout.fragment_alexa_things_to_try, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of a fragment_alexa_things_to_try layout.
   */
  public static FragmentAlexaThingsToTryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAlexaThingsToTryBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the library returning the binding type generated for this layout id.
    return (FragmentAlexaThingsToTryBinding)bind(component, view, R.layout.fragment_alexa_things_to_try);
  }
}
