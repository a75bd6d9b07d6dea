/*
 * Binds the network setup layout to a SacConfigViewModel. When the model or its isLoading
 * observable changes, a dirty bit is set and a rebind is requested. executeBindings then reads
 * isLoading and feeds it to two binding adapters: as it is for the save button, and inverted for
 * the progress bar. Bit 0x1 marks an isLoading change, 0x2 a new model, and 0x4 a full
 * invalidation; any of the three triggers the same work.
 */
package com.dorvatra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;
import com.dorvatra.app.viewmodels.SacConfigViewModel;

public class SetupNetworkConfigFragmentBindingImpl extends SetupNetworkConfigFragmentBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 1 and 2 are missing from this table because the button and progress bar are found
        // by binding tags. That is why their tags are cleared in the constructor.
        sViewsWithIds.put(2131362027, 3);
        sViewsWithIds.put(R.id.textChooseNetwork, 4);
        sViewsWithIds.put(2131362347, 5);
        sViewsWithIds.put(2131362029, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public SetupNetworkConfigFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private SetupNetworkConfigFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which later holds the model's isLoading observable.
        super(bindingComponent, root, 1
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatEditText) bindings[6]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.Spinner) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        this.buttonSaveConfig.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBarLoading.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 sets no other bit, but the 0x7 mask in executeBindings includes it, so
                // everything is re-read.
                mDirtyFlags = 0x4L;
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
        // Any id other than 3 returns false and leaves the stored model unchanged.
        boolean variableSet = true;
        // 3 is the generated id of the sacConfigViewModel variable
        if (3 == variableId) {
            setSacConfigViewModel((SacConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSacConfigViewModel(@Nullable SacConfigViewModel SacConfigViewModel) {
        // Stored before the bit is set, so a rebind that runs after the flag change sees the new
        // model.
        this.mSacConfigViewModel = SacConfigViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that variable id 3 changed. Then the rebind is
        // scheduled.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field. Its value arrives as the ObservableBoolean
                // registered in executeBindings.
                return onChangeSacConfigViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSacConfigViewModelIsLoading(androidx.databinding.ObservableBoolean SacConfigViewModelIsLoading, int fieldId) {
        // Only field id 0, which ObservableBoolean reports when its value is set, marks 0x1. Other
        // ids return false and cause no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean sacConfigViewModelIsLoadingGetBooleanTrueSacConfigViewModelIsLoadingGetBooleanFalse = false;
        com.dorvatra.app.viewmodels.SacConfigViewModel sacConfigViewModel = mSacConfigViewModel;
        androidx.databinding.ObservableBoolean sacConfigViewModelIsLoading = null;
        boolean sacConfigViewModelIsLoadingGet = false;

        // The mask 0x7 matches any of the three bits, so a new model, a changed isLoading, or a
        // full invalidation all rebuild both values.
        if ((dirtyFlags & 0x7L) != 0) {

                if (sacConfigViewModel != null) {
                    // read sacConfigViewModel.isLoading()
                    sacConfigViewModelIsLoading = sacConfigViewModel.isLoading();
                }
                // Registers the current observable in slot 0. Passing null, as happens with no
                // model or a null isLoading, leaves nothing to listen to.
                updateRegistration(0, sacConfigViewModelIsLoading);

                // With no observable, the loading value stays false.
                if (sacConfigViewModelIsLoading != null) {
                    // read sacConfigViewModel.isLoading().get()
                    sacConfigViewModelIsLoadingGet = sacConfigViewModelIsLoading.get();
                }

                // Example: when isLoading holds true, loading is true and this becomes false. With
                // no model, loading stays false and this becomes true.
                sacConfigViewModelIsLoadingGetBooleanTrueSacConfigViewModelIsLoadingGetBooleanFalse = !sacConfigViewModelIsLoadingGet;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // With loading true, bindIsHiden receives true for the button and bindIsGone receives
            // false for the progress bar. With loading false, the values are reversed.
            com.dorvatra.app.adapters.BindingAdaptersKt.bindIsHiden(this.buttonSaveConfig, sacConfigViewModelIsLoadingGet);
            com.dorvatra.app.adapters.BindingAdaptersKt.bindIsGone(this.progressBarLoading, sacConfigViewModelIsLoadingGetBooleanTrueSacConfigViewModelIsLoadingGetBooleanFalse);
        }
    }
    /**
     * All bits start set, so the binding reports pending work until the first executeBindings
     * resets the flags to zero.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
