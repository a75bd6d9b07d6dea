/*
 * Builds the concrete single-room row binding. mapBindings walks the inflated tree once and fills
 * an array with the root FrameLayout at slot 0 and each id in sViewsWithIds at its mapped slot.
 * The private constructor casts those slots into the parent's twenty-one fields. The layout
 * declares no variables and no observed fields, so invalidateAll, requestRebind and
 * executeBindings only set and clear one dirty bit and write nothing to the views.
 */
package com.dorvatra.app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvatra.app.R;

/**
 * Nothing in the layout is bound; RoomsAdapter fills every view when it binds the row.
 */
public class ListItemRoomSingleBindingImpl extends ListItemRoomSingleBinding  {

    /**
     * Null because no included layout has its own binding here, so every mapped view,
     * content_include too, is captured as a plain view.
     */
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 1 to 21 in the order the ids are put. The constructor reads the slots
     * by these numbers, so renumbering one entry requires changing its cast below.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.contentView, 1);
        sViewsWithIds.put(R.id.content_include, 2);
        sViewsWithIds.put(R.id.imageViewModelType, 3);
        sViewsWithIds.put(R.id.imageViewArt, 4);
        sViewsWithIds.put(R.id.textViewTitle, 5);
        sViewsWithIds.put(R.id.textViewName, 6);
        sViewsWithIds.put(R.id.textViewSubtitle, 7);
        sViewsWithIds.put(R.id.textViewDescription, 8);
        sViewsWithIds.put(R.id.imageViewPlaySource, 9);
        sViewsWithIds.put(R.id.imageViewAlbum, 10);
        sViewsWithIds.put(R.id.imageButtonAlbum, 11);
        sViewsWithIds.put(R.id.imageViewPlayPause, 12);
        sViewsWithIds.put(R.id.imageButtonFold, 13);
        sViewsWithIds.put(R.id.textViewZoomCount, 14);
        sViewsWithIds.put(R.id.textViewCount, 15);
        sViewsWithIds.put(R.id.seekBarVolume, 16);
        sViewsWithIds.put(R.id.imageButtonSettings, 17);
        sViewsWithIds.put(R.id.textViewSettings, 18);
        sViewsWithIds.put(R.id.listItemCover, 19);
        sViewsWithIds.put(R.id.textViewVolumeLargerGraph, 20);
        sViewsWithIds.put(R.id.progressBarVolume, 21);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public ListItemRoomSingleBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array length: the root at slot 0 plus the 21 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ListItemRoomSingleBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in the parent's alphabetical parameter order, not slot order: slot 2
        // (content_include) comes first, then slot 1 (contentView), then slot 11
        // (imageButtonAlbum).
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatImageButton) bindings[17]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[19]
            , (android.widget.ProgressBar) bindings[21]
            , (android.widget.SeekBar) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[14]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clearing the root's tag and then calling setRootTag leaves this binding stored on the
        // root, where DataBindingUtil.getBinding finds it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and means a full rebind; there is nothing to bind.
                mDirtyFlags = 0x1L;
        }
        // Only schedules executeBindings; until it runs, hasPendingBindings reports true.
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
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observed fields exist, so no change is ever reported and nothing triggers a rebind
        // from here.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reset under the lock that hasPendingBindings also takes, so that call returns false
            // once this pass has run.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
