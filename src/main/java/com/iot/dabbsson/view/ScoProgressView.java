package com.iot.dabbsson.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.ColorUtils;

/**
 * A horizontal state-of-charge bar. The filled part shows the SOC in the theme's icon colour,
 * or grey when the device is offline. While charging (and online) the fill sweeps from the SOC
 * up to full and starts again, one step every 50 ms.
 */
public class ScoProgressView extends View {

    private static final long FRAME_MILLIS = 50;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mSoc;
    private int mShown;
    private boolean mCharging;
    private boolean mDisable;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            mShown = mShown >= 100 ? mSoc : mShown + 1;
            invalidate();
            postDelayed(this, FRAME_MILLIS);
        }
    };

    public ScoProgressView(Context context) {
        this(context, null);
    }

    public ScoProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTrackPaint.setColor(Color.parseColor("#1F808080"));
    }

    /**
     * @param soc      state of charge, 0 to 100
     * @param charging whether the pack is charging
     * @param disable  true when the device is offline
     */
    public void setShowAnim(int soc, boolean charging, boolean disable) {
        mSoc = Math.max(0, Math.min(100, soc));
        mCharging = charging;
        mDisable = disable;
        mShown = mSoc;
        removeCallbacks(mTick);
        if (mCharging && !mDisable && mSoc < 100) {
            postDelayed(mTick, FRAME_MILLIS);
        }
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(mTick);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mCharging && !mDisable && mSoc < 100) {
            removeCallbacks(mTick);
            postDelayed(mTick, FRAME_MILLIS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float radius = getHeight() / 2f;
        mRect.set(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mTrackPaint);
        if (mShown <= 0) return;
        mFillPaint.setColor(mDisable ? ColorUtils.getColor(R.color.Gray)
                : ColorUtils.getAttrColor(getContext(), R.attr.dbs_color_icon));
        mRect.set(0, 0, getWidth() * mShown / 100f, getHeight());
        canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
    }
}
