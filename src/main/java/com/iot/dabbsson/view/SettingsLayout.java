/*
 * Builds a settings row by inflating a fixed layout into this RelativeLayout and caching its icon,
 * label, subtitle, right-side text and progress bar. The three-argument constructor does all the
 * setup, and the other two constructors pass it null attributes and a zero style. XML attributes
 * are applied once at construction, and callers change the row afterwards through the setters.
 * Showing the progress bar also clears the right text.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iot.dabbsson.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SettingsLayout extends RelativeLayout {
    private ImageView mLeftImageView;
    private TextView mLeftTextView;
    private ProgressBar mProgress;
    private TextView mRightTextView;
    private TextView mSubTitleView;

    public SettingsLayout(Context context) {
        this(context, null);
    }

    public SettingsLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SettingsLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.layout_setting, this);
        this.mLeftImageView = (ImageView) findViewById(R.id.iv);
        this.mLeftTextView = (TextView) findViewById(R.id.leftText);
        this.mRightTextView = (TextView) findViewById(R.id.rightText);
        this.mSubTitleView = findViewById(R.id.subtitle_view);
        // Starts hidden so that an absent subtitle takes no space. Only a non-empty subText
        // attribute or a call to setSubTitleText makes it visible.
        this.mSubTitleView.setVisibility(View.GONE);
        this.mProgress = (ProgressBar) findViewById(R.id.progress);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SettingsLayout);
        // The loop visits only the attributes that are set in XML, so any unset attribute keeps
        // the inflated layout's default.
        for (int k = 0; k < typedArray.getIndexCount(); k++) {
            int index = typedArray.getIndex(k);
            if (index == R.styleable.SettingsLayout_leftDrawable) {
                this.mLeftImageView.setImageDrawable(typedArray.getDrawable(index));
            } else if (index == R.styleable.SettingsLayout_leftText) {
                this.mLeftTextView.setText(typedArray.getString(index));
            } else if (index == R.styleable.SettingsLayout_subText) {
                this.mSubTitleView.setText(typedArray.getString(index));
                // A missing or empty subText string keeps the subtitle GONE.
                this.mSubTitleView.setVisibility(!TextUtils.isEmpty(typedArray.getString(index)) ? View.VISIBLE : View.GONE);
            } else if (index == R.styleable.SettingsLayout_showRightIcon) {
                // The default is true, so the right text's drawables are removed only when
                // showRightIcon is explicitly false.
                if (!typedArray.getBoolean(index, true)) {
                    this.mRightTextView.setCompoundDrawables(null, null, null, null);
                }
            }
        }
        // Returns the TypedArray to the framework pool, so it must not be read after this point.
        typedArray.recycle();
    }

    public void setRightText(String str) {
        getRightTextView().setText(str);
    }

    public void setLeftText(String str) {
        this.mLeftTextView.setText(str);
    }

    public TextView getRightTextView() {
        return this.mRightTextView;
    }


    public void setRightTextColor(int color) {
        getRightTextView().setTextColor(color);
        // Also forces the size to 14dp converted to pixels, for example 42px at density 3. Calling
        // this therefore overrides any XML text size.
        getRightTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoSizeUtils.dp2px(getContext(), 14.0f));
    }

    public void setProgressBarVisible(boolean visible) {
        if (visible) {
            // Blanks the right text so only the spinner shows. Hiding the spinner again does not
            // restore the old text.
            setRightText("");
        }
        this.mProgress.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isProgressBarVisible() {
        return this.mProgress.getVisibility() == View.VISIBLE;
    }

    public void setSubTitleText(String str) {
        // A null or empty string hides the subtitle; any other string shows it.
        this.mSubTitleView.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        this.mSubTitleView.setText(str);
    }

    public void setLestTextColor(int color) {
        this.mLeftTextView.setTextColor(color);
    }

    public float getLeftTextSize() {
        return this.mLeftTextView.getTextSize();
    }
}
