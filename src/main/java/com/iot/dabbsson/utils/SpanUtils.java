/*
 * Keeps one builder and the start offset of the last appended piece. setForegroundColor and
 * setClickSpan cover the range from that offset to the current end. create turns on link movement
 * only when a click span was added, because a ClickableSpan receives taps only with that movement
 * method.
 */
package com.iot.dabbsson.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * Builds styled text for one TextView. Each style call applies to the text appended last;
 * create() puts the text into the view.
 */
public final class SpanUtils {

    private final TextView mTextView;
    private final SpannableStringBuilder mBuilder = new SpannableStringBuilder();
    private int mStart;
    private boolean mHasClick;

    private SpanUtils(TextView textView) {
        this.mTextView = textView;
    }

    public static SpanUtils with(TextView textView) {
        return new SpanUtils(textView);
    }

    public SpanUtils append(CharSequence text) {
        // For example, append("Read ") and then append("terms") sets mStart to 5, so the next
        // style covers "terms" from 5 to 10.
        mStart = mBuilder.length();
        mBuilder.append(text);
        return this;
    }

    public SpanUtils setForegroundColor(int color) {
        // EXCLUSIVE_EXCLUSIVE keeps text appended later from joining the span.
        mBuilder.setSpan(new ForegroundColorSpan(color), mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public SpanUtils setClickSpan(int color, boolean underline, View.OnClickListener listener) {
        mBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                if (listener != null) listener.onClick(widget);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(color);
                ds.setUnderlineText(underline);
            }
        }, mStart, mBuilder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHasClick = true;
        return this;
    }

    public SpannableStringBuilder create() {
        if (mTextView != null) {
            if (mHasClick) {
                mTextView.setMovementMethod(LinkMovementMethod.getInstance());
                // A highlight colour of 0 is transparent, so a tapped link shows no background
                // flash.
                mTextView.setHighlightColor(0);
            }
            mTextView.setText(mBuilder);
        }
        return mBuilder;
    }
}
