/*
 * Binds the player screen layout to a PlayerViewModel, driving four outputs from four observables
 * on the model: grouping state hides or shows the partyModing container, duration sets the seek
 * bar maximum, elapse sets its progress, and title fills the title text. Each observable has its
 * own local id and dirty bit, and the model and invalidateAll have one more bit each. Setters and
 * callbacks only set bits and request a rebind. executeBindings then re-reads and re-applies only
 * the groups whose mask matches, so a change to one observable does not touch the other views.
 */
package com.dorvatra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvatra.app.R;

public class PlayerFragmentBindingImpl extends PlayerFragmentBinding  {

    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 4 to 14 are found by id; slots 1 to 3 are the tagged seek bar, title text and
     * partyModing container, and slot 0 is the root, so mapBindings needs 15 slots.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layoutVolume, 4);
        sViewsWithIds.put(R.id.viewAlbumGuideline, 5);
        sViewsWithIds.put(R.id.imageViewAlbum, 6);
        sViewsWithIds.put(R.id.textViewSubtitle, 7);
        sViewsWithIds.put(R.id.imageButtonShuffle, 8);
        sViewsWithIds.put(R.id.imageButtonPrev, 9);
        sViewsWithIds.put(R.id.imageButtonPlayPause, 10);
        sViewsWithIds.put(R.id.imageButtonNext, 11);
        sViewsWithIds.put(R.id.imageButtonRepeat, 12);
        sViewsWithIds.put(R.id.imageButtonMore, 13);
        sViewsWithIds.put(R.id.progressBarPartying, 14);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PlayerFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private PlayerFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Four local fields cover isGrouping, duration, title and elapse under ids 0 to 3; slots
        // go in the order the parent constructor lists its views, not in index order.
        super(bindingComponent, root, 4
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (android.view.View) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[14]
            , (androidx.appcompat.widget.AppCompatSeekBar) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Clearing the binding tags frees the tag slot of the views found by tag.
        this.partyModing.setTag(null);
        this.seekBarPlayback.setTag(null);
        this.textViewTitle.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x20, which every mask in executeBindings
        // includes, so the first pass sets all four outputs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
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
        // Any other id returns false, so callers learn the layout did not take the variable.
        if (4 == variableId) {
            setPlayerViewModel((com.dorvatra.app.viewmodels.PlayerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPlayerViewModel(@Nullable com.dorvatra.app.viewmodels.PlayerViewModel PlayerViewModel) {
        this.mPlayerViewModel = PlayerViewModel;
        synchronized(this) {
            // 0x10 marks the model as replaced; each group mask includes it, so all four
            // observables are re-read from the new model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the order of updateRegistration calls in executeBindings, and each
        // handler sets the bit its group mask tests.
        switch (localFieldId) {
            case 0 :
                return onChangePlayerViewModelIsGrouping((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangePlayerViewModelDuration((androidx.databinding.ObservableInt) object, fieldId);
            case 2 :
                return onChangePlayerViewModelTitle((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangePlayerViewModelElapse((androidx.databinding.ObservableInt) object, fieldId);
        }
        return false;
    }
    private boolean onChangePlayerViewModelIsGrouping(androidx.databinding.ObservableBoolean PlayerViewModelIsGrouping, int fieldId) {
        // Field id 0 is the whole-value change these observables report on set; returning true
        // lets the base class schedule a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerViewModelDuration(androidx.databinding.ObservableInt PlayerViewModelDuration, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerViewModelTitle(androidx.databinding.ObservableField<java.lang.String> PlayerViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePlayerViewModelElapse(androidx.databinding.ObservableInt PlayerViewModelElapse, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock keeps any change made during the pass for
        // the next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.dorvatra.app.viewmodels.PlayerViewModel playerViewModel = mPlayerViewModel;
        androidx.databinding.ObservableBoolean playerViewModelIsGrouping = null;
        int playerViewModelDurationGet = 0;
        androidx.databinding.ObservableField<java.lang.String> playerViewModelTitle = null;
        androidx.databinding.ObservableInt playerViewModelElapse = null;
        boolean playerViewModelDurationJavaLangObjectNull = false;
        androidx.databinding.ObservableInt playerViewModelDuration = null;
        int playerViewModelElapseGet = 0;
        boolean androidDatabindingViewDataBindingSafeUnboxPlayerViewModelIsGrouping = false;
        java.lang.String playerViewModelTitleGet = null;
        int androidDatabindingViewDataBindingSafeUnboxPlayerViewModelDurationGet = 0;
        int androidDatabindingViewDataBindingSafeUnboxPlayerViewModelElapseGet = 0;

        // 0x3f is every bit; each inner mask is one observable's bit plus 0x10 and 0x20.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 is grouping 0x1, model 0x10 and invalidate 0x20.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (playerViewModel != null) {
                        // read playerViewModel.isGrouping
                        playerViewModelIsGrouping = playerViewModel.isGrouping();
                    }
                    // Moves the local id 0 listener onto the current observable, or drops it when
                    // the model or its field is null.
                    updateRegistration(0, playerViewModelIsGrouping);


                    // read playerViewModel.isGrouping.get()
                    androidDatabindingViewDataBindingSafeUnboxPlayerViewModelIsGrouping = playerViewModelIsGrouping != null ? playerViewModelIsGrouping.get() : false;
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (playerViewModel != null) {
                        // read playerViewModel.duration
                        playerViewModelDuration = playerViewModel.getDuration();
                    }
                    // Duration has its own null check because a null observable must give a
                    // maximum of 0.
                    updateRegistration(1, playerViewModelDuration);


                    // read playerViewModel.duration != null
                    playerViewModelDurationJavaLangObjectNull = (playerViewModelDuration) != (null);
                if (playerViewModelDurationJavaLangObjectNull) {




                    // read playerViewModel.duration.get()
                    playerViewModelDurationGet = playerViewModelDuration.get();
                    androidDatabindingViewDataBindingSafeUnboxPlayerViewModelDurationGet = playerViewModelDurationGet;
                }
            }
            // For example, a title change sets only 0x4: 0x4 & 0x34 is non-zero while 0x31, 0x32
            // and 0x38 give 0, so only this block and the setText below run.
            if ((dirtyFlags & 0x34L) != 0) {

                    if (playerViewModel != null) {
                        // read playerViewModel.title
                        playerViewModelTitle = playerViewModel.getTitle();
                    }
                    updateRegistration(2, playerViewModelTitle);


                    if (playerViewModelTitle != null) {
                        // read playerViewModel.title.get()
                        playerViewModelTitleGet = playerViewModelTitle.get();
                    }
            }
            // A null elapse leaves playerViewModelElapseGet at 0, so progress is set to 0.
            if ((dirtyFlags & 0x38L) != 0) {

                    if (playerViewModel != null) {
                        // read playerViewModel.elapse
                        playerViewModelElapse = playerViewModel.getElapse();
                    }
                    updateRegistration(3, playerViewModelElapse);


                    if (playerViewModelElapse != null) {
                        // read playerViewModel.elapse.get()
                        playerViewModelElapseGet = playerViewModelElapse.get();
                    }
                    androidDatabindingViewDataBindingSafeUnboxPlayerViewModelElapseGet = playerViewModelElapseGet;
            }
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // Passes true when not grouping or when grouping is unknown, false when isGrouping is
            // true.
            com.dorvatra.app.adapters.BindingAdaptersKt.bindIsGone(this.partyModing, !androidDatabindingViewDataBindingSafeUnboxPlayerViewModelIsGrouping);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Falls back to 0 when the model or duration observable is null.
            this.seekBarPlayback.setMax(playerViewModelDurationJavaLangObjectNull ? androidDatabindingViewDataBindingSafeUnboxPlayerViewModelDurationGet : 0);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // Runs after setMax when both groups are dirty, as on the first pass, so the progress
            // is set against the new maximum.
            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.seekBarPlayback, androidDatabindingViewDataBindingSafeUnboxPlayerViewModelElapseGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // A null model or title passes a null string to the text adapter.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTitle, playerViewModelTitleGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): playerViewModel.isGrouping
        flag 1 (0x2L): playerViewModel.duration
        flag 2 (0x4L): playerViewModel.title
        flag 3 (0x8L): playerViewModel.elapse
        flag 4 (0x10L): playerViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
