/*
 * Defines the typed view handles and the view model slot for the Amazon sign-in layout, plus
 * static factories that either inflate fragment_amazon_login or bind an existing view through the
 * data binding library. The subclass in this document supplies the views and implements
 * setLoginViewModel. That setter stores the model in mLoginViewModel, marks the binding dirty and
 * requests a rebind. On the next pass, executeBindings reads the model's isLoading flag and uses
 * it to toggle the sign-in button and the progress bar. getLoginViewModel reads the same field
 * back.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dorvatra.app.R;
import com.dorvatra.app.alexa.AmazonLoginViewModel;

/**
 * Base type for the Amazon sign-in screen's binding, holding its four views and the view model.
 * Concrete behaviour, including the view model setter, lives in FragmentAmazonLoginBindingImpl.
 */
public abstract class FragmentAmazonLoginBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton buttonBack;

  @NonNull
  public final MaterialButton buttonLoginAmazon;

  /**
   * The subclass sets this to gone whenever isLoading is false, so it shows only while loading.
   */
  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final TextView textViewAction;

  /**
   * Null until setLoginViewModel is called. The abstract setter is where the binding is marked
   * dirty and rebound.
   */
  @Bindable
  protected AmazonLoginViewModel mLoginViewModel;

  /**
   * The subclass passes 1 for _localFieldCount. That gives one observable slot, which it uses for
   * the view model's isLoading ObservableBoolean.
   */
  protected FragmentAmazonLoginBinding(@NonNull Object _bindingComponent, @NonNull View _root,
      int _localFieldCount, @NonNull ImageButton buttonBack,
      @NonNull MaterialButton buttonLoginAmazon, @NonNull ProgressBar progressBarLoading,
      @NonNull TextView textViewAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBack = buttonBack;
    this.buttonLoginAmazon = buttonLoginAmazon;
    this.progressBarLoading = progressBarLoading;
    this.textViewAction = textViewAction;
  }

  /**
   * Null is accepted. On the next bind, the subclass then drops the old isLoading listener and
   * treats loading as false: the button is shown and the progress bar is gone.
   */
  public abstract void setLoginViewModel(@Nullable AmazonLoginViewModel loginViewModel);

  @Nullable
  public AmazonLoginViewModel getLoginViewModel() {
    // Returns null before the first setLoginViewModel call, or after null was set.
    return mLoginViewModel;
  }

  @NonNull
  public static FragmentAmazonLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAmazonLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAmazonLoginBinding>inflateInternal(inflater, R.layout.fragment_amazon_login, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAmazonLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAmazonLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAmazonLoginBinding>inflateInternal(inflater, R.layout.fragment_amazon_login, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of a fragment_amazon_login
   * layout.
   */
  public static FragmentAmazonLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAmazonLoginBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentAmazonLoginBinding)bind(component, view, R.layout.fragment_amazon_login);
  }
}
