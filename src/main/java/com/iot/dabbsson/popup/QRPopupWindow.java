/*
 * A popup that scales in from its centre and shows a QR image, taken either from a bitmap in
 * memory or from a saved image Uri. The ImageView is looked up in onViewCreated, and setImgIcon
 * relies on the view found there.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.iot.dabbsson.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

/**
 * Shows the user's QR code; a tap outside closes it.
 */
public class QRPopupWindow extends BasePopupWindow {

    private ImageView mImgQr;

    public QRPopupWindow(Context context) {
        super(context);
        setContentView(createPopupById(R.layout.popup_qr));
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        mImgQr = contentView.findViewById(R.id.img_qr);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow();
    }

    /**
     * Shows the bitmap; without one, the image saved at uri is shown instead.
     */
    public void setImgIcon(Bitmap bitmap, String uri) {
        if (bitmap != null) {
            mImgQr.setImageBitmap(bitmap);
        } else if (!TextUtils.isEmpty(uri) && !"null".equals(uri)) {
            mImgQr.setImageURI(Uri.parse(uri));
        }
    }
}
