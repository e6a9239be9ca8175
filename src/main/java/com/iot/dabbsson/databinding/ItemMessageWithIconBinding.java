/*
 * Declares the views of item_message_with_icon and one bindable MessageItemData variable.
 * getMessagedata returns the stored field. setMessagedata is abstract, so the subclass can record
 * the change and schedule a rebind. Every inflate and bind overload ends in inflateInternal or the
 * base bind with R.layout.item_message_with_icon, using DataBindingUtil's default component when
 * none is given.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.mine.bean.MessageItemData;

public abstract class ItemMessageWithIconBinding extends ViewDataBinding {

    //views
    @NonNull
    public final CheckBox allselect;
    @NonNull
    public final FrameLayout editf;
    @NonNull
    public final ImageView icon;
    @NonNull
    public final TextView msgtv;
    @NonNull
    public final TextView nametv;
    @NonNull
    public final ImageView readState;
    @NonNull
    public final TextView timeTv;

    //variables
    @Bindable
    protected MessageItemData mMessagedata;

    // init
    protected ItemMessageWithIconBinding(Object _bindingComponent, View _root, int _localFieldCount
            , CheckBox allselect, FrameLayout editf, ImageView icon, TextView msgtv, TextView nametv, ImageView readState, TextView timeTv) {
        // _localFieldCount is passed through unchanged. The subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);

        this.allselect = allselect; // 1
        this.editf = editf; // 2
        this.icon = icon; // 3
        this.msgtv = msgtv; // 4
        this.nametv = nametv; // 5
        this.readState = readState; // 6
        this.timeTv = timeTv; // 7

    }

    // getters and setters
    public com.iot.dabbsson.mine.bean.MessageItemData getMessagedata() {
        // Returns whatever was last set, and null until setMessagedata has run.
        return this.mMessagedata;
    }
    /**
     * Implementations must also mark the binding dirty. The views are refreshed only from the
     * dirty flags, so assigning the field alone changes nothing on screen.
     */
    public abstract void setMessagedata(@Nullable com.iot.dabbsson.mine.bean.MessageItemData messagedata);

    // inflate

    @NonNull
    public static ItemMessageWithIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMessageWithIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Inflates R.layout.item_message_with_icon and returns its binding, optionally attached to
        // root.
        return ViewDataBinding.<ItemMessageWithIconBinding>inflateInternal(inflater, R.layout.item_message_with_icon, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemMessageWithIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemMessageWithIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // With a null parent and attach set to false, the caller is responsible for adding the
        // returned root to a container.
        return ViewDataBinding.<ItemMessageWithIconBinding>inflateInternal(inflater, R.layout.item_message_with_icon, null, false, bindingComponent);
    }

    // bind

    public static ItemMessageWithIconBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemMessageWithIconBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding by layout id and casts it to this type.
        return (ItemMessageWithIconBinding)bind(bindingComponent, view, R.layout.item_message_with_icon);
    }
}
