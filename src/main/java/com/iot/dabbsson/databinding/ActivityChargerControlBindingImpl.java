/*
 * Maps the charger-control screen's 26 views with ids into one binding object. A static table
 * gives each view id a slot in an array that mapBindings fills from the view tree. The private
 * constructor casts each slot to its view type and hands the views to the parent. A single flag
 * word, guarded by the instance lock, records whether a rebind is pending, and running the
 * bindings only clears it.
 */
package com.iot.dabbsson.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

/**
 * Binds no variables and watches no fields. 26 views with ids and the root are mapped.
 */
public class ActivityChargerControlBindingImpl extends ActivityChargerControlBinding {

    /**
     * Null because the layout includes no other layouts, so mapBindings has no nested bindings to
     * create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root, so the ids take slots 1 to 26 with no gaps; a new id needs
        // the next free slot and a larger array size in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.state, 3);
        sViewsWithIds.put(R.id.img_blue, 4);
        sViewsWithIds.put(R.id.waring, 5);
        sViewsWithIds.put(R.id.setting, 6);
        sViewsWithIds.put(R.id.offline_view, 7);
        sViewsWithIds.put(R.id.motorcycleBatteryView, 8);
        sViewsWithIds.put(R.id.singview, 9);
        sViewsWithIds.put(R.id.voltage, 10);
        sViewsWithIds.put(R.id.current, 11);
        sViewsWithIds.put(R.id.onitem, 12);
        sViewsWithIds.put(R.id.onimage, 13);
        sViewsWithIds.put(R.id.ontext, 14);
        sViewsWithIds.put(R.id.offitem, 15);
        sViewsWithIds.put(R.id.offimage, 16);
        sViewsWithIds.put(R.id.offtext, 17);
        sViewsWithIds.put(R.id.chargMode, 18);
        sViewsWithIds.put(R.id.mode, 19);
        sViewsWithIds.put(R.id.question, 20);
        sViewsWithIds.put(R.id.volageitem, 21);
        sViewsWithIds.put(R.id.poweritem, 22);
        sViewsWithIds.put(R.id.sub, 23);
        sViewsWithIds.put(R.id.time, 24);
        sViewsWithIds.put(R.id.add, 25);
        sViewsWithIds.put(R.id.btntime, 26);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityChargerControlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 27 is the array length: the root in slot 0 plus the 26 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityChargerControlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Views are passed in the parent constructor's parameter order, not slot order: slot 25
        // (id add) is cast to ImageView and passed first, and slot 1 (back) comes second. A view
        // whose real type differs from its cast throws ClassCastException here. The 0 means no
        // observable fields are watched.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[25]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[26]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[19]
            , (com.iot.dabbsson.view.DynamicMotorcycleBatteryView) bindings[8]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[17]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.TextView) bindings[14]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[22]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[6]
            , (com.iot.dabbsson.view.SignView) bindings[9]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[2]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[5]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's tag so it no longer carries the marker that was used to find it during
        // mapping.
        this.mboundView0.setTag(null);
        // Records this binding on the root view, so a later lookup of the binding for that view
        // finds this one.
        setRootTag(root);
        // Field initializers have already set every flag bit by this point; this call narrows the
        // flags to bit 0 and schedules one rebind.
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
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions to evaluate, so running the bindings only clears the pending
        // flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
