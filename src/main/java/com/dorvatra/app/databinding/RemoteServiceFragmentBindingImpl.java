/*
 * Links the isLoading flag of a RemoteServiceViewModel to the progress bar. Setting the view
 * model, or a change in the observed ObservableBoolean, sets bits in mDirtyFlags and schedules a
 * rebind. executeBindings then takes and clears those flags under the object lock and reads
 * isLoading. It re-registers on whichever ObservableBoolean is current and passes the negated
 * value to bindIsGone. The mini-player view model is stored, but no binding reads it.
 */
package com.dorvatra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvatra.app.R;
import com.dorvatra.app.viewmodels.MiniPlayerViewModel;
import com.dorvatra.app.viewmodels.RemoteServiceViewModel;

public class RemoteServiceFragmentBindingImpl extends RemoteServiceFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with ids get fixed slots, 2 for the mini-player area and 3 for the list, while
        // slot 0 for the root and slot 1 for the progress bar come from their tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutMiniPlayer, 2);
        sViewsWithIds.put(R.id.remote_list, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RemoteServiceFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 slots hold the root, the progress bar, the mini-player area and the list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private RemoteServiceFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The one local field is slot 0, which updateRegistration fills with the isLoading
        // ObservableBoolean.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            );
        // The progress bar was located by its tag, which is cleared once it is mapped.
        this.progressBarLoading.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the root view so that a later bind call on the same view can find
        // it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-invalidation bit, and it lies inside the 0xb mask, so the next
                // pass reruns the isLoading binding.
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

    // variable ids: 10 = remoteServiceViewModel, 9 = miniPlayerViewModel
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Ids 10 and 9 go to the typed setters, where a value of another type throws
        // ClassCastException. Any other id returns false, so the caller can tell the value was not
        // taken.
        boolean variableSet = true;
        if (10 == variableId) {
            setRemoteServiceViewModel((RemoteServiceViewModel) variable);
        }
        else if (9 == variableId) {
            setMiniPlayerViewModel((MiniPlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRemoteServiceViewModel(@Nullable RemoteServiceViewModel RemoteServiceViewModel) {
        this.mRemoteServiceViewModel = RemoteServiceViewModel;
        synchronized(this) {
            // The 0x2 bit marks the view model itself as replaced, so the next pass reads
            // isLoading from the new instance.
            mDirtyFlags |= 0x2L;
        }
        // Observers of property 10 are told before the rebind is scheduled.
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    public void setMiniPlayerViewModel(@Nullable MiniPlayerViewModel MiniPlayerViewModel) {
        this.mMiniPlayerViewModel = MiniPlayerViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            // Local field 0 is the isLoading ObservableBoolean registered in executeBindings.
            case 0 :
                return onChangeRemoteServiceViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRemoteServiceViewModelIsLoading(androidx.databinding.ObservableBoolean RemoteServiceViewModelIsLoading, int fieldId) {
        // field id 0 means any property changed
        if (fieldId == 0) {
            // Only a whole-object change sets 0x1 and returns true to request a rebind, while
            // other field ids return false.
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
            // Because the flags are swapped out under the lock, changes that arrive during this
            // pass set new bits and lead to another pass instead of being erased.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The default is false, so a missing view model or isLoading flag turns into true after
        // the negation.
        boolean remoteServiceViewModelIsLoadingGet = false;
        androidx.databinding.ObservableBoolean remoteServiceViewModelIsLoading = null;
        com.dorvatra.app.viewmodels.RemoteServiceViewModel remoteServiceViewModel = mRemoteServiceViewModel;

        // The mask 0xb is 0x1, 0x2 and 0x8 combined. For example, after setRemoteServiceViewModel
        // the flags are 0x2, and 0x2 & 0xb gives 0x2, which is non-zero, so the block runs.
        if ((dirtyFlags & 0xbL) != 0) {



                if (remoteServiceViewModel != null) {
                    // read remoteServiceViewModel.isLoading
                    remoteServiceViewModelIsLoading = remoteServiceViewModel.isLoading();
                }
                // Registering even a null value releases the listener on the previous
                // ObservableBoolean, so a replaced view model stops triggering rebinds.
                updateRegistration(0, remoteServiceViewModelIsLoading);


                if (remoteServiceViewModelIsLoading != null) {
                    // read remoteServiceViewModel.isLoading.get()
                    remoteServiceViewModelIsLoadingGet = remoteServiceViewModelIsLoading.get();
                }
            // read !remoteServiceViewModel.isLoading.get()
            remoteServiceViewModelIsLoadingGet = !remoteServiceViewModelIsLoadingGet;
        }
        // The value passed on is the negation of isLoading.get(). With isLoading true, bindIsGone
        // receives false, and with no view model it receives true.
        if ((dirtyFlags & 0xbL) != 0) {

            // bindIsGone receives the progress bar and the negated flag.
            com.dorvatra.app.adapters.BindingAdaptersKt.bindIsGone(this.progressBarLoading, remoteServiceViewModelIsLoadingGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: remoteServiceViewModel.isLoading
        0x2L: remoteServiceViewModel
        0x8L: full invalidation
    */
}
