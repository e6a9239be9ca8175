/*
 * Declares the timeline view, the two text views and the MessageItemData slot for the
 * item_alart_message layout. Every inflate and bind overload funnels into inflateInternal or bind
 * with that layout id. The variants without a component use DataBindingUtil's default component.
 * Filling the views from the data is left to the subclass's setMessagedata and its binding pass.
 */
package com.iot.dabbsson.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.iot.dabbsson.R;
import com.iot.dabbsson.mine.bean.MessageItemData;
import com.iot.dabbsson.view.AlarmTimelineView;

public abstract class ItemAlartMessageBinding extends ViewDataBinding {
    /**
     * The subclass's setMessagedata assigns this; null is permitted.
     */
    @Bindable
    protected MessageItemData mMessagedata;
    public final AlarmTimelineView line;
    public final TextView message;
    public final TextView time;
    /**
     * The subclass passes the views in already located, in this order: timeline, message, time.
     */
    protected ItemAlartMessageBinding(Object _bindingComponent, View _root, int _localFieldCount, AlarmTimelineView line, TextView message, TextView time) {
        super(_bindingComponent, _root, _localFieldCount);
        this.line = line;
        this.message = message;
        this.time = time;
    }
    public abstract void setMessagedata(@Nullable MessageItemData Messagedata);
    @Nullable
    public MessageItemData getMessagedata() {
        return mMessagedata;
    }
    @NonNull
    public static ItemAlartMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemAlartMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // Throws ClassCastException if the layout's binding turns out to be some other class.
        return (ItemAlartMessageBinding)inflateInternal(inflater, R.layout.item_alart_message, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ItemAlartMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemAlartMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The view is inflated without a parent and is never attached.
        return (ItemAlartMessageBinding)inflateInternal(inflater, R.layout.item_alart_message, null, false, bindingComponent);
    }
    @NonNull
    public static ItemAlartMessageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemAlartMessageBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // Looks up the binding for a view that was already inflated from this layout instead of
        // inflating anew.
        return (ItemAlartMessageBinding)bind(bindingComponent, view, R.layout.item_alart_message);
    }
}
