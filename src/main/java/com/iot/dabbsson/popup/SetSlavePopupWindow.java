/*
 * Centered popup that asks for a slave entry chosen either through the name option or the mac
 * option, then reports the choice and the typed text to an OnCheckListener. The one-argument
 * constructor uses the default add-slave layout and the two-argument one any layout id. Either
 * layout must contain the cancel, confirm, tv_title, etEmail, name, mac and radioGroup views that
 * onViewCreated looks up. The radio group swaps the input hint, and confirm encodes the selected
 * radio as an int type.
 */
package com.iot.dabbsson.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.iot.dabbsson.R;
import com.iot.dabbsson.view.CustomEditText;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

public class SetSlavePopupWindow extends BasePopupWindow {
    private OnCheckListener mListener;
    private TextView cancel;
    private TextView confirm;
    private TextView mTvTitle;
    private CustomEditText editText;
    private RadioButton mNameRadio;
    private RadioButton mMacRadio;
    private RadioGroup radioGroup;

    public SetSlavePopupWindow(Context context) {
        super(context);
        setContentView(onCreateContentView());
    }

    public SetSlavePopupWindow(Context context, int popLayout) {
        super(context);
        setContentView(createPopupById(popLayout));
    }

    /**
     * Supplies the default layout to the one-argument constructor.
     */
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_add_slave_window);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        cancel = (TextView) contentView.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirm = contentView.findViewById(R.id.confirm);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    // Type is 0 when the name radio is checked and 1 otherwise, so a mac entry
                    // sends 1; the text is passed as typed and the popup stays open.
                    mListener.onConfirm(mNameRadio.isChecked() ? 0 : 1, editText.getText().toString());
                }
            }
        });
        mTvTitle = contentView.findViewById(R.id.tv_title);
        editText = contentView.findViewById(R.id.etEmail);
        mNameRadio = contentView.findViewById(R.id.name);
        mMacRadio = contentView.findViewById(R.id.mac);
        radioGroup = contentView.findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than name picks the mac hint, including the -1 RadioGroup sends
                // when the selection is cleared.
                if (checkedId == R.id.name) {
                    editText.setHint(R.string.add_ble_name);
                } else {
                    editText.setHint(R.string.add_ble_mac);
                }
            }
        });
        // Selecting name gives a default, so type 0 is reported if the user never touches the
        // radios. The hint is also set directly because the listener does not fire if name was
        // already checked in the layout.
        mNameRadio.setChecked(true);
        editText.setHint(R.string.add_ble_name);
    }

    /**
     * Returns this so the title can be chained with other calls before showing.
     */
    public SetSlavePopupWindow setTitle(String title) {
        mTvTitle.setText(title);
        return this;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER)
                .toShow();
    }

    public void setOnCheckListener(OnCheckListener listener) {
        mListener = listener;
    }

    public interface OnCancelListener {
        void onCancel();
    }

    public interface OnCheckListener {
        void onConfirm(int type, String value);
    }

}
