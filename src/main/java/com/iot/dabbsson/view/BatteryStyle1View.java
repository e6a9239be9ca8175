/*
 * Draws a device battery card and turns taps on its power-off icon into listener callbacks.
 * setBatteryBean copies charge, temperature, protection limits and status flags into fields and
 * schedules a redraw, and onDraw reads only those fields. It paints, in order, the battery
 * background, the power-off icon, the temperature line, the centred charge percentage with an
 * optional charging icon, and, when the protection feature flag is on, dashed limit lines with
 * arrow badges. Drawing stores the power-off icon's top-left corner in mPowerP, and onTouchEvent
 * hit-tests ACTION_DOWN events against it.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.FeatrueOption;
import com.iot.dabbsson.utils.StringUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class BatteryStyle1View extends View {
    private OnBatteryClickListering mListering;
    private int mSmartMinSoc = 30;
    private int mSmartMaxSoc = 80;
    /**
     * Placeholder values shown until the first setBatteryBean call replaces them.
     */
    private int mCurretSoc = 90;
    private int mCurrentTemp = 30;
    private boolean isOffLine = false;
    private boolean isCharging = true;
    private boolean showPowerOff = true;
    /**
     * Scratch rectangle shared by every text measurement in the draw methods. Each getTextBounds
     * call overwrites it, so a reading is only valid until the next measurement.
     */
    Rect tickMarkTextRect = new Rect();
    private RectF mNetworkRectF = new RectF();
    private RectF mTuyaNetworkRectF = new RectF();

    private int mDeviceBitmapHight;
    private int mDeviceBitmapWidth;


    private Bitmap mDeviceBitmap;

    private Bitmap mTempBitmapNomal;
    private Bitmap mTempBitmapHigh;
    private Bitmap mPowerOffBitmap;
    private Bitmap mBatteryBitmap;
    private Bitmap mChargingBitmap;
    private Bitmap mTempDisableBitmap;
    private Bitmap mPowerOffDisableBitmap;
    private Bitmap mBatteryDisableBitmap;
    private Bitmap mNetworkBitmap;

    private Bitmap mUpBitmap;
    private Bitmap mDownBitmap;


    private Paint mTextPaint;
    private Paint mBitmapPaint;

    private Paint mLinePaint;

    private Paint mBackPaint;
    private Paint xuXianPaint;
    /**
     * Top-left corner of the power-off icon as last drawn, used as the touch hit box. It starts at
     * (0,0), so a tap before the first draw is tested against the top-left corner.
     */
    private PointF mPowerP;
    private PointF mBmP;


    public BatteryStyle1View(Context context) {
        this(context, null);
    }

    public BatteryStyle1View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BatteryStyle1View(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * Reads the background size from XML attributes, then loads the icons and builds the paints
     * once, so onDraw allocates no paints or bitmaps.
     */
    public BatteryStyle1View(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        try {
            TypedArray typedArray;
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.BatteryStyle1View);
            // Falls back to 150dp by 107dp when the layout sets no size. The cast to int drops any
            // fractional pixel.
            mDeviceBitmapHight = (int) typedArray.getDimension(R.styleable.BatteryStyle1View_battey_height, AutoSizeUtils.dp2px(getContext(), 150));
            mDeviceBitmapWidth = (int) typedArray.getDimension(R.styleable.BatteryStyle1View_battey_width, AutoSizeUtils.dp2px(getContext(), 107));
            typedArray.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }

        mDeviceBitmap = BatteryViewHelper.createBitmap(R.mipmap.ic_nb_battery_bg, mDeviceBitmapWidth, mDeviceBitmapHight);

        mTempBitmapNomal = BatteryViewHelper.getTempBitmap();
        mTempBitmapHigh = BatteryViewHelper.getTempBitmapHigh();
        mPowerOffBitmap = BatteryViewHelper.getPowerOffBitmap();
        mBatteryBitmap = BatteryViewHelper.getBatteryBitmap();
        mChargingBitmap = BatteryViewHelper.getChargingBitmap();
        mTempDisableBitmap = BatteryViewHelper.getTempDisableBitmap();
        mPowerOffDisableBitmap = BatteryViewHelper.getPowerOffDisableBitmap();
        mBatteryDisableBitmap = BatteryViewHelper.getBatteryDisableBitmap();
        mNetworkBitmap = BatteryViewHelper.createBitmap(R.drawable.icon_socket, mPowerOffBitmap.getWidth(), mPowerOffBitmap.getHeight());

        mUpBitmap = BatteryViewHelper.getUpBitmap();
        mDownBitmap = BatteryViewHelper.getDownBitmap();

        mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTextPaint.setColor(Color.WHITE);

        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setDither(true);
        mBitmapPaint.setFilterBitmap(true);

        mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.WHITE);
        mLinePaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 1));

        mBackPaint = new Paint();
        mBackPaint.setAntiAlias(true); // 取消锯齿
        mBackPaint.setStyle(Paint.Style.FILL);
        xuXianPaint = new Paint();
        xuXianPaint.setStyle(Paint.Style.STROKE);
        xuXianPaint.setAntiAlias(true);
        xuXianPaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(), 1));
        // One pixel-dp dash followed by a two-dp gap, used for the protection limit lines.
        float[] pathEffect = {AutoSizeUtils.dp2px(getContext(), 1), AutoSizeUtils.dp2px(getContext(), 2)};
        xuXianPaint.setPathEffect(new DashPathEffect(pathEffect, 0));

        mPowerP = new PointF();
        mBmP = new PointF();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getSize(heightMeasureSpec);

        // wrap_content or unspecified height uses the battery image height
        switch (widthSpecMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.AT_MOST:
                heightSpecMode = mDeviceBitmapHight;
                break;
            case MeasureSpec.EXACTLY:
                // With an exact height the view still grows to fit the background, so a requested
                // 120px against a 150px image measures 150px.
                heightSpecMode = Math.max(mDeviceBitmapHight, heightSpecMode);
                break;
            default:
                heightSpecMode = 0;
                break;
        }
        setMeasuredDimension(widthMeasureSpec, heightSpecMode);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        {
            //绘制控件
            drawBitmap(canvas);
            drawNetworkBitmap(canvas);
            drawTuyaNetworkBitmap(canvas);
        }
    }

    private void drawNetworkBitmap(Canvas canvas) {
    }

    private void drawTuyaNetworkBitmap(Canvas canvas) {
    }

    private void drawBitmap(Canvas canvas) {
        int textSize = AutoSizeUtils.dp2px(getContext(), 14);
        // The background is centred horizontally and pinned to the top, using integer division, so
        // an odd leftover width puts the extra pixel on the right.
        canvas.drawBitmap(mDeviceBitmap, (getWidth() - mDeviceBitmapWidth) / 2, 0, mBitmapPaint);
        if (showPowerOff) {
            if (isOffLine) {
                canvas.drawBitmap(mPowerOffDisableBitmap, getWidth() - mPowerOffBitmap.getWidth(), 0, mBitmapPaint);
            } else {
                canvas.drawBitmap(mPowerOffBitmap, getWidth() - mPowerOffBitmap.getWidth(), 0, mBitmapPaint);
            }
        }
        // The hit box is recorded even when the icon is hidden; onTouchEvent then ignores it
        // through its own showPowerOff check.
        mPowerP.x = getWidth() - mPowerOffBitmap.getWidth();
        mPowerP.y = 0;


        String string_battery = StringUtils.getString(R.string.device_detail_battery) + " >";
        mTextPaint.setFakeBoldText(false);
        // shrink the text until it fits beside the battery image
        while (true) {
            mTextPaint.setTextSize(textSize);
            mTextPaint.getTextBounds(string_battery, 0, string_battery.length(), tickMarkTextRect);
            // The text must fit the side margin left of the background, minus 5px. With width 300
            // and image width 107 the margin is 96, so the text must be under 91px wide. Each pass
            // drops 2px, and the textSize <= 2 check ends the loop even when nothing fits.
            if (tickMarkTextRect.width() < ((getWidth() - mDeviceBitmapWidth) / 2 - 5) || textSize <= 2) {
                break;
            }
            textSize = textSize - 2;
        }

        mBmP.x = Math.max(mBatteryBitmap.getWidth(), tickMarkTextRect.width());

        String str = StringUtils.getString(R.string.device_detail_battery);
        mTextPaint.getTextBounds(str, 0, str.length(), tickMarkTextRect);
        float x = Math.max(0, (tickMarkTextRect.width() - mTempBitmapNomal.getWidth()) / 2f);
        float tempY = getHeight() - mBatteryBitmap.getHeight() - tickMarkTextRect.height() - tickMarkTextRect.height() / 4;

        if (isOffLine){
            mTextPaint.setColor(Color.parseColor("#ff808080"));
        }else {
            mTextPaint.setColor(Color.parseColor("#ffb4f46c"));
        }
        mBmP.y = tempY;


        String temp = BatteryViewHelper.convertTemp(mCurrentTemp) +  BatteryViewHelper.getTempUnit();
        mTextPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 12));
        mTextPaint.getTextBounds(temp, 0, temp.length(), tickMarkTextRect);
        float wx = Math.max(0, (tickMarkTextRect.width() - mTempBitmapNomal.getWidth()) / 2f);
        if (isOffLine) {
            mTextPaint.setColor(Color.parseColor("#ff808080"));
        } else {
            // Temperatures above 66 or below -10 are shown in red while online; offline always
            // wins and shows grey.
            if (mCurrentTemp > 66 || mCurrentTemp < -10) {
                mTextPaint.setColor(Color.parseColor("#FC5941"));
            } else {
                mTextPaint.setColor(Color.WHITE);
            }
        }


        drawTempBitmap(canvas);

        { // draw battery value
            mTextPaint.setFakeBoldText(true);
            mTextPaint.setTextSize(AutoSizeUtils.dp2px(getContext(), 20));
            String battery = String.format("%d%%", mCurretSoc);
            mTextPaint.getTextBounds(battery, 0, battery.length(), tickMarkTextRect);
            // Start x that centres the percentage text horizontally.
            float tempy = (float) (getWidth() / 2f - (tickMarkTextRect.width() / 2f));
            if (isCharging && !isOffLine) {
                // The charging icon is centred on the text's left edge and vertically centred, and
                // the text then shifts right by half the icon width. For width 300, text 60 and
                // icon 20, the icon is drawn at 110 and the text at 130.
                canvas.drawBitmap(mChargingBitmap, tempy - (mChargingBitmap.getWidth() / 2f), (getHeight() - mChargingBitmap.getHeight()) / 2f, mBitmapPaint);
                tempy = tempy + mChargingBitmap.getWidth() / 2f;
            }
            if (isOffLine) {
                mTextPaint.setColor(Color.parseColor("#ff808080"));
            } else {
                mTextPaint.setColor(Color.WHITE);
            }
            // The baseline sits half the measured text height below the middle, so the glyphs
            // appear roughly vertically centred.
            canvas.drawText(battery, tempy, getHeight() / 2 + tickMarkTextRect.height() / 2, mTextPaint);

        }
        // The lower limit line is drawn only for 1..30 and the upper one only for 50..99; values
        // outside these ranges draw no line.
        if (FeatrueOption.isProtectSetFeatrue) {
            // draw smart min gap
            if (mSmartMinSoc > 0 && mSmartMinSoc <= 30) {
                drawSmartMinGap(canvas);
            }
            // draw smart max gap
            if (mSmartMaxSoc < 100 && mSmartMaxSoc >= 50) {
                drawSmartMaxGap(canvas);
            }
        }

    }

    /**
     * draw temperature icon and text
     *
     * @param canvas
     */
    private void drawTempBitmap(Canvas canvas) {

        int x = getWidth() / 2;
        int w = mTempBitmapHigh.getWidth();


        int tempY = AutoSizeUtils.dp2px(getContext(), 3);
        int textSize = AutoSizeUtils.dp2px(getContext(), 12);

        mTextPaint.setFakeBoldText(false);
        mTextPaint.setTextSize(textSize);
        if (isOffLine) {
            mTextPaint.setColor(Color.parseColor("#ff808080"));
        } else {
            if (mCurrentTemp > 66 || mCurrentTemp < -10) {
                mTextPaint.setColor(Color.parseColor("#FC5941"));
            } else {
                mTextPaint.setColor(Color.WHITE);
            }

        }
        String str = BatteryViewHelper.convertTemp(mCurrentTemp)+ BatteryViewHelper.getTempUnit();
        mTextPaint.getTextBounds(str, 0, str.length(), tickMarkTextRect);

        int tempTextW = tickMarkTextRect.width();
        // Centres the group of icon, 2dp gap and text on the view's middle, then shifts it a
        // further 2dp left. The disabled icon's width is used for layout whichever icon is drawn,
        // so all three are assumed to share a width.
        float tempX = getWidth() / 2 - (AutoSizeUtils.dp2px(getContext(), 2) + tempTextW + mTempDisableBitmap.getWidth()) / 2 - AutoSizeUtils.dp2px(getContext(), 2);
        canvas.drawText(str,
                tempX + mTempDisableBitmap.getWidth() + AutoSizeUtils.dp2px(getContext(), 2),
                AutoSizeUtils.dp2px(getContext(), 2) + mTempDisableBitmap.getHeight(),
                mTextPaint);
        // The icon top sits 3dp down, while the text baseline sits at 2dp plus the icon height,
        // which lines the text up with the icon's lower part.
        if (isOffLine) {
            canvas.drawBitmap(mTempDisableBitmap, tempX, tempY, mBitmapPaint);
        } else {
            if (mCurrentTemp > 66 || mCurrentTemp < -10) {
                canvas.drawBitmap(mTempBitmapHigh, tempX, tempY, mBitmapPaint);
            } else {
                canvas.drawBitmap(mTempBitmapNomal, tempX, tempY, mBitmapPaint);
            }

        }
    }


    private void drawSmartMaxGap(Canvas canvas) {
        // Maps a percentage to a height measured from the bottom; with height 150 and a limit of
        // 80, y = 150 - 120 = 30.
        float y = getHeight() - 1f * mSmartMaxSoc / 100f * getHeight();


        // The dashed line spans the background width, inset 3dp on each side.
        float x1 = getWidth() / 2 - mDeviceBitmapWidth / 2 + AutoSizeUtils.dp2px(getContext(), 3);
        float x2 = getWidth() / 2 + mDeviceBitmapWidth / 2 - AutoSizeUtils.dp2px(getContext(), 3);
        xuXianPaint.setColor(Color.parseColor("#ff5f7f3b"));
        Path path = new Path();
        path.moveTo(x1, y);
        path.lineTo(x2, y);
        path.close();
        canvas.drawPath(path, xuXianPaint);


        int smallRadiuSize = AutoSizeUtils.dp2px(getContext(), 12) / 2;
        mBackPaint.setColor(Color.parseColor("#ff5f7f3b"));
        // The badge radius is 6dp, or half the arrow width when the arrow is wider, so the arrow
        // always fits inside the circle.
        if (mUpBitmap.getWidth() > smallRadiuSize * 2) {
            smallRadiuSize = mUpBitmap.getWidth() / 2;
        }
        // Keeps the badge from being clipped at the top. With a limit of 95 and height 150, y is
        // 7.5 and stays there for a 6px radius but becomes 9 for a 9px radius.
        float tempY = Math.max(y, smallRadiuSize);
        // The badge circle sits to the right of the background, with its left edge 4dp past the
        // image's right edge.
        canvas.drawCircle(getWidth() / 2 + mDeviceBitmapWidth / 2 + smallRadiuSize + AutoSizeUtils.dp2px(getContext(), 4), tempY, smallRadiuSize, mBackPaint);
        canvas.drawBitmap(mUpBitmap, getWidth() / 2 + mDeviceBitmapWidth / 2 + smallRadiuSize - mUpBitmap.getWidth() / 2+ AutoSizeUtils.dp2px(getContext(), 4), tempY - mUpBitmap.getHeight() / 2, mBitmapPaint);


    }

    private void drawSmartMinGap(Canvas canvas) {
        // Same bottom-up mapping as the upper limit; with height 150 and a limit of 30, y = 150 -
        // 45 = 105.
        float y = getHeight() - 1f * mSmartMinSoc / 100f * getHeight();

        float x1 = getWidth() / 2 - mDeviceBitmapWidth / 2 + AutoSizeUtils.dp2px(getContext(), 3);
        float x2 = getWidth() / 2 + mDeviceBitmapWidth / 2 - AutoSizeUtils.dp2px(getContext(), 3);
        xuXianPaint.setColor(Color.parseColor("#ff833226"));
        Path path = new Path();
        path.moveTo(x1, y);
        path.lineTo(x2, y);
        path.close();
        canvas.drawPath(path, xuXianPaint);


        {
            int smallRadiuSize = AutoSizeUtils.dp2px(getContext(), 12) / 2;
            mBackPaint.setColor(Color.parseColor("#ff833226"));
            if (mDownBitmap.getWidth() > smallRadiuSize * 2) {
                smallRadiuSize = mDownBitmap.getWidth() / 2;
            }
            // Mirrors the upper badge: the circle centre is held at least one radius above the
            // bottom edge so it is not clipped.
            float tempY = Math.min(y, getHeight() - smallRadiuSize);
            canvas.drawCircle(getWidth() / 2 + mDeviceBitmapWidth / 2 + smallRadiuSize + AutoSizeUtils.dp2px(getContext(), 4), tempY, smallRadiuSize, mBackPaint);
            canvas.drawBitmap(mDownBitmap, getWidth() / 2 + mDeviceBitmapWidth / 2 + smallRadiuSize - mDownBitmap.getWidth() / 2+ AutoSizeUtils.dp2px(getContext(), 4), tempY - mDownBitmap.getHeight() / 2, mBitmapPaint);
        }
    }

    /**
     * Copies every displayed value from the bean. The protection limits and charge are cast to
     * int, which drops any fractional part.
     */
    public void setBatteryBean(BatteryBean bean) {
        mSmartMinSoc = (int) bean.getProtectMiniSoc();
        mSmartMaxSoc = (int) bean.getProtectMaxSoc();
        mCurretSoc = (int) bean.getSoc();
        mCurrentTemp = bean.getTemp();
        isOffLine = bean.isOffline();
        isCharging = bean.isCharege();
        showPowerOff = bean.isShowPowerOff();
        // postInvalidate lets this setter be called from a non-UI thread; the actual repaint
        // happens later on the UI thread.
        postInvalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the initial press is checked, so a tap fires the callback on finger-down rather
        // than on release.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            float x = event.getX();
            float y = event.getY();
            // Taps are ignored while offline, when the disabled power-off icon is shown, and when
            // the icon is hidden.
            if (!isOffLine && showPowerOff) {
                // Strict comparisons exclude touches exactly on the icon's border.
                if (x > mPowerP.x && x < (mPowerP.x + mPowerOffBitmap.getWidth()) && y > mPowerP.y && y < (mPowerP.y + mPowerOffBitmap.getHeight())) {
                    if (mListering != null) {
                        mListering.onPowerOffClick();
                    }
                }
            }
        }
        // The listener call does not consume the event; the return value still comes from the
        // default View handling.
        return super.onTouchEvent(event);
    }

    /**
     * Replaces any previous listener, and passing null turns the power-off callback off.
     */
    public void setOnBatteryClickListeringk(OnBatteryClickListering listering) {
        this.mListering = listering;
    }

    public interface OnBatteryClickListering {
        void onPowerOffClick();

        void onShowNetworkViewClick();

        void onShowTuyaNetworkViewClick();

        void onBatteryManageClick();

        void onBatteryViewClick();

    }
}
