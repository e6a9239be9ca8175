/*
 * Concrete binding for activity_ble_ota_dbs. It locates every view once and passes them to the
 * abstract base, then services the rebind hooks. sViewsWithIds numbers the 27 id views from 1, and
 * mapBindings fills a 28-slot array whose slot 0 is the root. The private constructor casts each
 * slot into its field. No variables or observed fields exist, so invalidateAll only sets
 * mDirtyFlags and a rebind pass only clears it.
 */
package com.iot.dabbsson.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;

public class ActivityBleOtaDbsBindingImpl extends ActivityBleOtaDbsBinding  {

    /**
     * Null, so no bindings are built for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each id gets a fixed slot from 1 to 27; the constructor below reads the same numbers.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_ota_upgrade_content_box, 1);
        sViewsWithIds.put(R.id.rl_ota_update, 2);
        sViewsWithIds.put(R.id.findview, 3);
        sViewsWithIds.put(R.id.g4updateView, 4);
        sViewsWithIds.put(R.id.mcuupdateView, 5);
        sViewsWithIds.put(R.id.bleupdateView, 6);
        sViewsWithIds.put(R.id.tv_operation, 7);
        sViewsWithIds.put(R.id.update_view, 8);
        sViewsWithIds.put(R.id.tv_message, 9);
        sViewsWithIds.put(R.id.tvsubmessage, 10);
        sViewsWithIds.put(R.id.viewstate, 11);
        sViewsWithIds.put(R.id.ivstate, 12);
        sViewsWithIds.put(R.id.tvstate, 13);
        sViewsWithIds.put(R.id.cvertv, 14);
        sViewsWithIds.put(R.id.nvertv, 15);
        sViewsWithIds.put(R.id.progresstv, 16);
        // Example: pb_progress maps to 17, and bindings[17] is cast to ProgressBar and handed over
        // as pbProgress.
        sViewsWithIds.put(R.id.pb_progress, 17);
        sViewsWithIds.put(R.id.first_step, 18);
        sViewsWithIds.put(R.id.download_loding, 19);
        sViewsWithIds.put(R.id.tv_progress_left_text, 20);
        sViewsWithIds.put(R.id.sec_step, 21);
        sViewsWithIds.put(R.id.sec_loding, 22);
        sViewsWithIds.put(R.id.tv_sec_text, 23);
        sViewsWithIds.put(R.id.tv_cancel, 24);
        sViewsWithIds.put(R.id.ll_latest_version, 25);
        sViewsWithIds.put(R.id.tv_latest_version_title, 26);
        sViewsWithIds.put(R.id.tv_latest_version_info, 27);
    }

    public ActivityBleOtaDbsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 28 covers slots 0 to 27: the root plus the 27 mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    /**
     * Slot 0, the root, becomes llOtaUpgradePageContainer. A slot whose view has another class
     * throws ClassCastException here.
     */
    private ActivityBleOtaDbsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.iot.dabbsson.view.SettingsLayout) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.CheckBox) bindings[19]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[18]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[0]
            , (com.iot.dabbsson.view.SettingsLayout) bindings[5]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ProgressBar) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.CheckBox) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[10]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[11]
            );
        // Drops the tag mapBindings used on the root. setRootTag stores this binding on the root
        // so it can be looked up from that view.
        this.llOtaUpgradePageContainer.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned, and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0 is the only flag; any non-zero value means a pass is due.
                mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Read under the same lock that invalidateAll and executeBindings use to write the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields exist, so this never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts every id as set and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        // Only clears the flags; there are no expressions to evaluate.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
