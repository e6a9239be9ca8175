/*
 * Builds a settings row with a label and a tip view that serves as its subtitle, by inflating a
 * fixed layout and caching those two views. The XML attributes set both texts once at
 * construction, and the setters change them later. The subtitle's visibility is left to the
 * inflated layout unless an ssubText attribute or setSubTitleText supplies a string.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.iot.dabbsson.R;

public class SettingsLayoutStyle extends RelativeLayout {

    private TextView mLeftTextView;

    private TextView mSubTitleView;

    public SettingsLayoutStyle(Context context) {
        this(context, null);
    }

    public SettingsLayoutStyle(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public SettingsLayoutStyle(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        View.inflate(context, R.layout.layout_setting_style, this);
        this.mLeftTextView = (TextView) findViewById(R.id.leftText);
        this.mSubTitleView = (TextView) findViewById(R.id.tip);
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.SettingsLayoutStyle);
        for (int k = 0; k < typedArray.getIndexCount(); k++) {
            int index = typedArray.getIndex(k);
            // Only attributes present in the XML are visited.
            if (index == R.styleable.SettingsLayoutStyle_sleftText) {
                 this.mLeftTextView.setText(typedArray.getString(index));
            } else if (index == R.styleable.SettingsLayoutStyle_ssubText) {
                this.mSubTitleView.setText(typedArray.getString(index));
                this.mSubTitleView.setVisibility(View.VISIBLE);
                // A missing or empty ssubText hides the tip view entirely (GONE).
                this.mSubTitleView.setVisibility(!TextUtils.isEmpty(typedArray.getString(index)) ? View.VISIBLE : View.GONE);
            }
        }
        typedArray.recycle();
    }

    public void setLeftText(String str) {
        this.mLeftTextView.setText(str);
    }

     public void setSubTitleText(String str) {
        // Visibility follows the string: null or empty gives GONE, and anything else gives
        // VISIBLE.
        this.mSubTitleView.setVisibility(TextUtils.isEmpty(str) ? View.GONE : View.VISIBLE);
        this.mSubTitleView.setText(str);
    }

    public void setLestTextColor(int color) {
        this.mLeftTextView.setTextColor(color);
    }

    public float getLeftTextSize() {
        // The value is in pixels, as TextView.getTextSize returns, not in sp.
        return this.mLeftTextView.getTextSize();
    }
}
