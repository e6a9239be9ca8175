/*
 * Generic dialog-style popup with a title, optional content text, an optional icon, and cancel and
 * confirm buttons; it scales in from the centre. Views are bound in onViewCreated, and every
 * setter writes straight to its view, so setters work only once onViewCreated has run. Button
 * behaviour comes from two optional listener interfaces.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.iot.dabbsson.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class NormalPopupWindow extends BasePopupWindow {
    private TextView cancel;
    private TextView confirm;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mImgNormalPopup;
    private boolean showCancel;
    private boolean showConfirm;
    private String title;
    private String content;
    private String cancelContent;
    private String confirmContent;
    private OnCancelListener mCancelListener;

    private Context mContext;

    private OnCheckListener mListener;

    public NormalPopupWindow(Context context) {
        super(context);
        mContext = context;
        setContentView(onCreateContentView());
    }

    /**
     * A custom layout must contain cancel, confirm, tv_title, tv_content and img_normal_popup,
     * because these views are used without null checks.
     */
    public NormalPopupWindow(Context context, int resId) {
        super(context);
        mContext = context;
        setContentView(createPopupById(resId));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.normal_popup_window);
    }

    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        cancel = contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting a cancel listener replaces the default dismiss, so the listener must
                // dismiss the popup itself if it should close.
                if (mCancelListener == null) {
                    dismiss();
                } else {
                    mCancelListener.onCancel();
                }


            }
        });
        confirm = contentView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm never dismisses on its own; with no listener the button does nothing.
                if (null != mListener) {
                    mListener.onConfirm();
                }
            }
        });
        mTvTitle = contentView.findViewById(R.id.tv_title);
        mTvContent = contentView.findViewById(R.id.tv_content);
        mImgNormalPopup = contentView.findViewById(R.id.img_normal_popup);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withScale(ScaleConfig.CENTER)
                .toShow();
    }

    public void setCancelContent(String cancelContent) {
        this.cancelContent = cancelContent;
        cancel.setText(cancelContent);
    }

    public void setConfirmContent(String confirmContent) {
        this.confirmContent = confirmContent;
        confirm.setText(confirmContent);
    }

    /**
     * Returns this for chaining, as setTitle does; a null or empty text hides the content view so
     * it takes no space.
     */
    public NormalPopupWindow setContent(String content) {
        this.content = content;
        mTvContent.setText(content);
        if (TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * Shows the icon view after setting the drawable, and nothing in this class hides it again.
     */
    public void setImgIcon(int resId){
        mImgNormalPopup.setImageDrawable(mContext.getResources().getDrawable(resId));
        mImgNormalPopup.setVisibility(View.VISIBLE);
    }

    public NormalPopupWindow setTitle(String title) {
        this.title = title;
        mTvTitle.setText(title);
        return this;
    }

    /**
     * GONE removes the button from the layout entirely rather than leaving an empty gap.
     */
    public void showCancel(boolean isShow) {
        this.showCancel = isShow;
        cancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void showConfirm(boolean isShow) {
        this.showConfirm = isShow;
        confirm.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        this.mListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        this.mCancelListener = listener;
    }

    public interface OnCheckListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
