package com.iot.dabbsson.utils;

import android.view.View;

public final class ClickUtils {

    private static final long DEBOUNCING_MILLIS = 1000;

    private ClickUtils() {
    }

    /**
     * Passes a click on only when the view's previous passed click is at least a second old.
     */
    public static void applySingleDebouncing(View view, View.OnClickListener listener) {
        view.setOnClickListener(new View.OnClickListener() {
            private long lastClick;

            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                if (now - lastClick < DEBOUNCING_MILLIS) return;
                lastClick = now;
                listener.onClick(v);
            }
        });
    }
}
