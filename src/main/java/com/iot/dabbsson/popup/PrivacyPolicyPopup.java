/*
 * Shows a centered popup with a title, a scrollable policy text and cancel and confirm buttons
 * whose clicks the caller provides. No click handlers are set here, so neither button dismisses
 * the popup unless the caller's listener does. onViewCreated enables confirm in black right away
 * and a scroll listener enables it again once the text is scrolled to its end. setText with two
 * arguments renders the body as Markdown, while the one-argument setText shows plain text.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.iot.dabbsson.R;

import io.noties.markwon.Markwon;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class PrivacyPolicyPopup extends BasePopupWindow {
    private TextView cancel;
    private TextView confirm;
    private TextView mTvTitle;
    private TextView tip;
    private NestedScrollView scroll;

    public PrivacyPolicyPopup(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.privacy_policy_tip);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        cancel = view.findViewById(R.id.cancel);
        confirm = view.findViewById(R.id.confirm);
        confirm.setEnabled(true);
        confirm.setTextColor(Color.BLACK);
        mTvTitle = view.findViewById(R.id.title);
        tip = view.findViewById(R.id.tip);
        scroll = view.findViewById(R.id.scroll);
        // The end is reached when scrollY equals the child height minus the viewport height, e.g.
        // an 1800 px child in a 500 px viewport ends at scrollY 1300; only exact equality counts.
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


    /**
     * Replaces any earlier click listener on confirm; dismissing the popup is the caller's job.
     */
    public void setOnConfirmListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }

    public void setOnCancelListener(View.OnClickListener listener) {
        cancel.setOnClickListener(listener);
    }

    /**
     * Markwon parses tipText as Markdown and puts the styled result into the tip view; a new
     * Markwon instance is created on each call.
     */
    public void setText(String title, String tipText) {
        mTvTitle.setText(title);
        Markwon markwon = Markwon.create(getContext());
        markwon.setMarkdown(tip,tipText);
    }

    public void setTitle(String title) {
        mTvTitle.setText(title);
    }

    /**
     * Sets the text as-is with no Markdown rendering, replacing whatever either setText put there
     * before.
     */
    public void setText(String text) {
        tip.setText(text);
    }
}
