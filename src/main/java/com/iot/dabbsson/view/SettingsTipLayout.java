/*
 * Builds a settings row with an icon, label, right-side text, tip line and progress bar, by
 * inflating a fixed layout and caching those views. Only the leftDrawable and leftText attributes
 * of the shared SettingsLayout styleable are applied, so subText and showRightIcon have no effect
 * here. The setters change the texts afterwards, and showing the progress bar blanks the right
 * text.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iot.dabbsson.R;

public class SettingsTipLayout extends RelativeLayout {

    private ImageView mLeftImageView;

    private TextView mLeftTextView;

    private ProgressBar mProgress;

    private TextView mRightTextView;

    private TextView mTipTextView;

    public SettingsTipLayout(Context context) {
        this(context, null);
    }

    public SettingsTipLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SettingsTipLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.layout_setting_tip, this);
        this.mLeftImageView = (ImageView) findViewById(R.id.iv);
        this.mLeftTextView = (TextView) findViewById(R.id.leftText);
        this.mRightTextView = (TextView) findViewById(R.id.rightText);
        this.mTipTextView = (TextView) findViewById(R.id.tip);
        this.mProgress = (ProgressBar) findViewById(R.id.progress);
        // Reads the SettingsLayout styleable, so this row accepts the same XML attribute names as
        // SettingsLayout.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SettingsLayout);
        for (int k = 0; k < typedArray.getIndexCount(); k++) {
            int index = typedArray.getIndex(k);
            if (index == R.styleable.SettingsLayout_leftDrawable) {
                this.mLeftImageView.setImageDrawable(typedArray.getDrawable(index));
            } else if (index == R.styleable.SettingsLayout_leftText) {
                this.mLeftTextView.setText(typedArray.getString(index));
            }
        }
        typedArray.recycle();
    }

    public void setRightText(String str) {
        // Goes through getRightTextView, the same view that callers can also reach directly.
        getRightTextView().setText(str);
    }

    public void setTipText(String str) {
        // Does not change visibility, so an empty string leaves the tip view at whatever
        // visibility it already had.
        this.mTipTextView.setText(str);
    }

    public TextView getRightTextView() {
        return this.mRightTextView;
    }

    public void setProgressBarVisible(boolean visible) {
        if (visible) {
            // The right text is blanked when the spinner appears and is not restored when it
            // hides, so callers must set it again.
            setRightText("");
        }
        this.mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isProgressBarVisible() {
        return this.mProgress.getVisibility() == View.VISIBLE;
    }

    public void setLestTextColor(int color) {
        this.mLeftTextView.setTextColor(color);
    }
}
