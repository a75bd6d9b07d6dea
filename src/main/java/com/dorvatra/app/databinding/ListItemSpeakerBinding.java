/*
 * Gives typed access to the single TextView of the list_item_speaker layout. It creates the
 * binding by inflating that layout or by wrapping a view already inflated from it. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated
 * overloads, which give the layout id to the ViewDataBinding base.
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
 * Binding for R.layout.list_item_speaker: one speaker name in the player's "select speaker"
 * dialog.
 */
public abstract class ListItemSpeakerBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewSpeaker;

  /**
   * Stores the view that the subclass has already found and cast; no lookup happens here.
   */
  protected ListItemSpeakerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView textViewSpeaker) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewSpeaker = textViewSpeaker;
  }

  /**
   * attachToRoot true adds the row to root; false uses root only for layout params.
   */
  @NonNull
  public static ListItemSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ListItemSpeakerBinding>inflateInternal(inflater, R.layout.list_item_speaker, root, attachToRoot, component);
  }

  @NonNull
  public static ListItemSpeakerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root has no layout params until it is added to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ListItemSpeakerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ListItemSpeakerBinding>inflateInternal(inflater, R.layout.list_item_speaker, null, false, component);
  }

  public static ListItemSpeakerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ListItemSpeakerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base which binding class to build for the view.
    return (ListItemSpeakerBinding)bind(component, view, R.layout.list_item_speaker);
  }
}
