/*
 * Draws a circular battery gauge: a full background ring, a charge arc starting at the top, the
 * percentage and current text in the middle, optional power-off and parallel buttons at the right
 * edge and a signal indicator at the top left. Callers push state through setBattery, which clamps
 * the percentage, stores the flags and either starts or stops a charging animation. The animation
 * runs on a lazily created single-thread scheduled executor whose task advances anmiProgress and
 * calls postInvalidate; onDraw draws the animated arc only while that executor exists.
 * onSizeChanged must run before the ring appears, and onTouchEvent relies on button positions
 * recorded by the last onDraw.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.ColorUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BatteryRingView extends View {

    /**
     * Null means no animation; onDraw, setBattery and the window hooks test it to decide whether
     * to draw, start or stop the animated arc.
     */
    private ScheduledExecutorService scheduledThreadPool;
    // 从窗口分离时动画正在运行，重新附加时恢复
    private boolean resumeAnimation = false;
    // 画笔
    private Paint paint;
    private Paint outlinePaint;
    private Paint ringPaint;
    private Paint textPaint;
    // 开关图
    private Bitmap mPowerOffBitmap;
    private Bitmap mPowerOffDisableBitmap;
    // 并联图
    private Bitmap mParallBitmap;
    private Paint mBitmapPaint;

    private RectF ringRect;
    private float strokeWidth;
    private float outlineWidth;
    //在线时的进度颜色
    private int startColor = Color.parseColor("#006FB151");
    private int endColor = Color.parseColor("#ff6FB151");
    //低电量的颜色
    private int startlowColor = Color.parseColor("#00FC5941");
    private int endlowColor = Color.parseColor("#ffFC5941");
    //无效
    private int dstartColor = Color.parseColor("#006FB151");
    private int dendColor = Color.parseColor("#ff6FB151");
    /**
     * Once set through setBattery it stays within 0..100, because that method clamps it; the sweep
     * is this value times 3.6 degrees, e.g. 69 gives 248.4.
     */
    private int batteryPercent = 69;
    private String currentText = "0.002A";
    private int textColor;
    private int textDisableColor;
    private int rssi = 0;
    /**
     * 设备是否离线
     */
    private boolean offline = true;
    /**
     * Top-left corner of the power-off button, written by onDraw and read by onTouchEvent; it
     * stays at (0,0) until a draw with showPowerOff runs.
     */
    private PointF mPowerP;
    private PointF mParallP;
    private OnBatteryClickListering mListering;
    /**
     * Animated sweep percentage, written on the executor thread and read in onDraw; getInstence
     * seeds it with batteryPercent when it creates the executor.
     */
    private int anmiProgress = 0;
    /**
     * 是否显示并联
     */
    private boolean isShowPaller = false;
    public boolean showPowerOff = true;

    /**
     * Reads no attributes, so textColor and textDisableColor stay 0 (transparent) and the ring
     * colors keep their hex initializers.
     */
    public BatteryRingView(Context context) {
        super(context);
        init();
    }

    /**
     * Each color falls back to a theme attribute through ColorUtils.getAttrColor; an exception is
     * only printed, colors not yet read keep their initial values, and init still runs.
     */
    public BatteryRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryRingView);
            textColor = a.getColor(R.styleable.BatteryRingView_textColor, ColorUtils.getAttrColor(context, R.attr.dbs_color_primary));
            textDisableColor = a.getColor(R.styleable.BatteryRingView_textDisableColor, ColorUtils.getAttrColor(context, R.attr.dbs_color_primary_disabled));
            startColor = a.getColor(R.styleable.BatteryRingView_startColor, ColorUtils.getAttrColor(context, R.attr.dbs_socprogress_nomal));
            endColor = a.getColor(R.styleable.BatteryRingView_endColor, ColorUtils.getAttrColor(context, R.attr.dbs_socprogress_disable_nomal));

            dstartColor = a.getColor(R.styleable.BatteryRingView_dstartColor, ColorUtils.getAttrColor(context, R.attr.dbs_socprogress_high));
            dendColor = a.getColor(R.styleable.BatteryRingView_dendColor, ColorUtils.getAttrColor(context, R.attr.dbs_socprogress_disable_high));
            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
    }

    /**
     * Same attribute reading as the two-argument constructor; defStyleAttr goes only to the super
     * constructor.
     */
    public BatteryRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BatteryRingView);
            textColor = a.getColor(R.styleable.BatteryRingView_textColor, ColorUtils.getAttrColor(context, R.attr.dbs_color_primary));
            textDisableColor = a.getColor(R.styleable.BatteryRingView_textDisableColor, ColorUtils.getAttrColor(context, R.attr.dbs_color_primary_disabled));

            startColor = a.getColor(R.styleable.BatteryRingView_startColor, ColorUtils.getAttrColor(context, R.attr.dbs_socprogress_nomal));
            endColor = a.getColor(R.styleable.BatteryRingView_endColor, ColorUtils.getAttrColor(context, R.attr.dbs_socprogress_disable_nomal));

            dstartColor = a.getColor(R.styleable.BatteryRingView_dstartColor, ColorUtils.getAttrColor(context, R.attr.dbs_socprogress_high));
            dendColor = a.getColor(R.styleable.BatteryRingView_dendColor, ColorUtils.getAttrColor(context, R.attr.dbs_socprogress_disable_high));

            a.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
    }

    private void init() {
        // Sizes are converted from dp once here, so later drawing works in pixels; at density 2.0,
        // 15dp is 30px.
        strokeWidth = dp(15); // 15dp圆环宽度
        outlineWidth = dp(1); // 1dp外层线宽度
        // 圆环画笔
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND); // 设置圆角

        // 外层线画笔
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(outlineWidth);
        outlinePaint.setColor(Color.parseColor("#7FCF68"));
        // 文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);

        ringRect = new RectF();


        mPowerOffDisableBitmap = BatteryViewHelper.getPowerOffDisableBitmap();

        mPowerOffBitmap = BatteryViewHelper.getPowerOffBitmap();

        // Scaled to 60% of the power-off bitmap, e.g. 100x100 gives 60x60, so mPowerOffBitmap has
        // to be loaded before this line.
        mParallBitmap = BatteryViewHelper.createBitmap(R.mipmap.icon_parall_add, (int) (mPowerOffBitmap.getWidth() * 0.6f), (int) (mPowerOffBitmap.getHeight() * 0.6f));
        mPowerP = new PointF();
        mParallP = new PointF();
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setDither(true);
        mBitmapPaint.setFilterBitmap(true);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG); // 设置默认画笔
        paint.setColor(ContextCompat.getColor(getContext(), R.color.color_6FB151)); // 设置颜色
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 设置圆环区域，留出padding
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int availableWidth = w - paddingLeft - paddingRight;
        int availableHeight = h - paddingTop - paddingBottom;

        // Shrinking by the stroke plus 10dp puts the outline's outer edge exactly on the smaller
        // side. At density 2 with a 300x400 px area, size = 300 - 30 - 20 = 250, left = 25, top =
        // 75, radius 125, and the outline edge is 125 + 15 + 1 + 8 plus half the 2px line = 150 =
        // 300 / 2.
        float size = Math.min(availableWidth, availableHeight) - strokeWidth - dp(10);
        float left = paddingLeft + (availableWidth - size) / 2;
        float top = paddingTop + (availableHeight - size) / 2;

        // A zero or negative size leaves ringRect empty, which makes onDraw skip the ring and the
        // text.
        ringRect.set(left, top, left + size, top + size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (showPowerOff) {
            if (offline) {
                canvas.drawBitmap(mPowerOffDisableBitmap, getWidth() - mPowerOffBitmap.getWidth(), 0, mBitmapPaint);
            } else {
                canvas.drawBitmap(mPowerOffBitmap, getWidth() - mPowerOffBitmap.getWidth(), 0, mBitmapPaint);
            }

            // onTouchEvent hit-tests against this point; when showPowerOff is false it keeps its
            // old value, but the touch test checks showPowerOff as well.
            mPowerP.x = getWidth() - mPowerOffBitmap.getWidth();
            mPowerP.y = 0;
        }
        drawSign(canvas);
        if (isShowPaller) {
            mParallP.x = getWidth() - mPowerOffBitmap.getWidth();
            // The parallel button is a circle centred vertically in the view with a radius of half
            // the power-off bitmap height; the smaller icon is centred on it.
            mParallP.y = (getHeight() - mPowerOffBitmap.getHeight()) / 2f;
            canvas.drawCircle(mParallP.x + mPowerOffBitmap.getWidth() / 2f, mParallP.y, mPowerOffBitmap.getHeight() / 2f, paint);
            canvas.drawBitmap(mParallBitmap, mParallP.x + (mPowerOffBitmap.getWidth() - mParallBitmap.getWidth()) / 2f, mParallP.y - mParallBitmap.getHeight() / 2f, mBitmapPaint);

            // Moves the stored point up by the radius so mParallP becomes the top-left of the
            // circle's bounding square, which is the box onTouchEvent tests.
            mParallP.y -= mPowerOffBitmap.getHeight() / 2f;
        }

        if (ringRect.isEmpty()) {
            return;
        }

        float centerX = ringRect.centerX();
        float centerY = ringRect.centerY();
        float radius = ringRect.width() / 2;
        // The background ring always uses the disabled color pair and is a full circle under the
        // progress arcs.
        Shader backRadialGradient = getBackRadialGradient(radius, centerX, centerY);
        ringPaint.setShader(backRadialGradient);
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);

        Shader radialGradient = getRadialGradient(radius, centerX, centerY);
        ringPaint.setShader(radialGradient);
        // Because anmiProgress runs from batteryPercent up to 100, this arc extends past the real
        // charge; the charge arc drawn next with the same paint covers its first part.
        if (scheduledThreadPool != null) {
            canvas.drawArc(ringRect, -90, anmiProgress * 360f / 100, false, ringPaint);
        }
        // 绘制电量圆环
        canvas.drawArc(ringRect, -90, batteryPercent * 360f / 100, false, ringPaint);

        // 绘制外层线
        float outlineRadius = radius + strokeWidth / 2 + outlineWidth / 2 + dp(4);
        // Matches the outer gradient color: dendColor when offline, endColor when online.
        outlinePaint.setColor(this.offline ? dendColor : endColor);
        canvas.drawCircle(centerX, centerY, outlineRadius, outlinePaint);

        // 设置文字样式
        textPaint.setColor(this.offline ? textDisableColor : (batteryPercent > 10 ? textColor : endlowColor));
        // The color chosen just above covers the label and the percentage: endlowColor at 10% or
        // below while online (10 is low, 11 is not), and textDisableColor whenever offline.
        textPaint.setTextSize(dp(14));
        textPaint.setTypeface(Typeface.DEFAULT);
        canvas.drawText(getContext().getString(R.string.soc), centerX, centerY - dp(50), textPaint);

        textPaint.setTextSize(dp(32));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(batteryPercent + "%", centerX, centerY + dp(12), textPaint);

        // The current line is colored without the low-battery case, so it stays textColor at any
        // percentage while online.
        textPaint.setColor(this.offline ? textDisableColor : textColor);
        textPaint.setTextSize(dp(14));
        textPaint.setTypeface(Typeface.DEFAULT);
        canvas.drawText(currentText, centerX, centerY + dp(50), textPaint);

    }

    private void drawSign(Canvas canvas) {
        // Nothing is drawn when offline or when rssi is 0 or above, so the default rssi of 0 hides
        // the indicator.
        if (offline || rssi >= 0) return;
        Paint paint = new Paint();
        float size1 = dp(4);
        float size2 = dp(20);
        float line = dp(4);
        float textSize2 = dp(3);
        paint.setColor(dendColor);
        int drawSize = 4;
        // Maps rssi to filled bars: -50 and above gives 4, -70 to -51 gives 3, -79 to -71 gives 2,
        // and -80 and below gives 1. For example, -75 reaches the last branch and gives 2.
        if (rssi >= -50) {
            drawSize = 4;
        } else if (rssi >= -70) {
            drawSize = 3;
        } else if (rssi <= -80) {
            drawSize = 1;
        } else if (rssi > -80) {
            drawSize = 2;
        }

        // 信号格：每格越往右越高
        for (int i = 0; i < 4; i++) {
            // Bars are 4dp wide with 4dp gaps from x 0; bar i has its top at (4 - i) * 3dp and all
            // bars end at 20dp, so bar 0 spans 12dp to 20dp and bar 3 spans 3dp to 20dp.
            float startX = i * (size1 + line);
            float endX = startX + size1;

            float retY = (4 - i) * textSize2;

            canvas.drawRect(startX, retY, endX, size2, paint);
        }
        // The first pass drew all four bars as a dendColor track; this pass repaints the first
        // drawSize bars in endColor.
        paint.setColor(endColor);
        for (int i = 0; i < drawSize; i++) {
            float startX = i * (size1 + line);
            float endX = startX + size1;

            float retY = (4 - i) * textSize2;

            canvas.drawRect(startX, retY, endX, size2, paint);
        }

        Rect rect = new Rect();
        String text = "Rssi:" + rssi;
        // textPaint is shared with onDraw, which sets its own color, size and typeface after this
        // call, so these settings do not carry over.
        textPaint.setColor(textColor);
        textPaint.setTextSize(dp(14));
        textPaint.setTypeface(Typeface.DEFAULT);

        textPaint.getTextBounds(text, 0, text.length(), rect);

        // textPaint is center-aligned, so an x of half the text width puts the left edge at 0.
        canvas.drawText(text, 0 + rect.width() / 2f, size2 + rect.height() + textSize2, textPaint);
    }


    private RadialGradient getBackRadialGradient(float radius, float x, float y) {
        float lin = radius + strokeWidth / 2;
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // The radius is the stroke's outer edge and the first stop is the inner edge as a fraction
        // of it, so the color blends across the stroke. For example, radius 125 and stroke 30 give
        // lin 140 and a stop of 110/140 ≈ 0.79; CLAMP holds the end colors beyond those edges.
        return new RadialGradient(x, y, lin, new int[]{dstartColor, dendColor}, new float[]{(radius - strokeWidth / 2) / lin, 1f}, tileMode);
    }

    private RadialGradient getRadialGradient(float radius, float centerX, float centerY) {
        float v = (radius + strokeWidth / 2);
        float v1 = (radius - strokeWidth / 2);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        // Same geometry as the background gradient, using the disabled pair when offline and the
        // normal pair otherwise.
        RadialGradient radialGradient = new RadialGradient(centerX, centerY, v, offline ? new int[]{dstartColor, dendColor} : new int[]{startColor, endColor}, new float[]{v1 / v, 1f}, tileMode);
        return radialGradient;
    }

    /**
     * 设置电池电量
     *
     * @param battery
     * @param isCharege
     * @param current
     * @param isOnline
     * @param rssi
     * @param isShowParall
     */
    public void setBattery(int battery, boolean isCharege, String current, boolean isOnline, int rssi, boolean isShowParall) {
        this.currentText = current;
        // Clamped into 0..100, e.g. 120 becomes 100 and -5 becomes 0.
        this.batteryPercent = Math.max(0, Math.min(100, battery));
        this.offline = !isOnline;
        this.rssi = rssi;
        this.isShowPaller = isShowParall;
        // While charging online, an already running schedule is kept and picks up the new
        // batteryPercent at its next reset; every other case stops it and repaints once, since no
        // task will.
        if (isCharege && isOnline) {
            if (scheduledThreadPool == null) {
                setAnimationB();
            }
        } else {
            onDestroyThread();
            postInvalidate();
        }
    }

    /**
     * Same as the six-argument overload, except that it also replaces showPowerOff; the shorter
     * overload leaves that flag as it was.
     */
    public void setBattery(int battery, boolean isCharege, String current, boolean isOnline, int rssi, boolean isShowParall, boolean showPowerOff) {
        this.currentText = current;
        this.batteryPercent = Math.max(0, Math.min(100, battery));
        this.offline = !isOnline;
        this.rssi = rssi;
        this.isShowPaller = isShowParall;
        this.showPowerOff = showPowerOff;
        if (isCharege && isOnline) {
            if (scheduledThreadPool == null) {
                setAnimationB();
            }
        } else {
            onDestroyThread();
            postInvalidate();
        }
    }

    /**
     * Multiplies by display density, e.g. dp(15) is 45px at density 3.0.
     */
    private float dp(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_DOWN is examined, so callbacks fire on press; the result always comes from
        // View's own handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // The power-off box counts only when the view is online, the button is shown and a
            // listener is set; otherwise the touch falls through to the parallel test.
            if (!offline && showPowerOff && x > mPowerP.x && x < mPowerP.x + mPowerOffBitmap.getWidth() && y > mPowerP.y && y < mPowerP.y + mPowerOffBitmap.getHeight() && mListering != null) {
                mListering.onPowerOffClick();
            } else {
                // Reuses the power-off bitmap's size from mParallP, matching the circle's bounding
                // square set in onDraw.
                if (isShowPaller && x > mParallP.x && x < mParallP.x + mPowerOffBitmap.getWidth() && y > mParallP.y && y < mParallP.y + mPowerOffBitmap.getHeight()) {
                    if (mListering != null)
                        mListering.onParallClick();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnBatteryClickListeringk(OnBatteryClickListering mListering) {

        this.mListering = mListering;
    }


    public interface OnBatteryClickListering {

        void onPowerOffClick();

        void onParallClick();
    }


    private void setAnimationB() {
        setScheduleWithFixedDelay(new Runnable() {

            @Override
            public void run() {
                // Each tick adds 10 until the value reaches 100, then jumps back to
                // batteryPercent. At 65 the drawn values are 75, 85, 95, then 100 (105 clamped),
                // then 65, and the cycle repeats.
                if (anmiProgress >= 100) {
                    anmiProgress = batteryPercent;
                } else {
                    anmiProgress += 10;
                }
                if (anmiProgress > 100) {
                    anmiProgress = 100;
                }
                // postInvalidate is used because this runs on the executor thread.
                postInvalidate();
            }
        }, 0, 500);
    }

    /**
     * 延迟执行的线程
     *
     * @param command
     * @param initialDelay
     * @param spaceTime
     */
    private void setScheduleWithFixedDelay(Runnable command,
                                           long initialDelay, long spaceTime) {
        // The first run is immediate, and each 500ms wait starts after the previous run ends.
        getInstence().scheduleWithFixedDelay(command, initialDelay, spaceTime,
                TimeUnit.MILLISECONDS);
    }

    /**
     * 结束当前动画
     */
    private void onDestroyThread() {
        // getInstence creates an executor when none exists, so with nothing animating this builds
        // one, shuts it down and reseeds anmiProgress before the field is cleared.
        getInstence().shutdownNow();
        if (scheduledThreadPool != null)
            scheduledThreadPool = null;
        resumeAnimation = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The flag has to be set after onDestroyThread, because that method resets it.
        if (scheduledThreadPool != null) {
            onDestroyThread();
            resumeAnimation = true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The flag is cleared first so that a later attach does not start the animation again.
        if (resumeAnimation && scheduledThreadPool == null) {
            resumeAnimation = false;
            setAnimationB();
        }
    }

    private ScheduledExecutorService getInstence() {
        if (scheduledThreadPool == null) {
            // Locks on the class object, which all instances share, and repeats the null check
            // inside the lock.
            synchronized (BatteryRingView.class) {
                if (scheduledThreadPool == null) {
                    scheduledThreadPool = Executors
                            .newSingleThreadScheduledExecutor();
                }
                // Reseeds from the current charge whenever a new executor is made, so each
                // animation starts at batteryPercent.
                anmiProgress = batteryPercent;
            }
        }
        return scheduledThreadPool;
    }
}
