package com.iot.dabbsson.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.ColorUtils;

/**
 * 绘制报警时间轴的竖线和圆点的自定义View
 */
public class AlarmTimelineView extends View {
    /**
     * Colors and sizes set here are overwritten in initPaint, which reads the theme color and
     * converts the dp sizes to pixels.
     */
    private int mLineColor = Color.parseColor("#4CAF50");
    private int mDotColor = Color.parseColor("#4CAF50");
    private float mLineWidth = 2;
    private float mDotRadius = 8;
    private float mDashWidth = 4;    // 线段宽度
    private float mDashGap = 4;      // 线段间隔

    private Paint mLinePaint;        // 线画笔
    private Paint mDotPaint;         // 圆点画笔
    private Path mLinePath;          // 使用Path绘制线
    private DashPathEffect mDashEffect; // 虚线效果对象

    private boolean mIsLastItem = false; // 是否是最后一个item

    public AlarmTimelineView(Context context) {
        this(context, null);
    }

    public AlarmTimelineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlarmTimelineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttrs(context, attrs);
        initPaint();
    }

    private void initAttrs(Context context, AttributeSet attrs) {
    }

    private void initPaint() {
        mLineColor = ColorUtils.getAttrColor(getContext(), R.attr.dbs_color_icon);
        mDotColor = ColorUtils.getAttrColor(getContext(), R.attr.dbs_color_icon);

        // At density 2 this gives a 8px dot radius, 2px stroke, and 4px dashes with 4px gaps.
        mDotRadius =dp(4);
        mLineWidth = dp(1);
        mDashWidth = dp(2);  // 线段宽度 2dp
        mDashGap = dp(2);    // 间隔 2dp

        // 初始化线画笔
        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setColor(mLineColor);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(mLineWidth);
        // Round caps extend each dash by half the stroke width at both ends, so the visible gaps
        // look shorter than mDashGap.
        mLinePaint.setStrokeCap(Paint.Cap.ROUND); // 圆角端点，更平滑

        // 关键：初始化虚线效果 - 线段宽度+间隔，偏移量为0
        float[] intervals = new float[]{mDashWidth, mDashGap};
        // Phase 0 starts the path with a full dash at the bottom of the dot.
        mDashEffect = new DashPathEffect(intervals, 0);
        mLinePaint.setPathEffect(mDashEffect); // 应用虚线效果

        // 初始化圆点画笔
        mDotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mDotPaint.setColor(mDotColor);
        // The dot is drawn as a hollow ring with the same stroke width as the line.
        mDotPaint.setStyle(Paint.Style.STROKE);

        mDotPaint.setStrokeWidth(mLineWidth);

        // 初始化Path
        mLinePath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer division runs before the float conversion, so an odd width rounds down, e.g.
        // 25px gives 12.
        float centerX = getWidth() / 2;
        float viewHeight = getHeight();

        // 绘制圆点
        float dotCenterY = mDotRadius+dp(2); // 顶部留出空间
        canvas.drawCircle(centerX, dotCenterY, mDotRadius, mDotPaint);

        // 绘制虚线
        mLinePath.reset();

        // 从圆点底部开始画，一直到View底部
        float lineStartY = dotCenterY + mDotRadius;
        // Starting at the dot's lower radius keeps the dashes off the circle, e.g. radius 8px and
        // center 12px start the line at 20px.
        mLinePath.moveTo(centerX, lineStartY);
        mLinePath.lineTo(centerX, viewHeight);

        canvas.drawPath(mLinePath, mLinePaint);
    }
    private float dp(float dp) {
        return dp *getResources().getDisplayMetrics().density;
    }

    /**
     * 设置是否是最后一个item
     */
    public void setLastItem(boolean isLastItem) {
        this.mIsLastItem = isLastItem;
        invalidate();
    }



}
