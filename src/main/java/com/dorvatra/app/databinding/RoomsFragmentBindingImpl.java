package com.dorvatra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvatra.app.R;

/**
 * Binds the pull-to-refresh to the rooms view model: the spinner follows isLoading and a pull
 * calls onRefresh() through the generated OnRefreshListener callback (source id 1). The grouping
 * cover is shown while isGrouping.
 */
public class RoomsFragmentBindingImpl extends RoomsFragmentBinding implements com.dorvatra.app.generated.callback.OnRefreshListener.Listener {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.roomList, 3);
        sViewsWithIds.put(R.id.progressBarGrouping, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    // values
    // listeners
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback1;

    public RoomsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private RoomsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.ProgressBar) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.layoutGrouping.setTag(null);
        this.swipeRefreshLayout.setTag(null);
        setRootTag(root);
        mCallback1 = new com.dorvatra.app.generated.callback.OnRefreshListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh flag, and every mask in executeBindings contains it.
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
        // 5 is roomsModel in BR. Any other id returns false.
        if (5 == variableId) {
            setRoomsModel((com.dorvatra.app.viewmodels.RoomsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRoomsModel(@Nullable com.dorvatra.app.viewmodels.RoomsViewModel RoomsModel) {
        this.mRoomsModel = RoomsModel;
        synchronized(this) {
            // 0x4 is in both field masks, so both observables are re-read from the new model.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRoomsModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeRoomsModelIsGrouping((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRoomsModelIsLoading(androidx.databinding.ObservableBoolean RoomsModelIsLoading, int fieldId) {
        // fieldId 0 means the value changed. Other ids set no flag and return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRoomsModelIsGrouping(androidx.databinding.ObservableBoolean RoomsModelIsGrouping, int fieldId) {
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
        // Flags are copied and cleared under the lock. A change that lands while views update sets
        // new flags and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorvatra.app.viewmodels.RoomsViewModel roomsModel = mRoomsModel;
        androidx.databinding.ObservableBoolean roomsModelIsLoading = null;
        boolean roomsModelIsLoadingGet = false;
        androidx.databinding.ObservableBoolean roomsModelIsGrouping = null;
        boolean roomsModelIsGroupingGet = false;

        // 0xf is any flag. Each block re-reads one observable when its own flag, the model flag
        // (0x4) or the full flag (0x8) is set.
        if ((dirtyFlags & 0xfL) != 0) {


            if ((dirtyFlags & 0xdL) != 0) {

                    if (roomsModel != null) {
                        // read roomsModel.isLoading
                        roomsModelIsLoading = roomsModel.isLoading();
                    }
                    // Re-registering each pass moves the listener to the current observable, or
                    // drops it when that is null.
                    updateRegistration(0, roomsModelIsLoading);


                    if (roomsModelIsLoading != null) {
                        // read roomsModel.isLoading.get()
                        roomsModelIsLoadingGet = roomsModelIsLoading.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (roomsModel != null) {
                        // read roomsModel.isGrouping
                        roomsModelIsGrouping = roomsModel.isGrouping();
                    }
                    updateRegistration(1, roomsModelIsGrouping);


                    if (roomsModelIsGrouping != null) {
                        // read roomsModel.isGrouping.get()
                        roomsModelIsGroupingGet = roomsModelIsGrouping.get();
                    }


                    // read !roomsModel.isGrouping.get()
                    roomsModelIsGroupingGet = !roomsModelIsGroupingGet;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The cover is gone unless a grouping request is running; a null model counts as not
            // grouping.
            com.dorvatra.app.adapters.BindingAdaptersKt.bindIsGone(this.layoutGrouping, roomsModelIsGroupingGet);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The callback never changes, so it is set on the full refresh only.
            this.swipeRefreshLayout.setOnRefreshListener(mCallback1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // The spinner follows isLoading, which onRefresh sets and clears after the scan.
            this.swipeRefreshLayout.setRefreshing(roomsModelIsLoadingGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // roomsModel
        com.dorvatra.app.viewmodels.RoomsViewModel roomsModel = mRoomsModel;
        // roomsModel != null
        boolean roomsModelJavaLangObjectNull = false;



        roomsModelJavaLangObjectNull = (roomsModel) != (null);
        // A pull before the model is set does nothing, and the spinner is left for the next
        // binding pass to clear.
        if (roomsModelJavaLangObjectNull) {


            roomsModel.onRefresh();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): roomsModel.isLoading
        flag 1 (0x2L): roomsModel.isGrouping
        flag 2 (0x4L): roomsModel
        flag 3 (0x8L): null
    flag mapping end*/
}
