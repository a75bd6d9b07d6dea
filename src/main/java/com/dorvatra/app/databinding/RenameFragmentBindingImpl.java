/*
 * Maps the views of rename_fragment into the fields of the abstract binding: the root plus
 * eighteen views found by id. With no variables and no observed fields, the binding cycle tracks a
 * single dirty bit. The constructor sets that bit through invalidateAll, and executeBindings
 * clears it without updating any view.
 */
package com.dorvatra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorvatra.app.R;

public class RenameFragmentBindingImpl extends RenameFragmentBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed slot from 1 to 18 in the bindings array, and slot 0 is kept for the
        // root, which has no id entry.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textSelectName, 1);
        sViewsWithIds.put(R.id.gridLayoutName, 2);
        sViewsWithIds.put(R.id.buttonKitchen, 3);
        sViewsWithIds.put(R.id.buttonBedroom, 4);
        sViewsWithIds.put(R.id.buttonBathroom, 5);
        sViewsWithIds.put(R.id.buttonEnsuite, 6);
        sViewsWithIds.put(R.id.buttonLounge, 7);
        sViewsWithIds.put(R.id.buttonDiningRoom, 8);
        sViewsWithIds.put(R.id.buttonGamesRoom, 9);
        sViewsWithIds.put(R.id.buttonOffice, 10);
        sViewsWithIds.put(R.id.buttonFamilyRoom, 11);
        sViewsWithIds.put(R.id.buttonLibrary, 12);
        sViewsWithIds.put(R.id.buttonGarden, 13);
        sViewsWithIds.put(R.id.buttonHallway, 14);
        sViewsWithIds.put(R.id.buttonGym, 15);
        sViewsWithIds.put(R.id.buttonMasterBedroom, 16);
        sViewsWithIds.put(R.id.textSelectOr, 17);
        sViewsWithIds.put(R.id.buttonCreateName, 18);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public RenameFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the root plus the 18 entries of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private RenameFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base constructor's alphabetical order, so the slot numbers
        // jump. For example, buttonBathroom comes from slot 5, buttonBedroom from slot 4 and
        // buttonCreateName from slot 18.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (com.google.android.material.button.MaterialButton) bindings[18]
            , (com.google.android.material.button.MaterialButton) bindings[8]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (com.google.android.material.button.MaterialButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[12]
            , (com.google.android.material.button.MaterialButton) bindings[7]
            , (com.google.android.material.button.MaterialButton) bindings[16]
            , (com.google.android.material.button.MaterialButton) bindings[10]
            , (androidx.gridlayout.widget.GridLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[17]
            );
        // The root was located by its tag, which is cleared after mapping.
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only dirty bit, and it keeps hasPendingBindings true until
                // executeBindings runs.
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
        boolean variableSet = true;
        // Returns true for any id and stores nothing.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so no id matches a case and the method returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing the flags under the lock is the only effect of this pass, and it makes
            // hasPendingBindings return false afterward.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
