/*
 * A custom Android View that draws a device's battery charge as a gradient ring, with the
 * percentage, a status text and a speed bar. Status icons sit along the right edge and a warning
 * icon can appear at the top left. setBattery stores the state, and onDraw paints everything from
 * those fields. onDraw also records where each icon was drawn, and onTouchEvent uses those
 * positions to route taps to the listener. While charging and online, a single-thread scheduled
 * executor advances a sweep value every 500 ms and redraws. Detaching from the window stops the
 * executor and attaching again restarts it.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.content.res.Resources;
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
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.ColorUtils;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class BatteryAiRingView extends View {

    /**
     * Stroke paint for both the background ring and the progress arc; onDraw swaps its shader
     * between the two draws.
     */
    private Paint ringPaint;
    private Paint outlinePaint;
    private Paint textPaint;
    /**
     * Square bounds of the ring, set in onSizeChanged; onDraw skips all ring and text drawing
     * while it is still empty.
     */
    private RectF ringRect;

    private float strokeWidth;
    private float outlineWidth;

    /**
     * Top-left corners where onDraw last drew the battery, warning and signal icons; onTouchEvent
     * hit-tests against them, so before the first draw they are all 0,0.
     */
    private PointF mBatteryPoint;
    private PointF mAlartPoint;
    private PointF mSignPoint;

    /**
     * Fallback ring gradient colors for the one-argument constructor; the other constructors
     * replace them from attributes or theme colors.
     */
    private int startColor = Color.parseColor("#006FB151");
    private int endColor = Color.parseColor("#ff6FB151");

    private int startlowColor = Color.parseColor("#00FC5941");
    private int endlowColor = Color.parseColor("#ffFC5941");

    /**
     * Colors for the background ring, and for the progress ring and outline when offline.
     */
    private int dstartColor = Color.parseColor("#006FB151");
    private int dendColor = Color.parseColor("#ff6FB151");

    /**
     * Always kept within 0..100 by setBattery; it drives the arc sweep, the percentage text and
     * the speed bar fill.
     */
    private int batteryPercent = 69;
    private String currentText = "0.002A";

    private int gpsCount = 0;
    private int blerssi = 0;
    private int signal = 0;
    private boolean offline = true;

    private boolean cloundOnline = false;
    private boolean bleOnline = false;

    /**
     * Animated sweep in percent, advanced by the executor task and drawn as a second arc while the
     * executor exists.
     */
    private int anmiProgress = 0;


    private Bitmap mBatteryBitmap;
    private Bitmap m4gBitmap;
    private Bitmap mSignBitmap;
    private Bitmap mSignOfflineBitmap;
    private Bitmap mBlueBitmap;
    private Bitmap mBlueOfflineBitmap;
    private Bitmap mAlartBitMap;
    private Paint mBitmapPaint;
    private Paint paint;

    private OnBatteryClickListering mListering;


    private Paint progressPaint;
    private Paint progressBgPaint;
    private float progressBarHeight;
    private float speed;
    private int textColor;
    private int textDisableColor;

    private float endurance;
    private boolean showAlartIcon;

    public BatteryAiRingView(Context context) {
        super(context);
        init();
    }

    public BatteryAiRingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads optional XML colors; any exception is printed and init still runs, leaving the
        // field defaults in place.
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryAiRingView);
            textColor=typedArray.getColor(R.styleable.BatteryAiRingView_aitextColor, ColorUtils.getAttrColor(context,R.attr.dbs_color_primary));
            textDisableColor=typedArray.getColor(R.styleable.BatteryAiRingView_aitextDisableColor, ColorUtils.getAttrColor(context,R.attr.dbs_color_primary_disabled));

            startColor = typedArray.getColor(R.styleable.BatteryAiRingView_aistartColor, ColorUtils.getAttrColor(context,R.attr.dbs_socprogress_nomal));
            endColor = typedArray.getColor(R.styleable.BatteryAiRingView_aiendColor, ColorUtils.getAttrColor(context,R.attr.dbs_socprogress_disable_nomal));

            dstartColor = typedArray.getColor(R.styleable.BatteryAiRingView_aidstartColor, ColorUtils.getAttrColor(context,R.attr.dbs_socprogress_high));
            dendColor = typedArray.getColor(R.styleable.BatteryAiRingView_aidendColor, ColorUtils.getAttrColor(context,R.attr.dbs_socprogress_disable_high));
            // TypedArray must be recycled after use; the colors have already been copied into
            // fields.
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
    }

    public BatteryAiRingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        try {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryAiRingView);
            textColor=typedArray.getColor(R.styleable.BatteryAiRingView_aitextColor, ColorUtils.getAttrColor(context,R.attr.dbs_color_primary));
            textDisableColor=typedArray.getColor(R.styleable.BatteryAiRingView_aitextDisableColor, ColorUtils.getAttrColor(context,R.attr.dbs_color_primary_disabled));

            startColor = typedArray.getColor(R.styleable.BatteryAiRingView_aistartColor, ColorUtils.getAttrColor(context,R.attr.dbs_socprogress_nomal));
            endColor = typedArray.getColor(R.styleable.BatteryAiRingView_aiendColor, ColorUtils.getAttrColor(context,R.attr.dbs_socprogress_disable_nomal));

            dstartColor = typedArray.getColor(R.styleable.BatteryAiRingView_aidstartColor, ColorUtils.getAttrColor(context,R.attr.dbs_socprogress_high));
            dendColor = typedArray.getColor(R.styleable.BatteryAiRingView_aidendColor, ColorUtils.getAttrColor(context,R.attr.dbs_socprogress_disable_high));
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        init();
    }

    /**
     * Non-null exactly while the charging animation is scheduled; onDraw uses this to decide
     * whether to draw the animated arc.
     */
    private ScheduledExecutorService scheduledThreadPool;

    /**
     * Set when the view is detached during an animation, so onAttachedToWindow can restart it.
     */
    private boolean resumeAnimation;

    private void init() {
        // Sizes are converted from dp once here, so the ring thickness scales with screen density.
        strokeWidth =dp(15);
        outlineWidth = dp(1);

        // 初始化圆环画笔
        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        // Round caps give the progress arc rounded ends at both its start and its sweep end.
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        // 初始化轮廓画笔
        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(outlineWidth);
        outlinePaint.setColor(Color.parseColor("#7FCF68"));

        // 初始化文本画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.BLACK);
        // Centered alignment means every drawText x passed in this class is the horizontal middle
        // of the text.
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 初始化RectF
        ringRect = new RectF();

        mBatteryBitmap = BatteryViewHelper.getBatteryPowerBitmap();
        mAlartBitMap = BatteryViewHelper.getAlartBitmap();

        mSignBitmap = BatteryViewHelper.get4GWifiBitmap();
        mSignOfflineBitmap = BatteryViewHelper.get4GWifiDisableBitmap();
        m4gBitmap = BatteryViewHelper.get4gBitmap();
        mBlueBitmap = BatteryViewHelper.getBmsBlueBitmap();
        mBlueOfflineBitmap = BatteryViewHelper.getBmsBlueOfflineBitmap();
        mBitmapPaint = new Paint();
        mBitmapPaint.setAntiAlias(true);
        mBitmapPaint.setDither(true);//使用图像抖动处理，防止图片失真
        mBitmapPaint.setFilterBitmap(true);
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ContextCompat.getColor(getContext(),R.color.color_6FB151));

        mBatteryPoint = new PointF();
        mAlartPoint = new PointF();
        mSignPoint = new PointF();

        progressBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressBgPaint.setColor(ContextCompat.getColor(getContext(),R.color.dbs_btn_style4_bg));
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(ContextCompat.getColor(getContext(),R.color.dbs_color_icon));
        // Height of the speed bar drawn by drawProgressBarBg; its corner radius is half this, so
        // the bar has fully round ends.
        progressBarHeight=dp(4);

    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // 计算圆环绘制区域
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        // Despite the names, these are the content width and height inside the padding, not center
        // coordinates.
        int centerX = w - paddingLeft - paddingRight;
        int centerY = h - paddingTop - paddingBottom;

        // 计算圆环直径（取宽高较小的值）
        float diameter = Math.min(centerX, centerY) - strokeWidth - dp(10);

        // 计算圆环位置（居中）
        float left = paddingLeft + (centerX - diameter) / 2;
        float top = paddingTop + (centerY - diameter) / 2;
        float right = left + diameter;
        float bottom = top + diameter;

        ringRect.set(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        // The battery icon is right-aligned at the top edge.
        float left1 = (getWidth() - mBatteryBitmap.getWidth());
        float top1 = 0;
        canvas.drawBitmap(mBatteryBitmap, left1, top1, mBitmapPaint);
        mBatteryPoint.x = left1;
        mBatteryPoint.y = top1;

        if (showAlartIcon) {
            float left2 = (0);
            float top2 = 0;
            canvas.drawBitmap(mAlartBitMap, left2, top2, mBitmapPaint);
            mAlartPoint.x = left2;
            mAlartPoint.y = top2;
        }

        // The signal icon sits 16 dp below the battery icon, also right-aligned, and uses the
        // offline bitmap when the cloud link is down.
        float top3 = (0) + (mBatteryBitmap.getHeight() + dp(16));
        Bitmap mBitmap = null;
        if (cloundOnline) {
            mBitmap = mSignBitmap;
        } else {
            mBitmap = mSignOfflineBitmap;
        }
        float left3 = (getWidth() - mBitmap.getWidth());
        canvas.drawBitmap(mBitmap, left3, top3, mBitmapPaint);
        mSignPoint.x = left3;
        mSignPoint.y = top3;


        float top4 = top3 + mBitmap.getHeight();

        Rect signRect = new Rect();
        String signalText = "" + signal;
        textPaint.setColor(ContextCompat.getColor(getContext(),R.color.dbs_color_second));//设置文本颜色
        textPaint.setTextSize(dp(10));//设置字体大小
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.getTextBounds(signalText, 0, signalText.length(), signRect);

        // With centered text, width minus half of the wider of text or icon centers the text under
        // the icon. Example: width 300, icon 40 px, text 20 px gives x = 280.
        float tleft = 0f;
        if (signRect.width() >= mBitmap.getWidth()) {
            tleft = getWidth() - signRect.width() / (2f);
        } else {
            tleft = getWidth() - mBitmap.getWidth() / (2f);
        }
        if (cloundOnline) {
            canvas.drawText(signalText, tleft, top4 + signRect.height() + dp(2), textPaint);
        }


        // Spacing below the signal icon uses the signal text's measured height even when that text
        // is not drawn.
        float top5 = top4 + (signRect.height() + dp(12));
        Bitmap tBitmap = null;
        if (bleOnline) {
            tBitmap = mBlueBitmap;
        } else {
            tBitmap = mBlueOfflineBitmap;
        }
        canvas.drawBitmap(tBitmap, left3, top5, mBitmapPaint);
        // The next position is offset by the online Bluetooth bitmap's height, whichever of the
        // two bitmaps was drawn.
        float top6 = top5 + mBlueBitmap.getHeight();
        Rect signRect2 = new Rect();
        String rssiNum = "Rssi:" + blerssi;
        textPaint.setColor(ContextCompat.getColor(getContext(),R.color.dbs_color_second));//设置文本颜色
        textPaint.setTextSize(dp(10));//设置字体大小
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.getTextBounds(rssiNum, 0, rssiNum.length(), signRect2);

        if (signRect2.width() >= mBlueBitmap.getWidth()) {
            tleft = getWidth() - signRect2.width() / (2f);
        } else {
            tleft = getWidth() - mBlueBitmap.getWidth() / (2f);
        }
        // The RSSI label appears only when Bluetooth is online and a nonzero RSSI was given.
        if (blerssi != 0 && bleOnline) {
            canvas.drawText(rssiNum, tleft, top6 + signRect2.height() + dp(2), textPaint);
        }


        // 确保绘制区域已计算
        if (ringRect.isEmpty()) return;

        float centerX = ringRect.centerX();
        float centerY = ringRect.centerY();
        float radius = ringRect.width() / 2;


        RadialGradient backRadialGradient = getBackRadialGradient(radius, centerX, centerY);
        ringPaint.setShader(backRadialGradient);
        // A full 360 degree circle with the dim gradient forms the track under the progress arc.
        canvas.drawArc(ringRect, 0, 360, false, ringPaint);
        RadialGradient radialGradient = getRadialGradient(radius, centerX, centerY);
        ringPaint.setShader(radialGradient);


        // 绘制进度圆环
        float sweepAngle = 360 * batteryPercent / 100f;
        if (scheduledThreadPool != null) {
            // While charging, the animated arc is drawn first and the real charge arc on top with
            // the same paint, so only the part beyond the charge level shows as the moving
            // segment.
            float sweepAnglem = 360 * anmiProgress / 100f;
            canvas.drawArc(ringRect, -90, sweepAnglem, false, ringPaint);
        }
        canvas.drawArc(ringRect, -90, sweepAngle, false, ringPaint);

        // 绘制圆环外轮廓
        float outlineRadius =  radius + strokeWidth / 2f + outlineWidth / 2f + dp(4);
        outlinePaint.setColor(offline ? dendColor : endColor);
        canvas.drawCircle(centerX, centerY, outlineRadius, outlinePaint);


        // Only the label and the percentage turn the low color at 10% or below while online; the
        // status text below always uses the normal or disabled color.
        if (offline) {
            textPaint.setColor(textDisableColor);
        } else {
            if (batteryPercent > 10) {
                textPaint.setColor(textColor);
            } else {
                textPaint.setColor(endlowColor);
            }
        }

        textPaint.setTextSize(dp(14));
        textPaint.setTypeface(Typeface.DEFAULT);
        canvas.drawText(getContext().getString(R.string.soc), centerX, centerY-dp(50), textPaint);


        textPaint.setTextSize(dp(32));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        canvas.drawText(batteryPercent + "%", centerX, centerY+dp(12), textPaint);
        if (offline) {
            textPaint.setColor(textDisableColor);
        } else {
            textPaint.setColor(textColor);
        }
        textPaint.setTextSize(dp(14));
        textPaint.setTypeface(Typeface.DEFAULT);
        canvas.drawText(currentText, centerX, centerY+dp(50), textPaint);

        drawProgressBarBg(canvas);
    }

    private void drawProgressBarBg(Canvas canvas) {
        Rect signRect1 = new Rect();
        float height = getHeight();
        // The speed block is anchored 60 dp above the view's bottom edge, independent of the ring
        // layout.
        float paddingBottom = height - dp(60);
        if (offline) {
            textPaint.setColor(textDisableColor);
        } else {
            textPaint.setColor(textColor);
        }
        textPaint.setTextSize(dp(14));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        String format = String.format(Locale.getDefault(),"%.1fKm/h",speed);
        textPaint.getTextBounds(format, 0, format.length(), signRect1);


        // With centered alignment, half the text width as x places the text flush against the left
        // edge.
        canvas.drawText(format, signRect1.width()/2f, paddingBottom+signRect1.height()/2f, textPaint);
        paddingBottom+=signRect1.height()+dp(2);

        // The bar track is a fixed 45 dp wide; the fill is that width scaled by batteryPercent, so
        // 69% fills about 31 dp.
        float max =  dp(45);
        RectF progressBgRect = new RectF(0,paddingBottom,max,paddingBottom+progressBarHeight);
        canvas.drawRoundRect(progressBgRect,progressBarHeight/2,progressBarHeight/2,progressBgPaint);
        float v = batteryPercent / 100f;
        RectF progressRect = new RectF(0, paddingBottom, max*v, paddingBottom + progressBarHeight);
        canvas.drawRoundRect(progressRect, progressBarHeight / 2, progressBarHeight / 2, progressPaint);
    }

    private RadialGradient getBackRadialGradient(float radius, float centerX, float centerY) {
        // Outer and inner edges of the stroke. Stops run from inner/outer to 1, so the gradient
        // spans only the stroke thickness. Example: radius 125, stroke 30 gives 110/140, about
        // 0.786.
        float wbr = radius + strokeWidth / 2f;
        float nbr = radius - strokeWidth / 2f;
        float start = nbr / wbr;
        RadialGradient radialGradient = new RadialGradient(centerX, centerY, wbr, new int[]{dstartColor, dendColor}, new float[]{start, 1}, Shader.TileMode.CLAMP);
        return radialGradient;
    }

    private RadialGradient getRadialGradient(float radius, float centerX, float centerY) {
        float nbr = radius - strokeWidth / 2f;
        float wbr = radius + strokeWidth / 2f;
        // Same stops as the background gradient, but the colors switch to the dim pair when
        // offline.
        RadialGradient radialGradient = new RadialGradient(centerX, centerY, wbr, offline ? new int[]{dstartColor, dendColor} : new int[]{startColor, endColor}, new float[]{nbr / wbr, 1}, Shader.TileMode.CLAMP);
        return radialGradient;
    }


    /**
     * Stores every status value, then starts or stops the charging animation. When charging while
     * online with an animation already running, it returns without forcing a redraw, and the new
     * values appear on the next 500 ms tick.
     */
    public void setBattery(int percent, boolean isCharging, String text, boolean isOnline, boolean canonline, boolean bleonline, int gpsNumber, float speed, float endurance, int rssi, boolean showAlartIcon,int signal) {
        this.currentText = text;
        // Clamps the percent, so -5 becomes 0 and 120 becomes 100.
        this.batteryPercent = Math.max(0, Math.min(100, percent));
        this.offline = !isOnline;
        this.cloundOnline = canonline;
        this.bleOnline = bleonline;
        this.speed = speed;
        this.endurance = endurance;

        // The GPS count is kept only while the cloud link is up and is reset to 0 otherwise.
        if (canonline) {
            this.gpsCount = gpsNumber;
        } else {
            this.gpsCount = 0;
        }
        this.blerssi = rssi;
        this.signal = signal;
        this.showAlartIcon = showAlartIcon;
        if (isCharging && isOnline) {
            if (scheduledThreadPool != null) {
                return;
            }
            setAnimationB();
        } else {
            // Outside the charging state the executor is shut down and a redraw is queued from any
            // thread, so the animated arc disappears.
            onDestroyThread();
            postInvalidate();
        }
    }
    /**
     * Shorter variant that updates only the percent, text, online flag and RSSI, and leaves the
     * cloud, Bluetooth, speed, signal and warning fields as they were.
     */
    public void setBattery(int percent, boolean isCharging, String text, boolean isOnline, int rssi, boolean canonline, boolean bleonline) {
        this.currentText = text;
        this.batteryPercent = Math.max(0, Math.min(100, percent));
        this.offline = !isOnline;
        this.blerssi = rssi;
        if (isCharging && isOnline) {
            if (scheduledThreadPool != null) {
                return;
            }
            setAnimationB();
        } else {
            onDestroyThread();
            postInvalidate();
        }
    }

    private float dp(float dp) {
        Resources resources = getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by the display density; at density 2, dp(15) gives 30 px.
        return dp * metrics.density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Reacts only to the initial press. The result still comes from super.onTouchEvent, so
        // whether later events in the gesture arrive depends on the base View.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float curX = event.getX();
            float curY = event.getY();
            // The battery icon is clickable only while online; the warning and signal icons
            // respond in both states, and earlier branches win where icons overlap.
            if (!offline) {
                if (curX > mBatteryPoint.x && curX < mBatteryPoint.x + mBatteryBitmap.getWidth() && curY > mBatteryPoint.y && curY < mBatteryPoint.y + mBatteryBitmap.getHeight()) {
                    if (mListering != null) {
                        mListering.onBatteryClick();
                    }
                } else if (showAlartIcon && (curX > mAlartPoint.x && curX < mAlartPoint.x + mAlartBitMap.getWidth() && curY > mAlartPoint.y && curY < mAlartPoint.y + mAlartBitMap.getHeight())) {
                    if (mListering != null) {
                        mListering.onAleatClick();
                    }
                } else if (curX > mSignPoint.x && curX < mSignPoint.x + mSignBitmap.getWidth() && curY > mSignPoint.y && curY < mSignPoint.y + mSignBitmap.getHeight()) {
                    if (mListering != null) {
                        mListering.onSignClick();
                    }
                }
            } else {
                if (showAlartIcon && (curX > mAlartPoint.x && curX < mAlartPoint.x + mAlartBitMap.getWidth() && curY > mAlartPoint.y && curY < mAlartPoint.y + mAlartBitMap.getHeight())) {
                    if (mListering != null) {
                        mListering.onAleatClick();
                    }
                } else if (curX > mSignPoint.x && curX < mSignPoint.x + mSignBitmap.getWidth() && curY > mSignPoint.y && curY < mSignPoint.y + mSignBitmap.getHeight()) {
                    if (mListering != null) {
                        mListering.onSignClick();
                    }
                }
            }

        }
        return super.onTouchEvent(event);
    }

    public void setOnBatteryClickListeringk(OnBatteryClickListering listering) {
        mListering = listering;
    }

    /**
     * Callbacks fired by onTouchEvent for taps on the battery, warning and signal icons.
     */
    public interface OnBatteryClickListering {
        void onBatteryClick();
        void onAleatClick();

        void onSignClick();
    }

    /**
     * 充电动画
     */
    private void setAnimationB() {
        // Runs immediately and then every 500 ms after each run completes, on the executor's
        // thread; postInvalidate lets that thread request a redraw.
        setScheduleWithFixedDelay(new Runnable() {
            @Override
            public void run() {
                // The sweep grows by 10 per tick, is capped at 100, and then restarts from the
                // charge level. Example at 69%: 69, 79, 89, 99, 100, then back to 69.
                if (anmiProgress >= 100) {
                    anmiProgress = batteryPercent;
                } else {
                    anmiProgress += 10;
                }
                if (anmiProgress > 100) {
                    anmiProgress = 100;
                }
                postInvalidate();
            }
        }, 0, 500);
    }

    private void setScheduleWithFixedDelay(Runnable command, long initialDelay, long delay) {
        // getInstence creates the executor on demand, so scheduling also makes scheduledThreadPool
        // non-null and starts the animated arc.
        getInstence().scheduleWithFixedDelay(command, initialDelay, delay, TimeUnit.MILLISECONDS);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes an animation that was stopped by detaching, unless setBattery has already
        // started a new one.
        if (resumeAnimation && scheduledThreadPool == null) {
            resumeAnimation = false;
            setAnimationB();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the executor thread while off screen and remembers to restart it on reattach.
        if (scheduledThreadPool != null) {
            onDestroyThread();
            resumeAnimation = true;
        }
    }

    private void onDestroyThread() {
        // shutdownNow interrupts the ticking task, and a shut-down executor cannot be reused, so
        // the reference is cleared and the next getInstence builds a new one. Clearing
        // resumeAnimation here means the detach path must set it again after calling this.
        getInstence().shutdownNow();
        if (scheduledThreadPool != null) scheduledThreadPool = null;
        resumeAnimation = false;
    }

    private ScheduledExecutorService getInstence() {
        if (scheduledThreadPool == null) {
            // Double-checked creation locked on the class object. The sweep restarts from the
            // current charge level only when a new executor is made.
            synchronized (BatteryAiRingView.class) {
                if (scheduledThreadPool == null) {
                    scheduledThreadPool = Executors.newSingleThreadScheduledExecutor();
                }
                anmiProgress = batteryPercent;
            }
        }
        return scheduledThreadPool;
    }

}
