/*
 * Gives typed access to the four guide-row text views of guide_fragment. It creates the binding
 * either by inflating that layout or by attaching to a view already inflated from it. All factory
 * overloads pass R.layout.guide_fragment to the library, which selects the concrete subclass; that
 * subclass finds the views and passes them to the protected constructor. Overloads without a
 * component argument use DataBindingUtil.getDefaultComponent().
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
 * Base type for the binding of guide_fragment, the guide menu: one row per picture guide.
 */
public abstract class GuideFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView textViewAddSpeakerGuide;

  @NonNull
  public final TextView textViewQuickGuide;

  @NonNull
  public final TextView textViewSpotifyGuide;

  @NonNull
  public final TextView textViewVolumeGuide;

  /**
   * The parameters follow the alphabetical order of the field names, not the order of the rows on
   * screen, so a subclass passing them by position must keep that order.
   */
  protected GuideFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull TextView textViewAddSpeakerGuide, @NonNull TextView textViewQuickGuide,
      @NonNull TextView textViewSpotifyGuide, @NonNull TextView textViewVolumeGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewAddSpeakerGuide = textViewAddSpeakerGuide;
    this.textViewQuickGuide = textViewQuickGuide;
    this.textViewSpotifyGuide = textViewSpotifyGuide;
    this.textViewVolumeGuide = textViewVolumeGuide;
  }

  @NonNull
  public static GuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so this overload and the deprecated one inflate the
    // same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<GuideFragmentBinding>inflateInternal(inflater, R.layout.guide_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static GuideFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static GuideFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached: no parent supplies layout parameters, and the caller must add the root to
    // a hierarchy.
    return ViewDataBinding.<GuideFragmentBinding>inflateInternal(inflater, R.layout.guide_fragment, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of a guide_fragment layout.
   */
  public static GuideFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static GuideFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (GuideFragmentBinding)bind(component, view, R.layout.guide_fragment);
  }
}
