/*
 * Abstract, typed handle on the preset row layout: the static inflate and bind methods turn a
 * LayoutInflater or an existing view into the concrete binding for list_item_preset. The
 * constructor keeps the row's text view in a public final field, so callers reach it without a
 * view lookup.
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

/**
 * Typed view holder for R.layout.list_item_preset, one row of PresetAdapter. It exposes the row's
 * text view and declares no binding variables.
 */
public abstract class ListItemPresetBinding extends ViewDataBinding {
  /**
   * Set once in the constructor; the concrete class passes the view from slot 1 of its bindings
   * array.
   */
  @NonNull
  public final TextView textViewPreset;

  /**
   * _localFieldCount is the number of observed fields; the concrete class passes 0.
   */
  protected ListItemPresetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewPreset) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewPreset = textViewPreset;
  }

  @NonNull
  public static ListItemPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the row is not added to
    // it.
    return ViewDataBinding.<ListItemPresetBinding>inflateInternal(inflater, R.layout.list_item_preset, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemPresetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemPresetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the row's root gets no layout parameters from its layout_ attributes.
    return ViewDataBinding.<ListItemPresetBinding>inflateInternal(inflater, R.layout.list_item_preset, null, false, component);
  }

  public static ListItemPresetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemPresetBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view inflated from list_item_preset.
    return (ListItemPresetBinding)bind(component, view, R.layout.list_item_preset);
  }
}
