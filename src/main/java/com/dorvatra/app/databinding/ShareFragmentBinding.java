/*
 * Gives typed access to the share_fragment layout: static inflate and bind factories create or
 * attach a binding, and its one TextView reference is fixed in the constructor. The overloads
 * without a component pass the default binding component to their component-taking twins, so every
 * path ends in inflateInternal or the base bind with R.layout.share_fragment.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

public abstract class ShareFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewShareAppContent;

  protected ShareFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewShareAppContent) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here, and the field is final, so a binding never switches to another TextView.
    this.textViewShareAppContent = textViewShareAppContent;
  }

  @NonNull
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates share_fragment; with attachToRoot true the view is added to root, otherwise root
    // only supplies layout parameters.
    return ViewDataBinding.<ShareFragmentBinding>inflateInternal(inflater, R.layout.share_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ShareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With a null parent and attachToRoot false, the view comes back detached and the caller must
    // add it to a hierarchy.
    return ViewDataBinding.<ShareFragmentBinding>inflateInternal(inflater, R.layout.share_fragment, null, false, component);
  }

  public static ShareFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ShareFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ShareFragmentBinding)bind(component, view, R.layout.share_fragment);
  }
}
