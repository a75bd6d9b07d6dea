/*
 * Declares the abstract binding for the website_fragment layout and keeps its WebView as a final
 * field. Every inflate and bind overload ends in a ViewDataBinding call with
 * R.layout.website_fragment. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent() on to the deprecated ones.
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

/**
 * Base type for the binding of website_fragment, the website screen, whose root is the WebView.
 */
public abstract class WebsiteFragmentBinding extends ViewDataBinding {
  @NonNull
  public final WebView webViewWebsite;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the WebView must already be taken from the
   * inflated view.
   */
  protected WebsiteFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull WebView webViewWebsite) {
    super(_bindingComponent, _root, _localFieldCount);
    this.webViewWebsite = webViewWebsite;
  }

  @NonNull
  public static WebsiteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component may be null when none was set, and that null is passed through as it
    // is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebsiteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<WebsiteFragmentBinding>inflateInternal(inflater, R.layout.website_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static WebsiteFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static WebsiteFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is inflated unattached and without parent layout params.
    return ViewDataBinding.<WebsiteFragmentBinding>inflateInternal(inflater, R.layout.website_fragment, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of a website_fragment layout.
   */
  public static WebsiteFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static WebsiteFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type.
    return (WebsiteFragmentBinding)bind(component, view, R.layout.website_fragment);
  }
}
