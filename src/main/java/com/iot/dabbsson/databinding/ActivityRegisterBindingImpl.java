/*
 * Connects the registration screen's layout to a RegisterViewModel. It finds the views once, then
 * keeps the cbPact checkbox, an error TextView and three text-change listeners in step with the
 * view model. Changes are recorded as bits in mDirtyFlags by setRegisterViewModel, invalidateAll
 * and the LiveData callbacks routed through onFieldChange, and each of them asks for a rebind.
 * executeBindings later takes and clears those bits under the object's lock and updates only the
 * views whose bit groups are set. The three nested listener classes forward typing in the email,
 * password and SMS fields to the view model.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.iot.dabbsson.R;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts; the views in slots 0 to 5 are found through their tags
        // instead, and those tags are reset in the constructor.
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 6 to 18 are filled this way,
        // so the array built in the public constructor needs 19 entries.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.titlelayout, 6);
        sViewsWithIds.put(R.id.fl_select_country, 7);
        sViewsWithIds.put(R.id.country_name, 8);
        sViewsWithIds.put(R.id.accounterrtv, 9);
        sViewsWithIds.put(R.id.passwodview, 10);
        sViewsWithIds.put(R.id.cbShowPsd, 11);
        sViewsWithIds.put(R.id.passworderrtv, 12);
        sViewsWithIds.put(R.id.smsview, 13);
        sViewsWithIds.put(R.id.sendsms, 14);
        sViewsWithIds.put(R.id.tvPolicy, 15);
        sViewsWithIds.put(R.id.ivLogin, 16);
        sViewsWithIds.put(R.id.progress, 17);
        sViewsWithIds.put(R.id.ivGoogle, 18);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    // listeners
    private OnTextChangedImpl mRegisterViewModelOnpasswordTextChangedAndro;
    private OnTextChangedImpl1 mRegisterViewModelOnsmscodewordTextChangedAndr;
    private OnTextChangedImpl2 mRegisterViewModelOnEmailTextChangedAndroidxD;

    /**
     * mapBindings walks the inflated tree once and returns 19 views indexed by the slots in
     * sViewsWithIds and the tagged slots 0 to 5.
     */
    public ActivityRegisterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityRegisterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 for cbCheck and slot 1 for
        // errorMsg, the same ids used by updateLiveDataRegistration and onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[9]
            , (android.widget.CheckBox) bindings[5]
            , (android.widget.CheckBox) bindings[11]
            , (android.widget.TextView) bindings[8]
            , (com.iot.dabbsson.view.CustomEditText) bindings[1]
            , (com.iot.dabbsson.view.CustomEditText) bindings[2]
            , (com.iot.dabbsson.view.CustomEditText) bindings[3]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.FrameLayout) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.TextView) bindings[14]
            , (android.widget.LinearLayout) bindings[13]
            , (com.iot.dabbsson.view.SecondTitleLayout) bindings[6]
            , (android.widget.TextView) bindings[15]
            );
        // The bound views' tags are reset to null once the views have been found.
        this.cbPact.setTag(null);
        this.etEmail.setTag(null);
        this.etPsd.setTag(null);
        this.etsms.setTag(null);
        this.mboundView0 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Marks the root as belonging to this binding, then invalidateAll schedules the first full
        // bind.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only flag 3 is set, but it lies inside every mask that executeBindings tests
                // (0xd, 0xc and 0xe), so one pass refreshes the checkbox, the watchers and the
                // error text. During construction this also replaces the all-ones starting value
                // of mDirtyFlags.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts, including the construction-time flag, until executeBindings clears
        // the bits.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id other than 11 returns false, telling the caller the variable does not belong to
        // this layout.
        boolean variableSet = true;
        // 11 is the id of the registerViewModel variable
        if (11 == variableId) {
            setRegisterViewModel((com.iot.dabbsson.login.RegisterViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRegisterViewModel(@Nullable com.iot.dabbsson.login.RegisterViewModel RegisterViewModel) {
        this.mRegisterViewModel = RegisterViewModel;
        synchronized(this) {
            // Flag 2 lies in all three masks, so swapping the view model, or setting it to null,
            // rebinds every view and re-registers both LiveData observers.
            mDirtyFlags |= 0x4L;
        }
        // Observers of property 11 are told at once; the views themselves change only when
        // executeBindings runs.
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 is cbCheck and 1 is
        // errorMsg. Any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeRegisterViewModelCbCheck((androidx.lifecycle.MutableLiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeRegisterViewModelErrorMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRegisterViewModelCbCheck(androidx.lifecycle.MutableLiveData<Boolean> RegisterViewModelCbCheck, int fieldId) {
        // fieldId 0 means the LiveData value as a whole changed. Only then is flag 0 (0x1) set and
        // true returned, so a rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRegisterViewModelErrorMsg(androidx.lifecycle.MutableLiveData<java.lang.String> RegisterViewModelErrorMsg, int fieldId) {
        // Same rule for errorMsg, which sets flag 1 (0x2).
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
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits and causes another rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.iot.dabbsson.login.RegisterViewModel registerViewModel = mRegisterViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxRegisterViewModelCbCheckGetValue = false;
        java.lang.Boolean registerViewModelCbCheckGetValue = null;
        java.lang.String registerViewModelErrorMsg = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> registerViewModelErrorMsg1 = null;
        TextViewBindingAdapter.OnTextChanged registerViewModelOnEmailTextChangedAndroidxD = null;
        androidx.lifecycle.MutableLiveData<Boolean> registerViewModelCbCheck = null;
        TextViewBindingAdapter.OnTextChanged registerViewModelOnsmscodewordTextChangedAndr = null;
        TextViewBindingAdapter.OnTextChanged registerViewModelOnpasswordTextChangedAndro = null;

        // 0xf covers all four flags. The nested tests read values only for the groups that are
        // written further down.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers flags 0, 2 and 3: the cbCheck value changed, the view model changed, or
            // everything was invalidated.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (registerViewModel != null) {
                        // read RegisterViewModel.cbCheck
                        registerViewModelCbCheck = registerViewModel.cbCheck;
                    }
                    // Re-observes slot 0 on the current cbCheck LiveData and drops any earlier
                    // one. With a null view model the slot is left unobserved.
                    updateLiveDataRegistration(0, registerViewModelCbCheck);


                    if (registerViewModelCbCheck != null) {
                        // read RegisterViewModel.cbCheck.getValue()
                        registerViewModelCbCheckGetValue = registerViewModelCbCheck.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(RegisterViewModel.cbCheck.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxRegisterViewModelCbCheckGetValue = androidx.databinding.ViewDataBinding.safeUnbox(registerViewModelCbCheckGetValue);
            }
            // 0xc covers flags 2 and 3 only. The listeners depend only on the view model itself,
            // so a LiveData change never rebuilds them.
            if ((dirtyFlags & 0xcL) != 0) {



                    // With a null view model the three listeners stay null, so the setTextWatcher
                    // calls below receive no callbacks for the fields.
                    if (registerViewModel != null) {
                        // read RegisterViewModel::onpasswordTextChanged
                        registerViewModelOnpasswordTextChangedAndro = (((mRegisterViewModelOnpasswordTextChangedAndro == null) ? (mRegisterViewModelOnpasswordTextChangedAndro = new OnTextChangedImpl()) : mRegisterViewModelOnpasswordTextChangedAndro).setValue(registerViewModel));
                        // read RegisterViewModel::onsmscodewordTextChanged
                        registerViewModelOnsmscodewordTextChangedAndr = (((mRegisterViewModelOnsmscodewordTextChangedAndr == null) ? (mRegisterViewModelOnsmscodewordTextChangedAndr = new OnTextChangedImpl1()) : mRegisterViewModelOnsmscodewordTextChangedAndr).setValue(registerViewModel));
                        // read RegisterViewModel::onEmailTextChanged
                        registerViewModelOnEmailTextChangedAndroidxD = (((mRegisterViewModelOnEmailTextChangedAndroidxD == null) ? (mRegisterViewModelOnEmailTextChangedAndroidxD = new OnTextChangedImpl2()) : mRegisterViewModelOnEmailTextChangedAndroidxD).setValue(registerViewModel));
                    }
            }
            // 0xe covers flags 1, 2 and 3. For example, an errorMsg update sets only 0x2: 0x2 &
            // 0xd and 0x2 & 0xc are both 0, while 0x2 & 0xe is 2, so only the error text is
            // rewritten.
            if ((dirtyFlags & 0xeL) != 0) {


                    if (registerViewModel != null) {
                        // read RegisterViewModel.errorMsg
                        registerViewModelErrorMsg1 = registerViewModel.errorMsg;
                    }
                    updateLiveDataRegistration(1, registerViewModelErrorMsg1);


                    if (registerViewModelErrorMsg1 != null) {
                        // read RegisterViewModel.errorMsg.getValue()
                        registerViewModelErrorMsg = registerViewModelErrorMsg1.getValue();
                    }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            CompoundButtonBindingAdapter.setChecked(this.cbPact, androidxDatabindingViewDataBindingSafeUnboxRegisterViewModelCbCheckGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setTextWatcher(this.etEmail, null, registerViewModelOnEmailTextChangedAndroidxD, null, null);
            TextViewBindingAdapter.setTextWatcher(this.etPsd, null, registerViewModelOnpasswordTextChangedAndro, null, null);
            TextViewBindingAdapter.setTextWatcher(this.etsms, null, registerViewModelOnsmscodewordTextChangedAndr, null, null);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // A null errorMsg value, or a null view model, reaches the TextView as null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, registerViewModelErrorMsg);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements TextViewBindingAdapter.OnTextChanged{
        /**
         * The view model that receives password text changes; it is replaced through setValue on
         * each rebind.
         */
        private com.iot.dabbsson.login.RegisterViewModel value;
        public OnTextChangedImpl setValue(com.iot.dabbsson.login.RegisterViewModel value) {
            this.value = value;
            // Returns null for a null view model, so no listener is installed. Otherwise it
            // returns this same cached instance.
            return this.value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) { 
            // Passes the text and the start, before and count values through unchanged. value is
            // non-null whenever this object was handed out as a listener.
            this.value.onpasswordTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    public static class OnTextChangedImpl1 implements TextViewBindingAdapter.OnTextChanged{
        /**
         * Target for SMS code text changes, handled the same way as the password listener.
         */
        private com.iot.dabbsson.login.RegisterViewModel value;
        public OnTextChangedImpl1 setValue(com.iot.dabbsson.login.RegisterViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) { 
            // Forwards the four text-change values to the SMS handler.
            this.value.onsmscodewordTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    public static class OnTextChangedImpl2 implements TextViewBindingAdapter.OnTextChanged{
        /**
         * Target for email text changes, handled the same way as the password listener.
         */
        private com.iot.dabbsson.login.RegisterViewModel value;
        public OnTextChangedImpl2 setValue(com.iot.dabbsson.login.RegisterViewModel value) {
            this.value = value;
            return this.value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) { 
            // Forwards the four text-change values to the email handler.
            this.value.onEmailTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): registerViewModel.cbCheck
        flag 1 (0x2L): registerViewModel.errorMsg
        flag 2 (0x4L): registerViewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
