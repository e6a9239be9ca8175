/*
 * Turns view-model state into view updates through bit flags that setters and LiveData callbacks
 * raise and executeBindings consumes. Setting the view model or a change to one of its two
 * observed LiveData fields sets a bit and asks for a rebind. The later pass reads the view model
 * once, re-registers observers in slots 0 and 1, and touches only the views whose masks match. The
 * three listener stubs are created once per binding, pointed at the current view model by
 * setValue, and forward typing from the email, password and SMS fields into it.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.iot.dabbsson.R;

/**
 * Binds the login screen to a LoginViewModel: the agreement checkbox, an error text and
 * three text-change listeners; the SMS code field writes the password. Pending work is kept as bits in mDirtyFlags; each bit is listed in
 * the flag mapping at the end of the class.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding  {

    /**
     * No included layouts, so mapBindings is given null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 0 to 5 are found by their
        // binding tags, so only 6 to 19 appear here. Each slot must match the index used by the
        // casts in the private constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titlelayout, 6);
        sViewsWithIds.put(R.id.fl_select_country, 7);
        sViewsWithIds.put(R.id.country_name, 8);
        sViewsWithIds.put(R.id.accounterrtv, 9);
        sViewsWithIds.put(R.id.passwodview, 10);
        sViewsWithIds.put(R.id.cbShowPsd, 11);
        sViewsWithIds.put(R.id.smsview, 12);
        sViewsWithIds.put(R.id.sendsms, 13);
        sViewsWithIds.put(R.id.logintype, 14);
        sViewsWithIds.put(R.id.signType, 15);
        sViewsWithIds.put(R.id.tvPolicy, 16);
        sViewsWithIds.put(R.id.ivLogin, 17);
        sViewsWithIds.put(R.id.progress, 18);
        sViewsWithIds.put(R.id.ivGoogle, 19);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    /**
     * Shows loginViewModel.errorMsg; mboundView0 is the root scroll view and gets no data.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private OnTextChangedImpl mLoginViewModelOnpasswordTextChangedAndro;
    /**
     * Cached across rebinds so a new view model only retargets the existing stub instead of
     * allocating another.
     */
    private OnTextChangedImpl1 mLoginViewModelOnpasswordTextChangedAndro1;
    private OnTextChangedImpl2 mLoginViewModelOnEmailTextChangedAndroidxD;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 20 is the size of the bindings array and must be greater than the highest slot, 19.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    /**
     * The 2 passed to super is the number of observed local fields, slot 0 cbCheck and slot 1
     * errorMsg, matching the cases in onFieldChange.
     */
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[9]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (com.iot.dabbsson.view.CustomEditText) bindings[1]
            , (com.iot.dabbsson.view.CustomEditText) bindings[2]
            , (com.iot.dabbsson.view.CustomEditText) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.ProgressBar) bindings[18]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[12]
            , (com.iot.dabbsson.view.SecondTitleLayout) bindings[6]
            , (android.widget.TextView) bindings[16]
            );
        // The bound views carried binding tags that mapBindings used to find slots 1 to 5;
        // clearing them leaves no leftover tag on those views.
        this.cbPact.setTag(null);
        this.etEmail.setTag(null);
        this.etPsd.setTag(null);
        this.etsms.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Links the root view to this binding so it can be looked up from the view later.
        setRootTag(root);
        // Schedules the first bind with every branch of executeBindings enabled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside each mask tested in executeBindings (0xd, 0xc, 0xe), so this
                // one bit forces every read and every view update.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Also true before any bind, because mDirtyFlags starts with all bits set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 9 is the id of the loginViewModel variable
        if (9 == variableId) {
            setLoginViewModel((com.iot.dabbsson.login.LoginViewModel) variable);
        }
        else {
            // Unknown ids report false so the caller knows this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLoginViewModel(@Nullable com.iot.dabbsson.login.LoginViewModel LoginViewModel) {
        this.mLoginViewModel = LoginViewModel;
        synchronized(this) {
            // 0x4 falls inside all three masks, so a new view model re-reads cbCheck and errorMsg,
            // rebuilds the listeners and refreshes every bound view.
            mDirtyFlags |= 0x4L;
        }
        // Tells observers of this binding that variable 9 changed.
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration; any other slot reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeLoginViewModelCbCheck((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeLoginViewModelErrorMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLoginViewModelCbCheck(androidx.lifecycle.MutableLiveData<Boolean> LoginViewModelCbCheck, int fieldId) {
        // Only fieldId 0 counts; returning true tells the caller a rebind is needed, any other id
        // is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x1 is only inside mask 0xd, so only the checkbox is re-read and set again.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginViewModelErrorMsg(androidx.lifecycle.MutableLiveData<java.lang.String> LoginViewModelErrorMsg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    // 0x2 is only inside mask 0xe, so only the error text is re-read and shown
                    // again.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and zeroing under the lock means a change arriving mid-pass sets fresh bits for
        // the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.iot.dabbsson.login.LoginViewModel loginViewModel = mLoginViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxLoginViewModelCbCheckGetValue = false;
        java.lang.Boolean loginViewModelCbCheckGetValue = null;
        java.lang.String loginViewModelErrorMsg = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> loginViewModelErrorMsg1 = null;
        TextViewBindingAdapter.OnTextChanged loginViewModelOnEmailTextChangedAndroidxD = null;
        androidx.lifecycle.MutableLiveData<Boolean> loginViewModelCbCheck = null;
        TextViewBindingAdapter.OnTextChanged loginViewModelOnpasswordTextChangedAndro1 = null;
        TextViewBindingAdapter.OnTextChanged loginViewModelOnpasswordTextChangedAndro = null;

        // 0xf covers all four flags; with none set nothing is read and the view-update blocks
        // below are skipped too.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is cbCheck, the view model, or the invalidate-all bit.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (loginViewModel != null) {
                        // read LoginViewModel.cbCheck
                        loginViewModelCbCheck = loginViewModel.cbCheck;
                    }
                    // With a null view model this passes null and drops the observer in slot 0;
                    // safeUnbox then turns the missing value into false.
                    updateLiveDataRegistration(0, loginViewModelCbCheck);


                    if (loginViewModelCbCheck != null) {
                        // read LoginViewModel.cbCheck.getValue()
                        loginViewModelCbCheckGetValue = loginViewModelCbCheck.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(LoginViewModel.cbCheck.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxLoginViewModelCbCheckGetValue = androidx.databinding.ViewDataBinding.safeUnbox(loginViewModelCbCheckGetValue);
            }
            // Mask 0xc is the view model or invalidate-all; the listeners depend only on which
            // view model is set.
            if ((dirtyFlags & 0xcL) != 0) {



                    // A null view model leaves all three listeners null, so the text watchers
                    // below are set with no change callback.
                    if (loginViewModel != null) {
                        // read LoginViewModel::onpasswordTextChanged
                        loginViewModelOnpasswordTextChangedAndro = (((mLoginViewModelOnpasswordTextChangedAndro == null) ? (mLoginViewModelOnpasswordTextChangedAndro = new OnTextChangedImpl()) : mLoginViewModelOnpasswordTextChangedAndro).setValue(loginViewModel));
                        // read LoginViewModel::onpasswordTextChanged (the SMS code is kept in password)
                        loginViewModelOnpasswordTextChangedAndro1 = (((mLoginViewModelOnpasswordTextChangedAndro1 == null) ? (mLoginViewModelOnpasswordTextChangedAndro1 = new OnTextChangedImpl1()) : mLoginViewModelOnpasswordTextChangedAndro1).setValue(loginViewModel));
                        // read LoginViewModel::onEmailTextChanged
                        loginViewModelOnEmailTextChangedAndroidxD = (((mLoginViewModelOnEmailTextChangedAndroidxD == null) ? (mLoginViewModelOnEmailTextChangedAndroidxD = new OnTextChangedImpl2()) : mLoginViewModelOnEmailTextChangedAndroidxD).setValue(loginViewModel));
                    }
            }
            // Mask 0xe is errorMsg, the view model, or invalidate-all.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (loginViewModel != null) {
                        // read LoginViewModel.errorMsg
                        loginViewModelErrorMsg1 = loginViewModel.errorMsg;
                    }
                    // Slot 1 is tracked separately from slot 0, so an errorMsg change marks only
                    // flag 1.
                    updateLiveDataRegistration(1, loginViewModelErrorMsg1);


                    // A null view model or null LiveData leaves the shown text null.
                    if (loginViewModelErrorMsg1 != null) {
                        // read LoginViewModel.errorMsg.getValue()
                        loginViewModelErrorMsg = loginViewModelErrorMsg1.getValue();
                    }
            }
        }
        // Views are touched only in the same cases whose values were computed above, so a stale
        // local is never applied.
        if ((dirtyFlags & 0xdL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.cbPact, androidxDatabindingViewDataBindingSafeUnboxLoginViewModelCbCheckGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            // Only the on-change callback is set; before and after are null. The password and SMS
            // fields both feed onpasswordTextChanged, so the field typed in last decides the
            // password.
            TextViewBindingAdapter.setTextWatcher(this.etEmail, null, loginViewModelOnEmailTextChangedAndroidxD, null, null);
            TextViewBindingAdapter.setTextWatcher(this.etPsd, null, loginViewModelOnpasswordTextChangedAndro, null, null);
            TextViewBindingAdapter.setTextWatcher(this.etsms, null, loginViewModelOnpasswordTextChangedAndro1, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Writes the error message into the plain text view in slot 4.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, loginViewModelErrorMsg);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements TextViewBindingAdapter.OnTextChanged{
        /**
         * onTextChanged calls through this without a null check; executeBindings only installs the
         * stub after setValue with a non-null view model.
         */
        private com.iot.dabbsson.login.LoginViewModel value;
        /**
         * Returns null for a null view model so the caller installs no callback rather than one
         * that would fail.
         */
        public OnTextChangedImpl setValue(com.iot.dabbsson.login.LoginViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) { 
            // Passes the text, start, before and count values through unchanged.
            this.value.onpasswordTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    public static class OnTextChangedImpl1 implements TextViewBindingAdapter.OnTextChanged{
        private com.iot.dabbsson.login.LoginViewModel value;
        /**
         * Same contract as OnTextChangedImpl.setValue, forwarding to onpasswordTextChanged: the SMS code is kept
         * in password.
         */
        public OnTextChangedImpl1 setValue(com.iot.dabbsson.login.LoginViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) { 
            this.value.onpasswordTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    /**
     * Same contract as OnTextChangedImpl.setValue.
     */
    public static class OnTextChangedImpl2 implements TextViewBindingAdapter.OnTextChanged{
        private com.iot.dabbsson.login.LoginViewModel value;
        public OnTextChangedImpl2 setValue(com.iot.dabbsson.login.LoginViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) { 
            // Feeds the email field's typing into the view model.
            this.value.onEmailTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): loginViewModel.cbCheck
        flag 1 (0x2L): loginViewModel.errorMsg
        flag 2 (0x4L): loginViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
