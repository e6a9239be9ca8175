/*
 * Draws an outlined badge shape with a semicircular left end and a slanted right edge, which can
 * bow outward, and centers a text label inside it. The shape is rebuilt on every draw from the
 * current size and the two ratio fields; their setters check the range and then redraw. Unless the
 * parent fixes the size, onMeasure uses defaultWidth and defaultHeight. setContant replaces those
 * defaults with values sized to the text and requests a new layout.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

/**
 * 两端尖弧顶（右侧尖，左侧圆弧）的圆角矩形控件
 */
public class SlantedRoundView extends View {
    /**
     * Outlines the path. Its color is replaced by setContant.
     */
    private Paint strokePaint;
    private Paint textPaint;
    // 右侧斜边水平缩进比例（相对控件宽度），默认0.1
    private float SLANT_RATIO = 0.1f;
    /**
     * Multiplied by the view height to give the outward bulge of the right edge's curve. At 0 both
     * control points fall on the curve's endpoints, so the edge is drawn as a straight slant.
     */
    private float MIX_ARC_RATIO = 0.1f;

    /**
     * Fallback size that measureSize uses when the parent does not fix the size. init sets 280dp
     * by 56dp; setContant overwrites both from the text bounds.
     */
    private int defaultWidth;   // 可根据需要调整
    private int defaultHeight;  // 可根据需要调整

    /** 显示的文本内容 */
    private String text = "";
    /** 描边宽度，单位px */
    private final float STROKE_WIDTH;

    public SlantedRoundView(Context context) {
        this(context, null);
    }

    public SlantedRoundView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlantedRoundView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before init(), which reads it for the stroke width. If it were read
        // earlier, it would still be 0.
        STROKE_WIDTH = dp(2f);
        init();
    }

    private void init() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(STROKE_WIDTH);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        //设置描边的颜色
        strokePaint.setColor(Color.parseColor("#9FD3B6"));
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.WHITE);
        textPaint.setTypeface(Typeface.DEFAULT);
        textPaint.setTextSize(dp(14));

        defaultWidth = dp(280);
        defaultHeight = dp(56);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureSize(defaultWidth, widthMeasureSpec);
        int height = measureSize(defaultHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /**
     * EXACTLY takes the parent's size, AT_MOST caps the default at it, and anything else uses the
     * default. For example, a 560 px default under AT_MOST 400 gives 400.
     */
    private int measureSize(int defaultSize, int measureSpec) {
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            return size;
        } else if (mode == MeasureSpec.AT_MOST) {
            return Math.min(defaultSize, size);
        } else {
            return defaultSize;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth();
        float height = getHeight();
        float r = height / 2f;
        // How far the bottom-right tip is pulled left of the top-right corner. At width 560 and
        // ratio 0.1 that is 56 px.
        float slant = width * SLANT_RATIO;
        float slant2 = height * MIX_ARC_RATIO;
        // 偏移 STROKE_WIDTH/2 以保证描边完整
        float offset = STROKE_WIDTH / 2f;
        Path path = new Path();
        // 上边：左上->右上
        path.moveTo(r + offset, offset);
        path.lineTo(width - offset, offset);
        // 右边：右上->右下(尖)
        path.cubicTo(width - offset + slant2, offset + 2 * slant2,
                width - slant - offset - slant2, height - offset - 2 * slant2,
                width - slant - offset, height - offset);
        // 下边：右下->左下
        path.lineTo(r + offset, height - offset);
        // 下面这个矩形表示左侧圆弧的外接矩形： x:[offset, offset + 2r] y:[offset, height - offset]
        RectF arcRect = new RectF(offset, offset, r * 2f + offset, height - offset);
        // startAngle 90(度) 开始, 顺时针画 180 度到顶部 (-90 / 270 等效)
        path.arcTo(arcRect, 90f, 180f, false);
        // 闭合
        path.close();
        canvas.drawPath(path, strokePaint);
        if (text != null && !text.isEmpty()) {
            Rect rect = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), rect);
            float x = width / 2f;
            // getTextBounds is relative to the baseline, with top negative, so this equals r minus
            // the midpoint of top and bottom. For example, top -20 and bottom 4 put the baseline
            // at r + 8, and the glyphs then span r - 12 to r + 12.
            float y = r + rect.height() / 2f - rect.bottom; // 垂直居中
            canvas.drawText(text, x, y, textPaint);
        }
    }

    /**
     * Bounds are measured with textPaint's current size, then both paints take the color. The new
     * size is the text width plus 24dp, and at least 24dp tall. It only applies when the parent's
     * spec is not EXACTLY.
     */
    public void setContant(String text, int color) {
        this.text = text == null ? "" : text;
        strokePaint.setColor(color);
        Rect rect = new Rect();
        textPaint.getTextBounds(this.text, 0, this.text.length(), rect);
        textPaint.setColor(color);
        // 自动计算尺寸：文字宽 + 左右留白
        int newWidth = rect.width() + dp(24);
        int newHeight = Math.max(dp(24), rect.height() + dp(12));
        // 更新默认尺寸并请求重新布局（会触发 onMeasure 重新测量）
        this.defaultWidth = newWidth;
        this.defaultHeight = newHeight;
        this.requestLayout();
        this.postInvalidate();
    }

    /**
     * 设置斜边缩进比例（0 - 0.5 之间，不含端点）
     */
    public void setSlantRatio(float ratio) {
        // Values outside the open range are ignored, and the previous ratio is kept.
        if (ratio > 0f && ratio < 0.5f) {
            this.SLANT_RATIO = ratio;
            postInvalidate();
        }
    }

    public void setMixArcRatio(float ratio){
        if (ratio >= 0f && ratio <= 0.2f) {
            this.MIX_ARC_RATIO = ratio;
            postInvalidate();
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 2dp at density
     * 2.75 gives 5.5 + 0.5 = 6.
     */
    private int dp(float v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }
}
