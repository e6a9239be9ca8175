/*
 * Draws a ring whose arc grows clockwise from 12 o'clock in proportion to mProgress out of mMax,
 * with a filled square at the centre. A single-thread scheduled executor raises mProgress by one
 * each second until it reaches mTargetProgress. For every step it posts an AddProgressEvent tagged
 * with key on EventBus and redraws with postInvalidate. setVisibility, attach and detach start and
 * stop that ticker, and mProgress is shared with setProgress under a lock on the view.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.iot.dabbsson.R;
import com.iot.dabbsson.event.AddProgressEvent;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class CirclePgBar extends View {

    private int mWidth;
    private int mHeight;
    /**
     * These are defaults only; init replaces the radius, stroke width and centre square size from
     * layout attributes.
     */
    private float mStrokeWidth = 50;
    private float mHalfStrokeWidth = mStrokeWidth / 2;
    private float mRadius = 200;

    private int progressColor;//前景色
    private int progressDefaultColor;//背景颜色

    private Paint mTextPaint;//文字画笔
    private Paint mBackPaint;//背景
    private Paint mFrontPaint;//前景

    private Paint centerPaint;//中心画笔

    private RectF mRect;//圆弧所在的矩阵

    private volatile int mProgress = 0;//进度
    /**
     * The ticker stops incrementing once mProgress reaches this value, so without setProgress the
     * ring stops at 90 of 100.
     */
    private int mTargetProgress = 90;
    private int centerRectWidth;
    private int mMax = 100;
    private ScheduledExecutorService scheduledThreadPool;

    private String key;

    public CirclePgBar(Context context) {
        this(context, null);
    }

    public CirclePgBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CirclePgBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        try {
            // Without the matching attribute, the radius falls back to -1, the stroke to 2 and the
            // centre square to 7, all in pixels.
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CirclePgBar);
            progressColor = ta.getColor(R.styleable.CirclePgBar_progress_color, Color.parseColor("#4BD962"));
            mRadius = (int) ta.getDimension(R.styleable.CirclePgBar_progress_radius, -1);
            progressDefaultColor = ta.getColor(R.styleable.CirclePgBar_progress_default_color, Color.parseColor("#D7D7D7"));
            mStrokeWidth = (int) ta.getDimension(R.styleable.CirclePgBar_progress_stroke_width, 2);
            centerRectWidth = (int) ta.getDimension(R.styleable.CirclePgBar_progress_rect_width, 7);
            ta.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Recomputed because the field initializer used the default stroke of 50.
        mHalfStrokeWidth = mStrokeWidth / 2f;
        mBackPaint = new Paint();
        mBackPaint.setColor(progressDefaultColor);
        mBackPaint.setAntiAlias(true);
        mBackPaint.setStyle(Paint.Style.STROKE);
        mBackPaint.setStrokeWidth(mStrokeWidth);

        mFrontPaint = new Paint();
        mFrontPaint.setColor(progressColor);
        mFrontPaint.setAntiAlias(true);
        mFrontPaint.setStyle(Paint.Style.STROKE);
        mFrontPaint.setStrokeWidth(mStrokeWidth);

        centerPaint = new Paint();
        centerPaint.setColor(progressColor);
        centerPaint.setStyle(Paint.Style.FILL);

        // The ticker starts here only if the view already has a window; otherwise it starts on attach.
        if (getVisibility() == VISIBLE && getWindowToken() != null) {
            setShowAnim(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Both dimensions go through getRealSize, so wrap_content gives a square as wide as the
        // ring's diameter plus its stroke.
        mWidth = getRealSize(widthMeasureSpec);
        mHeight = getRealSize(heightMeasureSpec);
        setMeasuredDimension(mWidth, mHeight);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        initRect();
        // Converts the fraction of mMax to degrees: progress 45 of 100 sweeps 162°, drawn
        // clockwise from -90°, which is 12 o'clock.
        float sweepAngle = mProgress / (float) mMax * 360;
        canvas.drawCircle(mWidth / 2, mHeight / 2, mRadius, mBackPaint);
        canvas.drawArc(mRect, -90, sweepAngle, false, mFrontPaint);
        // Draws a square of side centerRectWidth centred on the view.
        canvas.drawRect(new RectF(mWidth / 2f - centerRectWidth / 2f, mHeight / 2f - centerRectWidth / 2f, mWidth / 2f + centerRectWidth / 2f, mHeight / 2f + centerRectWidth / 2f), centerPaint);
    }


    public int getRealSize(int measureSpec) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case View.MeasureSpec.EXACTLY:
                return size;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                // Any non-exact mode asks for the ring's full extent, so radius 40 and stroke 4
                // give 84 px.
                return (int) (mRadius * 2f + mStrokeWidth);
        }
        return size;
    }

    public void setKey(String key) {
        this.key = key;
    }


    //初始化矩形
    private void initRect() {
        // The rect is built on the first draw only, from mWidth and mHeight at that time. It is a
        // square of side 2 × mRadius centred in the view.
        if (mRect == null) {
            mRect = new RectF();
            int radio = (int) (mRadius * 2);
            int left = (mWidth - radio) / 2;
            int top = (mHeight - radio) / 2;
            int right = left + radio;
            int bottom = top + radio;
            mRect.set(left, top, right, bottom);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resume the ticker from the current progress; setShowAnim(true) would reset it to 0.
        if (getVisibility() == VISIBLE && scheduledThreadPool == null) {
            setAnimationB();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping the ticker here keeps the background thread from posting events and redraws for
        // a detached view.
        onDestroyThread();
    }

    public void setProgress(int value) {
        // Shares the view's lock with the ticker, so the next tick reads the new value. A value at
        // or above mTargetProgress stops further increments, but redraws continue.
        synchronized (this) {
            mProgress = value;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Showing the view restarts from 0 unless a ticker is already running; any other
        // visibility stops the ticker.
        if (visibility == VISIBLE) {
            setShowAnim(true);
            return;
        }
        setShowAnim(false);
    }


    public void setShowAnim(boolean showAnim) {
        if (showAnim) {
            // An existing executor means the ticker is active, so no second one starts and
            // progress is not reset.
            if (scheduledThreadPool != null) {
                return;
            }
            mProgress = 0;
            setAnimationB();
            return;
        }
        onDestroyThread();
        // Redraws once after stopping, so the last progress value is shown.
        postInvalidate();
    }

    private void setAnimationB() {
        // The first run is immediate, and each later run starts one second after the previous one
        // ends.
        setScheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // -1 marks the at-target case: the view still redraws, but no event is posted.
                int progress = -1;
                synchronized (CirclePgBar.this) {
                    if (mProgress < mTargetProgress) {
                        progress = ++mProgress;
                    }
                }
                if (progress >= 0) {
                    // Posted outside the lock from the executor thread, carrying the new value,
                    // for example 1 after the first tick from 0.
                    EventBus.getDefault().post(new AddProgressEvent(key, progress));
                }
                // postInvalidate is used because this runs off the UI thread.
                postInvalidate();
            }

        }, 0, 1000);
    }

    private void setScheduleWithFixedDelay(Runnable runnable, long start, long timeout) {
        getInstence().scheduleWithFixedDelay(runnable, start, timeout, TimeUnit.MILLISECONDS);
    }

    private void onDestroyThread() {
        // shutdownNow interrupts a running tick. A shut-down executor rejects new tasks, so the
        // field is cleared and getInstence builds a fresh executor next time.
        getInstence().shutdownNow();
        if (scheduledThreadPool != null) {
            scheduledThreadPool = null;
        }
    }

    private ScheduledExecutorService getInstence() {
        // Lazily creates the single executor that setAnimationB schedules on; onDestroyThread
        // clears it.
        if (scheduledThreadPool == null) {
            synchronized (ScoProgressView.class) {
                if (scheduledThreadPool == null) {
                    scheduledThreadPool = Executors.newSingleThreadScheduledExecutor();
                }
            }
        }
        return scheduledThreadPool;
    }
}
