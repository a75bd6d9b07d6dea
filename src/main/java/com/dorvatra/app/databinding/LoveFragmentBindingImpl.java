/*
 * Binds the love-list screen layout to a LoveViewModel and shows or hides the loading progress bar
 * from the model's observable isLoading flag. Setters and observable callbacks only record what
 * changed as bits in mDirtyFlags and ask for a rebind. executeBindings later takes those bits
 * under the lock, re-reads the model for them, moves the listener onto the current observable and
 * pushes the value to the view. The constructor ends with invalidateAll, so the first pass treats
 * every binding as stale.
 */
package com.dorvatra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvatra.app.R;

public class LoveFragmentBindingImpl extends LoveFragmentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to slots in the bindings array; slot 0 is the root and slot 1 is the
     * progress bar found by its tag, so mapBindings needs 4 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutMiniPlayer, 2);
        sViewsWithIds.put(R.id.love_list, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public LoveFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private LoveFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is enough because isLoading, under local id 0, is the only observable
        // watched; each slot is cast to the view type the layout places there.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBarLoading.setTag(null);
        setRootTag(root);
        // mDirtyFlags still holds its all-ones initializer here; invalidateAll narrows it to 0x8,
        // which the 0xb mask in executeBindings still matches.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (2 == variableId) {
            setLoveViewModel((com.dorvatra.app.viewmodels.LoveViewModel) variable);
        }
        else if (9 == variableId) {
            setMiniPlayerViewModel((com.dorvatra.app.viewmodels.MiniPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLoveViewModel(@Nullable com.dorvatra.app.viewmodels.LoveViewModel LoveViewModel) {
        this.mLoveViewModel = LoveViewModel;
        synchronized(this) {
            // Setting 0x2 makes the next pass fetch isLoading from the new model;
            // notifyPropertyChanged then tells this binding's own listeners that property 2
            // changed.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setMiniPlayerViewModel(@Nullable com.dorvatra.app.viewmodels.MiniPlayerViewModel MiniPlayerViewModel) {
        this.mMiniPlayerViewModel = MiniPlayerViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoveViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoveViewModelIsLoading(androidx.databinding.ObservableBoolean LoveViewModelIsLoading, int fieldId) {
        // An ObservableBoolean reports a set with field id 0; returning true lets the base class
        // schedule a rebind.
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
        // Copying and zeroing the flags inside the lock means a change that arrives during this
        // pass sets fresh bits for the next pass and is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorvatra.app.viewmodels.LoveViewModel loveViewModel = mLoveViewModel;
        boolean loveViewModelIsLoadingJavaLangObjectNull = false;
        boolean androidDatabindingViewDataBindingSafeUnboxLoveViewModelIsLoading = false;
        androidx.databinding.ObservableBoolean loveViewModelIsLoading = null;

        // 0xb is 0x1 | 0x2 | 0x8: an isLoading change, a new model or invalidateAll; a bare mini
        // player change (0x4) skips the work.
        if ((dirtyFlags & 0xbL) != 0) {


                if (loveViewModel != null) {
                    // read loveViewModel.isLoading
                    loveViewModelIsLoading = loveViewModel.isLoading();
                }
                // Moves the listener for local id 0 onto the current isLoading observable, or
                // drops it when the model or field is null, so later toggles still reach
                // onFieldChange.
                updateRegistration(0, loveViewModelIsLoading);


                // read loveViewModel.isLoading != null
                loveViewModelIsLoadingJavaLangObjectNull = (loveViewModelIsLoading) != (null);
            if (loveViewModelIsLoadingJavaLangObjectNull) {




                // read loveViewModel.isLoading.get()
                androidDatabindingViewDataBindingSafeUnboxLoveViewModelIsLoading = loveViewModelIsLoading.get();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // A null model or field counts as not loading: isLoading true passes false, while a
            // null model passes true.
            com.dorvatra.app.adapters.BindingAdaptersKt.bindIsGone(this.progressBarLoading, !(loveViewModelIsLoadingJavaLangObjectNull ? androidDatabindingViewDataBindingSafeUnboxLoveViewModelIsLoading : false));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loveViewModel.isLoading
        flag 1 (0x2L): loveViewModel
        flag 2 (0x4L): miniPlayerViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
