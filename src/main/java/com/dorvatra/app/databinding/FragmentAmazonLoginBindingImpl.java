package com.dorvatra.app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.dorvatra.app.R;
import com.dorvatra.app.alexa.AmazonLoginViewModel;

/**
 * Binding for the Amazon sign-in screen. It observes the view model's isLoading flag and drives the
 * sign-in button and the progress bar from it.
 */
public class FragmentAmazonLoginBindingImpl extends FragmentAmazonLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Slots 3 and 4 are found by id. Slot 0 is the root, and slots 1 and 2 are the sign-in button
     * and progress bar, which carry bindings and are found by tag. That gives 5 slots in
     * mapBindings.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonBack, 3);
        sViewsWithIds.put(R.id.textViewAction, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentAmazonLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentAmazonLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the single observed field: the isLoading ObservableBoolean at local id 0.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[3]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        this.buttonLoginAmazon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBarLoading.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Dirty bits are 0x1 for an isLoading change, 0x2 for a replaced view model and 0x4 for full
     * invalidation. executeBindings tests all three with the mask 0x7.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        boolean variableSet = true;
        // 11 is the generated id of the loginViewModel variable
        if (11 == variableId) {
            setLoginViewModel((AmazonLoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginViewModel(@Nullable AmazonLoginViewModel LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelIsLoading((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableBoolean.set reports a change with fieldId 0. Any other id is ignored and causes no
     * rebind.
     */
    private boolean onChangeLoginViewModelIsLoading(androidx.databinding.ObservableBoolean LoginViewModelIsLoading, int fieldId) {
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
        boolean loginViewModelIsLoadingGetBooleanTrueLoginViewModelIsLoadingGetBooleanFalse = false;
        com.dorvatra.app.alexa.AmazonLoginViewModel loginViewModel = mLoginViewModel;
        androidx.databinding.ObservableBoolean loginViewModelIsLoading = null;
        boolean loginViewModelIsLoadingGet = false;

        if ((dirtyFlags & 0x7L) != 0) {

                if (loginViewModel != null) {
                    // read loginViewModel.isLoading
                    loginViewModelIsLoading = loginViewModel.isLoading();
                }
                // Runs even when the view model is null, so the listener on a previously bound
                // ObservableBoolean is dropped.
                updateRegistration(0, loginViewModelIsLoading);

                if (loginViewModelIsLoading != null) {
                    // read loginViewModel.isLoading.get()
                    loginViewModelIsLoadingGet = loginViewModelIsLoading.get();
                }

                // While loading, the button is hidden (keeping its space) and the progress bar
                // shows over it; otherwise the reverse.
                loginViewModelIsLoadingGetBooleanTrueLoginViewModelIsLoadingGetBooleanFalse = !loginViewModelIsLoadingGet;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            com.dorvatra.app.adapters.BindingAdaptersKt.bindIsHiden(this.buttonLoginAmazon, loginViewModelIsLoadingGet);
            com.dorvatra.app.adapters.BindingAdaptersKt.bindIsGone(this.progressBarLoading, loginViewModelIsLoadingGetBooleanTrueLoginViewModelIsLoadingGetBooleanFalse);
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
