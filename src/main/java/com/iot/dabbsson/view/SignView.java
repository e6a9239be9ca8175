/*
 * Draws a four-bar signal-strength meter with an RSSI label beneath it. setRssi stores the value
 * and requests a redraw. onDraw maps the value through rssiToCount to a number of lit bars, paints
 * all four bars in the disabled color, then paints the lit ones over them in the high color. Bar
 * heights rise in quarter steps of the available height, and onMeasure gives a small default size
 * that the parent's measure spec can override.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.ColorUtils;

public class SignView extends View {
    /**
     * Reused for the label on every draw, and drawSign sets its size and color each time.
     */
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float[] currentHeights = new float[4];
    /**
     * Raw RSSI value. Its starting value of 0 meets rssiToCount's -50 threshold, so all four bars
     * are lit.
     */
    private int rssi = 0;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SignView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTypeface(Typeface.create(Typeface.DEFAULT, Typeface.BOLD));
        // Both colors are resolved from theme attributes only once, here in the constructor.
        endColor= ColorUtils.getAttrColor(context, R.attr.dbs_socprogress_high);
        dendColor = ColorUtils.getAttrColor(context, R.attr.dbs_socprogress_disable_high);
     }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawSign(canvas);
    }

    int endColor;
    int dendColor;

    private void drawSign(Canvas canvas) {
        int countLit = rssiToCount(rssi);

        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);

        float paddingLeft = getPaddingLeft();
        float paddingTop = getPaddingTop();
        float paddingRight = getPaddingRight();
        float paddingBottom = getPaddingBottom();

        float contentWidth = getWidth() - paddingLeft - paddingRight;
        float contentHeight = getHeight() - paddingTop - paddingBottom;

 // Tallest bar height, equal to the content height minus 16dp reserved for the label. For example,
 // 40dp of content leaves 24dp, giving bars of 6, 12, 18 and 24dp.
 float signWidth=contentHeight-dp(16);

        float barWidth = dp(4);
        float barGap = dp(3);
        // Equals contentHeight minus 16dp, so once paddingTop is added the tallest bar's top lands
        // exactly on the top padding edge.
        float barBase = getHeight() - paddingTop - paddingBottom - dp(16);

        // Four 4dp bars and three 3dp gaps make 25dp. startX centers this width within the content
        // area.
        float totalWidth = barWidth * 4 + barGap * 3;

        float startX = paddingLeft + (contentWidth - totalWidth) / 2f;

        p.setColor(dendColor);

        // Background bars, all four
        for (int i = 0; i < 4; i++) {
            float left = startX + i * (barWidth + barGap);
            float right = left + barWidth;

            // Bar i is (i+1) quarters of signWidth tall, so the bars step up from left to right.
            float top = barBase + paddingTop - ((i + 1) * signWidth / 4f);

            canvas.drawRect(left, top, right, barBase + paddingTop, p);
        }
        // Lit bars use the same geometry as the background bars and are drawn over them, so the
        // first countLit bars from the left change color.
        p.setColor(endColor);

        // Lit bars according to signal strength
        for (int i = 0; i < countLit; i++) {
            float left = startX + i * (barWidth + barGap);
            float right = left + barWidth;

            float top = barBase + paddingTop - ((i + 1) * signWidth / 4f);

            canvas.drawRect(left, top, right, barBase + paddingTop, p);
        }
        String text = "Rssi: " + rssi;
        android.graphics.Rect bounds = new android.graphics.Rect();
        textPaint.setTextSize(dp(12));

        // The text is measured so its height can push the baseline below the bars.
        textPaint.getTextBounds(text, 0, text.length(), bounds);
        textPaint.setColor(ColorUtils.getAttrColor(getContext(), R.attr.dbs_color_primary));
        // The baseline sits the text's height plus 4dp below the bars' bottom edge, centered
        // horizontally in the content area.
        canvas.drawText(
                text,
                paddingLeft + contentWidth / 2f,
                barBase + paddingTop + bounds.height() + dp(4),
                textPaint
        );

    }
    public void setRssi(int rssi) {
        this.rssi = rssi;
        // postInvalidate allows this to be called from a non-UI thread; the redraw runs later on
        // the UI thread.
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float barWidth = dp(4);
        float barGap = dp(4);
        float contentHeight = dp(40);
        // Desired width is 48dp (3×4 + 4×4 + 20) and height is 40dp, before padding is added.
        float totalWidth = barWidth * 3 + barGap * 4 + dp(20);
        int width = (int) totalWidth;
        int height = (int) (contentHeight);

        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();

        // resolveSize takes the spec size under EXACTLY, caps the desired size at the spec under
        // AT_MOST, and keeps the desired size when UNSPECIFIED.
        width = resolveSize(width, widthMeasureSpec);
        height = resolveSize(height, heightMeasureSpec);

        setMeasuredDimension(width, height);
    }

    private float dp(float v) {
        // Converts dp to pixels with the display density, so 4dp at density 2.75 is 11px.
        return v * getResources().getDisplayMetrics().density;
    }

    /**
     * Values of -50 and above give 4 bars, -70 to -51 give 3, -79 to -71 give 2, -89 to -80 give
     * 1, and -90 or lower give 0. For example, -75 fails the first two tests, passes > -80 and
     * lights 2 bars.
     */
    private int rssiToCount(int rssi) {
        if (rssi >= -50) return 4;
        if (rssi >= -70) return 3;
        if (rssi > -80) return 2;
        if (rssi > -90) return 1;

        return 0;
    }

}
