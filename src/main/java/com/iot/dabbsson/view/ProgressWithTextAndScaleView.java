/*
 * xOf maps a value to an x position on a track inset 16dp from each side, and updateFromTouch does
 * the reverse, so drawing and touch share one mapping. Every value stored in mProgress passes
 * through clamp, which keeps it within min..max, or pins it to min when max does not exceed min.
 * The height defaults to 64dp, and the track, thumb, value label and ticks are laid out around the
 * vertical centre.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.ColorUtils;

/**
 * A slider between min and max. The current value is written above the thumb, and a scale of
 * five ticks with their values runs below the track. Dragging reports each new value through
 * onProgressChanging and the final one through onProgressChanged.
 */
public class ProgressWithTextAndScaleView extends View {

    /**
     * The number of ticks, both ends included, giving four equal intervals.
     */
    private static final int SCALE_COUNT = 5;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final float mDensity;
    private int mMin = 0;
    private int mMax = 100;
    private int mProgress = 0;
    private OnProgressChangeListener mListener;

    public interface OnProgressChangeListener {
        void onProgressChanging(ProgressWithTextAndScaleView customProgressView, int progress);

        void onProgressChanged(ProgressWithTextAndScaleView customProgressView, int progress);
    }

    public ProgressWithTextAndScaleView(Context context) {
        this(context, null);
    }

    public ProgressWithTextAndScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = getResources().getDisplayMetrics().density;
        mTrackPaint.setColor(Color.parseColor("#33808080"));
        mProgressPaint.setColor(ColorUtils.getAttrColor(context, R.attr.dbs_color_icon));
        mTextPaint.setColor(Color.GRAY);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(11 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnProgressChangeListener(OnProgressChangeListener listener) {
        this.mListener = listener;
    }

    public void setMin(int min) {
        mMin = min;
        // Re-clamps the current value against the new bound; setMax does the same, and neither
        // calls the listener.
        setProgress(mProgress);
    }

    public void setMax(int max) {
        mMax = max;
        setProgress(mProgress);
    }

    /**
     * Values outside min..max are held at the nearer end.
     */
    public void setProgress(int progress) {
        // A change made in code redraws the view but, unlike a drag, notifies no listener.
        mProgress = clamp(progress);
        invalidate();
    }

    private int clamp(int value) {
        // A range with max <= min pins every value to min, e.g. min 10 and max 10 give 10 for any
        // input.
        if (mMax <= mMin) return mMin;
        return Math.max(mMin, Math.min(mMax, value));
    }

    private float padding() {
        return 16 * mDensity;
    }

    private float trackWidth() {
        return getWidth() - 2 * padding();
    }

    private float xOf(int value) {
        // Same guard as clamp: with max <= min the ratio is 0 and everything sits at the left end.
        // Example: min 0, max 100, value 25 on a view 360 px wide at density 2 gives padding 32,
        // track 296, so x = 32 + 74 = 106.
        float ratio = mMax <= mMin ? 0 : (float) (value - mMin) / (mMax - mMin);
        return padding() + trackWidth() * ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A preferred height of 64dp; resolveSize takes an exact height from the parent, or a
        // smaller at-most limit.
        int height = (int) (64 * mDensity);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float trackHeight = 6 * mDensity;
        float cy = getHeight() / 2f;
        float left = padding();
        float right = getWidth() - padding();
        // The full track is drawn first, then the filled part from the left end to the thumb on
        // top of it.
        mRect.set(left, cy - trackHeight / 2, right, cy + trackHeight / 2);
        canvas.drawRoundRect(mRect, trackHeight / 2, trackHeight / 2, mTrackPaint);
        float x = xOf(mProgress);
        mRect.set(left, cy - trackHeight / 2, x, cy + trackHeight / 2);
        canvas.drawRoundRect(mRect, trackHeight / 2, trackHeight / 2, mProgressPaint);
        canvas.drawCircle(x, cy, 9 * mDensity, mProgressPaint);

        // The current value above the thumb.
        canvas.drawText(String.valueOf(mProgress), x, cy - 14 * mDensity, mTextPaint);

        // The scale: ticks from min to max, with their values under them.
        float tickTop = cy + 12 * mDensity;
        for (int i = 0; i < SCALE_COUNT; i++) {
            // Integer arithmetic with the multiplication first, truncated toward zero: min 0 and
            // max 10 give 0, 2, 5, 7, 10.
            int value = mMin + (mMax - mMin) * i / (SCALE_COUNT - 1);
            float tx = xOf(value);
            canvas.drawLine(tx, tickTop, tx, tickTop + 4 * mDensity, mTextPaint);
            // Subtracting ascent, which is negative, puts the top of the label just under the end
            // of the tick.
            canvas.drawText(String.valueOf(value), tx, tickTop + 4 * mDensity - mTextPaint.ascent(), mTextPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A disabled slider ignores touches entirely; returning false leaves the gesture to other
        // views.
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the gesture while the user drags.
                getParent().requestDisallowInterceptTouchEvent(true);
                updateFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateFromTouch(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The lift position can change the value once more, so onProgressChanging may fire
                // just before onProgressChanged.
                updateFromTouch(event.getX());
                getParent().requestDisallowInterceptTouchEvent(false);
                // Fires on every up or cancel, even when the value did not change during the
                // gesture.
                if (mListener != null) mListener.onProgressChanged(this, mProgress);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateFromTouch(float x) {
        float width = trackWidth();
        // Touches left of the track give ratio 0 and those right of it give 1. Example: with
        // padding 32 and track 296, x = 180 gives 148/296 = 0.5, which rounds to 50 on a 0..100
        // range.
        float ratio = width <= 0 ? 0 : (x - padding()) / width;
        ratio = Math.max(0f, Math.min(1f, ratio));
        int value = clamp(Math.round(mMin + ratio * (mMax - mMin)));
        // Only a changed value redraws and fires onProgressChanging, so moves smaller than one
        // step stay silent.
        if (value != mProgress) {
            mProgress = value;
            invalidate();
            if (mListener != null) mListener.onProgressChanging(this, mProgress);
        }
    }
}
