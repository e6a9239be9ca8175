/*
 * Draws a motorcycle outline and fills it with solid color from the bottom up, in proportion to a
 * 0–100 battery level. The paints and one empty path are allocated once in init, and onSizeChanged
 * rebuilds the path's geometry from the view size through buildPixelPath and addPixelWheel.
 * setBattery stores a clamped level and requests a redraw. onDraw then fills only a bottom band of
 * the path and strokes the full outline over it.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 像素摩托车电量控件
 * - 轮廓使用抗锯齿描边（线宽 1.5dp）
 * - 填充使用纯色，按电量自底向上裁剪
 */
public class PixelMotorcycleBatteryView extends View {
    /** 当前电量（0~100） */
    private float battery = 50f;

    private Paint fillPaint;     // 填充画笔（开启抗锯齿）
    private Paint outlinePaint;  // 轮廓画笔（开启抗锯齿）

    private Path motorcyclePath; // 摩托车轮廓与内部

    public PixelMotorcycleBatteryView(Context context) {
        this(context, null);
    }

    public PixelMotorcycleBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /** 初始化画笔与路径（仅此处为一次性分配） */
    private void init() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.parseColor("#81C784"));

        outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        outlinePaint.setStyle(Paint.Style.STROKE);
        outlinePaint.setStrokeWidth(dp(1.5f)); // 目标线粗 1.5dp
        outlinePaint.setColor(Color.parseColor("#6FB151"));
        outlinePaint.setStrokeJoin(Paint.Join.ROUND);
        outlinePaint.setStrokeCap(Paint.Cap.ROUND);

        motorcyclePath = new Path();
    }

    /** 设置电量百分比（0~100） */
    public void setBattery(float battery) {
        // Out-of-range input is pinned to the ends, so 130 becomes 100 and -5 becomes 0.
        this.battery = Math.max(0, Math.min(100, battery));
        invalidate();
    }

    /** 尺寸变化时，按新尺寸重建轮廓路径 */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The path stays empty until the first size change, so nothing is drawn before layout.
        buildPixelPath(w, h);
    }

    /**
     * 绘制：
     * - 裁剪填充区（自底向上）
     * - 填充路径
     * - 绘制抗锯齿轮廓线
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The fill height is a fraction of the whole view height, not of the motorcycle's bounds.
        // For example, a height of 200 at battery 25 gives 50, so the clip runs from y=150 to 200.
        final float fillH = getHeight() * (battery / 100f);

        // 填充
        canvas.save();
        canvas.clipRect(0, getHeight() - fillH, getWidth(), getHeight());
        canvas.drawPath(motorcyclePath, fillPaint);
        // Restoring here keeps the clip from cutting off the outline stroke drawn next.
        canvas.restore();

        // 轮廓：抗锯齿描边
        canvas.drawPath(motorcyclePath, outlinePaint);
    }

    /**
     * 构造摩托车轮廓路径
     * 使用 EVEN_ODD 合并为单一路径，轮子内孔镂空。
     */
    private void buildPixelPath(float w, float h) {
        motorcyclePath.reset();
        // Under even-odd filling, any area covered by an even number of subpaths stays unfilled.
        motorcyclePath.setFillType(Path.FillType.EVEN_ODD);

        float cx = w * 0.5f, by = h * 0.6f;
        // Using the smaller side keeps the shape's proportions. For w=300 and h=200, base=200,
        // cx=150 and by=120, so wheelRadius=24, the offset is 60 and wheelY=136.
        float base = Math.min(w, h);

        // 轮子
        float wheelRadius = base * 0.12f;
        float wheelOffsetX = base * 0.30f;
        float wheelY = by + base * 0.08f;

        addPixelWheel(cx + wheelOffsetX, wheelY, wheelRadius);
        // The left wheel uses a smaller radius of 0.10·base, which is 20 in the example above.
        addPixelWheel(cx - wheelOffsetX, wheelY, base * 0.10f);

        // 车身
        motorcyclePath.moveTo(cx - wheelOffsetX - base * 0.10f, by + base * 0.10f * 0.5f);
        // The body starts at the left wheel's left edge and reaches the right wheel's right edge.
        motorcyclePath.lineTo(cx + wheelOffsetX + wheelRadius, by + wheelRadius * 0.5f);
        motorcyclePath.lineTo(cx + wheelOffsetX + wheelRadius * 0.3f, by - wheelRadius * 0.5f);
        motorcyclePath.quadTo(cx, by - wheelRadius, cx - wheelOffsetX - base * 0.10f * 0.3f, by - base * 0.10f * 0.5f);
        motorcyclePath.close();

        // 坐垫
        motorcyclePath.moveTo(cx + base * 0.15f, by - base * 0.15f);
        motorcyclePath.lineTo(cx + base * 0.35f, by - base * 0.10f);
        motorcyclePath.lineTo(cx + wheelOffsetX, by - base * 0.25f);
        motorcyclePath.lineTo(cx + base * 0.10f, by - base * 0.2f);
        motorcyclePath.close();

        // 尾部
        motorcyclePath.moveTo(cx - base * 0.05f, by - base * 0.15f);
        motorcyclePath.lineTo(cx + base * 0.20f, by - base * 0.20f);
        motorcyclePath.lineTo(cx + base * 0.10f, by - base * 0.30f);
        motorcyclePath.lineTo(cx - base * 0.15f, by - base * 0.25f);
        motorcyclePath.close();

        // 前叉
        motorcyclePath.moveTo(cx - base * 0.20f, by - base * 0.20f);
        motorcyclePath.lineTo(cx - base * 0.30f, by - base * 0.05f);
        motorcyclePath.lineTo(cx + base * 0.05f, by - base * 0.35f);
        motorcyclePath.lineTo(cx - base * 0.05f, by - base * 0.25f);
        motorcyclePath.close();
    }

    /** 轮胎：外圆+内孔（EVEN_ODD 下形成圆环） */
    private void addPixelWheel(float cx, float cy, float radius) {
        motorcyclePath.addCircle(cx, cy, radius, Path.Direction.CW);
        // The inner circle at 0.6 of the radius (14.4 for 24) is covered twice, so the even-odd
        // rule leaves it hollow as a ring.
        motorcyclePath.addCircle(cx, cy, radius * 0.6f, Path.Direction.CW);
    }

    private float dp(float v) {
        // Converts dp to pixels using the display density, so 1.5dp becomes 3px at density 2.
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }
}
