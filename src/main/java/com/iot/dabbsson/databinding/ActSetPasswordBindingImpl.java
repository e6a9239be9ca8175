/*
 * Connects a SetPasswordViewModel to the set-password screen. Its errorMsg LiveData drives the
 * error text view, and its two text-change handlers are attached to the password and confirmation
 * edit fields. Setting the model, or a LiveData change, raises bits in mDirtyFlags and requests a
 * rebind. executeBindings later snapshots and clears those bits under the lock, re-reads the
 * model, and updates only the views whose bits were raised. The two listener wrapper objects are
 * created once and re-pointed at each new model.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.login.SetPasswordViewModel;

public class ActSetPasswordBindingImpl extends ActSetPasswordBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root, and slots 1 to 3 (etPsd, cetPsd, tvError) are not looked up by id.
        // Together with these ten entries, that gives 14 slots in total.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.close, 5);
        sViewsWithIds.put(R.id.tv_title, 6);
        sViewsWithIds.put(R.id.npasswodview, 7);
        sViewsWithIds.put(R.id.cbShowPsd, 8);
        sViewsWithIds.put(R.id.npassworderrtv, 9);
        sViewsWithIds.put(R.id.cpasswodview, 10);
        sViewsWithIds.put(R.id.ccbShowPsd, 11);
        sViewsWithIds.put(R.id.btn_finish, 12);
        sViewsWithIds.put(R.id.progress, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners, created once and rebound to the current view model
    @Nullable
    private OnTextChangedImpl mSetPasswordVMOnComfirTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    @Nullable
    private OnTextChangedImpl1 mSetPasswordVMOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged;
    /**
     * Bits: 0x1 means errorMsg's value changed, 0x2 means a new view model was set, and 0x4 means
     * full invalidation. All bits are set at first, so the binding is pending even before
     * invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActSetPasswordBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActSetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observer slot 0 for the errorMsg LiveData registered
        // in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[12]
            , (android.widget.CheckBox) bindings[8]
            , (android.widget.CheckBox) bindings[11]
            , (com.iot.dabbsson.view.CustomEditText) bindings[2]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[10]
            , (com.iot.dabbsson.view.CustomEditText) bindings[1]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[9]
            , (android.widget.ProgressBar) bindings[13]
            , (androidx.core.widget.NestedScrollView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[6]
            );
        // These views were located by their layout tags during mapping; the tags are cleared once
        // the references are held.
        this.cetPsd.setTag(null);
        this.etPsd.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvError.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone makes both the 0x7 and 0x6 tests in executeBindings pass, so every
                // expression is re-evaluated.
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
        // Id 12 selects the view model; it is the same id that notifyPropertyChanged uses in
        // setSetPasswordVM. Other ids return false so the caller knows the variable was not taken.
        if (12 == variableId) {
            setSetPasswordVM((SetPasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetPasswordVM(@Nullable SetPasswordViewModel SetPasswordVM) {
        // The field is written before the flag so that the next executeBindings reads the new
        // model. notifyPropertyChanged then tells property listeners, and requestRebind schedules
        // the view update.
        this.mSetPasswordVM = SetPasswordVM;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId 0 is the errorMsg registration made by updateLiveDataRegistration(0, ...).
        // Returning true tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeSetPasswordVMErrorMsg((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSetPasswordVMErrorMsg(androidx.lifecycle.MutableLiveData<java.lang.String> SetPasswordVMErrorMsg, int fieldId) {
        // A LiveData update is reported with fieldId 0; any other id leaves the flags untouched.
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
            // Snapshot and clear happen inside the lock, so a change that arrives during binding
            // raises fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.String> setPasswordVMErrorMsg = null;
        com.iot.dabbsson.login.SetPasswordViewModel setPasswordVM = mSetPasswordVM;
        java.lang.String setPasswordVMErrorMsgGetValue = null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged setPasswordVMOnComfirTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;
        androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged setPasswordVMOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (setPasswordVM != null) {
                    // read setPasswordVM.errorMsg
                    setPasswordVMErrorMsg = setPasswordVM.errorMsg;
                }
                // Re-registers observer slot 0 on the current model's LiveData and drops the old
                // one. With a null model, this only unregisters.
                updateLiveDataRegistration(0, setPasswordVMErrorMsg);


                if (setPasswordVMErrorMsg != null) {
                    // read setPasswordVM.errorMsg.getValue()
                    setPasswordVMErrorMsgGetValue = setPasswordVMErrorMsg.getValue();
                }
        }
        // Listener wrappers are refreshed only when the model changed or everything was
        // invalidated. An errorMsg change alone leaves them as they are.
        if ((dirtyFlags & 0x6L) != 0) {

                // With a null model, both listener locals stay null, so the watchers below are
                // detached. Otherwise the cached wrapper is created on first use and re-pointed at
                // the model, and setValue returns it.
                if (setPasswordVM != null) {
                    // read setPasswordVM::onComfirTextChanged
                    setPasswordVMOnComfirTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mSetPasswordVMOnComfirTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSetPasswordVMOnComfirTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl()) : mSetPasswordVMOnComfirTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(setPasswordVM));
                    // read setPasswordVM::onTextChanged
                    setPasswordVMOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = (((mSetPasswordVMOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged == null) ? (mSetPasswordVMOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged = new OnTextChangedImpl1()) : mSetPasswordVMOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged).setValue(setPasswordVM));
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Both edit fields are rewired together. The before and after callbacks and the
            // inverse listener are null, so only the on-change hook is installed.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.cetPsd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)setPasswordVMOnComfirTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPsd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)setPasswordVMOnTextChangedAndroidxDatabindingAdaptersTextViewBindingAdapterOnTextChanged, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Example: the model posts a new errorMsg, so only bit 0x1 is set. This line runs
            // while the watcher block under 0x6 is skipped. A null model or null value passes null
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvError, setPasswordVMErrorMsgGetValue);
        }
    }
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private SetPasswordViewModel value;
        /**
         * Returns null for a null model, so the caller treats the handler as absent instead of
         * installing one with no target.
         */
        public OnTextChangedImpl setValue(SetPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onComfirTextChanged(arg0, arg1, arg2, arg3); 
        }
    }
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private SetPasswordViewModel value;
        public OnTextChangedImpl1 setValue(SetPasswordViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence arg0, int arg1, int arg2, int arg3) {
            this.value.onTextChanged(arg0, arg1, arg2, arg3); 
        }
    }
}
