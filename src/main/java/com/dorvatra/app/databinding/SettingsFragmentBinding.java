/*
 * Holds typed references to the views of the settings_fragment layout and obtains them by
 * inflating or binding that layout through the AndroidX data binding library. Callers never
 * construct it directly; they call one of the static inflate or bind methods, which hand
 * R.layout.settings_fragment and a binding component to ViewDataBinding and return an object whose
 * fields are all set. The constructor receives each view as a parameter, in the same order the
 * fields are declared, and stores it once in a final field, so a fragment can reach switches,
 * lists, buttons and text views without calling findViewById. The overloads without a component
 * fill in DataBindingUtil's default component and delegate to the deprecated overloads that take
 * one explicitly.
 */
package com.dorvatra.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.dorvatra.app.R;

/**
 * Being abstract, it cannot be created with new; instances come from ViewDataBinding through the
 * static methods at the end of this class. Every public field is final and is assigned once in the
 * constructor, so a reference read from a binding keeps pointing at the same view for as long as
 * that binding object is used.
 */
public abstract class SettingsFragmentBinding extends ViewDataBinding {
  /**
   * This field and presetsList, profilesList and spotifyList only hold the RecyclerView itself;
   * nothing in this class sets an adapter, layout manager or items on any of them, so that wiring
   * has to come from the code that uses the binding.
   */
  @NonNull
  public final RecyclerView bellList;

  /**
   * The save buttons buttonSaveChanges, buttonSaveChangesLS6 and buttonSaveChangesProCeiling are
   * three separate views, so a click listener set on one of them does not apply to the other two.
   */
  @NonNull
  public final MaterialButton buttonFirmwareAction;

  @NonNull
  public final MaterialButton buttonResetSpeaker;

  @NonNull
  public final MaterialButton buttonSaveChanges;

  @NonNull
  public final MaterialButton buttonSaveChangesLS6;

  @NonNull
  public final MaterialButton buttonSaveChangesProCeiling;

  @NonNull
  public final MaterialButton buttonSddpNotifier;

  /**
   * Declared as plain Button while the other buttons here are MaterialButton, so only the Button
   * API is available through this field without a cast.
   */
  @NonNull
  public final Button buttonSetAlarm;

  @NonNull
  public final AppCompatImageButton imageButtonEditName;

  @NonNull
  public final AppCompatImageButton imageButtonEditUrl;

  /**
   * The four hour and minute ImageButtons carry no click handling from this class; any step up or
   * down of the values shown in textHour and textMinute has to be wired by the caller.
   */
  @NonNull
  public final ImageButton imageButtonHourDown;

  @NonNull
  public final ImageButton imageButtonHourUp;

  @NonNull
  public final ImageButton imageButtonMinuteDown;

  @NonNull
  public final ImageButton imageButtonMinuteUp;

  @NonNull
  public final AppCompatImageView imageViewAlarm;

  @NonNull
  public final AppCompatImageView imageViewHighPassFilter;

  @NonNull
  public final AppCompatImageView imageViewLineHighPassFilter;

  @NonNull
  public final AppCompatImageView imageViewLineInformation;

  @NonNull
  public final AppCompatImageView imageViewLineLoudness;

  @NonNull
  public final AppCompatImageView imageViewLineName;

  @NonNull
  public final AppCompatImageView imageViewLineNightMode;

  @NonNull
  public final AppCompatImageView imageViewLinePresets;

  @NonNull
  public final AppCompatImageView imageViewLineProfiles;

  @NonNull
  public final AppCompatImageView imageViewLineSddp;

  @NonNull
  public final AppCompatImageView imageViewLineSettings;

  @NonNull
  public final AppCompatImageView imageViewLineSettingsLS6;

  @NonNull
  public final AppCompatImageView imageViewLineSettingsProCeiling;

  @NonNull
  public final AppCompatImageView imageViewLineUpdateInformation;

  @NonNull
  public final AppCompatImageView imageViewLoudness;

  @NonNull
  public final AppCompatImageView imageViewModelType;

  @NonNull
  public final AppCompatImageView imageViewNightMode;

  /**
   * The only plain ImageView among the image fields; every other one is an AppCompatImageView,
   * which matters if a caller reaches for AppCompat-specific methods through these fields.
   */
  @NonNull
  public final ImageView imageViewUpdateAvailable;

  @NonNull
  public final AppCompatImageView imageViewVolume;

  @NonNull
  public final ConstraintLayout layoutAlarm;

  @NonNull
  public final ConstraintLayout layoutAlarmBell;

  @NonNull
  public final ConstraintLayout layoutAlarmSource;

  @NonNull
  public final ConstraintLayout layoutAlarmSpotify;

  @NonNull
  public final ConstraintLayout layoutAlarmUrl;

  /**
   * This field and layoutBalance, layoutBass, layoutCrossOver, layoutGain, layoutMid, layoutTreble
   * and layoutVolume are typed as plain View, so they expose only the View API; reaching a child
   * inside one of them needs findViewById on the field or a cast.
   */
  @NonNull
  public final View layoutAlarmVolume;

  @NonNull
  public final View layoutBalance;

  @NonNull
  public final View layoutBass;

  /**
   * layoutCrossOver here and layoutCrossover below differ only in the case of one letter and in
   * type (View versus LinearLayout); they are two different views, and using the wrong one still
   * compiles wherever only View methods are called.
   */
  @NonNull
  public final View layoutCrossOver;

  @NonNull
  public final LinearLayout layoutCrossover;

  @NonNull
  public final LinearLayout layoutDays;

  @NonNull
  public final ConstraintLayout layoutDevice;

  @NonNull
  public final ConstraintLayout layoutEqualizer;

  @NonNull
  public final ConstraintLayout layoutEqualizerCover;

  @NonNull
  public final ConstraintLayout layoutEqualizerProCeiling;

  @NonNull
  public final View layoutGain;

  @NonNull
  public final ConstraintLayout layoutHighPassFilter;

  @NonNull
  public final ConstraintLayout layoutLS6;

  @NonNull
  public final ConstraintLayout layoutLS9;

  @NonNull
  public final ConstraintLayout layoutLS9Settings;

  @NonNull
  public final LinearLayout layoutLedLevel;

  @NonNull
  public final ConstraintLayout layoutLoudness;

  @NonNull
  public final ConstraintLayout layoutLowPassFilter;

  @NonNull
  public final View layoutMid;

  @NonNull
  public final ConstraintLayout layoutNightMode;

  @NonNull
  public final LinearLayout layoutOutput;

  @NonNull
  public final LinearLayout layoutOutputLS6;

  @NonNull
  public final ConstraintLayout layoutPhase;

  @NonNull
  public final ConstraintLayout layoutProCeiling;

  @NonNull
  public final ConstraintLayout layoutResetting;

  @NonNull
  public final ConstraintLayout layoutSettings;

  @NonNull
  public final ConstraintLayout layoutSettingsProCeiling;

  @NonNull
  public final ConstraintLayout layoutSubwoofer;

  @NonNull
  public final View layoutTreble;

  @NonNull
  public final ConstraintLayout layoutUpdateOptions;

  @NonNull
  public final ConstraintLayout layoutUpdating;

  @NonNull
  public final View layoutVolume;

  @NonNull
  public final RecyclerView presetsList;

  @NonNull
  public final RecyclerView profilesList;

  @NonNull
  public final ProgressBar progressBarResetting;

  @NonNull
  public final ProgressBar progressBarUpdating;

  @NonNull
  public final Spinner spinnerName;

  @NonNull
  public final RecyclerView spotifyList;

  /**
   * The six SwitchCompat fields hold no listeners or checked state of their own in this class; the
   * checked state lives in each view, and listening for changes is left to the caller.
   */
  @NonNull
  public final SwitchCompat switchAlarm;

  @NonNull
  public final SwitchCompat switchHighPassFilter;

  @NonNull
  public final SwitchCompat switchLoudness;

  @NonNull
  public final SwitchCompat switchLowPassFilter;

  @NonNull
  public final SwitchCompat switchNightMode;

  @NonNull
  public final SwitchCompat switchPhase;

  @NonNull
  public final TextView textAlarmSource;

  @NonNull
  public final TextView textAlarmVolume;

  @NonNull
  public final TextView textBalance;

  @NonNull
  public final TextView textBass;

  @NonNull
  public final TextView textBell;

  @NonNull
  public final TextView textColon;

  @NonNull
  public final TextView textCrossOver;

  @NonNull
  public final TextView textCrossOver120;

  @NonNull
  public final TextView textCrossOver30;

  @NonNull
  public final TextView textCrossOver60;

  @NonNull
  public final TextView textCrossOver90;

  @NonNull
  public final TextView textEqualizer;

  @NonNull
  public final TextView textFirmwareUpdateAvailable;

  @NonNull
  public final TextView textFirmwareUpdateMessage;

  @NonNull
  public final TextView textFirmwareVersion;

  @NonNull
  public final TextView textFirmwareVersionValue;

  @NonNull
  public final TextView textFriday;

  @NonNull
  public final TextView textGain;

  @NonNull
  public final TextView textHour;

  @NonNull
  public final TextView textIPAddress;

  @NonNull
  public final TextView textIPValue;

  @NonNull
  public final TextView textInformation;

  @NonNull
  public final TextView textLed100;

  @NonNull
  public final TextView textLed30;

  @NonNull
  public final TextView textLed60;

  @NonNull
  public final TextView textLedLevel;

  @NonNull
  public final TextView textLedOff;

  @NonNull
  public final TextView textLeft;

  @NonNull
  public final TextView textLeftLS6;

  @NonNull
  public final TextView textMid;

  @NonNull
  public final TextView textMinute;

  @NonNull
  public final TextView textMonday;

  @NonNull
  public final TextView textNetworkInformation;

  @NonNull
  public final TextView textNetworkValue;

  @NonNull
  public final TextView textOutput;

  @NonNull
  public final TextView textOutputLS6;

  @NonNull
  public final TextView textPresets;

  @NonNull
  public final TextView textPresetsProCeiling;

  @NonNull
  public final TextView textRight;

  @NonNull
  public final TextView textRightLS6;

  @NonNull
  public final TextView textSaturday;

  @NonNull
  public final TextView textSddpNotifier;

  @NonNull
  public final TextView textSerialNumber;

  @NonNull
  public final TextView textSerialNumberValue;

  @NonNull
  public final TextView textSource;

  @NonNull
  public final TextView textSpotify;

  @NonNull
  public final TextView textStereo;

  @NonNull
  public final TextView textStereoLS6;

  @NonNull
  public final TextView textSunday;

  @NonNull
  public final TextView textThursday;

  @NonNull
  public final TextView textTimeZone;

  @NonNull
  public final TextView textTreble;

  @NonNull
  public final TextView textTuesday;

  @NonNull
  public final TextView textViewUrl;

  @NonNull
  public final TextView textViewUrlTitle;

  @NonNull
  public final TextView textVolume;

  @NonNull
  public final TextView textWednesday;

  /**
   * Protected, so only a subclass or a class in this package can call it. The parameter list
   * mirrors the field declaration order one for one; adding or removing a view means changing the
   * field, the parameter at the matching position and the assignment together, otherwise
   * positional arguments shift and, where neighbouring parameters share a type such as TextView,
   * land in the wrong field without a compile error.
   */
  protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView bellList, MaterialButton buttonFirmwareAction, MaterialButton buttonResetSpeaker,
      MaterialButton buttonSaveChanges, MaterialButton buttonSaveChangesLS6,
      MaterialButton buttonSaveChangesProCeiling, MaterialButton buttonSddpNotifier,
      Button buttonSetAlarm, AppCompatImageButton imageButtonEditName,
      AppCompatImageButton imageButtonEditUrl, ImageButton imageButtonHourDown,
      ImageButton imageButtonHourUp, ImageButton imageButtonMinuteDown,
      ImageButton imageButtonMinuteUp, AppCompatImageView imageViewAlarm,
      AppCompatImageView imageViewHighPassFilter, AppCompatImageView imageViewLineHighPassFilter,
      AppCompatImageView imageViewLineInformation, AppCompatImageView imageViewLineLoudness,
      AppCompatImageView imageViewLineName, AppCompatImageView imageViewLineNightMode,
      AppCompatImageView imageViewLinePresets, AppCompatImageView imageViewLineProfiles,
      AppCompatImageView imageViewLineSddp, AppCompatImageView imageViewLineSettings,
      AppCompatImageView imageViewLineSettingsLS6,
      AppCompatImageView imageViewLineSettingsProCeiling,
      AppCompatImageView imageViewLineUpdateInformation, AppCompatImageView imageViewLoudness,
      AppCompatImageView imageViewModelType, AppCompatImageView imageViewNightMode,
      ImageView imageViewUpdateAvailable, AppCompatImageView imageViewVolume,
      ConstraintLayout layoutAlarm, ConstraintLayout layoutAlarmBell,
      ConstraintLayout layoutAlarmSource, ConstraintLayout layoutAlarmSpotify,
      ConstraintLayout layoutAlarmUrl, View layoutAlarmVolume, View layoutBalance, View layoutBass,
      View layoutCrossOver, LinearLayout layoutCrossover, LinearLayout layoutDays,
      ConstraintLayout layoutDevice, ConstraintLayout layoutEqualizer,
      ConstraintLayout layoutEqualizerCover, ConstraintLayout layoutEqualizerProCeiling,
      View layoutGain, ConstraintLayout layoutHighPassFilter, ConstraintLayout layoutLS6,
      ConstraintLayout layoutLS9, ConstraintLayout layoutLS9Settings,
      LinearLayout layoutLedLevel, ConstraintLayout layoutLoudness,
      ConstraintLayout layoutLowPassFilter, View layoutMid, ConstraintLayout layoutNightMode,
      LinearLayout layoutOutput, LinearLayout layoutOutputLS6, ConstraintLayout layoutPhase,
      ConstraintLayout layoutProCeiling, ConstraintLayout layoutResetting,
      ConstraintLayout layoutSettings, ConstraintLayout layoutSettingsProCeiling,
      ConstraintLayout layoutSubwoofer, View layoutTreble, ConstraintLayout layoutUpdateOptions,
      ConstraintLayout layoutUpdating, View layoutVolume, RecyclerView presetsList,
      RecyclerView profilesList, ProgressBar progressBarResetting,
      ProgressBar progressBarUpdating, Spinner spinnerName, RecyclerView spotifyList,
      SwitchCompat switchAlarm, SwitchCompat switchHighPassFilter, SwitchCompat switchLoudness,
      SwitchCompat switchLowPassFilter, SwitchCompat switchNightMode, SwitchCompat switchPhase,
      TextView textAlarmSource, TextView textAlarmVolume, TextView textBalance, TextView textBass,
      TextView textBell, TextView textColon, TextView textCrossOver, TextView textCrossOver120,
      TextView textCrossOver30, TextView textCrossOver60, TextView textCrossOver90,
      TextView textEqualizer, TextView textFirmwareUpdateAvailable,
      TextView textFirmwareUpdateMessage, TextView textFirmwareVersion,
      TextView textFirmwareVersionValue, TextView textFriday, TextView textGain, TextView textHour,
      TextView textIPAddress, TextView textIPValue, TextView textInformation,
      TextView textLed100, TextView textLed30, TextView textLed60, TextView textLedLevel,
      TextView textLedOff, TextView textLeft, TextView textLeftLS6, TextView textMid,
      TextView textMinute, TextView textMonday, TextView textNetworkInformation,
      TextView textNetworkValue, TextView textOutput, TextView textOutputLS6, TextView textPresets,
      TextView textPresetsProCeiling, TextView textRight, TextView textRightLS6,
      TextView textSaturday, TextView textSddpNotifier, TextView textSerialNumber,
      TextView textSerialNumberValue, TextView textSource, TextView textSpotify,
      TextView textStereo, TextView textStereoLS6, TextView textSunday, TextView textThursday,
      TextView textTimeZone, TextView textTreble, TextView textTuesday, TextView textViewUrl,
      TextView textViewUrlTitle, TextView textVolume, TextView textWednesday) {
    // Java requires the super call first; it gives ViewDataBinding the binding component, the root
    // view and the local field count before any view field of this class is stored.
    super(_bindingComponent, _root, _localFieldCount);
    // Each final field is assigned exactly once below, and Java rejects the class if any final
    // field is left unassigned. No null check is made on the arguments, so the @NonNull on the
    // fields holds only as far as the caller passes non-null views.
    this.bellList = bellList;
    this.buttonFirmwareAction = buttonFirmwareAction;
    this.buttonResetSpeaker = buttonResetSpeaker;
    this.buttonSaveChanges = buttonSaveChanges;
    this.buttonSaveChangesLS6 = buttonSaveChangesLS6;
    this.buttonSaveChangesProCeiling = buttonSaveChangesProCeiling;
    this.buttonSddpNotifier = buttonSddpNotifier;
    this.buttonSetAlarm = buttonSetAlarm;
    this.imageButtonEditName = imageButtonEditName;
    this.imageButtonEditUrl = imageButtonEditUrl;
    this.imageButtonHourDown = imageButtonHourDown;
    this.imageButtonHourUp = imageButtonHourUp;
    this.imageButtonMinuteDown = imageButtonMinuteDown;
    this.imageButtonMinuteUp = imageButtonMinuteUp;
    this.imageViewAlarm = imageViewAlarm;
    this.imageViewHighPassFilter = imageViewHighPassFilter;
    this.imageViewLineHighPassFilter = imageViewLineHighPassFilter;
    this.imageViewLineInformation = imageViewLineInformation;
    this.imageViewLineLoudness = imageViewLineLoudness;
    this.imageViewLineName = imageViewLineName;
    this.imageViewLineNightMode = imageViewLineNightMode;
    this.imageViewLinePresets = imageViewLinePresets;
    this.imageViewLineProfiles = imageViewLineProfiles;
    this.imageViewLineSddp = imageViewLineSddp;
    this.imageViewLineSettings = imageViewLineSettings;
    this.imageViewLineSettingsLS6 = imageViewLineSettingsLS6;
    this.imageViewLineSettingsProCeiling = imageViewLineSettingsProCeiling;
    this.imageViewLineUpdateInformation = imageViewLineUpdateInformation;
    this.imageViewLoudness = imageViewLoudness;
    this.imageViewModelType = imageViewModelType;
    this.imageViewNightMode = imageViewNightMode;
    this.imageViewUpdateAvailable = imageViewUpdateAvailable;
    this.imageViewVolume = imageViewVolume;
    this.layoutAlarm = layoutAlarm;
    this.layoutAlarmBell = layoutAlarmBell;
    this.layoutAlarmSource = layoutAlarmSource;
    this.layoutAlarmSpotify = layoutAlarmSpotify;
    this.layoutAlarmUrl = layoutAlarmUrl;
    this.layoutAlarmVolume = layoutAlarmVolume;
    this.layoutBalance = layoutBalance;
    this.layoutBass = layoutBass;
    this.layoutCrossOver = layoutCrossOver;
    this.layoutCrossover = layoutCrossover;
    this.layoutDays = layoutDays;
    this.layoutDevice = layoutDevice;
    this.layoutEqualizer = layoutEqualizer;
    this.layoutEqualizerCover = layoutEqualizerCover;
    this.layoutEqualizerProCeiling = layoutEqualizerProCeiling;
    this.layoutGain = layoutGain;
    this.layoutHighPassFilter = layoutHighPassFilter;
    this.layoutLS6 = layoutLS6;
    this.layoutLS9 = layoutLS9;
    this.layoutLS9Settings = layoutLS9Settings;
    this.layoutLedLevel = layoutLedLevel;
    this.layoutLoudness = layoutLoudness;
    this.layoutLowPassFilter = layoutLowPassFilter;
    this.layoutMid = layoutMid;
    this.layoutNightMode = layoutNightMode;
    this.layoutOutput = layoutOutput;
    this.layoutOutputLS6 = layoutOutputLS6;
    this.layoutPhase = layoutPhase;
    this.layoutProCeiling = layoutProCeiling;
    this.layoutResetting = layoutResetting;
    this.layoutSettings = layoutSettings;
    this.layoutSettingsProCeiling = layoutSettingsProCeiling;
    this.layoutSubwoofer = layoutSubwoofer;
    this.layoutTreble = layoutTreble;
    this.layoutUpdateOptions = layoutUpdateOptions;
    this.layoutUpdating = layoutUpdating;
    this.layoutVolume = layoutVolume;
    this.presetsList = presetsList;
    this.profilesList = profilesList;
    this.progressBarResetting = progressBarResetting;
    this.progressBarUpdating = progressBarUpdating;
    this.spinnerName = spinnerName;
    this.spotifyList = spotifyList;
    this.switchAlarm = switchAlarm;
    this.switchHighPassFilter = switchHighPassFilter;
    this.switchLoudness = switchLoudness;
    this.switchLowPassFilter = switchLowPassFilter;
    this.switchNightMode = switchNightMode;
    this.switchPhase = switchPhase;
    this.textAlarmSource = textAlarmSource;
    this.textAlarmVolume = textAlarmVolume;
    this.textBalance = textBalance;
    this.textBass = textBass;
    this.textBell = textBell;
    this.textColon = textColon;
    this.textCrossOver = textCrossOver;
    this.textCrossOver120 = textCrossOver120;
    this.textCrossOver30 = textCrossOver30;
    this.textCrossOver60 = textCrossOver60;
    this.textCrossOver90 = textCrossOver90;
    this.textEqualizer = textEqualizer;
    this.textFirmwareUpdateAvailable = textFirmwareUpdateAvailable;
    this.textFirmwareUpdateMessage = textFirmwareUpdateMessage;
    this.textFirmwareVersion = textFirmwareVersion;
    this.textFirmwareVersionValue = textFirmwareVersionValue;
    this.textFriday = textFriday;
    this.textGain = textGain;
    this.textHour = textHour;
    this.textIPAddress = textIPAddress;
    this.textIPValue = textIPValue;
    this.textInformation = textInformation;
    this.textLed100 = textLed100;
    this.textLed30 = textLed30;
    this.textLed60 = textLed60;
    this.textLedLevel = textLedLevel;
    this.textLedOff = textLedOff;
    this.textLeft = textLeft;
    this.textLeftLS6 = textLeftLS6;
    this.textMid = textMid;
    this.textMinute = textMinute;
    this.textMonday = textMonday;
    this.textNetworkInformation = textNetworkInformation;
    this.textNetworkValue = textNetworkValue;
    this.textOutput = textOutput;
    this.textOutputLS6 = textOutputLS6;
    this.textPresets = textPresets;
    this.textPresetsProCeiling = textPresetsProCeiling;
    this.textRight = textRight;
    this.textRightLS6 = textRightLS6;
    this.textSaturday = textSaturday;
    this.textSddpNotifier = textSddpNotifier;
    this.textSerialNumber = textSerialNumber;
    this.textSerialNumberValue = textSerialNumberValue;
    this.textSource = textSource;
    this.textSpotify = textSpotify;
    this.textStereo = textStereo;
    this.textStereoLS6 = textStereoLS6;
    this.textSunday = textSunday;
    this.textThursday = textThursday;
    this.textTimeZone = textTimeZone;
    this.textTreble = textTreble;
    this.textTuesday = textTuesday;
    this.textViewUrl = textViewUrl;
    this.textViewUrlTitle = textViewUrlTitle;
    this.textVolume = textVolume;
    this.textWednesday = textWednesday;
  }

  /**
   * Everyday entry point for inflating the layout fresh; it adds only the default component and
   * leaves the actual inflation to the deprecated overload below.
   */
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil.getDefaultComponent() returns whatever component has been set as the
    // process-wide default, or null if none was set. root is given to LayoutInflater for layout
    // params, and attachToRoot true adds the inflated top view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.settings_fragment with the given inflater and binds the
    // result, so every field of the returned object points into this freshly inflated tree. With
    // attachToRoot false, a non-null root still supplies layout params for the top view without
    // adding it.
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the layout_ attributes on the top view of the layout are not applied
    // from a parent until the view is added to one.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Deprecated like the other component-taking overloads; the one-argument inflate above reaches
   * it with the default component.
   */
  @Deprecated
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The fixed null root and false attach return the top view detached; the caller, for example a
    // fragment returning it from onCreateView, is responsible for putting it into a view
    // hierarchy.
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, null, false, component);
  }

  /**
   * For a view that was already inflated from settings_fragment, such as one handed to a fragment
   * after its layout was inflated elsewhere; it creates the binding over that existing tree
   * instead of inflating again.
   */
  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View view) {
    // Uses the same default component as the inflate overloads, so bindings made by either route
    // get the same component unless the deprecated overload is called with another.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind resolves the binding for the layout id over the given view and returns
    // it as ViewDataBinding; the cast narrows it to this type. The view passed in is expected to
    // be the top view of a settings_fragment tree, since the fields are filled from that layout's
    // views.
    return (SettingsFragmentBinding)bind(component, view, R.layout.settings_fragment);
  }
}
