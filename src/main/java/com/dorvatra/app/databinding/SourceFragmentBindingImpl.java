/*
 * Concrete binding for source_fragment that keeps the progress bar and the aux-in switch in step
 * with two ObservableBoolean values of SourceViewModel. Setting the view model, or a change in
 * either observable, ORs a bit into mDirtyFlags. requestRebind then leads the base class to call
 * executeBindings, which takes and clears the flags under the lock and updates only the views
 * whose mask matches. onFieldChange routes observable callbacks to the right bit through local
 * field ids 0 and 1, which executeBindings registers with updateRegistration.
 */
package com.dorvatra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;

public class SourceFragmentBindingImpl extends SourceFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 36 are found by id; slots 1 and 2, the progress bar and switchAuxIn, carry
        // binding expressions and are not listed here, so mapBindings locates them through their
        // tags.
        sViewsWithIds.put(R.id.layoutMiniPlayer, 3);
        sViewsWithIds.put(R.id.scrollViewHeader, 4);
        sViewsWithIds.put(R.id.imageButtonSpotify, 5);
        sViewsWithIds.put(R.id.imageButtonTidal, 6);
        sViewsWithIds.put(R.id.imageButtonAirable, 7);
        sViewsWithIds.put(R.id.imageButtonDeezer, 8);
        sViewsWithIds.put(R.id.imageButtonTuneIn, 9);
        sViewsWithIds.put(R.id.imageButtonVtuner, 10);
        sViewsWithIds.put(R.id.scrollViewContent, 11);
        sViewsWithIds.put(R.id.layoutLocalMusic, 12);
        sViewsWithIds.put(R.id.imageViewLocalMusic, 13);
        sViewsWithIds.put(R.id.textLocalMusic, 14);
        sViewsWithIds.put(R.id.imageViewAirable, 15);
        sViewsWithIds.put(R.id.textAirable, 16);
        sViewsWithIds.put(R.id.imageViewLineLocalMusic, 17);
        sViewsWithIds.put(R.id.layoutLoved, 18);
        sViewsWithIds.put(R.id.imageViewLoved, 19);
        sViewsWithIds.put(R.id.textLoved, 20);
        sViewsWithIds.put(R.id.imageViewLineLoved, 21);
        sViewsWithIds.put(R.id.layoutNetwork, 22);
        sViewsWithIds.put(R.id.imageViewNetwork, 23);
        sViewsWithIds.put(R.id.textNetwork, 24);
        sViewsWithIds.put(R.id.imageViewLineNetwork, 25);
        sViewsWithIds.put(R.id.layoutAlexa, 26);
        sViewsWithIds.put(R.id.imageViewAlexa, 27);
        sViewsWithIds.put(R.id.textAlexa, 28);
        sViewsWithIds.put(R.id.imageViewLineAlexa, 29);
        sViewsWithIds.put(R.id.layoutAuxIn, 30);
        sViewsWithIds.put(R.id.imageViewAuxIn, 31);
        sViewsWithIds.put(R.id.imageViewLineAuxIn, 32);
        sViewsWithIds.put(R.id.layoutBluetooth, 33);
        sViewsWithIds.put(R.id.imageViewBluetooth, 34);
        sViewsWithIds.put(R.id.switchBluetooth, 35);
        sViewsWithIds.put(R.id.imageViewLineBluetooth, 36);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SourceFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 37 is the array size: slot 0 for the root plus slots 1 to 36.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 37, sIncludes, sViewsWithIds));
    }
    private SourceFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the local field count, one observable slot each for auxSwitchStatus and
        // isLoading; each cast must match the view class at that slot, or construction throws
        // ClassCastException.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[27]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[31]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[34]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[29]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[32]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[36]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[21]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[25]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[23]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[26]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[30]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[33]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[18]
            , (android.view.View) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[22]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.ScrollView) bindings[11]
            , (android.widget.HorizontalScrollView) bindings[4]
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[35]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[28]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[24]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Tags on the views located by tag are cleared once the mapping has used them.
        this.progressBarLoading.setTag(null);
        this.switchAuxIn.setTag(null);
        setRootTag(root);
        // With no view model set yet, the first pass sees bit 0x10 in both masks, reads nothing,
        // and calls bindIsGone with true and setChecked with false.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit; it is part of both masks 0x15 and 0x16, so one
                // pass refreshes both views.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 6 and 9 select the two setters; any other id is ignored and reported as false, so
        // the caller knows it was not applied.
        if (6 == variableId) {
            setSourceViewModel((com.dorvatra.app.viewmodels.SourceViewModel) variable);
        }
        else if (9 == variableId) {
            setMiniPlayerViewModel((com.dorvatra.app.viewmodels.MiniPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSourceViewModel(@Nullable com.dorvatra.app.viewmodels.SourceViewModel SourceViewModel) {
        this.mSourceViewModel = SourceViewModel;
        synchronized(this) {
            // Bit 0x4 lies in both masks, so a new view model makes the next pass re-read and
            // re-register both observables.
            mDirtyFlags |= 0x4L;
        }
        // Uses id 6, the same id setVariable maps to this setter, so listeners on the binding
        // learn of the change.
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    public void setMiniPlayerViewModel(@Nullable com.dorvatra.app.viewmodels.MiniPlayerViewModel MiniPlayerViewModel) {
        this.mMiniPlayerViewModel = MiniPlayerViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for auxSwitchStatus, 1 for
        // isLoading. Returning true asks the base class for a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeSourceViewModelAuxSwitchStatus((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeSourceViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSourceViewModelAuxSwitchStatus(androidx.databinding.ObservableBoolean SourceViewModelAuxSwitchStatus, int fieldId) {
        // fieldId 0 means the whole value changed, as ObservableBoolean.set reports; bit 0x1 falls
        // only in mask 0x15, so only the switch is rebound.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSourceViewModelIsLoading(androidx.databinding.ObservableBoolean SourceViewModelIsLoading, int fieldId) {
        // Bit 0x2 falls only in mask 0x16, so a loading change rebinds the progress bar alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the flags together under the lock means a change arriving during
            // the pass sets fresh bits and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null or false, so a missing view model or observable binds the switch
        // unchecked and reads loading as false.
        androidx.databinding.ObservableBoolean sourceViewModelAuxSwitchStatus = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxSourceViewModelAuxSwitchStatusGet = false;
        boolean sourceViewModelIsLoadingGet = false;
        com.dorvatra.app.viewmodels.SourceViewModel sourceViewModel = mSourceViewModel;
        androidx.databinding.ObservableBoolean sourceViewModelIsLoading = null;

        if ((dirtyFlags & 0x15L) != 0) {

                if (sourceViewModel != null) {
                    // read sourceViewModel.auxSwitchStatus
                    sourceViewModelAuxSwitchStatus = sourceViewModel.getAuxSwitchStatus();
                }
                // Passing null here drops any listener left on a previous observable, so an old
                // view model's changes stop arriving.
                updateRegistration(0, sourceViewModelAuxSwitchStatus);


                if (sourceViewModelAuxSwitchStatus != null) {
                    // read sourceViewModel.auxSwitchStatus.get()
                    androidxDatabindingViewDataBindingSafeUnboxSourceViewModelAuxSwitchStatusGet = androidx.databinding.ViewDataBinding.safeUnbox(sourceViewModelAuxSwitchStatus.get());
                }
        }
        if ((dirtyFlags & 0x16L) != 0) {

                if (sourceViewModel != null) {
                    // read sourceViewModel.isLoading
                    sourceViewModelIsLoading = sourceViewModel.isLoading();
                }
                updateRegistration(1, sourceViewModelIsLoading);


                // The value is negated after the read, so bindIsGone gets true while not loading:
                // isLoading false gives true, isLoading true gives false, and no observable also
                // gives true.
                if (sourceViewModelIsLoading != null) {
                    // read sourceViewModel.isLoading.get()
                    sourceViewModelIsLoadingGet = androidx.databinding.ViewDataBinding.safeUnbox(sourceViewModelIsLoading.get());
                }
                // read !sourceViewModel.isLoading.get()
                sourceViewModelIsLoadingGet = !sourceViewModelIsLoadingGet;
        }
        // Same mask as the read above, so the adapter runs only when isLoading, the view model or
        // the invalidate-all bit changed.
        if ((dirtyFlags & 0x16L) != 0) {

            com.dorvatra.app.adapters.BindingAdaptersKt.bindIsGone(this.progressBarLoading, sourceViewModelIsLoadingGet);
        }
        // Sets the checked state through the standard CompoundButton adapter; with flag 0x2 alone
        // this branch is skipped and the switch is left as it was.
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.switchAuxIn, androidxDatabindingViewDataBindingSafeUnboxSourceViewModelAuxSwitchStatusGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): sourceViewModel.auxSwitchStatus
        flag 1 (0x2L): sourceViewModel.isLoading
        flag 2 (0x4L): sourceViewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
