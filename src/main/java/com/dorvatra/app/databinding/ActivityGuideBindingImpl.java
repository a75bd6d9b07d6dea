/*
 * Builds the activity_guide binding: mapBindings fills a ten-slot array from the view tree, the
 * nine views with ids go to ActivityGuideBinding's constructor, and the root LinearLayout stays
 * here. mDirtyFlags tracks binding work: invalidateAll marks it and asks for a rebind,
 * hasPendingBindings reports it, and executeBindings takes and clears it, each under the object's
 * lock.
 */
package com.dorvatra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvatra.app.R;

/**
 * Concrete binding for activity_guide. It has no variables and no observed fields, so
 * executeBindings only clears the dirty flags.
 */
public class ActivityGuideBindingImpl extends ActivityGuideBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id maps to its slot in bindings. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // The casts in the private constructor depend on these slot numbers, so renumbering here
        // means changing those indexes too.
        sViewsWithIds.put(R.id.imageButtonClose, 1);
        sViewsWithIds.put(R.id.viewPagerGuide, 2);
        sViewsWithIds.put(R.id.viewPagerIndicator, 3);
        sViewsWithIds.put(R.id.imageViewLineSpotify, 4);
        sViewsWithIds.put(R.id.textViewSpotifyTitle, 5);
        sViewsWithIds.put(R.id.textViewSpotifySubtitle, 6);
        sViewsWithIds.put(R.id.buttonLearnMore, 7);
        sViewsWithIds.put(R.id.buttonOpenSpotify, 8);
        sViewsWithIds.put(R.id.buttonGetSpotify, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root plus the views with ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The third argument, 0, means no observable fields are tracked, which is why
        // onFieldChange has no cases.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (android.widget.ImageButton) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[2]
            , (me.relex.circleindicator.CircleIndicator) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag on the root. setRootTag then stores this binding on the root so
        // the view can be mapped back to it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, after every field is set, so the pass it schedules finds a complete binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
        // The layout has no variables, so no id is compared and every call returns true.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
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
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
