/*
 * Holds direct references to the three views of the firmware screen and offers static factories
 * that create the binding in one of two ways: by inflating firmware_fragment, or by wrapping a
 * view that is already inflated. Every factory ends in the data binding library and passes
 * R.layout.firmware_fragment. The library then builds the matching concrete subclass, which looks
 * up the views and hands them to the protected constructor. The overloads without a component take
 * it from DataBindingUtil.getDefaultComponent().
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

import com.google.android.material.button.MaterialButton;
import com.dorvatra.app.R;

/**
 * Base type for the binding of firmware_fragment, the firmware screen: the up-to-date and older-
 * generation labels and the update button.
 */
public abstract class FirmwareFragmentBinding extends ViewDataBinding {
  @NonNull
  public final MaterialButton buttonUpdateFirmware;

  @NonNull
  public final TextView textViewAppleInstall;

  @NonNull
  public final TextView textViewFirmwareUpToDate;

  /**
   * The concrete subclass calls this after it has mapped the layout's views. _localFieldCount is
   * the number of observable slots the base class reserves for change listeners.
   */
  protected FirmwareFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull MaterialButton buttonUpdateFirmware, @NonNull TextView textViewAppleInstall,
      @NonNull TextView textViewFirmwareUpToDate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonUpdateFirmware = buttonUpdateFirmware;
    this.textViewAppleInstall = textViewAppleInstall;
    this.textViewFirmwareUpToDate = textViewFirmwareUpToDate;
  }

  @NonNull
  public static FirmwareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the library's default component, which stays null unless one was installed through
    // DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FirmwareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the new view is added to root. With it false, a non-null root only
    // supplies layout parameters.
    return ViewDataBinding.<FirmwareFragmentBinding>inflateInternal(inflater, R.layout.firmware_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static FirmwareFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FirmwareFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<FirmwareFragmentBinding>inflateInternal(inflater, R.layout.firmware_fragment, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of a firmware_fragment layout.
   */
  public static FirmwareFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FirmwareFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (FirmwareFragmentBinding)bind(component, view, R.layout.firmware_fragment);
  }
}
