/*
 * Lets the user pick a charging power in watts with a slider in a bottom sheet. onViewCreated
 * fills the labels from the default maximum of 400 and current value of 200, then both drag
 * progress and the final position update currentPower and the label. setViewData replaces the
 * maximum, clamps the current value into the range from half the maximum to the maximum and sets
 * the slider range to match. Confirm reports currentPower to the listener and does not dismiss the
 * popup.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.ProgressWithTextAndScaleView;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

public class PopupPowerSetWindow extends BasePopupWindow {

    private TextView msg;
    private TextView confirm;
    private ProgressWithTextAndScaleView seekBar;
    private TextView tvPower;
    /**
     * Defaults shown by onViewCreated until setViewData replaces them.
     */
    private int maxPower = 400;
    private int currentPower = 200;
    private OnCheckListener mListener;

    public PopupPowerSetWindow(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public View onCreateContentView() {
        return createPopupById(R.layout.popup_charging_power_window);
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        confirm = view.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the last value from the slider or from setViewData; closing the popup is
                // left to the listener.
                if (mListener != null) mListener.onSetValue(currentPower);
            }
        });
        seekBar = view.findViewById(R.id.customProgressView);
        tvPower = view.findViewById(R.id.tvPower);
        msg = view.findViewById(R.id.msg);

        // The resource string is a format pattern that receives the maximum as an integer.
        msg.setText(String.format(getContext().getString(R.string.max_charging_power), maxPower));
        tvPower.setText(String.format("%dW", currentPower));
        seekBar.setOnProgressChangeListener(new ProgressWithTextAndScaleView.OnProgressChangeListener() {
            @Override
            public void onProgressChanging(ProgressWithTextAndScaleView customProgressView, int progress) {
                updatePowerByProgress(progress);
            }

            @Override
            public void onProgressChanged(ProgressWithTextAndScaleView customProgressView, int progress) {
                updatePowerByProgress(progress);
            }
        });
    }

    /**
     * The slider's progress is used directly as watts with no scaling, so the slider's min and max
     * have to be set in watts, which setViewData does.
     */
    private void updatePowerByProgress(int progress) {
        currentPower = progress;
        tvPower.setText(currentPower + "W");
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

    public void setViewData(int maxPower, int currentPower) {
        this.maxPower = maxPower;
        // Integer division rounds down, e.g. max 401 gives min 200; with max 400 a current of 150
        // is raised to 200, 500 is lowered to 400 and 300 is kept.
        int minPower = maxPower / 2;
        // clamp between half of the maximum and the maximum
        this.currentPower = Math.max(minPower, (Math.min(currentPower, maxPower)));
        msg.setText(String.format(getContext().getString(R.string.max_charging_power), maxPower));
        tvPower.setText(this.currentPower + "W");
        seekBar.setMin(minPower);
        seekBar.setMax(maxPower);
        // The slider range and position are set from the same clamped values the label shows, so
        // the first drag starts from the displayed number.
        seekBar.setProgress(this.currentPower);
    }

    public interface OnCheckListener {
        public void onSetValue(int power);
    }
}
