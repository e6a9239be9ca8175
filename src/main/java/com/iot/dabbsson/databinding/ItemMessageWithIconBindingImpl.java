/*
 * Fills the message row from a MessageItemData. The message, type name and time go to three
 * TextViews, and the icon string goes to the ImageView through
 * DevicesListItemData.setDeviceImgUrl. setMessagedata and setVariable store the data, set dirty
 * bit 0x1 and request a rebind; invalidateAll sets bit 0x2 instead. executeBindings takes and
 * clears the bits under the lock. If either bit is set, it reads all four getters once and writes
 * all four views together. editf, readState and allselect are only located here and are never
 * written.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

public class ItemMessageWithIconBindingImpl extends ItemMessageWithIconBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // These three views carry no binding expressions, so they are found by id and get slots
        // 5–7, after the tagged views in slots 1–4.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.editf, 5);
        sViewsWithIds.put(R.id.readState, 6);
        sViewsWithIds.put(R.id.allselect, 7);
    }

    // views
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemMessageWithIconBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root at 0, the tagged views at 1–4 and the id-only views at 5–7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private ItemMessageWithIconBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 7 is allselect, 5 editf, 2 icon, 4 msgtv, 3 nametv, 6 readState and 1
        // timeTv.
        super(bindingComponent, root, 0
                , (android.widget.CheckBox) bindings[7]
                , (android.widget.FrameLayout) bindings[5]
                , (android.widget.ImageView) bindings[2]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.ImageView) bindings[6]
                , (android.widget.TextView) bindings[1]
        );
        // Only views found by tag have their tag cleared. The id-only views at slots 5–7 are not
        // touched.
        this.icon.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.msgtv.setTag(null);
        this.nametv.setTag(null);
        this.timeTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    protected boolean onFieldChange(
            int id,
            final Object obj,
            final int fieldId) {
        // No observable fields are tracked, so this is false for every id. Changes made inside
        // MessageItemData after binding are not picked up without calling setMessagedata again.
        switch (id) {
            default:
                break;
        }
        return false;
    }

    @Override
    public void invalidateAll() {

        synchronized (this) {
            // The constructor's call to this replaces the all-ones starting value with 0x2, so the
            // first pass always writes the views.
            mDirtyFlags = 0x2L;
        }

        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 10 is the only variable accepted, and it is the same id the setter passes to
        // notifyPropertyChanged.
        if (10 == variableId) {
            setMessagedata((com.iot.dabbsson.mine.bean.MessageItemData) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setMessagedata(@Nullable com.iot.dabbsson.mine.bean.MessageItemData Messagedata) {
        this.mMessagedata = Messagedata;
        synchronized (this) {
            // For example, after construction the flags are 0x2, a setter makes them 0x3, and the
            // next executeBindings resets them to 0.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and then zeroing under the lock means a setter that runs during this pass
            // sets a fresh bit and causes another pass, instead of its change being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        com.iot.dabbsson.mine.bean.MessageItemData messagedata = mMessagedata;
        java.lang.String messagedataMessage = null;
        java.lang.String messagedataTypename = null;
        java.lang.String messagedataIcon = null;
        java.lang.String messagedataTypetime = null;
        // A null messagedata leaves all four strings null, and those nulls are still written to
        // the views below.
        if (((dirtyFlags & 0x3L) != 0) && (messagedata != null)) {
            // read messagedata.message
            messagedataMessage = messagedata.getMessage();
            // read messagedata.typename
            messagedataTypename = messagedata.getTypename();
            // read messagedata.icon
            messagedataIcon = messagedata.getIcon();
            // read messagedata.typetime
            messagedataTypetime = messagedata.getTypetime();
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The icon string is handed to the setDeviceImgUrl helper rather than set directly on
            // the ImageView.
            com.iot.dabbsson.main.DevicesListItemData.setDeviceImgUrl(this.icon, messagedataIcon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.msgtv, messagedataMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nametv, messagedataTypename);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, messagedataTypetime);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): messagedata
        flag 1 (0x2L): null
    flag mapping end*/
}
