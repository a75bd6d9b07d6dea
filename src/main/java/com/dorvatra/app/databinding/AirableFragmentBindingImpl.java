/*
 * Connects AirableViewModel's three ObservableBoolean flags to the previous-page button, the
 * next-page button and the loading bar. A setter or an observable change sets a bit in mDirtyFlags
 * under the object's lock and asks for a rebind. executeBindings later takes and clears those bits
 * and refreshes only the views whose masks they match. Each observable holds a local field slot (0
 * to 2) through updateRegistration, and onFieldChange turns a change in that slot into its bit.
 */
package com.dorvatra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvatra.app.R;

/**
 * Shows the previous and next page buttons while the view model's shouldShowPrevPage and
 * shouldShowNextPage are set, and the loading bar while isLoading is. The list and the mini
 * player are only looked up.
 */
public class AirableFragmentBindingImpl extends AirableFragmentBinding  {

    /**
     * There are no included layouts. sViewsWithIds gives the two views that carry only ids the
     * slots 4 and 5, after the root in slot 0 and the three bound views in slots 1 to 3.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutMiniPlayer, 4);
        sViewsWithIds.put(R.id.airableItemList, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public AirableFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, the three bound views, the mini player and the list. mapBindings
        // walks the view tree once to fill them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AirableFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of watched observables, one local field each. Array slots 1 to 3 hold
        // the views that have binding expressions.
        super(bindingComponent, root, 3
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.view.View) bindings[4]
            , (android.widget.Button) bindings[2]
            , (android.widget.Button) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags the layout used to mark bound views for mapBindings. setRootTag then
        // links the root to this binding.
        this.mboundView0.setTag(null);
        this.nextPage.setTag(null);
        this.prevPage.setTag(null);
        this.progressBarLoading.setTag(null);
        setRootTag(root);
        // Queues the first full pass. With no view model set yet, that pass reads every flag as
        // false and hides all three views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing into them. 0x20 alone matches the 0x29, 0x2a
                // and 0x2c masks, so the next executeBindings refreshes all three views. It also
                // discards the all-ones starting value.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that guards every write to mDirtyFlags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is airableViewModel and 9 miniPlayerViewModel in BR. Any other id returns false.
        if (1 == variableId) {
            setAirableViewModel((com.dorvatra.app.viewmodels.AirableViewModel) variable);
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
    public void setAirableViewModel(@Nullable com.dorvatra.app.viewmodels.AirableViewModel AirableViewModel) {
        this.mAirableViewModel = AirableViewModel;
        synchronized(this) {
            // 0x8 is part of every field mask, so a new view model refreshes all three views.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    @Override
    public void setMiniPlayerViewModel(@Nullable com.dorvatra.app.viewmodels.MiniPlayerViewModel MiniPlayerViewModel) {
        // Only stores the reference. No view here reads it, so it sets no flag and asks for no
        // rebind.
        this.mMiniPlayerViewModel = MiniPlayerViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot ids match the updateRegistration calls in executeBindings. An unknown slot
        // reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeAirableViewModelShouldShowPrevPage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeAirableViewModelShouldShowNextPage((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeAirableViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeAirableViewModelShouldShowPrevPage(androidx.databinding.ObservableBoolean AirableViewModelShouldShowPrevPage, int fieldId) {
        // fieldId 0 is a change of the boolean itself. Returning true tells the base class to
        // schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAirableViewModelShouldShowNextPage(androidx.databinding.ObservableBoolean AirableViewModelShouldShowNextPage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAirableViewModelIsLoading(androidx.databinding.ObservableBoolean AirableViewModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and clears the flags in one locked step. A change that arrives while the views are
        // being set then leaves a new bit and causes a later pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorvatra.app.viewmodels.AirableViewModel airableViewModel = mAirableViewModel;
        androidx.databinding.ObservableBoolean airableViewModelShouldShowPrevPage = null;
        boolean airableViewModelShouldShowPrevPageGet = false;
        androidx.databinding.ObservableBoolean airableViewModelShouldShowNextPage = null;
        boolean airableViewModelShouldShowNextPageGet = false;
        androidx.databinding.ObservableBoolean airableViewModelIsLoading = null;
        boolean airableViewModelIsLoadingGet = false;

        // 0x2f is any flag but the unused miniPlayerViewModel one (0x10). Each block below
        // re-reads one observable when its own flag, the view model flag (0x8) or the full flag
        // (0x20) is set, and inverts it for bindIsGone.
        if ((dirtyFlags & 0x2fL) != 0) {

            if ((dirtyFlags & 0x29L) != 0) {

                    if (airableViewModel != null) {
                        // read airableViewModel.shouldShowPrevPage
                        airableViewModelShouldShowPrevPage = airableViewModel.getShouldShowPrevPage();
                    }
                    // Moves slot 0's listener to the current observable, or drops it on null, so a
                    // replaced view model's old flag no longer triggers rebinds. It runs before
                    // get(), so any change after the read is still caught.
                    updateRegistration(0, airableViewModelShouldShowPrevPage);


                    if (airableViewModelShouldShowPrevPage != null) {
                        // read airableViewModel.shouldShowPrevPage.get()
                        airableViewModelShouldShowPrevPageGet = airableViewModelShouldShowPrevPage.get();
                    }


                    // read !airableViewModel.shouldShowPrevPage.get()
                    airableViewModelShouldShowPrevPageGet = !airableViewModelShouldShowPrevPageGet;
            }
            if ((dirtyFlags & 0x2aL) != 0) {

                    if (airableViewModel != null) {
                        // read airableViewModel.shouldShowNextPage
                        airableViewModelShouldShowNextPage = airableViewModel.getShouldShowNextPage();
                    }
                    updateRegistration(1, airableViewModelShouldShowNextPage);


                    if (airableViewModelShouldShowNextPage != null) {
                        // read airableViewModel.shouldShowNextPage.get()
                        airableViewModelShouldShowNextPageGet = airableViewModelShouldShowNextPage.get();
                    }


                    // read !airableViewModel.shouldShowNextPage.get()
                    airableViewModelShouldShowNextPageGet = !airableViewModelShouldShowNextPageGet;
            }
            // Example: isLoading turning true sets only 0x4. 0x4 & 0x29 and 0x4 & 0x2a are both 0,
            // so the page buttons are left alone, while 0x4 & 0x2c is 4, so only isLoading is read
            // and only the loading bar is rebound.
            if ((dirtyFlags & 0x2cL) != 0) {

                    if (airableViewModel != null) {
                        // read airableViewModel.isLoading
                        airableViewModelIsLoading = airableViewModel.isLoading();
                    }
                    updateRegistration(2, airableViewModelIsLoading);


                    if (airableViewModelIsLoading != null) {
                        // read airableViewModel.isLoading.get()
                        airableViewModelIsLoadingGet = airableViewModelIsLoading.get();
                    }


                    // read !airableViewModel.isLoading.get()
                    airableViewModelIsLoadingGet = !airableViewModelIsLoadingGet;
            }
        }
        if ((dirtyFlags & 0x29L) != 0) {

            // A null view model or observable hides the button, like a false flag.
            com.dorvatra.app.adapters.BindingAdaptersKt.bindIsGone(this.prevPage, airableViewModelShouldShowPrevPageGet);
        }
        // Uses the same 0x2a mask as the read block above, so whenever this runs, the value passed
        // was just computed and is not the unset default.
        if ((dirtyFlags & 0x2aL) != 0) {

            com.dorvatra.app.adapters.BindingAdaptersKt.bindIsGone(this.nextPage, airableViewModelShouldShowNextPageGet);
        }
        if ((dirtyFlags & 0x2cL) != 0) {

            // Visible only while loading; AirableItemListener ignores item taps until it is gone.
            com.dorvatra.app.adapters.BindingAdaptersKt.bindIsGone(this.progressBarLoading, airableViewModelIsLoadingGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): airableViewModel.shouldShowPrevPage
        flag 1 (0x2L): airableViewModel.shouldShowNextPage
        flag 2 (0x4L): airableViewModel.isLoading
        flag 3 (0x8L): airableViewModel
        flag 4 (0x10L): miniPlayerViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
