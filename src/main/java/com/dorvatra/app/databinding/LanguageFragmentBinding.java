/*
 * Exposes the language list and the save button of language_fragment. It creates the binding
 * either by inflating that layout or by wrapping an already inflated view. Each factory passes
 * R.layout.language_fragment to the data binding library, so the matching concrete subclass is
 * built; it looks up both views and passes them to the protected constructor. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent().
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.dorvatra.app.R;

/**
 * Base type for the binding of language_fragment, the language screen: the language list and the
 * save button.
 */
public abstract class LanguageFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonSave;

  /**
   * Only the reference is held: this class sets no adapter or layout manager on the list.
   */
  @NonNull
  public final RecyclerView languageList;

  protected LanguageFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull MaterialButton buttonSave, @NonNull RecyclerView languageList) {
    // _localFieldCount tells the base class how many observable slots to reserve for change
    // listeners.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSave = buttonSave;
    this.languageList = languageList;
  }

  @NonNull
  public static LanguageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. The binding is returned
    // either way.
    return ViewDataBinding.<LanguageFragmentBinding>inflateInternal(inflater, R.layout.language_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LanguageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LanguageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LanguageFragmentBinding>inflateInternal(inflater, R.layout.language_fragment, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of a language_fragment layout.
   */
  public static LanguageFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LanguageFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (LanguageFragmentBinding)bind(component, view, R.layout.language_fragment);
  }
}
