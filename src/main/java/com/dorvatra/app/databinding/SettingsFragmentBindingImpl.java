/*
 * Builds the binding object for the settings screen layout. A static table maps view ids to slots
 * in an object array, and the library's mapBindings fills that array from the inflated view tree.
 * The constructor then passes each slot, cast to its widget type, to the SettingsFragmentBinding
 * superclass. No variable or observable is bound, so binding work is only dirty-flag bookkeeping:
 * invalidateAll sets a flag and schedules a rebind, and executeBindings clears it without touching
 * any view. Every read and write of mDirtyFlags takes the instance lock.
 */
package com.dorvatra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

/**
 * Concrete binding that only wires views. It holds no variable and registers no observable, so
 * nothing in the layout changes when data changes.
 */
public class SettingsFragmentBindingImpl extends SettingsFragmentBinding {

    /**
     * Null because the layout pulls in no included layouts that need their own nested binding.
     * mapBindings takes this as the includes argument.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps a view id to the slot in the bindings array where mapBindings stores the view with that
     * id. SparseIntArray keeps int keys without boxing them. A key put twice keeps only its last
     * slot, so the earlier slot would stay null.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Filled once, when the class is first loaded, and only read after that. All instances
        // share the one table.
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots start at 6. Slot 0 holds the root layout, and slots 1 to 5 are filled from binding
        // tags on the views, not from ids, so no entry here may reuse 0 to 5.
        sViewsWithIds.put(2131362213, 6);
        // Each slot is just an index that the constructor reads back by number. Adding a view
        // means adding an entry here, raising the array size passed to mapBindings past the new
        // highest slot, and adding a matching cast in the super call.
        sViewsWithIds.put(R.id.layoutAlarmVolume, 7);
        sViewsWithIds.put(R.id.layoutGain, 8);
        // R.id.layoutCrossOver here and R.id.layoutCrossover at slot 67 are separate constants
        // that differ only in letter case. Each gets its own slot.
        sViewsWithIds.put(R.id.layoutCrossOver, 9);
        sViewsWithIds.put(R.id.layoutTreble, 10);
        sViewsWithIds.put(R.id.layoutMid, 11);
        sViewsWithIds.put(R.id.layoutBass, 12);
        sViewsWithIds.put(R.id.layoutBalance, 13);
        sViewsWithIds.put(R.id.spinnerName, 14);
        // A key may be written as a literal int instead of an R.id constant. mapBindings compares
        // it with each view's id the same way.
        sViewsWithIds.put(2131362134, 15);
        sViewsWithIds.put(R.id.imageButtonEditName, 16);
        sViewsWithIds.put(R.id.imageViewLineName, 17);
        sViewsWithIds.put(R.id.textVolume, 18);
        // The seven day ids take consecutive slots 31 to 37, but the super call takes them in its
        // own argument order, not in slot order.
        sViewsWithIds.put(R.id.imageViewVolume, 19);
        sViewsWithIds.put(R.id.layoutLS9, 20);
        sViewsWithIds.put(R.id.switchAlarm, 21);
        sViewsWithIds.put(R.id.textColon, 22);
        sViewsWithIds.put(R.id.textHour, 23);
        sViewsWithIds.put(R.id.textMinute, 24);
        sViewsWithIds.put(R.id.textTimeZone, 25);
        sViewsWithIds.put(R.id.imageButtonHourUp, 26);
        sViewsWithIds.put(R.id.imageButtonHourDown, 27);
        sViewsWithIds.put(R.id.imageButtonMinuteUp, 28);
        sViewsWithIds.put(R.id.imageButtonMinuteDown, 29);
        sViewsWithIds.put(R.id.layoutDays, 30);
        // If a listed id is not found in the inflated tree, its slot stays null. The superclass
        // then receives null for that view despite the @NonNull mark.
        sViewsWithIds.put(R.id.textMonday, 31);
        sViewsWithIds.put(R.id.textTuesday, 32);
        sViewsWithIds.put(R.id.textWednesday, 33);
        sViewsWithIds.put(R.id.textThursday, 34);
        sViewsWithIds.put(R.id.textFriday, 35);
        sViewsWithIds.put(R.id.textSaturday, 36);
        sViewsWithIds.put(R.id.textSunday, 37);
        sViewsWithIds.put(R.id.textAlarmVolume, 38);
        sViewsWithIds.put(R.id.textAlarmSource, 39);
        sViewsWithIds.put(R.id.textBell, 40);
        sViewsWithIds.put(R.id.textSource, 41);
        sViewsWithIds.put(R.id.layoutAlarmSource, 42);
        // Entries from here to slot 62 and those from slot 63 on cover separate groups of
        // controls. The table treats them all the same; grouping affects only which slots they
        // occupy.
        sViewsWithIds.put(R.id.layoutAlarmUrl, 43);
        sViewsWithIds.put(R.id.textViewUrlTitle, 44);
        sViewsWithIds.put(2131362509, 45);
        sViewsWithIds.put(R.id.imageButtonEditUrl, 46);
        sViewsWithIds.put(R.id.layoutAlarmSpotify, 47);
        sViewsWithIds.put(R.id.textSpotify, 48);
        sViewsWithIds.put(R.id.spotifyList, 49);
        sViewsWithIds.put(R.id.layoutAlarmBell, 50);
        sViewsWithIds.put(R.id.bellList, 51);
        sViewsWithIds.put(R.id.buttonSetAlarm, 52);
        sViewsWithIds.put(R.id.imageViewAlarm, 53);
        sViewsWithIds.put(R.id.textEqualizer, 54);
        // Slot 67 gets the id with a lowercase "o", distinct from slot 9's key. The constructor
        // casts slot 67 to LinearLayout and slot 9 to View.
        sViewsWithIds.put(R.id.layoutLS6, 55);
        sViewsWithIds.put(R.id.textOutputLS6, 56);
        sViewsWithIds.put(R.id.layoutOutputLS6, 57);
        sViewsWithIds.put(R.id.textLeftLS6, 58);
        sViewsWithIds.put(R.id.textStereoLS6, 59);
        sViewsWithIds.put(R.id.textRightLS6, 60);
        sViewsWithIds.put(R.id.imageViewLineSettingsLS6, 61);
        sViewsWithIds.put(R.id.buttonSaveChangesLS6, 62);
        sViewsWithIds.put(R.id.layoutLS9Settings, 63);
        sViewsWithIds.put(R.id.layoutSubwoofer, 64);
        sViewsWithIds.put(R.id.textGain, 65);
        sViewsWithIds.put(R.id.textCrossOver, 66);
        sViewsWithIds.put(R.id.layoutCrossover, 67);
        sViewsWithIds.put(R.id.textCrossOver30, 68);
        sViewsWithIds.put(R.id.textCrossOver60, 69);
        sViewsWithIds.put(R.id.textCrossOver90, 70);
        sViewsWithIds.put(R.id.textCrossOver120, 71);
        sViewsWithIds.put(R.id.layoutPhase, 72);
        sViewsWithIds.put(2131362373, 73);
        sViewsWithIds.put(R.id.layoutLowPassFilter, 74);
        sViewsWithIds.put(R.id.switchLowPassFilter, 75);
        // Slots 79 and 88 are RecyclerViews. The constructor's casts must match the real widget
        // class in the layout, or construction fails with ClassCastException.
        sViewsWithIds.put(R.id.layoutEqualizerCover, 76);
        sViewsWithIds.put(R.id.layoutSettings, 77);
        sViewsWithIds.put(R.id.textPresets, 78);
        sViewsWithIds.put(R.id.profilesList, 79);
        sViewsWithIds.put(R.id.imageViewLineProfiles, 80);
        sViewsWithIds.put(R.id.imageViewLineSettings, 81);
        sViewsWithIds.put(R.id.buttonSaveChanges, 82);
        sViewsWithIds.put(R.id.layoutProCeiling, 83);
        sViewsWithIds.put(R.id.textTreble, 84);
        sViewsWithIds.put(R.id.textMid, 85);
        sViewsWithIds.put(R.id.textBass, 86);
        sViewsWithIds.put(R.id.textPresetsProCeiling, 87);
        sViewsWithIds.put(R.id.presetsList, 88);
        sViewsWithIds.put(R.id.imageViewLinePresets, 89);
        sViewsWithIds.put(R.id.layoutLoudness, 90);
        sViewsWithIds.put(R.id.imageViewLoudness, 91);
        sViewsWithIds.put(2131362370, 92);
        sViewsWithIds.put(R.id.imageViewLineLoudness, 93);
        sViewsWithIds.put(R.id.layoutNightMode, 94);
        sViewsWithIds.put(R.id.imageViewNightMode, 95);
        sViewsWithIds.put(R.id.switchNightMode, 96);
        sViewsWithIds.put(R.id.imageViewLineNightMode, 97);
        sViewsWithIds.put(R.id.layoutHighPassFilter, 98);
        sViewsWithIds.put(R.id.imageViewHighPassFilter, 99);
        sViewsWithIds.put(R.id.switchHighPassFilter, 100);
        sViewsWithIds.put(R.id.imageViewLineHighPassFilter, 101);
        sViewsWithIds.put(R.id.textOutput, 102);
        sViewsWithIds.put(R.id.layoutOutput, 103);
        // Slots from 116 up are placed in the same array, so the size passed to mapBindings must
        // stay at least one more than the largest value used here.
        sViewsWithIds.put(R.id.textLeft, 104);
        sViewsWithIds.put(R.id.textStereo, 105);
        sViewsWithIds.put(R.id.textRight, 106);
        sViewsWithIds.put(R.id.textBalance, 107);
        sViewsWithIds.put(R.id.textLedLevel, 108);
        sViewsWithIds.put(R.id.layoutLedLevel, 109);
        sViewsWithIds.put(R.id.textLedOff, 110);
        sViewsWithIds.put(R.id.textLed30, 111);
        sViewsWithIds.put(R.id.textLed60, 112);
        sViewsWithIds.put(R.id.textLed100, 113);
        sViewsWithIds.put(R.id.imageViewLineSettingsProCeiling, 114);
        sViewsWithIds.put(R.id.buttonSaveChangesProCeiling, 115);
        sViewsWithIds.put(R.id.layoutUpdateOptions, 116);
        sViewsWithIds.put(R.id.imageViewUpdateAvailable, 117);
        sViewsWithIds.put(R.id.textFirmwareUpdateAvailable, 118);
        sViewsWithIds.put(R.id.textFirmwareUpdateMessage, 119);
        sViewsWithIds.put(R.id.imageViewLineUpdateInformation, 120);
        sViewsWithIds.put(R.id.textSddpNotifier, 121);
        sViewsWithIds.put(R.id.buttonSddpNotifier, 122);
        sViewsWithIds.put(R.id.imageViewLineSddp, 123);
        sViewsWithIds.put(R.id.textInformation, 124);
        sViewsWithIds.put(R.id.textFirmwareVersion, 125);
        sViewsWithIds.put(R.id.textFirmwareVersionValue, 126);
        sViewsWithIds.put(R.id.textNetworkInformation, 127);
        sViewsWithIds.put(R.id.textNetworkValue, 128);
        sViewsWithIds.put(R.id.textIPAddress, 129);
        sViewsWithIds.put(R.id.textIPValue, 130);
        sViewsWithIds.put(R.id.textSerialNumber, 131);
        sViewsWithIds.put(R.id.textSerialNumberValue, 132);
        sViewsWithIds.put(R.id.imageViewLineInformation, 133);
        sViewsWithIds.put(R.id.buttonFirmwareAction, 134);
        sViewsWithIds.put(R.id.buttonResetSpeaker, 135);
        sViewsWithIds.put(R.id.layoutResetting, 136);
        sViewsWithIds.put(R.id.progressBarResetting, 137);
        sViewsWithIds.put(R.id.layoutUpdating, 138);
        // Last and highest slot, 139. That is why the public constructor asks for 140 slots; with
        // 139 the write to index 139 would fall outside the array.
        sViewsWithIds.put(R.id.progressBarUpdating, 139);
    }
    /**
     * Root ConstraintLayout, taken from slot 0. It is kept only so its binding tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Public entry point, used once the layout has been inflated. It first builds the filled
     * bindings array and then delegates, because Java requires this(...) to be the first
     * statement.
     */
    public SettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 140 is the array length. mapBindings walks root, placing tagged views at their tag index
        // and id-listed views at their table slot; any other view is left out.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 140, sIncludes, sViewsWithIds));
    }
    /**
     * Receives the filled array. It must cast each element to the declared type in the
     * superclass's exact parameter order. For example, bellList sits in slot 51, so the first view
     * argument is bindings[51] cast to RecyclerView.
     */
    private SettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of local observable fields. With none registered, onFieldChange is
        // never expected to receive a real id. The argument order must mirror the superclass
        // constructor; a shift would hand the wrong view to a field or fail a cast.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[51]
            , (com.google.android.material.button.MaterialButton) bindings[134]
            , (com.google.android.material.button.MaterialButton) bindings[135]
            , (com.google.android.material.button.MaterialButton) bindings[82]
            , (com.google.android.material.button.MaterialButton) bindings[62]
            , (com.google.android.material.button.MaterialButton) bindings[115]
            , (com.google.android.material.button.MaterialButton) bindings[122]
            , (android.widget.Button) bindings[52]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[46]
            , (android.widget.ImageButton) bindings[27]
            , (android.widget.ImageButton) bindings[26]
            , (android.widget.ImageButton) bindings[29]
            , (android.widget.ImageButton) bindings[28]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[53]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[99]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[101]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[133]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[93]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[97]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[89]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[80]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[123]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[81]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[61]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[114]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[120]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[91]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[95]
            , (android.widget.ImageView) bindings[117]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[50]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[42]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[47]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[43]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[13]
            , (android.view.View) bindings[12]
            , (android.view.View) bindings[9]
            , (android.widget.LinearLayout) bindings[67]
            , (android.widget.LinearLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[76]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.view.View) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[98]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[55]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[20]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[63]
            , (android.widget.LinearLayout) bindings[109]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[90]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[74]
            , (android.view.View) bindings[11]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[94]
            , (android.widget.LinearLayout) bindings[103]
            , (android.widget.LinearLayout) bindings[57]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[72]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[83]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[136]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[77]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[64]
            , (android.view.View) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[116]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[138]
            , (android.view.View) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[88]
            , (androidx.recyclerview.widget.RecyclerView) bindings[79]
            , (android.widget.ProgressBar) bindings[137]
            , (android.widget.ProgressBar) bindings[139]
            , (android.widget.Spinner) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[49]
            , (androidx.appcompat.widget.SwitchCompat) bindings[21]
            , (androidx.appcompat.widget.SwitchCompat) bindings[100]
            , (androidx.appcompat.widget.SwitchCompat) bindings[92]
            , (androidx.appcompat.widget.SwitchCompat) bindings[75]
            , (androidx.appcompat.widget.SwitchCompat) bindings[96]
            , (androidx.appcompat.widget.SwitchCompat) bindings[73]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[107]
            , (android.widget.TextView) bindings[86]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[66]
            , (android.widget.TextView) bindings[71]
            , (android.widget.TextView) bindings[68]
            , (android.widget.TextView) bindings[69]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[54]
            , (android.widget.TextView) bindings[118]
            , (android.widget.TextView) bindings[119]
            , (android.widget.TextView) bindings[125]
            , (android.widget.TextView) bindings[126]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[65]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[129]
            , (android.widget.TextView) bindings[130]
            , (android.widget.TextView) bindings[124]
            , (android.widget.TextView) bindings[113]
            , (android.widget.TextView) bindings[111]
            , (android.widget.TextView) bindings[112]
            , (android.widget.TextView) bindings[108]
            , (android.widget.TextView) bindings[110]
            , (android.widget.TextView) bindings[104]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[85]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[127]
            , (android.widget.TextView) bindings[128]
            , (android.widget.TextView) bindings[102]
            , (android.widget.TextView) bindings[56]
            , (android.widget.TextView) bindings[78]
            , (android.widget.TextView) bindings[87]
            , (android.widget.TextView) bindings[106]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[121]
            , (android.widget.TextView) bindings[131]
            , (android.widget.TextView) bindings[132]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[105]
            , (android.widget.TextView) bindings[59]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[84]
            , (android.widget.TextView) bindings[32]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[33]
            );
        // These five views were found by their binding tags at slots 1 to 5. Clearing the tags
        // removes the binding marker, so app code sees a null tag and a later mapBindings pass
        // would not pick them up again.
        this.layoutAlarm.setTag(null);
        this.layoutDevice.setTag(null);
        this.layoutEqualizer.setTag(null);
        this.layoutEqualizerProCeiling.setTag(null);
        this.layoutSettingsProCeiling.setTag(null);
        // Slot 0 is always the root passed in, so this cast relies on the layout's top element
        // being a ConstraintLayout.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding as the root's tag, so a later lookup by view can return this same
        // instance.
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings.
        invalidateAll();
    }

    /**
     * Sets the single dirty bit and asks for a rebind. The next executeBindings clears it.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned under the lock so it cannot interleave with executeBindings reading and
                // resetting the flags.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock. requestRebind only schedules the work, and executeBindings
        // takes the same lock later.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings has run. executeBindings resets
        // the flags to zero, and nothing else sets them except invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true for every variableId but stores nothing. Whatever variable is passed has no
     * effect on any view.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Empty switch: no local field was registered, so every id falls through to false, meaning
        // no rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }

    /**
     * Copies and zeros the flags atomically. No view is updated afterwards, because the layout has
     * no bound expressions.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    /**
     * Starts with every bit set, so the object counts as having pending bindings from the moment
     * it exists. The constructor's invalidateAll then narrows it to 0x1.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
