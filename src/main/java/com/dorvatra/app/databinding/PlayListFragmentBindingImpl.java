/*
 * Binds the playlist screen layout to a PlaylistViewModel and shows or hides the loading progress
 * bar from that model's observable isLoading flag. Changes are not applied at once:
 * setPlaylistViewModel and the observable callback set bits in mDirtyFlags and request a rebind.
 * executeBindings then takes the bits under the lock, reads the model only when a relevant bit is
 * set, re-registers the observable and updates the bar. Construction ends with invalidateAll so
 * the first pass binds everything.
 */
package com.dorvatra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvatra.app.R;

public class PlayListFragmentBindingImpl extends PlayListFragmentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Layout ids for views reached by id; slots 0 and 1 go to the root and the tagged progress
     * bar, giving 4 slots in all.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutMiniPlayer, 2);
        sViewsWithIds.put(R.id.playlist, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PlayListFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PlayListFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count of 1 reserves local id 0 for the isLoading observable; the casts must match
        // the view types at each slot.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the binding tags of the tagged views frees their tag slot once mapping is done.
        this.progressBarLoading.setTag(null);
        setRootTag(root);
        // Field initializers ran before this body, so the flags are all ones; invalidateAll sets
        // them to 0x8 and requests the first pass.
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
            // Any set bit counts as pending, including bits set by observable callbacks not yet
            // processed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Unknown ids return false, so a caller can tell this layout did not take the variable.
        if (7 == variableId) {
            setPlaylistViewModel((com.dorvatra.app.viewmodels.PlaylistViewModel) variable);
        }
        else if (9 == variableId) {
            setMiniPlayerViewModel((com.dorvatra.app.viewmodels.MiniPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlaylistViewModel(@Nullable com.dorvatra.app.viewmodels.PlaylistViewModel PlaylistViewModel) {
        this.mPlaylistViewModel = PlaylistViewModel;
        synchronized(this) {
            // 0x2 marks the model as replaced; notifyPropertyChanged(7) alerts listeners on this
            // binding before the rebind is requested.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    public void setMiniPlayerViewModel(@Nullable com.dorvatra.app.viewmodels.MiniPlayerViewModel MiniPlayerViewModel) {
        this.mMiniPlayerViewModel = MiniPlayerViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePlaylistViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlaylistViewModelIsLoading(androidx.databinding.ObservableBoolean PlaylistViewModelIsLoading, int fieldId) {
        // Only field id 0, the whole-value change an ObservableBoolean reports, marks 0x1;
        // returning true lets the base class schedule a rebind.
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
        // Swapping the flags out under the lock keeps changes made during this pass for the next
        // one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorvatra.app.viewmodels.PlaylistViewModel playlistViewModel = mPlaylistViewModel;
        boolean playlistViewModelIsLoadingJavaLangObjectNull = false;
        boolean androidDatabindingViewDataBindingSafeUnboxPlaylistViewModelIsLoading = false;
        androidx.databinding.ObservableBoolean playlistViewModelIsLoading = null;

        // 0xb matches an isLoading change, a new model or invalidateAll; a mini player change
        // alone (0x4) leaves the view untouched.
        if ((dirtyFlags & 0xbL) != 0) {
            

                if (playlistViewModel != null) {
                    // read playlistViewModel.isLoading
                    playlistViewModelIsLoading = playlistViewModel.isLoading();
                }
                // Moves the local id 0 listener onto the current observable, or clears it when
                // none exists, so future toggles reach onFieldChange.
                updateRegistration(0, playlistViewModelIsLoading);


                // read playlistViewModel.isLoading != null
                playlistViewModelIsLoadingJavaLangObjectNull = (playlistViewModelIsLoading) != (null);
            if (playlistViewModelIsLoadingJavaLangObjectNull) {




                // read playlistViewModel.isLoading.get()
                androidDatabindingViewDataBindingSafeUnboxPlaylistViewModelIsLoading = playlistViewModelIsLoading.get();
            }
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // Missing model or field is treated as not loading; for example isLoading false or a
            // null model passes true, isLoading true passes false.
            com.dorvatra.app.adapters.BindingAdaptersKt.bindIsGone(this.progressBarLoading, !(playlistViewModelIsLoadingJavaLangObjectNull ? androidDatabindingViewDataBindingSafeUnboxPlaylistViewModelIsLoading : false));
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playlistViewModel.isLoading
        flag 1 (0x2L): playlistViewModel
        flag 2 (0x4L): miniPlayerViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
