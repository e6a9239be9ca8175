/*
 * Shows a centered permission notice whose body scrolls, with a confirm button that dismisses the
 * popup. onViewCreated enables the confirm button in black right away and also registers a scroll
 * listener that enables it again in black once the body is scrolled to its end.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.iot.dabbsson.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class PermissionPopup extends BasePopupWindow {
    private TextView cancel;
    private TextView confirm;
    private TextView mTvTitle;
    private TextView tip;
    private NestedScrollView scroll;

    public PermissionPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_premission_tip);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        confirm = view.findViewById(R.id.confirm);
        confirm.setEnabled(true);
        confirm.setTextColor(Color.BLACK);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only dismisses; no result is reported to a caller.
                dismiss();
            }
        });
        scroll = view.findViewById(R.id.scroll);
        // The end is detected when scrollY equals the child height minus the viewport height, e.g.
        // a 1500 px child in a 600 px viewport reaches the end at scrollY 900; the test is exact
        // equality, not greater-or-equal.
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                //判断是否滑到底部
                if (scrollY == scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight()) {
                    confirm.setEnabled(true);
                    confirm.setTextColor(Color.BLACK);
                }
            }
        });
    }

    /**
     * Adds nothing to the base dismissal handling.
     */
    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withScale(ScaleConfig.CENTER)
                .toShow();
    }
}
