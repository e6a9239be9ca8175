/*
 * Exposes the views of the activity_ble_ota_dbs layout as final typed fields so screen code can
 * drive them directly. These include text views, a progress bar, two check boxes and three
 * SettingsLayout entries. The protected constructor receives the views from a concrete subclass
 * and stores each once. inflate builds the layout through ViewDataBinding.inflateInternal, and
 * bind wraps an existing tree. Overloads without a component forward to the deprecated ones,
 * passing DataBindingUtil.getDefaultComponent().
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.SettingsLayout;

/**
 * Abstract; callers receive the concrete binding the library maps to this layout id, typed as this
 * class.
 */
public abstract class ActivityBleOtaDbsBinding extends ViewDataBinding {

    /**
     * Fields follow view ids in camel case, for example pb_progress becomes pbProgress while
     * g4updateView keeps its id. All are final and non-null.
     */
    @NonNull
    public final SettingsLayout bleupdateView;

    @NonNull
    public final TextView cvertv;

    /**
     * A CheckBox, like secLoding, so it carries a checked state the screen can set or read.
     */
    @NonNull
    public final CheckBox downloadLoding;

    @NonNull
    public final LinearLayout findview;

    @NonNull
    public final LinearLayout firstStep;

    @NonNull
    public final SettingsLayout g4updateView;

    /**
     * Typed as FrameLayout despite its name, so ImageView methods are not available on it without
     * going to a child view.
     */
    @NonNull
    public final FrameLayout ivstate;

    @NonNull
    public final LinearLayout llLatestVersion;

    @NonNull
    public final LinearLayout llOtaUpgradeContentBox;

    @NonNull
    public final LinearLayout llOtaUpgradePageContainer;

    @NonNull
    public final SettingsLayout mcuupdateView;

    @NonNull
    public final TextView nvertv;

    @NonNull
    public final ProgressBar pbProgress;

    @NonNull
    public final TextView progresstv;

    /**
     * RelativeLayout, as is updateView; the other containers here are LinearLayout except ivstate.
     */
    @NonNull
    public final RelativeLayout rlOtaUpdate;

    @NonNull
    public final CheckBox secLoding;

    @NonNull
    public final LinearLayout secStep;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvLatestVersionInfo;

    @NonNull
    public final TextView tvLatestVersionTitle;

    @NonNull
    public final TextView tvMessage;

    @NonNull
    public final TextView tvOperation;

    @NonNull
    public final TextView tvProgressLeftText;

    @NonNull
    public final TextView tvSecText;

    @NonNull
    public final TextView tvstate;

    @NonNull
    public final TextView tvsubmessage;

    @NonNull
    public final RelativeLayout updateView;

    @NonNull
    public final LinearLayout viewstate;

    /**
     * Arguments are sorted by field name, not layout order. Among them are twelve TextView and
     * seven LinearLayout parameters, so a swap within one type compiles yet silently binds a field
     * to the wrong view.
     */
    protected ActivityBleOtaDbsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        SettingsLayout bleupdateView, TextView cvertv, CheckBox downloadLoding,
        LinearLayout findview, LinearLayout firstStep, SettingsLayout g4updateView,
        FrameLayout ivstate, LinearLayout llLatestVersion, LinearLayout llOtaUpgradeContentBox,
        LinearLayout llOtaUpgradePageContainer, SettingsLayout mcuupdateView, TextView nvertv,
        ProgressBar pbProgress, TextView progresstv, RelativeLayout rlOtaUpdate,
        CheckBox secLoding, LinearLayout secStep, TextView tvCancel, TextView tvLatestVersionInfo,
        TextView tvLatestVersionTitle, TextView tvMessage, TextView tvOperation,
        TextView tvProgressLeftText, TextView tvSecText, TextView tvstate, TextView tvsubmessage,
        RelativeLayout updateView, LinearLayout viewstate) {
        // Must run first; the assignments after it only copy the references they are given.
        super(_bindingComponent, _root, _localFieldCount);
        this.bleupdateView = bleupdateView;
        this.cvertv = cvertv;
        this.downloadLoding = downloadLoding;
        this.findview = findview;
        this.firstStep = firstStep;
        this.g4updateView = g4updateView;
        this.ivstate = ivstate;
        this.llLatestVersion = llLatestVersion;
        this.llOtaUpgradeContentBox = llOtaUpgradeContentBox;
        this.llOtaUpgradePageContainer = llOtaUpgradePageContainer;
        this.mcuupdateView = mcuupdateView;
        this.nvertv = nvertv;
        this.pbProgress = pbProgress;
        this.progresstv = progresstv;
        this.rlOtaUpdate = rlOtaUpdate;
        this.secLoding = secLoding;
        this.secStep = secStep;
        this.tvCancel = tvCancel;
        this.tvLatestVersionInfo = tvLatestVersionInfo;
        this.tvLatestVersionTitle = tvLatestVersionTitle;
        this.tvMessage = tvMessage;
        this.tvOperation = tvOperation;
        this.tvProgressLeftText = tvProgressLeftText;
        this.tvSecText = tvSecText;
        this.tvstate = tvstate;
        this.tvsubmessage = tvsubmessage;
        this.updateView = updateView;
        this.viewstate = viewstate;
    }

    /**
     * With attachToRoot true the inflated tree is added to root. With a null root nothing is
     * attached, and no parent layout parameters are applied.
     */
    @NonNull
    public static ActivityBleOtaDbsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBleOtaDbsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates R.layout.activity_ble_ota_dbs and types the returned binding as this class.
        return ViewDataBinding.<ActivityBleOtaDbsBinding>inflateInternal(inflater, R.layout.activity_ble_ota_dbs, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBleOtaDbsBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component, which may be null if none was ever set.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityBleOtaDbsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // A null parent and attachToRoot false leave the tree detached; the caller attaches
        // getRoot() itself.
        return ViewDataBinding.<ActivityBleOtaDbsBinding>inflateInternal(inflater, R.layout.activity_ble_ota_dbs, null, false, component);
    }

    /**
     * For a tree already inflated from this layout, for example one set with setContentView.
     */
    public static ActivityBleOtaDbsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityBleOtaDbsBinding bind(@NonNull View view, @Nullable Object component) {
        // Resolved by layout id, so the view must come from activity_ble_ota_dbs for the cast to
        // hold.
        return (ActivityBleOtaDbsBinding)bind(component, view, R.layout.activity_ble_ota_dbs);
    }
}
