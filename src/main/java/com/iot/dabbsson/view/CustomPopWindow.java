/*
 * The builder collects the content view and three touch flags, which default to focusable,
 * outside-touchable and dismiss on outside touch. create copies them into a PopupWindow sized to
 * wrap its content. showAsDropDown dims the host first and then shows the popup, and the dismiss
 * listener restores full opacity, so the dim ends when the popup closes. Dimming works only when
 * the builder's context is an Activity.
 */
package com.iot.dabbsson.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * A PopupWindow around a given view, built with PopupWindowBuilder. With background dark on,
 * the host window is dimmed while the popup shows.
 */
public class CustomPopWindow {

    /**
     * Window alpha while the host is dimmed; 1 is fully opaque.
     */
    private static final float DARK_ALPHA = 0.7f;

    private final Context mContext;
    private final PopupWindow mPopupWindow;
    private final boolean mBackgroundDark;

    private CustomPopWindow(PopupWindowBuilder builder) {
        mContext = builder.context;
        mBackgroundDark = builder.backgroundDark;
        mPopupWindow = new PopupWindow(builder.view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setFocusable(builder.focusable);
        mPopupWindow.setOutsideTouchable(builder.outsideTouchable);
        // A popup closes on an outside touch only when it has a background.
        if (builder.outsideTouchableDismiss) {
            // A transparent drawable meets that rule without painting anything behind the content
            // view.
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            mPopupWindow.setBackgroundDrawable(null);
        }
        // Runs on every dismiss, even with background dark off; setWindowAlpha then returns early
        // because alpha is already 1.
        mPopupWindow.setOnDismissListener(() -> setWindowAlpha(1f));
    }

    public CustomPopWindow showAsDropDown(View anchor, int xOff, int yOff) {
        if (mBackgroundDark) setWindowAlpha(DARK_ALPHA);
        mPopupWindow.showAsDropDown(anchor, xOff, yOff);
        return this;
    }

    private void setWindowAlpha(float alpha) {
        // Only an Activity has a window to dim; any other context leaves the screen unchanged.
        if (!(mContext instanceof Activity)) return;
        Window window = ((Activity) mContext).getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Skips setAttributes when the value is already in place, so the dismiss path does nothing
        // when no dim was applied.
        if (params.alpha == alpha) return;
        params.alpha = alpha;
        window.setAttributes(params);
    }

    /**
     * view has no default, and create hands whatever was set to the PopupWindow constructor
     * unchanged.
     */
    public static class PopupWindowBuilder {
        private final Context context;
        private View view;
        private boolean backgroundDark;
        /**
         * Unless changed, the popup closes on an outside touch, takes focus and receives outside
         * touches.
         */
        private boolean outsideTouchableDismiss = true;
        private boolean focusable = true;
        private boolean outsideTouchable = true;

        public PopupWindowBuilder(Context context) {
            this.context = context;
        }

        public PopupWindowBuilder setView(View view) {
            this.view = view;
            return this;
        }

        public PopupWindowBuilder enableBackgroundDark(boolean dark) {
            this.backgroundDark = dark;
            return this;
        }

        public PopupWindowBuilder enableOutsideTouchableDissmiss(boolean dismiss) {
            this.outsideTouchableDismiss = dismiss;
            return this;
        }

        public PopupWindowBuilder setFocusable(boolean focusable) {
            this.focusable = focusable;
            return this;
        }

        public PopupWindowBuilder setOutsideTouchable(boolean touchable) {
            this.outsideTouchable = touchable;
            return this;
        }

        public CustomPopWindow create() {
            return new CustomPopWindow(this);
        }
    }
}
