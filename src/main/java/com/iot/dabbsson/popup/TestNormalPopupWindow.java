/*
 * General confirm/cancel dialog whose title, message, button labels, icon and button visibility
 * are set through setters after construction, each writing straight to the views found in
 * onViewCreated. Cancel calls the OnCancelListener when one is set and dismisses the popup itself
 * only when none is, so that listener must dismiss if it wants the popup closed. Confirm only
 * notifies the OnCheckListener and never dismisses. The popup scales in from the center when
 * shown.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iot.dabbsson.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

/**
 * 普通弹窗
 */
public class TestNormalPopupWindow extends BasePopupWindow {
    private OnCheckListener mListener;
    private OnCancelListener mCancelListener;
    /**
     * Kept for the resource lookup in setImgIcon.
     */
    private Context mContext;
    private TextView cancel;
    private TextView confirm;
    private TextView mTvTitle;
    private TextView mTvContent;
    private Button setBtn;
    private ImageView mImgNormalPopup;
    private EditText editText;

    private String cancelContent;
    private String confirmContent;
    private String title;
    private String content;
    private boolean showCancel;
    private boolean showConfirm;

    public TestNormalPopupWindow(Context context) {
        super(context);
        mContext = context;
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.test_popup_window);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        cancel = contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener != null) {
                    mCancelListener.onCancel();
                } else {
                    dismiss();
                }
            }
        });
        confirm = contentView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
        mTvTitle = contentView.findViewById(R.id.tv_title);
        mTvContent = contentView.findViewById(R.id.msg);
        // The icon's starting visibility comes from the layout; setImgIcon is what makes it
        // visible.
        mImgNormalPopup = (ImageView) contentView.findViewById(R.id.img_normal_popup);
        editText = (EditText) contentView.findViewById(R.id.edittext);
        setBtn = (Button) contentView.findViewById(R.id.setting);
        setBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER)
                .toShow();
    }

    /**
     * Every setter below writes to a view assigned in onViewCreated, so they must be called only
     * after the constructor has returned.
     */
    public void setCancelContent(String content) {
        cancelContent = content;
        cancel.setText(cancelContent);
    }

    public void setConfirmContent(String content) {
        confirmContent = content;
        confirm.setText(confirmContent);
    }

    public TestNormalPopupWindow setContent(String content) {
        this.content = content;
        mTvContent.setText(content);
        // TextUtils.isEmpty treats both null and a zero-length string as empty. Either case hides
        // the message with GONE, which also frees its space instead of leaving a blank line.
        if (TextUtils.isEmpty(content)) {
            mTvContent.setVisibility(View.GONE);
        } else {
            mTvContent.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public void setImgIcon(int resId) {
        // Resources.getDrawable(int) loads the drawable without a theme and throws
        // Resources.NotFoundException for an id that does not exist.
        mImgNormalPopup.setImageDrawable(mContext.getResources().getDrawable(resId));
        mImgNormalPopup.setVisibility(View.VISIBLE);
    }

    public TestNormalPopupWindow setTitle(String title) {
        this.title = title;
        mTvTitle.setText(title);
        return this;
    }

    /**
     * GONE also removes the button from layout, unlike INVISIBLE, which would keep its space.
     */
    public void showCancel(boolean show) {
        showCancel = show;
        if (show) {
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }
    }

    public void showConfirm(boolean show) {
        showConfirm = show;
        if (show) {
            confirm.setVisibility(View.VISIBLE);
        } else {
            confirm.setVisibility(View.GONE);
        }
    }

    public void setOnCheckListener(OnCheckListener listener) {
        mListener = listener;
    }

    /**
     * Once set, this listener takes over from the cancel button's own dismiss.
     */
    public void setOnCancelListener(OnCancelListener cancelListener) {
        mCancelListener = cancelListener;
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnCheckListener {
        void onConfirm();
    }

}
