/*
 * Dialog shell that inflates a layout with a FrameLayout container and lets callers place their
 * own content in it through addView. The window has no title and a transparent background, spans
 * 90 percent of the screen width, sits at the bottom and closes on an outside touch.
 */
package com.iot.dabbsson.popup;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.iot.dabbsson.R;

public class BaseDialog extends Dialog {

    private FrameLayout mFrameLayout;

    public BaseDialog(Context context) {
        super(context, R.style.DabbsDialogStyle);
        init(context);
    }

    private void init(Context context) {
        // This must run before setContentView, because Android requires window features to be
        // requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.layout_dialog);
        mFrameLayout = (FrameLayout) findViewById(R.id.flContainer);

        if (getWindow() != null) {
            getWindow().setBackgroundDrawableResource(R.color.transBg);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // On a 1080-pixel-wide screen this gives 972 pixels.
            lp.width = (int) (metrics.widthPixels * 0.9);
            lp.gravity = Gravity.BOTTOM;
            getWindow().setAttributes(lp);
        }


        setCanceledOnTouchOutside(true);
    }

    public void addView(View view) {
        mFrameLayout.addView(view);
    }
}
