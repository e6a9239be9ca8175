/*
 * Shows a centered confirm dialog with a title, a message, an optional icon, two version text
 * fields and cancel and confirm buttons, scaled in from the center. The constructor sets the
 * content view, and onViewCreated finds the child views and wires the buttons, so the view setters
 * depend on the fields filled there. Cancel dismisses the popup unless a cancel listener is set,
 * in which case only the listener runs and the popup stays open until the caller dismisses it.
 * Confirm only calls its listener and never dismisses by itself.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.iot.dabbsson.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class OtaNbNormalPopupWindow extends BasePopupWindow {
    private Context mContext;
    private TextView mTvTitle;
    private TextView mTvContent;
    private ImageView mImgNormalPopup;
    private TextView cancel;
    private TextView confirm;
    private TextView nTvVer;
    private TextView cTvVer;
    private String title;
    private String content;
    private String cancelContent;
    private String confirmContent;
    private OnCheckListener mListener;
    private OnCancelListener mCancelListener;
    private boolean showCancel, showConfirm;

    public OtaNbNormalPopupWindow(Context context) {
        super(context);
        mContext = context;
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.ota_nb_normal_popup_window);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A set cancel listener replaces the default dismiss rather than running before
                // it.
                if (mCancelListener == null) dismiss();
                else mCancelListener.onCancel();
            }
        });
        confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, confirm does nothing at all.
                if (mListener != null) mListener.onConfirm();
            }
        });
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvContent = view.findViewById(R.id.tv_content);
        mImgNormalPopup = view.findViewById(R.id.img_normal_popup);
        cTvVer = view.findViewById(R.id.cvertv);
        nTvVer = view.findViewById(R.id.nvertv);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withScale(ScaleConfig.CENTER)
                .toShow();
    }

    public void setCancelContent(String content) {
        cancelContent = content;
        cancel.setText(cancelContent);
    }

    public void setConfirmContent(String content) {
        confirmContent = content;
        confirm.setText(confirmContent);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either hides the message view instead of
     * leaving a blank line.
     */
    public OtaNbNormalPopupWindow setContent(String content) {
        this.content = content;
        mTvContent.setText(content);
        if (TextUtils.isEmpty(content)) mTvContent.setVisibility(View.GONE);
        else mTvContent.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * imgIcon is a drawable resource id; the icon view is shown here and no method in this class
     * hides it again.
     */
    public void setImgIcon(int imgIcon) {
        mImgNormalPopup.setImageDrawable(mContext.getResources().getDrawable(imgIcon));
        mImgNormalPopup.setVisibility(View.VISIBLE);
    }

    public OtaNbNormalPopupWindow setTitle(String title) {
        this.title = title;
        mTvTitle.setText(title);
        return this;
    }

    /**
     * cver goes to cvertv and ncer to nvertv, and msg overwrites whatever setContent put in the
     * message view, which is forced visible even when msg is empty.
     */
    public OtaNbNormalPopupWindow setVerMsg(String cver, String ncer, String msg) {
        cTvVer.setText(cver);
        nTvVer.setText(ncer);
        mTvContent.setText(msg);
        mTvContent.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * The flag is stored and only drives the button's visibility; GONE removes the button from the
     * layout.
     */
    public void showCancel(boolean flag) {
        this.showCancel = flag;
        if (showCancel) cancel.setVisibility(View.VISIBLE);
        else cancel.setVisibility(View.GONE);
    }

    public void showConfirm(boolean flag) {
        this.showConfirm = flag;
        if (showConfirm) confirm.setVisibility(View.VISIBLE);
        else confirm.setVisibility(View.GONE);
    }

    public void setOnCheckListener(OnCheckListener listener) {
        mListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        mCancelListener = listener;
    }

    /**
     * Confirm callback; the popup stays open while it runs unless the listener dismisses it.
     */
    public interface OnCheckListener {
        void onConfirm();
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
