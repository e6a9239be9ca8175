/*
 * Concrete binding that attaches two text-change callbacks of the SignViewModel to the email and
 * code edit texts. It also shows the model's errorMsg LiveData in a view without an id, in slot 3.
 * Setting the model sets flag 0x2, a LiveData change sets 0x1 through onFieldChange, and
 * invalidateAll sets 0x4. executeBindings takes and clears the flags under the lock. It rebuilds
 * the listeners only when the model or everything changed (0x6), and it refreshes the error text
 * for any flag (0x7). The LiveData is re-registered at local field 0 on each pass, so the observed
 * instance follows the current model.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binds the sign screen to a SignViewModel: two text-change listeners and the errorMsg text,
 * observed as LiveData at local field 0.
 */
public class ActivitySignBindingImpl extends ActivitySignBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids start at slot 4 because slots 1 to 3 are the views that carry expressions: the two
        // edit texts and the error text. mapBindings finds these by their binding tags, not by id.
        sViewsWithIds.put(R.id.close, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_sbtitle, 6);
        sViewsWithIds.put(R.id.fl_select_country, 7);
        sViewsWithIds.put(R.id.country_name, 8);
        sViewsWithIds.put(R.id.accounterrtv, 9);
        sViewsWithIds.put(R.id.sendsms, 10);
        sViewsWithIds.put(R.id.btn_submit, 11);
        sViewsWithIds.put(R.id.progress, 12);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    // listeners
    private OnTextChangedImpl mSignViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Both wrappers are created on first need and then reused. A later model only swaps the target
     * they forward to.
     */
    private OnTextChangedImpl1 mSignViewModelOnsmscodewordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;

    public ActivitySignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivitySignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed local fields: the errorMsg LiveData at index 0.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[8]
            , (com.iot.dabbsson.view.CustomEditText) bindings[1]
            , (com.iot.dabbsson.view.CustomEditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ProgressBar) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // The marker tags used to find the expression views during mapping are cleared once
        // mapping is done.
        this.etEmail.setTag(null);
        this.etsms.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the bit for "everything" in the flag mapping. It matches both masks, 0x6
                // and 0x7, so the first pass sets the listeners and the text.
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
        // 13 is the generated id of the model variable. Any other id returns false and changes
        // nothing.
        if (13 == variableId) {
            setSignViewModel((com.iot.dabbsson.login.SignViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSignViewModel(@Nullable com.iot.dabbsson.login.SignViewModel SignViewModel) {
        this.mSignViewModel = SignViewModel;
        synchronized(this) {
            // Marks only the model bit and notifies property 13 for listeners on this binding. The
            // new model's members are not read until the scheduled pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Only field 0 is ever registered, and it is always the errorMsg LiveData, which
                // makes this cast hold.
                return onChangeSignViewModelErrorMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSignViewModelErrorMsg(androidx.lifecycle.MutableLiveData<java.lang.String> SignViewModelErrorMsg, int fieldId) {
        // The runtime reports a LiveData change with field id 0. Any other id is ignored and
        // queues no pass.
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
            // Taking and clearing the flags in one locked step means that a change arriving
            // mid-pass sets fresh bits and causes another pass, so it is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.iot.dabbsson.login.SignViewModel signViewModel = mSignViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.String> signViewModelErrorMsg = null;
        java.lang.String signViewModelErrorMsgGetValue = null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged signViewModelOnTextChanged = null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged signViewModelOnsmscodewordTextChanged = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // If only errorMsg changed (0x1), then 0x1 & 0x6 is 0, so the watchers on both edit
            // texts are left as they were.
            if ((dirtyFlags & 0x6L) != 0) {

                    // A null model leaves both listeners null. setTextWatcher then removes the
                    // previous watchers and adds none.
                    if (signViewModel != null) {
                        // read signViewModel::onTextChanged
                        signViewModelOnTextChanged = (((mSignViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSignViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mSignViewModelOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(signViewModel));
                        // read signViewModel::onsmscodewordTextChanged
                        signViewModelOnsmscodewordTextChanged = (((mSignViewModelOnsmscodewordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSignViewModelOnsmscodewordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mSignViewModelOnsmscodewordTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(signViewModel));
                    }
            }

                if (signViewModel != null) {
                    // read signViewModel.errorMsg
                    signViewModelErrorMsg = signViewModel.errorMsg;
                }
                // Registering a different LiveData, or null, drops the old observation at slot 0.
                // The same instance keeps its registration.
                updateLiveDataRegistration(0, signViewModelErrorMsg);


                // getValue is null until the LiveData holds a value, and the null then goes to
                // setText unchanged.
                if (signViewModelErrorMsg != null) {
                    // read signViewModel.errorMsg.getValue()
                    signViewModelErrorMsgGetValue = signViewModelErrorMsg.getValue();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, signViewModelOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            // etsms gets the code-word callback, while etEmail gets the general onTextChanged
            // callback.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etsms, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, signViewModelOnsmscodewordTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        // Any flag refreshes the text. For example, a model swap (0x2) shows the new model's
        // current errorMsg value.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, signViewModelErrorMsgGetValue);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.iot.dabbsson.login.SignViewModel value;
        public OnTextChangedImpl setValue(com.iot.dabbsson.login.SignViewModel value) {
            this.value = value;
            // Returning null for a null model makes the caller pass no listener, instead of a
            // wrapper that has no target to forward to.
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Forwards the four TextWatcher arguments unchanged: the text, start, count before,
            // and count after.
            this.value.onTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private com.iot.dabbsson.login.SignViewModel value;
        public OnTextChangedImpl1 setValue(com.iot.dabbsson.login.SignViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            // Differs from OnTextChangedImpl only in the model method it calls.
            this.value.onsmscodewordTextChanged(arg0, arg1, arg2, arg3);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): signViewModel.errorMsg
        flag 1 (0x2L): signViewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
