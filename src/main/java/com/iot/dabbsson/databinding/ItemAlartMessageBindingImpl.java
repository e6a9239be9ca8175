/*
 * Shows a MessageItemData one way: setting the data flags the binding dirty, and executeBindings
 * copies the type name into the message view and the type time into the time view. There is no
 * watcher, so edits in the views never reach the data. The timeline view is captured by its id so
 * callers can reach it, but this binding never writes to it.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.iot.dabbsson.R;
import com.iot.dabbsson.mine.bean.MessageItemData;
import com.iot.dabbsson.view.AlarmTimelineView;

public class ItemAlartMessageBindingImpl extends ItemAlartMessageBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The timeline view has no binding tag, so mapBindings finds it by its id and places it in
        // slot 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.line, 3);
    }
    @NonNull
    private final RelativeLayout rootLayout;

    private long mDirtyFlags = -1L;
    public ItemAlartMessageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: root 0, message 1, time 2, and the id-found timeline 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemAlartMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AlarmTimelineView) bindings[3]
            , (TextView) bindings[1]
            , (TextView) bindings[2]
            );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.message.setTag(null);
        this.time.setTag(null);
        setRootTag(root);
        // Queues the first pass so both text views show whatever data is bound when the rebind
        // runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Here 0x2 only feeds the 0x3 test in executeBindings; with no watcher to install
                // it has no other effect.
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
        // Variable id 10 is the only one accepted. Anything else returns false without a cast.
        if (10 == variableId) {
            setMessagedata((MessageItemData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMessagedata(@Nullable MessageItemData Messagedata) {
        this.mMessagedata = Messagedata;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Observers are notified under id 10, the same id setVariable accepts, before the rebind
        // is queued.
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields were registered, so this never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Clearing inside the lock keeps a concurrent setMessagedata from being lost; its bit
            // survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String messagetypename = null;
        String messagetypetime = null;
        MessageItemData messagedata = mMessagedata;

        // Example: after setMessagedata the flags are 0x1, and 0x1 & 0x3 is nonzero, so both
        // getters run. With null data the strings stay null and both views are cleared.
        if ((dirtyFlags & 0x3L) != 0 && messagedata != null) {
            messagetypename = messagedata.getTypename();
            messagetypetime = messagedata.getTypetime();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Both text views are always refreshed together, even if only one value differs.
            TextViewBindingAdapter.setText(this.message, messagetypename);
            TextViewBindingAdapter.setText(this.time, messagetypetime);
        }
    }
}
