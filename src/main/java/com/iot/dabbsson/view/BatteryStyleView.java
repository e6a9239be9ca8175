/*
 * Draws a battery gauge: a background image, a centred disc, a triangular pointer swept around the
 * disc by charge level, and the percentage plus a current reading in the middle. setBatteryBean
 * posts new values to the UI thread. The first value after construction or resetFirstSocSet is
 * animated by socAnimator, and later values jump straight into place. The pointer follows anmSoc,
 * which the animator moves, while the text follows currentSoc, which is set at once, so during the
 * animation the number already shows the target. Bitmaps are loaded at construction and on
 * reattach, and recycled on detach.
 */
package com.iot.dabbsson.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.iot.dabbsson.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * 公共电池显示View,set电池数据就可以
 * 电池组内的电池充电状态不需要设置，默认是充电中
 */
public class BatteryStyleView extends View {

    // 核心资源
    private Bitmap centerBitmap, pointerBitmap, bgBitmap, chargingBitmap;
    private Paint bitmapPaint, textPaint, pointerPaint, dotPaint;
    private Path pointerPath;

    // 动画
    private static final long ANIM_DURATION = 600;
    private ValueAnimator socAnimator;
    /**
     * anmSoc is the pointer position, moved by the animator or set directly; currentSoc is the
     * clamped value shown as text. Both stay within 0–100.
     */
    private int anmSoc = 0, currentSoc = 0;

    // 状态参数
    private boolean isOffline = false, isCharging = true;
    private float current;
    /**
     * Stays true until the first setBatteryBean update runs, and only that update animates;
     * resetFirstSocSet sets it back to true.
     */
    private boolean isFirstSocSet = true;

    // 尺寸参数
    private int pointerLength, pointerWidth, dotStrokeWidth;
    private int gap, socTextSize, currentTextSize;

    // 复用矩形对象，避免内存抖动
    private Rect socTextBounds = new Rect();
    private Rect currentTextBounds = new Rect();

    public BatteryStyleView(Context context) {
        this(context, null);
    }

    public BatteryStyleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryStyleView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public BatteryStyleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Resources must load before the paints, because initPaintAndPath reads dotStrokeWidth,
        // which initResources sets; in the reverse order the dot stroke width would still be 0.
        initResources();
        initPaintAndPath();
        initAnimator();
    }

    // ========== 初始化配置 ==========

    /**
     * 加载资源
     */
    private void initResources() {
        // 加载Bitmap
        bgBitmap = BatteryViewHelper.createBitmap(R.mipmap.ic_par_soc_backage);
        centerBitmap = BatteryViewHelper.createBitmap(R.mipmap.ic_par_soc_center);
        pointerBitmap = BatteryViewHelper.createBitmap(R.mipmap.ic_par_soc_point);
        chargingBitmap = BatteryViewHelper.getChargingBitmap();

        // 尺寸初始化
        pointerLength = AutoSizeUtils.dp2px(getContext(), 40);
        pointerWidth = AutoSizeUtils.dp2px(getContext(), 2);
        dotStrokeWidth = AutoSizeUtils.dp2px(getContext(), 1);
        gap = AutoSizeUtils.dp2px(getContext(), 4);
        socTextSize = AutoSizeUtils.dp2px(getContext(), 20);
        currentTextSize = AutoSizeUtils.dp2px(getContext(), 10);
    }

    /**
     * 初始化画笔和路径
     */
    private void initPaintAndPath() {
        // Bitmap画笔
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setDither(true);
        bitmapPaint.setFilterBitmap(true);


        // 文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);


        // 指针画笔
        pointerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        pointerPaint.setColor(ContextCompat.getColor(getContext(), R.color.dbs_color_icon));
        pointerPaint.setStyle(Paint.Style.FILL);
        pointerPaint.setAntiAlias(true);

        // 圆点画笔
        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dotPaint.setColor(ContextCompat.getColor(getContext(), R.color.dbs_color_icon));
        dotPaint.setStyle(Paint.Style.STROKE);
        dotPaint.setStrokeWidth(dotStrokeWidth);
        dotPaint.setAntiAlias(true);


        // 指针路径复用（避免重复创建）
        pointerPath = new Path();
    }

    /**
     * 初始化动画
     */
    private void initAnimator() {
        // The 0–100 range is only a placeholder; setBatteryBean replaces it with
        // setIntValues(anmSoc, target) before each start.
        socAnimator = ValueAnimator.ofInt(0, 100);
        socAnimator.setDuration(ANIM_DURATION);
        socAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        socAnimator.addUpdateListener(animation -> {
            // Each frame stores the interpolated value in anmSoc and redraws; only drawPointer
            // reads it.
            anmSoc = (int) animation.getAnimatedValue();
            invalidate(); // 全局刷新
        });
        socAnimator.setRepeatCount(0); // 仅播放一次
    }

    // ========== 测量与绘制 ==========

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        if (bgBitmap != null) {
            height = bgBitmap.getHeight();
        }
        // Width is the spec size whatever the mode. Height is the background image height, or 0
        // when that image failed to load, which collapses the view.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn unless both images exist, since drawPointer also sizes the disc from
        // centerBitmap.
        if (bgBitmap == null || centerBitmap == null) return;

        drawBackground(canvas);
        drawCenterCircle(canvas);
        drawPointer(canvas);  // 绘制电池指针及圆
        drawCenterText(canvas);
    }

    /**
     * 绘制背景图
     */
    private void drawBackground(Canvas canvas) {
        float bgLeft = (getWidth() - bgBitmap.getWidth()) / 2f;
        float bgTop = (getHeight() - bgBitmap.getHeight()) / 2f;
        canvas.drawBitmap(bgBitmap, bgLeft, bgTop, bitmapPaint);
    }

    /**
     * 绘制中心圆形背景
     */
    private void drawCenterCircle(Canvas canvas) {
        float centerLeft = (getWidth() - centerBitmap.getWidth()) / 2f;
        float centerTop = (getHeight() - centerBitmap.getHeight()) / 2f;
        canvas.drawBitmap(centerBitmap, centerLeft, centerTop, bitmapPaint);
    }

    /**
     * 绘制电池指针+圆
     */
    private void drawPointer(Canvas canvas) {
        // 指针中心坐标
        float pointerCenterX = getWidth() / 2f;
        float pointerCenterY = getHeight() / 2f;
        float circleRadius = centerBitmap.getWidth() / 2f;
        // 指针旋转角度
        float startAngle = -150;
        float sweepAngle = 300;
        // Maps 0–100 onto a 300° sweep centred on straight up: anmSoc 0 gives -150°, 50 gives 0°
        // (pointing up) and 100 gives +150°, which leaves a 60° gap at the bottom.
        float rotateAngle = startAngle + (sweepAngle * anmSoc / 100f);

        // 旋转画布绘制指针
        canvas.save();
        // Rotating the canvas lets the pointer always be built pointing straight up. save/restore
        // keeps the rotation from tilting the text drawn afterwards.
        canvas.rotate(rotateAngle, pointerCenterX, pointerCenterY);

        // 动态生成指针三角形路径
        pointerPath.reset();
        // The tip sits pointerLength beyond the disc edge, and the base lies on the edge, 2 ×
        // pointerWidth wide. For a 60 px centre image and a pointerLength of 120 px, the tip is
        // 150 px above the centre and the base is 30 px above it.
        float pointerTipY = pointerCenterY - pointerLength - circleRadius;
        float pointerBaseY = pointerCenterY - circleRadius;
        float pointerBaseWidth = pointerWidth;
        pointerPath.moveTo(pointerCenterX, pointerTipY);
        pointerPath.lineTo(pointerCenterX - pointerBaseWidth, pointerBaseY);
        pointerPath.lineTo(pointerCenterX + pointerBaseWidth, pointerBaseY);
        pointerPath.close();

        // 绘制指针
        canvas.drawPath(pointerPath, pointerPaint);

        // 绘制圆
        canvas.drawCircle(pointerCenterX, pointerCenterY, circleRadius, dotPaint);

        // 恢复画布
        canvas.restore();
    }



    /**
     * 绘制中心文字（SOC+电流）
     */
    private void drawCenterText(Canvas canvas) {
        // 1. 基础坐标
        float centerX = getWidth() / 2f;
        // The text block is anchored 10 dp below the view centre.
        float centerY = getHeight() / 2f + AutoSizeUtils.dp2px(getContext(), 10);

        // 2. 测量SOC文字
        String socText = currentSoc + "%";
        // The text shows currentSoc, not anmSoc, so it gives the final value while the pointer is
        // still moving. The shared textPaint is reconfigured for each string, so size and bold
        // must be set again on each draw after the current text changed them.
        textPaint.setTextSize(socTextSize);
        textPaint.setFakeBoldText(true);
        textPaint.getTextBounds(socText, 0, socText.length(), socTextBounds);

        // 3. 计算充电图标宽度
        int chargingWidth = 0;
        // The icon width found here also drives the centring below, which treats text, gap and
        // icon as one group. With text 60 px wide, an icon 16 px wide and a 4 px gap, the group is
        // 80 px and starts 40 px left of centerX. Without an icon, only the text width counts.
        if (isCharging && !isOffline && chargingBitmap != null) {
            chargingWidth = chargingBitmap.getWidth();
        }

        // 4. 计算文字起始X坐标
        float socTextStartX = centerX - (socTextBounds.width() +
                (chargingWidth > 0 ? gap + chargingWidth : 0)) / 2f;

        // 5. 绘制SOC文字
        float socTextY = centerY + socTextBounds.height();
        // This colour stays set for the current text drawn below, so both lines share it.
        textPaint.setColor(isOffline ? Color.parseColor("#ff808080") :
                ContextCompat.getColor(getContext(), R.color.dbs_color_primary));
        canvas.drawText(socText, socTextStartX, socTextY, textPaint);

        // 6. 绘制充电图标
        if (chargingWidth > 0 && chargingBitmap != null) {
            float chargingX = socTextStartX + socTextBounds.width() + gap;
            // Aligns the icon's bottom with the percentage baseline.
            float chargingY = socTextY - chargingBitmap.getHeight();
            canvas.drawBitmap(chargingBitmap, chargingX, chargingY, bitmapPaint);
        }

        // 7. 绘制电流文字
        String currentText = String.format("%.3fA", current);
        // The current string above has three decimals in the default locale, so 1.5f shows as
        // 1.500A, with the decimal separator following the device locale.
        textPaint.setFakeBoldText(false);
        textPaint.setTextSize(currentTextSize);
        textPaint.getTextBounds(currentText, 0, currentText.length(), currentTextBounds);

        // 计算电流文字坐标
        float currentX = centerX - currentTextBounds.width() / 2f;
        // The current line's baseline sits its own text height plus 4 dp below the percentage
        // baseline.
        float currentY = socTextY + currentTextBounds.height() + AutoSizeUtils.dp2px(getContext(), 4);
        canvas.drawText(currentText, currentX, currentY, textPaint);
    }

    /**
     * 设置电池数据，在主线程中更新
     */
    public void setBatteryBean(int soc, boolean isOffline, boolean isCharging, float current) {
        // 数值校验（强制0-100区间）
        final int targetSoc = Math.max(0, Math.min(100, soc));

        // The SOC is clamped to 0–100 before posting, so 120 becomes 100 and -5 becomes 0. post
        // runs the update on the UI thread, so callers on any thread can use this. All field
        // writes happen inside the runnable, so onDraw sees an update either whole or not at all.
        post(() -> {
            this.isOffline = isOffline;
            this.isCharging = isCharging;
            this.current = current;

            // 动画逻辑
            if (isFirstSocSet) {
                // 首次设置动画
                if (socAnimator != null) {
                    socAnimator.cancel();
                    // Animates from wherever the pointer is now, which is 0 on a fresh view, to
                    // the target over 600 ms.
                    socAnimator.setIntValues(anmSoc, targetSoc);
                    socAnimator.start();
                }
                isFirstSocSet = false;
            } else {
                // 非首次直接设值
                if (socAnimator != null) {
                    socAnimator.cancel();
                }
                // Later updates cancel any running animation and jump the pointer straight to the
                // target.
                anmSoc = targetSoc;
                invalidate(); // 刷新绘制
            }

            // 赋值当前SOC
            currentSoc = targetSoc;
        });
    }

    // ========== 生命周期管理 ==========

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (bgBitmap == null || bgBitmap.isRecycled()) {
            // bgBitmap stands for all the resources. When it is missing or recycled, initResources
            // reloads every bitmap and size.
            initResources();
        }
        if (socAnimator == null) {
            // onDetachedFromWindow nulls the animator, so a reattached view needs a new one.
            initAnimator();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // 释放动画
        if (socAnimator != null) {
            // Removing the listener stops a running animation from calling invalidate on the
            // detached view.
            socAnimator.removeAllUpdateListeners();
            socAnimator.cancel();
            socAnimator = null;
        }

        // 释放所有Bitmap
        recycleBitmap(bgBitmap);
        // These bitmaps come fresh from BatteryViewHelper.createBitmap, so this view owns them;
        // onAttachedToWindow reloads them if the view is attached again.
        recycleBitmap(centerBitmap);
        recycleBitmap(pointerBitmap);
        recycleBitmap(chargingBitmap);
    }

    /**
     * 释放Bitmap
     */
    private void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Makes the next setBatteryBean animate the pointer from its current position instead of
     * jumping.
     */
    public void resetFirstSocSet() {
        this.isFirstSocSet = true;
    }

}
