/*
 * A confirmation popup that scales in from its centre and shows a title and a message with a
 * single confirm button. The title and content views are found in onViewCreated and filled later
 * by setTip. The button label is set in code from R.string.confirm.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.iot.dabbsson.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

/**
 * A message with a title and one confirm button that dismisses it. setTip must be called after
 * construction, because the views are found in onViewCreated.
 */
public class TipPopup extends BasePopupWindow {

    private TextView mTvTitle;
    private TextView mTvContent;

    public TipPopup(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.popup_tip));
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        mTvTitle = contentView.findViewById(R.id.tv_title);
        mTvContent = contentView.findViewById(R.id.tv_content);
        // The button is held only in this local variable. Its click just closes the popup, so
        // there is no result for a caller to listen for.
        TextView confirm = contentView.findViewById(R.id.confirm);
        confirm.setText(R.string.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow();
    }

    public void setTip(String title, String content) {
        mTvTitle.setText(title);
        mTvContent.setText(content);
    }
}
