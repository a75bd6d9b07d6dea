/*
 * Binds DidlViewModel's isLoading ObservableBoolean to the loading bar. Setting the view model, or
 * a change of that observable, sets a bit in mDirtyFlags under the lock and requests a rebind.
 * executeBindings then takes the bits, re-registers slot 0 on the current observable and passes
 * the inverted value to bindIsGone. The mini player and the list are only looked up for the base
 * class.
 */
package com.dorvatra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvatra.app.R;

/**
 * Keeps the loading bar's visibility in step with the view model's isLoading flag. The other
 * views are only looked up.
 */
public class DidlFragmentBindingImpl extends DidlFragmentBinding  {

    /**
     * The mini player and the list carry only ids, so they get slots 2 and 3. The loading bar,
     * which has a binding expression, is slot 1, and the root is slot 0.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutMiniPlayer, 2);
        sViewsWithIds.put(R.id.didlList, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DidlFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private DidlFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: the isLoading observable, in slot 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clears the marker tags mapBindings used, then links the root to this binding.
        this.progressBarLoading.setTag(null);
        setRootTag(root);
        // Queues the first pass. With no view model yet, that pass hides the loading bar.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh flag, and the mask in executeBindings includes it.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 8 is didlViewModel and 9 miniPlayerViewModel in BR. Any other id returns false.
        if (8 == variableId) {
            setDidlViewModel((com.dorvatra.app.viewmodels.DidlViewModel) variable);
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
    public void setDidlViewModel(@Nullable com.dorvatra.app.viewmodels.DidlViewModel DidlViewModel) {
        this.mDidlViewModel = DidlViewModel;
        synchronized(this) {
            // 0x2 is inside the 0xb mask, so a new view model makes executeBindings read isLoading
            // again and re-register slot 0.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    @Override
    public void setMiniPlayerViewModel(@Nullable com.dorvatra.app.viewmodels.MiniPlayerViewModel MiniPlayerViewModel) {
        // Only kept. Nothing here binds to it, so no flag is set and no rebind is requested.
        this.mMiniPlayerViewModel = MiniPlayerViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only watched observable. Any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeDidlViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDidlViewModelIsLoading(androidx.databinding.ObservableBoolean DidlViewModelIsLoading, int fieldId) {
        // fieldId 0 means the value changed. Other ids set no flag and return false.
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
        // Takes and clears the flags in one locked step, so a flag set during binding causes
        // another pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorvatra.app.viewmodels.DidlViewModel didlViewModel = mDidlViewModel;
        boolean didlViewModelIsLoadingJavaLangObjectNull = false;
        boolean androidDatabindingViewDataBindingSafeUnboxDidlViewModelIsLoading = false;
        androidx.databinding.ObservableBoolean didlViewModelIsLoading = null;

        // 0xb covers isLoading (0x1), didlViewModel (0x2) and the full refresh (0x8). The
        // miniPlayerViewModel bit 0x4 on its own skips all the work.
        if ((dirtyFlags & 0xbL) != 0) {


                if (didlViewModel != null) {
                    // read didlViewModel.isLoading
                    didlViewModelIsLoading = didlViewModel.isLoading();
                }
                // Runs even with null, so a listener on a replaced view model's observable is
                // dropped.
                updateRegistration(0, didlViewModelIsLoading);


                // read didlViewModel.isLoading != null
                didlViewModelIsLoadingJavaLangObjectNull = (didlViewModelIsLoading) != (null);
            if (didlViewModelIsLoadingJavaLangObjectNull) {




                // read didlViewModel.isLoading.get()
                androidDatabindingViewDataBindingSafeUnboxDidlViewModelIsLoading = didlViewModelIsLoading.get();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Example: with isLoading true, the ternary gives true and bindIsGone receives false,
            // so the bar shows. A null view model or observable gives false, so bindIsGone
            // receives true and the bar is gone.
            com.dorvatra.app.adapters.BindingAdaptersKt.bindIsGone(this.progressBarLoading, !(didlViewModelIsLoadingJavaLangObjectNull ? androidDatabindingViewDataBindingSafeUnboxDidlViewModelIsLoading : false));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): didlViewModel.isLoading
        flag 1 (0x2L): didlViewModel
        flag 2 (0x4L): miniPlayerViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
