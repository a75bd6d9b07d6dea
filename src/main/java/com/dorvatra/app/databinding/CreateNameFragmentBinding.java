/*
 * Gives the create-name screen's name field and its two buttons to callers as final fields, set
 * once by a subclass through the protected constructor. Instances come from the static inflate
 * methods or from bind on an existing view. The overloads without a component use
 * DataBindingUtil's default component, and every overload passes R.layout.create_name_fragment on.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.dorvatra.app.R;

/**
 * Base type for the binding of create_name_fragment, the create-name screen: the name field and
 * the cancel and create buttons.
 */
public abstract class CreateNameFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonCancel;

  @NonNull
  public final MaterialButton buttonCreate;

  @NonNull
  public final AppCompatEditText editName;

  /**
   * Views are stored as given. _localFieldCount is passed up for the observables a subclass may
   * watch.
   */
  protected CreateNameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull MaterialButton buttonCancel, @NonNull MaterialButton buttonCreate,
      @NonNull AppCompatEditText editName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonCancel = buttonCancel;
    this.buttonCreate = buttonCreate;
    this.editName = editName;
  }

  /**
   * Adds the new view to root only if attachToRoot is true. With false, root only lends its layout
   * parameters.
   */
  @NonNull
  public static CreateNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CreateNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<CreateNameFragmentBinding>inflateInternal(inflater, R.layout.create_name_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static CreateNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and leaves the view unattached, so the caller must add getRoot() to
   * its container.
   */
  @NonNull
  @Deprecated
  public static CreateNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<CreateNameFragmentBinding>inflateInternal(inflater, R.layout.create_name_fragment, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of a create_name_fragment layout.
   */
  public static CreateNameFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast only holds for a view inflated from create_name_fragment.
   */
  @Deprecated
  public static CreateNameFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (CreateNameFragmentBinding)bind(component, view, R.layout.create_name_fragment);
  }
}
