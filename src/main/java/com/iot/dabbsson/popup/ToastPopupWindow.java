/*
 * Centered, scale-in popup that shows a message with an optional icon. setContent and setImgIcon
 * write to the views found in onViewCreated, so they must be called after construction, and
 * dismissal keeps the base class's animation.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.iot.dabbsson.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class ToastPopupWindow extends BasePopupWindow {

    private ImageView mImgNormalPopup;
    private TextView mTvContent;
    private String content;
    private Context mContext;

    public ToastPopupWindow(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // Assigned after setContentView, so mContext is still null while onViewCreated runs.
        mContext = context;
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.toast_popup_window);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        mTvContent = contentView.findViewById(R.id.tv_content);
        mImgNormalPopup = (ImageView) contentView.findViewById(R.id.img_normal_popup);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        // Delegates to the base class, keeping its default dismiss animation.
        return super.onCreateDismissAnimation();
    }

    public ToastPopupWindow setContent(String content) {
        this.content = content;
        mTvContent.setText(content);
        return this;
    }

    public void setImgIcon(int resId) {
        // Loads the icon by resource id and then forces it visible; nothing in this class hides it
        // again.
        mImgNormalPopup.setImageResource(resId);
        mImgNormalPopup.setVisibility(View.VISIBLE);
    }

}
