/*
 * Fills the ActVerificationBinding view fields from the verification layout and tracks pending
 * rebinds in one dirty-flag word. setVariable sends variable id 6 to setVerfViewModel, which
 * stores the model, sets bit 0x1 and requests a rebind, while invalidateAll sets bit 0x2.
 * executeBindings writes nothing to the views and only clears the flags, so setting the model
 * never changes what is shown.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Holds the verfViewModel variable and watches no fields; the screen reads the model through
 * its own observers. 6 views with ids and the root are mapped.
 */
public class ActVerificationBindingImpl extends ActVerificationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each view id maps to its slot in the bindings array; slot 0 is the root, so the ids take
        // slots 1 to 6.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.tv, 3);
        sViewsWithIds.put(R.id.et_verification_code, 4);
        sViewsWithIds.put(R.id.tv_no_receiver, 5);
        sViewsWithIds.put(R.id.tv_send_code, 6);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActVerificationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActVerificationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views go in the parent constructor's parameter order, not slot order, so
        // et_verification_code from slot 4 comes first; a view of the wrong type in a slot fails
        // the cast at runtime.
        super(bindingComponent, root, 0
            , (com.iot.dabbsson.view.PasswordInputView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first frame runs executeBindings once.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is a bit separate from the model's 0x1, and it stays set until
                // executeBindings clears the word.
                mDirtyFlags = 0x2L;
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
        // 6 is the id of the VerfViewModel variable
        if (6 == variableId) {
            setVerfViewModel((com.iot.dabbsson.login.VerificationViewModel) variable);
        }
        else {
            // Any other id leaves the binding unchanged and returns false.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVerfViewModel(@Nullable com.iot.dabbsson.login.VerificationViewModel VerfViewModel) {
        this.mVerfViewModel = VerfViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
