/*
 * Holds the activity_guide views as final fields that the constructor sets once, and offers static
 * entry points that inflate or bind the layout. The three-argument inflate, the one-argument
 * inflate and the one-argument bind fill in DataBindingUtil's default component. They then defer
 * to the deprecated overloads, which pass that component on to the base class together with
 * R.layout.activity_guide.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;
import me.relex.circleindicator.CircleIndicator;
import com.dorvatra.app.R;

/**
 * Base type for the binding of activity_guide, the guide activity: the close button, the page
 * pager with its indicator and the Spotify views.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  /**
   * Filled from slot 9 of the bindings array, as ActivityGuideBindingImpl maps it. The other view
   * fields likewise take their slot from that class's id table.
   */
  @NonNull
  public final MaterialButton buttonGetSpotify;

  @NonNull
  public final MaterialButton buttonLearnMore;

  @NonNull
  public final MaterialButton buttonOpenSpotify;

  @NonNull
  public final ImageButton imageButtonClose;

  @NonNull
  public final ImageView imageViewLineSpotify;

  @NonNull
  public final TextView textViewSpotifySubtitle;

  @NonNull
  public final TextView textViewSpotifyTitle;

  @NonNull
  public final ViewPager viewPagerGuide;

  @NonNull
  public final CircleIndicator viewPagerIndicator;

  /**
   * Views arrive in name order, not layout order. That is why ActivityGuideBindingImpl passes
   * bindings[9], [7] and [8] for the three buttons. A new view must go here and at the matching
   * cast, in the same position.
   */
  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      @NonNull MaterialButton buttonGetSpotify, @NonNull MaterialButton buttonLearnMore,
      @NonNull MaterialButton buttonOpenSpotify, @NonNull ImageButton imageButtonClose,
      @NonNull ImageView imageViewLineSpotify, @NonNull TextView textViewSpotifySubtitle,
      @NonNull TextView textViewSpotifyTitle, @NonNull ViewPager viewPagerGuide,
      @NonNull CircleIndicator viewPagerIndicator) {
    // _localFieldCount is how many observable fields the base class tracks, and
    // ActivityGuideBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonGetSpotify = buttonGetSpotify;
    this.buttonLearnMore = buttonLearnMore;
    this.buttonOpenSpotify = buttonOpenSpotify;
    this.imageButtonClose = imageButtonClose;
    this.imageViewLineSpotify = imageViewLineSpotify;
    this.textViewSpotifySubtitle = textViewSpotifySubtitle;
    this.textViewSpotifyTitle = textViewSpotifyTitle;
    this.viewPagerGuide = viewPagerGuide;
    this.viewPagerIndicator = viewPagerIndicator;
  }

  /**
   * Inflates with the default binding component. If attachToRoot is false, root only supplies
   * layout params.
   */
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the result is never attached.
   */
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing null and false gives the new tree no parent, so it takes no layout params from one.
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, null, false, component);
  }

  /**
   * Binds a view that is already inflated. The view must be the root of an activity_guide layout.
   */
  public static ActivityGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Works like bind(View) but uses the caller's component. The base bind returns a general
   * ViewDataBinding, which the cast narrows.
   */
  @Deprecated
  public static ActivityGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityGuideBinding)bind(component, view, R.layout.activity_guide);
  }
}
