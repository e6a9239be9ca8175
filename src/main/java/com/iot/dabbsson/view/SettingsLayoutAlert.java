package com.iot.dabbsson.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iot.dabbsson.R;

/**
 * Row with a switch and three label/checkbox pairs. The views and id_2 are public, so callers read
 * and change them directly.
 */
public class SettingsLayoutAlert extends RelativeLayout {
    public int id_2;
    public CheckBox mAPPCb;
    public CheckBox mAudioCb;
    public CheckBox mMessageCb;
    public SwitchButton switchButton;

    public SettingsLayoutAlert(Context context) {
        this(context, null);
    }

    public SettingsLayoutAlert(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SettingsLayoutAlert(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        View.inflate(context, R.layout.layout_setting_alert, this);
        this.mAudioCb = (CheckBox) findViewById(R.id.cbvoice);
        this.mMessageCb = (CheckBox) findViewById(R.id.cbMessage);
        this.mAPPCb = (CheckBox) findViewById(R.id.cbapp);
        this.switchButton = (SwitchButton) findViewById(R.id.sbBtn);
        TypedArray obtainStyledAttributes;
        TextView textView = (TextView) findViewById(R.id.leftText);
        TextView textView2 = (TextView) findViewById(R.id.txvoice);
        TextView textView3 = (TextView) findViewById(R.id.txMessage);
        TextView textView4 = (TextView) findViewById(R.id.txapp);
        obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.SettingsLayoutAlert);
        for (int i2 = 0; i2 < obtainStyledAttributes.getIndexCount(); i2++) {
            int index = obtainStyledAttributes.getIndex(i2);
            if (index == R.styleable.SettingsLayoutAlert_aleftText) {
                textView.setText(obtainStyledAttributes.getString(index));
            } else if (index == R.styleable.SettingsLayoutAlert_showSwitchButton) {
                // showSwitchButton defaults to true. False removes the switch with GONE, so it
                // takes no space.
                this.switchButton.setVisibility(obtainStyledAttributes.getBoolean(index, true) ? View.VISIBLE : View.GONE);
            }
        }
        obtainStyledAttributes.recycle();

        // Tapping a label toggles its checkbox, which widens the touch target beyond the box
        // itself.
        textView2.setOnClickListener(view -> mAudioCb.setChecked(!mAudioCb.isChecked()));
        // The audio label and checkbox are always hidden here, but setData still sets the audio
        // checkbox state.
        textView2.setVisibility(View.GONE);
        mAudioCb.setVisibility(View.GONE);



        textView3.setOnClickListener(view -> mMessageCb.setChecked(!mMessageCb.isChecked()));

        textView4.setOnClickListener(view -> mAPPCb.setChecked(!mAPPCb.isChecked()));

    }

    /**
     * The argument order is id, switch, audio, message, app. Only i is kept in a field (id_2).
     */
    public void setData(int i, boolean z, boolean z2, boolean z3, boolean z4) {
        this.switchButton.setChecked(z);
        this.mAudioCb.setChecked(z2);
        this.mMessageCb.setChecked(z3);
        this.mAPPCb.setChecked(z4);
        this.id_2 = i;
    }
}
