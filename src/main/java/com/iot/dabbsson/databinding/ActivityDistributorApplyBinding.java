/*
 * Declares typed handles to twenty-four views of the activity_distributor_apply layout and the
 * static entry points that produce a binding for it. The inflate overloads create the view tree
 * from that layout, and the bind overloads wrap a tree already inflated from it. Both return a
 * binding cast to this type, whose fields were filled through the protected constructor. Callers
 * then reach each view through its public final field instead of looking it up by id.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public abstract class ActivityDistributorApplyBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.ImageView agCheck;
    @NonNull
    public final android.widget.LinearLayout applyAgView;
    @NonNull
    public final android.widget.LinearLayout applyDbView;
    @NonNull
    public final android.widget.Button btnSubmit;
    /**
     * Two groups of CustomEditText fields share suffixes, such as etName and etdbName, etMobile
     * and etdbMobile, and etArea and etdbarea; they are separate views with separate ids.
     */
    @NonNull
    public final com.iot.dabbsson.view.CustomEditText etArea;
    @NonNull
    public final com.iot.dabbsson.view.CustomEditText etCorporation;
    @NonNull
    public final com.iot.dabbsson.view.CustomEditText etLicense;
    @NonNull
    public final com.iot.dabbsson.view.CustomEditText etLocation;
    @NonNull
    public final com.iot.dabbsson.view.CustomEditText etMobile;
    @NonNull
    public final com.iot.dabbsson.view.CustomEditText etName;
    @NonNull
    public final com.iot.dabbsson.view.CustomEditText etagentId;
    @NonNull
    public final com.iot.dabbsson.view.CustomEditText etdbCorporation;
    @NonNull
    public final com.iot.dabbsson.view.CustomEditText etdbLocation;
    @NonNull
    public final com.iot.dabbsson.view.CustomEditText etdbMobile;
    @NonNull
    public final com.iot.dabbsson.view.CustomEditText etdbName;
    @NonNull
    public final com.iot.dabbsson.view.CustomEditText etdbarea;
    @NonNull
    public final com.iot.dabbsson.view.CustomEditText etdbbusinessNumber;
    @NonNull
    public final android.widget.ImageView imgShop;
    @NonNull
    public final android.widget.LinearLayout layoutArea;
    @NonNull
    public final android.widget.LinearLayout status;
    @NonNull
    public final android.widget.ImageView statusImage;
    @NonNull
    public final com.google.android.material.tabs.TabLayout tablayout;
    @NonNull
    public final com.iot.dabbsson.view.NomalTitleLayout titlelayout;
    @NonNull
    public final android.widget.TextView txStatus;

    /**
     * Parameters follow the ASCII order of the field names, with capitals before lower case, so
     * etagentId comes after etName and etdbarea after etdbName. A subclass must pass its views in
     * exactly this order. Fifteen parameters share the CustomEditText type, so swapping two of
     * them would still compile but would wire the wrong view to a field.
     */
    protected ActivityDistributorApplyBinding(Object bindingComponent, View root, int localFieldCount
        , android.widget.ImageView agCheck
        , android.widget.LinearLayout applyAgView
        , android.widget.LinearLayout applyDbView
        , android.widget.Button btnSubmit
        , com.iot.dabbsson.view.CustomEditText etArea
        , com.iot.dabbsson.view.CustomEditText etCorporation
        , com.iot.dabbsson.view.CustomEditText etLicense
        , com.iot.dabbsson.view.CustomEditText etLocation
        , com.iot.dabbsson.view.CustomEditText etMobile
        , com.iot.dabbsson.view.CustomEditText etName
        , com.iot.dabbsson.view.CustomEditText etagentId
        , com.iot.dabbsson.view.CustomEditText etdbCorporation
        , com.iot.dabbsson.view.CustomEditText etdbLocation
        , com.iot.dabbsson.view.CustomEditText etdbMobile
        , com.iot.dabbsson.view.CustomEditText etdbName
        , com.iot.dabbsson.view.CustomEditText etdbarea
        , com.iot.dabbsson.view.CustomEditText etdbbusinessNumber
        , android.widget.ImageView imgShop
        , android.widget.LinearLayout layoutArea
        , android.widget.LinearLayout status
        , android.widget.ImageView statusImage
        , com.google.android.material.tabs.TabLayout tablayout
        , com.iot.dabbsson.view.NomalTitleLayout titlelayout
        , android.widget.TextView txStatus
        ) {
        super(bindingComponent, root, localFieldCount);
        this.agCheck = agCheck;
        this.applyAgView = applyAgView;
        this.applyDbView = applyDbView;
        this.btnSubmit = btnSubmit;
        this.etArea = etArea;
        this.etCorporation = etCorporation;
        this.etLicense = etLicense;
        this.etLocation = etLocation;
        this.etMobile = etMobile;
        this.etName = etName;
        this.etagentId = etagentId;
        this.etdbCorporation = etdbCorporation;
        this.etdbLocation = etdbLocation;
        this.etdbMobile = etdbMobile;
        this.etdbName = etdbName;
        this.etdbarea = etdbarea;
        this.etdbbusinessNumber = etdbbusinessNumber;
        this.imgShop = imgShop;
        this.layoutArea = layoutArea;
        this.status = status;
        this.statusImage = statusImage;
        this.tablayout = tablayout;
        this.titlelayout = titlelayout;
        this.txStatus = txStatus;
    }
    // Inflate / Bind

    @NonNull
    public static ActivityDistributorApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // Supplies DataBindingUtil's default component; the parent gives layout parameters, and
        // the root is attached to it only when attachToParent is true.
        return inflate(inflater, root, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Takes the component explicitly. inflateInternal inflates activity_distributor_apply and
     * returns a ViewDataBinding, which the cast narrows to this type.
     */
    @NonNull
    @Deprecated
    public static ActivityDistributorApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        return (ActivityDistributorApplyBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.iot.dabbsson.R.layout.activity_distributor_apply, root, attachToParent, bindingComponent);
    }
    /**
     * Passes no parent, so the root's own layout attributes have no parent to interpret them, and
     * the caller must add the root view to a hierarchy.
     */
    @NonNull
    public static ActivityDistributorApplyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDistributorApplyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (ActivityDistributorApplyBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, com.iot.dabbsson.R.layout.activity_distributor_apply, null, false, bindingComponent);
    }
    /**
     * The cast assumes the view was inflated from activity_distributor_apply, the layout id that
     * the overload below hands to the base bind.
     */
    @NonNull
    public static ActivityDistributorApplyBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityDistributorApplyBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (ActivityDistributorApplyBinding)bind(bindingComponent, view, com.iot.dabbsson.R.layout.activity_distributor_apply);
    }
}
