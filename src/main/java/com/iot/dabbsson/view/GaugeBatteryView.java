/*
 * Draws a battery gauge: an upper half-ring filled clockwise from its left end in proportion to
 * the level, ticks every 5 levels, the level as percent text, a red dot when low and not charging,
 * a bolt when charging, a horizontal bar with a current reading below it, a signal indicator at
 * top left and a power-off bitmap at top right. setLevel animates animatedLevel over 500 ms, while
 * setBatteryBean sets it at once; onDraw only reads it. onSizeChanged must size arcRect and the
 * bolt before drawing. onDraw stores the bitmap's corner in mPowerP, which onTouchEvent hit-tests
 * to call the power-off listener. The offline flag switches the ring, ticks, bar and text to their
 * disabled colors.
 */
package com.iot.dabbsson.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.ColorUtils;

public class GaugeBatteryView extends View {

    // 画笔
    private final Paint arcBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 底圈
    private final Paint arcFgPaint = new Paint(Paint.ANTI_ALIAS_FLAG); // 彩色电量环
    private final Paint tickPaint  = new Paint(Paint.ANTI_ALIAS_FLAG); // 刻度
    private final Paint textPaint  = new Paint(Paint.ANTI_ALIAS_FLAG); // 文本
    private final Paint centerPaint   = new Paint(Paint.ANTI_ALIAS_FLAG); // 中心红点 / 充电闪电
    /**
     * Bounds of the ring, set in onSizeChanged and also read by drawTicks for the tick radius.
     */
    private final RectF arcRect    = new RectF();
    /**
     * Built around the origin (0,0) so onDraw can place the bolt with a single translate.
     */
    private final Path boltPath    = new Path();

    // 绘制参数
    private int   max   = 100;
    /**
     * setLevel clamps this to 0..100, while setBatteryBean stores the soc truncated to an int with
     * no clamp.
     */
    private float level = 50f;      // 0..100
    /**
     * The value onDraw actually renders; it trails level while an animation runs.
     */
    private float animatedLevel = 50f;
    private boolean charging = false;
    /**
     * Shown under the bar with three decimals plus "A".
     */
    private float current = 0;

    private float startAngle = 180f; // 起始角度（左端）
    private float sweepAngle = 180f; // 总扫过角度（半圆）
    private float stroke     = 28f;  // 圆环宽度
    /**
     * Multiplied directly by the bar width, so 0.5 fills half the bar and 1 fills all of it.
     */
    private float progress = 0;

    boolean isOffLine;
    /**
     * Any value of 0 or above hides the signal indicator.
     */
    int rssi = 0;
    private int textColor;

    private int textDisableColor;
    /**
     * Only gates tap handling; the power-off bitmap is drawn either way.
     */
    boolean isShowPowerOff;

    public interface OnBatteryClickListering{
        public void onPowerOffClick();
    }

    /**
     * Called from onTouchEvent when a press lands on the power-off bitmap.
     */
    private OnBatteryClickListering mListering;
    /**
     * nomalColor fills the ring track and bar background, and highColor is the end of the level
     * gradient and the charging color; each d-prefixed twin replaces its partner while offline.
     */
    private int nomalColor;
    private int dnomalColor;
    private int highColor;
    private int dHighColor;

    public GaugeBatteryView(Context c) { this(c, null); }
    public GaugeBatteryView(Context c, AttributeSet a) { this(c, a, 0); }
    /**
     * The four ring colors come from XML attributes with theme attributes as fallback, while both
     * text colors come from the theme only. On an exception the trace is printed, and any color
     * not yet read stays 0, which is fully transparent.
     */
    public GaugeBatteryView(Context c, AttributeSet a, int d) {
        super(c, a, d);
        // 读取颜色属性
        try {
            TypedArray ta = c.obtainStyledAttributes(a, R.styleable.GaugeBatteryView);
            nomalColor = ta.getColor(R.styleable.GaugeBatteryView_nomalColor, ColorUtils.getAttrColor(c,R.attr.dbs_socprogress_nomal));
            dnomalColor = ta.getColor(R.styleable.GaugeBatteryView_dnomalColor,  ColorUtils.getAttrColor(c,R.attr.dbs_socprogress_disable_nomal));
            highColor = ta.getColor(R.styleable.GaugeBatteryView_highColor,  ColorUtils.getAttrColor(c,R.attr.dbs_socprogress_high));
            dHighColor = ta.getColor(R.styleable.GaugeBatteryView_dhighColor,  ColorUtils.getAttrColor(c,R.attr.dbs_socprogress_disable_high));
            textColor = ColorUtils.getAttrColor(c, R.attr.dbs_color_primary);
            textDisableColor = ColorUtils.getAttrColor(c, R.attr.dbs_color_primary_disabled);
            ta.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        arcBgPaint.setStyle(Paint.Style.STROKE);
        // Round caps reach half a stroke past each end of the arc.
        arcBgPaint.setStrokeCap(Paint.Cap.ROUND);
        arcBgPaint.setStrokeWidth(stroke);
        // onDraw replaces this color on every frame with nomalColor or dnomalColor.
        arcBgPaint.setColor(Color.argb(40, 255, 255, 255));

        arcFgPaint.setStyle(Paint.Style.STROKE);
        arcFgPaint.setStrokeCap(Paint.Cap.ROUND);
        arcFgPaint.setStrokeWidth(stroke);

        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeWidth(4f);
        tickPaint.setColor(Color.argb(180, 255, 255, 255));

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));

        centerPaint.setStyle(Paint.Style.FILL);

        // onDraw and onTouchEvent use mPowerOffBitmap's size for placement even when the disabled
        // bitmap is the one drawn.
        mPowerOffDisableBitmap = BatteryViewHelper.getPowerOffDisableBitmap();
        mPowerOffBitmap = BatteryViewHelper.getPowerOffBitmap();
        mPowerP = new PointF();

        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setDither(true);
        mBitmapPaint.setFilterBitmap(true);
        setLayerType(View.LAYER_TYPE_HARDWARE, null);

    }

    /* ---------------- 公共 API ---------------- */
    public void setLevel(int value) {
        // Clamp before animating, e.g. 130 becomes 100 and -5 becomes 0.
        level = Math.max(0, Math.min(100, value));
        animateTo(level);
    }
    public void setCharging(boolean c) {
        // postInvalidate lets this be called from a thread other than the UI thread.
        charging = c;
        postInvalidate();
    }
    /**
     * Replaces the whole display state in one call and sets animatedLevel directly, so the ring
     * jumps with no animation. sohProgress becomes the bar fraction.
     */
    public void setBatteryBean(BatteryBean bean,float sohProgress){
        level = (int) bean.getSoc();
        charging = bean.isCharege();
        current = bean.getCruurnt();
        this.progress = sohProgress;
        isOffLine = bean.isOffline();
        isShowPowerOff = bean.isShowPowerOff();
        rssi = bean.getRssi();
        // 直接刷新显示（也可以复用 animateTo）
        animatedLevel = level;
        postInvalidate();
    }

    private ValueAnimator levelAnimator;

    /**
     * Cancelling first keeps two animators from writing animatedLevel at once. Starting from the
     * current animatedLevel lets a retarget continue smoothly: halfway from 40 to 80 at 60,
     * setLevel(20) animates 60 down to 20.
     */
    private void animateTo(float to) {
        if (levelAnimator != null) {
            levelAnimator.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat(animatedLevel, to);
        levelAnimator = animator;
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(500);
        animator.addUpdateListener(a -> {
            animatedLevel = (float) a.getAnimatedValue();
            postInvalidate();
        });
        animator.start();
    }

    /* ---------------- 尺寸测量 ---------------- */
    @Override protected void onMeasure(int wSpec, int hSpec) {
        // Asks for a square of the smaller spec size, and resolveSize applies each spec's mode.
        // With AT_MOST 400 wide and AT_MOST 300 high the view measures 300x300, while EXACTLY
        // specs keep their own sizes.
        int wanted = Math.min(MeasureSpec.getSize(wSpec), MeasureSpec.getSize(hSpec));
        setMeasuredDimension(resolveSize(wanted,wSpec), resolveSize(wanted, hSpec));

    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Insetting by half the stroke keeps the stroke inside the view. With width 600, height
        // 300 and density 2: dp(170) is 340, the gauge width is 300, and the rect is left 164, top
        // 14, right 436, bottom 286.
        float pad = stroke / 2f;
        arcRect.set((getWidth() - getBatteryViewWidth()) / 2 + pad, pad, (getWidth() + getBatteryViewWidth()) / 2 - pad,
                h - pad);
        buildBoltPath(w, h);
    }
    /**
     * The gauge is as wide as the view is tall, capped at 170 dp. When the height exceeds the cap,
     * arcRect is taller than wide and the ring is elliptical.
     */
    private float getBatteryViewWidth() {
        int height = getHeight();
        return Math.min(height, dp(170));
    }
    /* ---------------- 绘制 ---------------- */
    @Override
    protected void onDraw(Canvas c) {
        super.onDraw(c);

        if(isOffLine){
            c.drawBitmap(mPowerOffDisableBitmap, getWidth() - mPowerOffBitmap.getWidth(), 0, mBitmapPaint);
        }else{
            c.drawBitmap(mPowerOffBitmap, getWidth() - mPowerOffBitmap.getWidth(), 0, mBitmapPaint);
        }
        // Recorded for the hit test in onTouchEvent; until the first draw it stays at (0,0).
        mPowerP.x = getWidth() - mPowerOffBitmap.getWidth();
        mPowerP.y = 0;


        // 底圈
        arcBgPaint.setColor(isOffLine ? dnomalColor : nomalColor);
        c.drawArc(arcRect, startAngle, sweepAngle, false, arcBgPaint);

        // 前景电量弧（颜色随电量从红色渐变到 highColor）
        arcFgPaint.setColor(isOffLine ? dHighColor : colorForLevel(animatedLevel));
        // Level 25 gives 180 * 25 / 100 = 45 degrees from the left end toward the top.
        float prog = sweepAngle * (animatedLevel / max);
        c.drawArc(arcRect, startAngle, prog, false, arcFgPaint);

        // 刻度
        drawTicks(c);

        // 中心位置
        float cx = getWidth()  / 2f;
        // The text baseline sits 10 dp below the view's center, and the dot and bolt are placed
        // relative to it.
        float cy = getHeight() / 2f + dp(10);

        // 文本
        textPaint.setTextSize(sp(24));
        textPaint.setColor(isOffLine ? textDisableColor : textColor);
        // The cast truncates, so 49.9 shows as "49%".
        String txt = ((int) animatedLevel ) + "%";
        c.drawText(txt, cx, cy , textPaint);

        // 红点
        if (animatedLevel <= 20 && !charging) {
            centerPaint.setColor(Color.argb(80, 255, 0, 0));
            c.drawCircle(cx, cy - dp(34), dp(6), centerPaint);
        }

        // 充电闪电
        if (charging) {
            centerPaint.setColor(highColor);
            c.save();
            // The translate puts the bolt's origin 30 dp above the baseline, and restore undoes it
            // for later drawing.
            c.translate(cx, cy - dp(30));
            c.drawPath(boltPath, centerPaint);
            c.restore();
        }
        // 绘制 横向进度条 (放在中心文本下方)
        drawBottomProgressBar(c);
        drawSign(c);
    }

    /**
     * Four bars rise from left to right, each 3 dp taller, sharing a bottom 20 dp from the top, so
     * they are 8, 11, 14 and 17 dp tall. All four are drawn half-transparent white, then the
     * active ones are drawn over them in blue. RSSI maps to 4 bars at -50 or more, 3 down to -70,
     * 2 above -80, and 1 otherwise, so -75 gives 2 and -80 gives 1.
     */
    private void drawSign(Canvas canvas) {
        if(isOffLine){
            return;
        }
        if(rssi >= 0){
            return;
        }
        // 创建画笔 (矩形画笔)
        Paint paint = new Paint();
        float baseHeight = dp(3); // 高度的基准单位
        float maxHeight = dp(20); // 格子底部位置
        float padding = dp(4); // 每格之间的间隔
        float barWidth = dp(4);// 每格的宽度
        paint.setColor(Color.argb(180, 255, 255, 255)); // 未选中的颜色 (半透明白色)
        int activeCount = 0;  // 选中的格子数
        if (rssi >= -50) {
            activeCount = 4;
        } else if (rssi >= -70) {
            activeCount = 3;
        } else if (rssi > -80) {
            activeCount = 2;
        } else {
            activeCount = 1;
        }

        // 绘制 4 个信号格
        for (int i = 0; i < 4; i++) {
            float left = (barWidth + padding) * i;
            float top = (4 - i) * baseHeight; // 越往右越高
            float right = left + barWidth;
            float bottom = maxHeight;
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setColor(Color.argb(255, 25, 118, 210)); // 选中的颜色 (蓝色)
        // 根据 RSSI 绘制选中的格子
        for (int i = 0; i < activeCount; i++) {
            float left = (barWidth + padding) * i;
            float top = (4 - i) * baseHeight;
            float right = left + barWidth;
            float bottom = maxHeight;
            canvas.drawRect(left, top, right, bottom, paint);
        }
        Rect bound = new Rect();
        String sign = "Rssi:"+rssi;
        // This leaves textPaint blue; onDraw sets its color again before the next text.
        textPaint.setColor(Color.argb(255, 25, 118, 210)); // 选中的颜色 (蓝色)
        textPaint.getTextBounds(sign, 0,sign.length(), bound);
        // textPaint is center-aligned, so placing x at half the text width puts its left edge at
        // 0.
        canvas.drawText(sign, 0 + bound.width() / 2f, maxHeight + bound.height() + baseHeight, textPaint);
    }

    /**
     * 绘制底部横向进度条
     */
    private void drawBottomProgressBar(Canvas canvas) {
        Rect bound = new Rect();


        float p = progress;
        // 进度条尺寸
        float barHeight = dp(8);
        // The bar spans the gauge width without the stroke inset, so its ends line up with the
        // ring's outer edge.
        float barLeft = (getWidth() - getBatteryViewWidth()) / 2f;
        float barRight = (getWidth() + getBatteryViewWidth())  / 2f;
        float margin = dp(6);
        // 16 dp below the center, which is 6 dp below the percent baseline; the int division on
        // the height drops half a pixel on odd heights.
        float barTop = getHeight() / 2 + margin + dp(10);
        float barBottom = barTop + barHeight;
        Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(isOffLine ? dnomalColor : nomalColor);
        bgPaint.setStyle(Paint.Style.FILL);
        RectF bgRect = new RectF(barLeft, barTop, barRight, barBottom);
        canvas.drawRoundRect(bgRect, barHeight / 2f, barHeight / 2f, bgPaint);

        Paint fgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 前景色：充电时为 highColor，否则为 color_e5a026
        fgPaint.setColor(isOffLine ? dHighColor : charging ? highColor : ColorUtils.getColor(R.color.color_e5a026));
        fgPaint.setStyle(Paint.Style.FILL);
        float progressWidth = (barRight - barLeft) * p;
        RectF fgRect = new RectF(barLeft, barTop, barLeft + progressWidth, barBottom);
        canvas.drawRoundRect(fgRect, barHeight / 2f, barHeight / 2f, fgPaint);

        // 绘制电流文本 (例如 "1.250A")
        textPaint.setTextSize(sp(14));
        textPaint.setColor(isOffLine ? textDisableColor : textColor);
        // String.format uses the default locale, so 1.25 prints as "1.250A" or with a comma,
        // depending on the locale.
        String text = String.format("%.3fA",current );
        textPaint.getTextBounds(text, 0,text.length(), bound);
        float textX = getWidth()/ 2f;
        float textY = barBottom + margin + bound.height();
        canvas.drawText(text, textX, textY, textPaint);
    }

    /* ---------------- 刻度 ---------------- */
    private void drawTicks(Canvas c) {
        c.save();
        c.translate(getWidth() / 2f, getHeight() / 2f);

        // 每 5 级一个刻度，每 10 级一个大刻度
        float totalTicks = 100;
        float step = sweepAngle *1f/totalTicks;

        // 让刻度从 startAngle 开始
        c.rotate(startAngle -270);

        for (int i = 0; i <= totalTicks ; i+=5) {
            float len = dp(i % 10 == 0 ? 12 : 7); // 大刻度长，小刻度短
            float innerRadius = arcRect.width() / 2f - dp(0) - stroke - Math.abs(dp(0)) - len;
            // Each tick takes the gradient color of its own level, so the ticks show the full
            // red-to-highColor range whatever the current level.
            tickPaint.setColor(isOffLine ? dHighColor : colorForLevel(i));
            c.drawLine(0, -innerRadius, 0, -(innerRadius + len), tickPaint);
            c.rotate(step *5);
        }

        c.restore();
    }

    /* ---------------- 工具 ---------------- */
    private int colorForLevel(float lvl) {
        float t = Math.max(0, Math.min(1, lvl/100f));
        float[] hsvRed = new float[3]; Color.colorToHSV(Color.RED, hsvRed);
        float[] hsvG = new float[3]; Color.colorToHSV(highColor, hsvG);
        float[] res = new float[3];
        res[0] = interpolateHue(hsvRed[0], hsvG[0], t);
        res[1] = hsvRed[1] + (hsvG[1] - hsvRed[1]) * t;
        res[2] = hsvRed[2] + (hsvG[2] - hsvRed[2]) * t;
        return Color.HSVToColor(res);
    }
    /**
     * Takes the shorter way around the hue circle. From a=0 to b=300 the difference 300 becomes
     * -60, so t=0.5 gives -30, which wraps to 330. The final modulo turns 360 into 0.
     */
    private static float interpolateHue(float a, float b, float t) {
        float d = b - a;
        if (d > 180) d -= 360;
        if (d < -180) d += 360;
        float h = a + d * t;
        if (h < 0) h += 360;
        return h % 360;
    }

    private void buildBoltPath(int w, int h) {
        boltPath.reset();
        // The outline spans x from -0.35s to 0.35s and y from -0.8s to 0.9s around the origin,
        // with s = 14 dp.
        float s = dp(14);
        boltPath.moveTo(-0.3f * s, -0.8f * s);
        boltPath.lineTo( 0.1f * s, -0.8f * s);
        boltPath.lineTo(-0.05f* s, -0.2f * s);
        boltPath.lineTo( 0.35f* s, -0.2f * s);
        boltPath.lineTo(-0.10f* s,  0.9f * s);
        boltPath.lineTo( 0.00f* s,  0.2f * s);
        boltPath.lineTo(-0.35f* s,  0.2f * s);
        boltPath.close();
    }

    private PointF mPowerP;
    private Bitmap mPowerOffBitmap,mPowerOffDisableBitmap;
    private Paint mBitmapPaint;
    /**
     * With density 2, dp(170) is 340 px; sp also applies the user's font scale through
     * scaledDensity.
     */
    private float dp(float v){ return v * getResources().getDisplayMetrics().density; }
    private float sp(float v){ return v * getResources().getDisplayMetrics().scaledDensity; }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only the press is examined, so the listener fires on touch-down, not on release. The
        // strict comparisons exclude the bitmap's edges.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            float touchX = event.getX();
            float touchY = event.getY();

            if(isOffLine){
                return super.onTouchEvent(event);
            }

            if(!isShowPowerOff){
                return super.onTouchEvent(event);
            }

            if(touchX > mPowerP.x && touchX < mPowerP.x+ mPowerOffBitmap.getWidth()){
                if(touchY > mPowerP.y && touchY < mPowerP.y + mPowerOffBitmap.getHeight()){
                    if(mListering != null){
                        mListering.onPowerOffClick();
                    }
                }
            }
        }


        return super.onTouchEvent(event);
    }

    public void setOnBatteryClickListeringk(OnBatteryClickListering listeringk){
        mListering = listeringk;

    }

}
