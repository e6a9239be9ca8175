/*
 * Builds an alert-settings row: it inflates a layout with a switch, a label and three
 * label/checkbox pairs, and applies the label text and switch visibility from XML. Tapping a
 * pair's label toggles its checkbox. The audio pair is hidden at construction. setData writes a
 * complete state into all the controls in one call.
 */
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
 * Row with a switch and three label/checkbox pairs. The views and configId are public, so callers
 * read and change them directly.
 */
public class SettingsLayoutAlert extends RelativeLayout {
    public int configId;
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

    public SettingsLayoutAlert(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.layout_setting_alert, this);
        this.mAudioCb = (CheckBox) findViewById(R.id.cbvoice);
        this.mMessageCb = (CheckBox) findViewById(R.id.cbMessage);
        this.mAPPCb = (CheckBox) findViewById(R.id.cbapp);
        this.switchButton = (SwitchButton) findViewById(R.id.sbBtn);
        TypedArray typedArray;
        TextView leftLabel = (TextView) findViewById(R.id.leftText);
        TextView voiceLabel = (TextView) findViewById(R.id.txvoice);
        TextView messageLabel = (TextView) findViewById(R.id.txMessage);
        TextView appLabel = (TextView) findViewById(R.id.txapp);
        typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SettingsLayoutAlert);
        for (int k = 0; k < typedArray.getIndexCount(); k++) {
            int index = typedArray.getIndex(k);
            if (index == R.styleable.SettingsLayoutAlert_aleftText) {
                leftLabel.setText(typedArray.getString(index));
            } else if (index == R.styleable.SettingsLayoutAlert_showSwitchButton) {
                // showSwitchButton defaults to true. When it is false the switch becomes GONE
                // rather than INVISIBLE, so it frees its space.
                this.switchButton.setVisibility(typedArray.getBoolean(index, true) ? View.VISIBLE : View.GONE);
            }
        }
        typedArray.recycle();

        // Each label negates its checkbox's current state, so an unchecked box becomes checked.
        // This makes the label a larger tap target for the box.
        voiceLabel.setOnClickListener(view -> mAudioCb.setChecked(!mAudioCb.isChecked()));
        // The audio label and checkbox are hidden but still wired, and setData still sets
        // mAudioCb's checked state.
        voiceLabel.setVisibility(View.GONE);
        mAudioCb.setVisibility(View.GONE);



        messageLabel.setOnClickListener(view -> mMessageCb.setChecked(!mMessageCb.isChecked()));

        appLabel.setOnClickListener(view -> mAPPCb.setChecked(!mAPPCb.isChecked()));

    }

    /**
     * The argument order is id, switch, audio, message, app. Only the id is kept in a field.
     */
    public void setData(int configId, boolean switchOn, boolean audio, boolean message, boolean app) {
        this.switchButton.setChecked(switchOn);
        // CheckBox.setChecked notifies any attached OnCheckedChangeListener, so a caller listening
        // on these boxes sees these writes as changes.
        this.mAudioCb.setChecked(audio);
        this.mMessageCb.setChecked(message);
        this.mAPPCb.setChecked(app);
        this.configId = configId;
    }
}
