/*
 * Gives typed access to the rename_fragment layout through fifteen MaterialButton fields, a
 * GridLayout and two TextViews. All of them are final and set once in the constructor. The layout
 * declares no binding variables, so beyond holding views the class offers only the static inflate
 * and bind overloads. The shorter overloads pass DataBindingUtil's default component on to the
 * longer ones, which hand the layout id to the base class.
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
import androidx.gridlayout.widget.GridLayout;

import com.google.android.material.button.MaterialButton;
import com.dorvatra.app.R;

public abstract class RenameFragmentBinding extends ViewDataBinding {
  /**
   * The button fields, like the constructor parameters, run in alphabetical order. The subclass
   * passes views in this order, not in the order of their slots in the layout.
   */
  @NonNull
  public final MaterialButton buttonBathroom;

  @NonNull
  public final MaterialButton buttonBedroom;

  @NonNull
  public final MaterialButton buttonCreateName;

  @NonNull
  public final MaterialButton buttonDiningRoom;

  @NonNull
  public final MaterialButton buttonEnsuite;

  @NonNull
  public final MaterialButton buttonFamilyRoom;

  @NonNull
  public final MaterialButton buttonGamesRoom;

  @NonNull
  public final MaterialButton buttonGarden;

  @NonNull
  public final MaterialButton buttonGym;

  @NonNull
  public final MaterialButton buttonHallway;

  @NonNull
  public final MaterialButton buttonKitchen;

  @NonNull
  public final MaterialButton buttonLibrary;

  @NonNull
  public final MaterialButton buttonLounge;

  @NonNull
  public final MaterialButton buttonMasterBedroom;

  @NonNull
  public final MaterialButton buttonOffice;

  @NonNull
  public final GridLayout gridLayoutName;

  @NonNull
  public final TextView textSelectName;

  @NonNull
  public final TextView textSelectOr;

  /**
   * Each argument is stored in the field of the same name. Swapping two parameters of the same
   * type would still compile but attach the wrong view to a field.
   */
  protected RenameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaterialButton buttonBathroom, MaterialButton buttonBedroom, MaterialButton buttonCreateName,
      MaterialButton buttonDiningRoom, MaterialButton buttonEnsuite,
      MaterialButton buttonFamilyRoom, MaterialButton buttonGamesRoom,
      MaterialButton buttonGarden, MaterialButton buttonGym, MaterialButton buttonHallway,
      MaterialButton buttonKitchen, MaterialButton buttonLibrary, MaterialButton buttonLounge,
      MaterialButton buttonMasterBedroom, MaterialButton buttonOffice,
      GridLayout gridLayoutName, TextView textSelectName, TextView textSelectOr) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonBathroom = buttonBathroom;
    this.buttonBedroom = buttonBedroom;
    this.buttonCreateName = buttonCreateName;
    this.buttonDiningRoom = buttonDiningRoom;
    this.buttonEnsuite = buttonEnsuite;
    this.buttonFamilyRoom = buttonFamilyRoom;
    this.buttonGamesRoom = buttonGamesRoom;
    this.buttonGarden = buttonGarden;
    this.buttonGym = buttonGym;
    this.buttonHallway = buttonHallway;
    this.buttonKitchen = buttonKitchen;
    this.buttonLibrary = buttonLibrary;
    this.buttonLounge = buttonLounge;
    this.buttonMasterBedroom = buttonMasterBedroom;
    this.buttonOffice = buttonOffice;
    this.gridLayoutName = gridLayoutName;
    this.textSelectName = textSelectName;
    this.textSelectOr = textSelectOr;
  }

  @NonNull
  public static RenameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RenameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the returned view stays
    // unattached.
    return ViewDataBinding.<RenameFragmentBinding>inflateInternal(inflater, R.layout.rename_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RenameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RenameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null, so the caller must attach the returned root itself.
    return ViewDataBinding.<RenameFragmentBinding>inflateInternal(inflater, R.layout.rename_fragment, null, false, component);
  }

  public static RenameFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RenameFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view being the root of a rename_fragment tree.
    return (RenameFragmentBinding)bind(component, view, R.layout.rename_fragment);
  }
}
