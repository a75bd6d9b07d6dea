/*
 * Gives typed access to the support_fragment layout, whose root view is the WebView held in
 * webViewSupport. The inflate and bind overloads without a component supply the default one, so
 * each call ends in inflateInternal or the base bind with R.layout.support_fragment.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

public abstract class SupportFragmentBinding extends ViewDataBinding {
  @NonNull
  public final WebView webViewSupport;

  protected SupportFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      WebView webViewSupport) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final and set once, so the binding holds this WebView for its whole life.
    this.webViewSupport = webViewSupport;
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the WebView is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<SupportFragmentBinding>inflateInternal(inflater, R.layout.support_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view is returned detached and gets no layout
    // parameters from a parent.
    return ViewDataBinding.<SupportFragmentBinding>inflateInternal(inflater, R.layout.support_fragment, null, false, component);
  }

  public static SupportFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SupportFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SupportFragmentBinding)bind(component, view, R.layout.support_fragment);
  }
}
