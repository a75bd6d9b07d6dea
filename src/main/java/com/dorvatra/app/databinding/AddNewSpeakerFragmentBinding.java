package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

/**
 * Base type for the binding of add_new_speaker_fragment, the add-speaker screen, an empty page
 * behind the setup activity it starts. It has no view fields and no variables, so it only gives
 * access to the root view.
 */
public abstract class AddNewSpeakerFragmentBinding extends ViewDataBinding {
  protected AddNewSpeakerFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Inflates with the default binding component. If attachToRoot is false, root only supplies
   * layout params.
   */
  @NonNull
  public static AddNewSpeakerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddNewSpeakerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AddNewSpeakerFragmentBinding>inflateInternal(inflater, R.layout.add_new_speaker_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is never attached.
   */
  @NonNull
  public static AddNewSpeakerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddNewSpeakerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AddNewSpeakerFragmentBinding>inflateInternal(inflater, R.layout.add_new_speaker_fragment, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of an add_new_speaker_fragment layout.
   */
  public static AddNewSpeakerFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AddNewSpeakerFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (AddNewSpeakerFragmentBinding)bind(component, view, R.layout.add_new_speaker_fragment);
  }
}
