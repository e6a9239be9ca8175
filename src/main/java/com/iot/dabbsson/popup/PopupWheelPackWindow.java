/*
 * Shows a one-column wheel picker in a bottom sheet and reports the chosen index. setViewData
 * fills the options and the starting index, the wheel's selection callback keeps defpos updated,
 * and confirm hands defpos to the listener without dismissing. Cancel dismisses the popup unless a
 * cancel listener is set, in which case only that listener runs. The second constructor inflates a
 * caller-supplied layout, which must contain the same cancel, confirm and whellLayout ids that
 * onViewCreated looks up.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.github.gzuliyujiang.wheelpicker.contract.OnOptionSelectedListener;
import com.github.gzuliyujiang.wheelpicker.widget.OptionWheelLayout;
import com.iot.dabbsson.R;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class PopupWheelPackWindow extends BasePopupWindow {
    private TextView cancel;
    private TextView confirm;
    private OptionWheelLayout wheelLayout;
    /**
     * Index reported on confirm; stays 0 until setViewData runs or the wheel is moved.
     */
    private int defpos = 0;
    private OnCheckListener mListener;
    private OnCancelListener mCancelListener;

    public PopupWheelPackWindow(Context context) {
        super(context);
        setContentView(onCreateContentView());
        // Only the default-layout constructor makes this call; the layout-id constructor does not.
        setOverlayNavigationBar(false);
    }

    public PopupWheelPackWindow(Context context, int layoutId) {
        super(context);
        setContentView(createPopupById(layoutId));
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_wheelpack_window);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        cancel = view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelListener == null) dismiss();
                else mCancelListener.onCancel();
            }
        });
        confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm reports the index only; dismissing is left to the listener.
                if (mListener != null) mListener.onSelectPos(defpos);
            }
        });
        wheelLayout = view.findViewById(R.id.whellLayout);
        wheelLayout.setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                defpos = position;
            }
        });
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_BOTTOM)
                .toDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_BOTTOM)
                .toShow();
    }

    public void setOnCheckListener(OnCheckListener listener) {
        mListener = listener;
    }

    public void setOnCancelListener(OnCancelListener listener) {
        mCancelListener = listener;
    }

    /**
     * defpos is set as well as the wheel's default position, so confirming without moving the
     * wheel reports defPos, e.g. setViewData(list, 3) followed by confirm calls onSelectPos(3).
     */
    public void setViewData(List<String> data, int defPos) {
        wheelLayout.setData(data);
        wheelLayout.setDefaultPosition(defPos);
        defpos = defPos;
    }

    public interface OnCheckListener {
        void onSelectPos(int pos);
    }

    public interface OnCancelListener {
        void onCancel();
    }
}
