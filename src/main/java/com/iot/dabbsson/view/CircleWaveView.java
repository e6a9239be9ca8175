/*
 * Draws a pulsing ring indicator centred in the view with a bitmap on top. The constructor reads
 * colours and radii from XML, init builds three identical looping radius animators, and onDraw
 * paints with the radii and alphas those animators write. start() runs the animators a third of a
 * cycle apart and sets control, so the rings grow and fade. stop() pauses them and clears control,
 * so onDraw paints three fixed rings in the stop colour instead.
 */
package com.iot.dabbsson.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.iot.dabbsson.R;

public class CircleWaveView extends View {
    private Paint mBitmapPaint;
    private Bitmap mBlueBitmap;
    private Paint mpaint, mpaint3, mpaint2, mbackpaint;
    private float mCoreRadius = 0;
    private float mCoreRadius2 = 0;
    private float mCoreRadius3 = 0;
    /**
     * Ring alphas on a 0 to 255 scale. onDraw doubles them, so when min is half of max a ring
     * starts near 254 and fades to 0 at max.
     */
    private Integer alpha = 255;
    private Integer alpha2 = 255;
    private Integer alpha3 = 255;
    /**
     * True while animating. It selects the onDraw branch and keeps start() from restarting running
     * animators.
     */
    private boolean control = false;
    private int mColor, mstopColor;
    private ValueAnimator valueAnimator, valueAnimator2, valueAnimator3;

    private int maxRaduis = 40;
    private int minRaduis = 20;

    public CircleWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyCircleWave);
            // Colours come in as strings for Color.parseColor. A missing main colour falls back to
            // white and a missing stop colour to red.
            if (typedArray.getString(R.styleable.MyCircleWave_MyCircleWaveColor) == null) {
                mColor = Color.WHITE;
            } else {
                mColor = Color.parseColor(typedArray.getString(R.styleable.MyCircleWave_MyCircleWaveColor));
            }
            if (typedArray.getString(R.styleable.MyCircleWave_MyCircleStopColor) == null) {
                mstopColor = Color.RED;
            } else {
                mstopColor = Color.parseColor(typedArray.getString(R.styleable.MyCircleWave_MyCircleStopColor));
            }
            // The cast binds before the division, so the pixel size is truncated and then halved
            // with integer division: 45.6 px gives 45 / 2 = 22. An unset attribute gives 20 here
            // and 10 below, not the field defaults.
            maxRaduis = (int) typedArray.getDimension(R.styleable.MyCircleWave_MyCircleWaveMaxRadius, 40) / 2;
            minRaduis = (int) typedArray.getDimension(R.styleable.MyCircleWave_MyCircleWaveMinRadius, 20) / 2;
            typedArray.recycle();
        }
        init();
    }

    private void init() {

        mpaint = new Paint();
        mpaint2 = new Paint();
        mpaint3 = new Paint();
        mbackpaint = new Paint();
        mbackpaint.setColor(mColor);
        mpaint.setColor(mColor);
        mpaint2.setColor(mColor);
        mpaint3.setColor(mColor);
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setDither(true);
        mBitmapPaint.setFilterBitmap(true);
        mBlueBitmap = BatteryViewHelper.getBlueBitmap();
        // Each animator sweeps the radius from min to max in 3 s and restarts forever. The
        // listener maps radius r to alpha (max - r) / max * 255; with max 40 and min 20, r 20
        // gives 127, r 30 gives 63 and r 40 gives 0.
        valueAnimator3 = ValueAnimator.ofInt(minRaduis, maxRaduis);
        valueAnimator3.setDuration(3000);
        valueAnimator3.addUpdateListener(valueAnimator -> {
            alpha3 = (int) (((float) (maxRaduis - (int) valueAnimator.getAnimatedValue())) / ((float) maxRaduis) * 255);
            mCoreRadius3 = (int) valueAnimator.getAnimatedValue();
        });
        valueAnimator3.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator3.setRepeatMode(ValueAnimator.RESTART);


        valueAnimator2 = ValueAnimator.ofInt(minRaduis, maxRaduis);
        valueAnimator2.setDuration(3000);
        valueAnimator2.addUpdateListener(valueAnimator -> {
            alpha2 = (int) (((float) (maxRaduis - (int) valueAnimator.getAnimatedValue())) / ((float) maxRaduis) * 255);
            mCoreRadius2 = (int) valueAnimator.getAnimatedValue();
        });
        valueAnimator2.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator2.setRepeatMode(ValueAnimator.RESTART);

        valueAnimator = ValueAnimator.ofInt(minRaduis, maxRaduis);
        valueAnimator.setDuration(3000);
        valueAnimator.addUpdateListener(valueAnimator -> {
            alpha = (int) (((float) (maxRaduis - (int) valueAnimator.getAnimatedValue())) / ((float) maxRaduis) * 255);
            mCoreRadius = (int) valueAnimator.getAnimatedValue();
            // Only this animator requests a redraw. The other two only update their fields, which
            // appear on the frames this one triggers.
            invalidate();
        });
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (control) {
            mbackpaint.setColor(mColor);
            mpaint.setColor(mColor);
            mpaint2.setColor(mColor);
            mpaint3.setColor(mColor);
            mpaint.setAlpha(alpha * 2);
            mpaint2.setAlpha(alpha2 * 2);
            mpaint3.setAlpha(alpha3 * 2);
            // The rings go first so the solid core disc at minRaduis covers their inner part, and
            // the bitmap is drawn last on top.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mCoreRadius, mpaint);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mCoreRadius2, mpaint2);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, mCoreRadius3, mpaint3);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, minRaduis, mbackpaint);
            canvas.drawBitmap(mBlueBitmap, (getWidth() - mBlueBitmap.getWidth()) / 2, (getHeight() - mBlueBitmap.getHeight()) / 2, mBitmapPaint);
        } else {
            mbackpaint.setColor(mstopColor);
            mpaint2.setColor(mstopColor);
            // The middle stopped ring sits at 1.5 × min and uses the alpha the animation formula
            // gives there. With min 20 and max 40 that is radius 30 and alpha (40 - 30) / 40 * 255
            // = 63. The outer ring is faint at alpha 40.
            mpaint2.setAlpha((int) (((float) (maxRaduis - (int) (minRaduis * 1.5))) / ((float) maxRaduis) * 255));
            mpaint3.setColor(mstopColor);
            mpaint3.setAlpha(40);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, minRaduis, mbackpaint);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, (int)(minRaduis * 1.5), mpaint2);
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, maxRaduis, mpaint3);
            canvas.drawBitmap(mBlueBitmap, (getWidth() - mBlueBitmap.getWidth()) / 2, (getHeight() - mBlueBitmap.getHeight()) / 2, mBitmapPaint);
        }
    }

    /**
     * Changes the ring range for both states and for the animators' next values, but does not
     * request a redraw.
     */
    public void setRadius(int maxRaduis, int minRaduis) {
        this.maxRaduis = maxRaduis;
        this.minRaduis = minRaduis;
        valueAnimator.setIntValues(minRaduis, maxRaduis);
        valueAnimator2.setIntValues(minRaduis, maxRaduis);
        valueAnimator3.setIntValues(minRaduis, maxRaduis);
    }

    /**
     * The 1000 ms and 2000 ms delays space the three rings a third of the 3000 ms cycle apart. A
     * repeat call while running only redraws.
     */
    public void start() {
        if (!control) {
            valueAnimator.start();
            valueAnimator2.setStartDelay(1000);
            valueAnimator2.start();
            valueAnimator3.setStartDelay(2000);
            valueAnimator3.start();
            control = true;
        }
        postInvalidate();
    }

    public boolean getState() {
        return control;
    }

    /**
     * A call when already stopped skips the pauses and just zeroes the fields and redraws.
     */
    public void stop() {
        if (control) {
            valueAnimator.pause();
            valueAnimator2.pause();
            valueAnimator3.pause();
        }
        control = false;
        alpha = 0;
        alpha2 = 0;
        alpha3 = 0;
        mCoreRadius = 0;
        mCoreRadius2 = 0;
        mCoreRadius3 = 0;
        postInvalidate();
    }
}
