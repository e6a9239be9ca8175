/*
 * Builds a settings row with a switch. It inflates a fixed layout, caches the icon, label,
 * subtitle, progress bar and switch, and reads the shared SettingsLayout attributes for the icon,
 * label and subtitle. The switch and the progress bar alternate, since setProgressBarVisible shows
 * one and hides the other. The listener passed to setListener is remembered so that
 * setSwitchButtonState can change the switch without reporting it and then reattach the listener.
 * configId is public and is only stored here, for callers to read back.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iot.dabbsson.R;

public class SettingsSbLayout extends RelativeLayout {

    /**
     * Kept so setSwitchButtonState can put the listener back after a silent update.
     */
    private CompoundButton.OnCheckedChangeListener mListener;

    private ImageView mLeftImageView;

    private TextView mLeftTextView;

    private ProgressBar mProgress;

    private TextView mRightTextView;

    private SwitchButton chargeState;

    public int configId = 0;
    private TextView mSubTitleView;

    public SettingsSbLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.layout_setting_sb, this);
        this.mLeftImageView = (ImageView) findViewById(R.id.iv);
        this.mLeftTextView = (TextView) findViewById(R.id.leftText);
        this.mSubTitleView = findViewById(R.id.subtitle_view);
        // Stays hidden until a non-empty subText attribute or a setSubTitleText call arrives.
        this.mSubTitleView.setVisibility(View.GONE);
        this.mProgress = (ProgressBar) findViewById(R.id.progress);
        this.chargeState = (SwitchButton) findViewById(R.id.chargeState);
        // Reuses the SettingsLayout styleable, so the same XML attribute names work here. The
        // showRightIcon attribute has no effect on this row.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SettingsLayout);
        for (int k = 0; k < typedArray.getIndexCount(); k++) {
            int index = typedArray.getIndex(k);
            if (index == R.styleable.SettingsLayout_leftDrawable) {
                this.mLeftImageView.setImageDrawable(typedArray.getDrawable(index));
            } else if (index == R.styleable.SettingsLayout_leftText) {
                this.mLeftTextView.setText(typedArray.getString(index));
            }else if (index == R.styleable.SettingsLayout_subText) {
                this.mSubTitleView.setText(typedArray.getString(index));
                this.mSubTitleView.setVisibility(!TextUtils.isEmpty(typedArray.getString(index)) ? View.VISIBLE : View.GONE);
            }
        }
        typedArray.recycle();

    }

    public SettingsSbLayout(Context context) {
        this(context, null);
    }

    public SettingsSbLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public void setProgressBarVisible(boolean visible) {

        // Exactly one of the spinner and the switch is visible. true shows the spinner and hides
        // the switch, and false does the reverse.
        this.mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
        this.chargeState.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    public boolean isProgressBarVisible() {
        return this.mProgress.getVisibility() == View.VISIBLE;
    }

    public void setData(int configId){
        this.configId = configId;
    }

    public void setListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        this.mListener = onCheckedChangeListener;
        // The listener is both stored and registered, because setSwitchButtonState relies on
        // mListener to reattach it.
        this.chargeState.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    public void setClickListener(OnClickListener onClickListener){
        this.chargeState.setOnClickListener(onClickListener);

    }
    public void setSwitchButtonState(boolean checked) {
        // Detaching the listener before setChecked and reattaching it afterwards keeps this
        // programmatic change from reaching the listener passed to setListener.
        this.chargeState.setOnCheckedChangeListener(null);
        this.chargeState.setChecked(checked);
        this.chargeState.setOnCheckedChangeListener(this.mListener);
    }

    public boolean getSwitchButtonState() {
        return this.chargeState.isChecked();
    }
    public void setLeftText(String str) {
        this.mLeftTextView.setText(str);
    }

    public void setSubTitleText(String str) {
        this.mSubTitleView.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        this.mSubTitleView.setText(str);
    }

    public void setSwitchButtonEnable(boolean enabled) {
        // The enabled and clickable flags always change together and take the same value.
        this.chargeState.setEnabled(enabled);
        this.chargeState.setClickable(enabled);
    }
}
