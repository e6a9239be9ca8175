/*
 * Implements a slide-to-power-off bar: a dark pill track with gray arrow markers, and a thumb
 * bitmap the user drags to the right. A drag starts only when the down lands on the thumb, and
 * slideX then follows the finger. On lift, or when the finger strays more than 50 px above or
 * below the view, the thumb snaps to the end and calls powerOffClick if it is past two-thirds of
 * the width; otherwise it springs back. While powered off or offline, touches are consumed without
 * effect and the disabled bitmap is drawn. setPowerOffState and setInfo set those states from
 * outside.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.iot.dabbsson.R;

import me.jessyan.autosize.utils.AutoSizeUtils;

public class SlideBarView extends View {
    Paint mPaint;
    Paint mBitmapPaint;
    /**
     * The enabled thumb. The disabled bitmap replaces it when offline or powered off, and
     * thumbWidth, used for hit testing, comes from this one.
     */
    private Bitmap mThumBitmap;
    private Bitmap mThumDisableBitmap;
    private Path mPath;
    float thumbWidth;

    /**
     * The thumb's horizontal offset from the left padding in px. It is 0 at rest and getWidth()
     * when snapped to the end. Touch handling writes it and drawing reads it.
     */
    private float slideX = 0;
    private float slideY = 0;
    /**
     * Moves are measured relative to this down position.
     */
    float touchDownX;
    float touchDownY;
    private boolean isOffLine = false;
    private boolean isPowerOff = false;


    /**
     * Set by a down on the thumb. It is cleared when a later down misses the thumb, when the
     * finger leaves the vertical band, or when the offline state changes; lifting the finger does
     * not clear it.
     */
    private boolean needSlide = false;
    private OnPowerOffListering mListering;

    public SlideBarView(Context context) {
        this(context, null);
    }

    public SlideBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideBarView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public SlideBarView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initData();
    }


    private void initData() {
        mThumBitmap = BatteryViewHelper.createBitmap(R.mipmap.dbs_nb_slide_tump);
        mThumDisableBitmap = BatteryViewHelper.createBitmap(R.mipmap.dbs_nb_slide_tump_disable);
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStrokeWidth(AutoSizeUtils.dp2px(getContext(),2)); //画笔宽度
        mPaint.setStyle(Paint.Style.FILL);   //画笔模式
        mPaint.setColor(Color.parseColor("#1A1A1A"));
        mBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBitmapPaint.setDither(true);
        mBitmapPaint.setFilterBitmap(true);
        thumbWidth = mThumBitmap.getWidth();
        mPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int resultHeight = 0;
        // Only the height is adjusted. Unless it is exact, the height becomes exactly the thumb
        // bitmap's height; the width goes to View's default measuring.
        switch (heightMode) {
            case MeasureSpec.EXACTLY:
                resultHeight = height;
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(resultHeight, MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.AT_MOST:
                if (getParent() instanceof ViewGroup && height == ViewGroup.LayoutParams.MATCH_PARENT) {
                    resultHeight = ((ViewGroup) getParent()).getMeasuredHeight();
                    heightMeasureSpec = MeasureSpec.makeMeasureSpec(resultHeight, MeasureSpec.AT_MOST);
                    break;
                }
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mThumBitmap.getHeight(),MeasureSpec.EXACTLY);
                break;
            case MeasureSpec.UNSPECIFIED:
            default:
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(mThumBitmap.getHeight(),MeasureSpec.EXACTLY);
                break;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    protected float getEventX(MotionEvent event) {
        return event.getX();
    }

    protected float getEventY(MotionEvent event) {
        return event.getY();
    }


    /**
     * Hit test for a down: inside the vertical span and over the thumb's current horizontal span.
     * It uses slideX as it stands before ACTION_DOWN resets it.
     */
    public boolean isVailTouch(float x, float y) {
        if (y < getPaddingTop())
            return false;
        if (y > getHeight())
            return false;
        if (x < getPaddingLeft() +slideX)
            return false;
        if (x > getPaddingLeft() + slideX + thumbWidth)
            return false;
        return true;
    }

    /**
     * Only the vertical position counts, with 50 px of slack above and below. x is unrestricted,
     * so the finger may run past either end.
     */
    public boolean isSlideVailTouch(float x, float y) {
        if (y < getPaddingTop() -50)
            return false;
        if (y > getHeight() + 50)
            return false;
        return true;
    }
    public void setPowerOffState(boolean isPowerOff) {
        this.isPowerOff = isPowerOff;
        // Before layout getWidth() is 0, so slideX stays 0 here. The powered-off drawing does not
        // use slideX.
        this.slideX = isPowerOff ? getWidth() : 0;
        postInvalidate();
    }
    public void setInfo(boolean isOffline){
        // A change of offline state clears both isPowerOff and needSlide.
        if (this.isOffLine != isOffline) {
            this.isOffLine = isOffline;
            this.isPowerOff = false;
            this.needSlide = false;
        }
        if (isOffLine) {
            slideX = 0;
            isPowerOff = false;
        }else {
            // While online with needSlide still set, this returns without a redraw.
            if (needSlide) {
                return;
            }
        }
        postInvalidate();
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true consumes the whole gesture, so in these states the thumb never moves and
        // View's own handling never runs.
        if (isPowerOff || isOffLine) {
            return true;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Integer arithmetic: at width 300 the threshold is 600 / 3 = 200, so slideX 220
                // snaps to 300. isPowerOff is set only when a listener exists; without one the
                // thumb rests at the end but touches are still handled.
                if (slideX > getWidth() * 2/3) {
                    slideX = getWidth();
                    if (mListering != null) {
                        mListering.powerOffClick();
                        isPowerOff = true;
                    }
                }else {
                    slideX = 0;
                }
                postInvalidate();
                // Up returns View's own result. DOWN and MOVE return true below, so the later
                // events of the gesture keep arriving.
                return super.onTouchEvent(event);
            case MotionEvent.ACTION_DOWN:
                touchDownX = getEventX(event);
                touchDownY = getEventY(event);
                if (isVailTouch(touchDownX, touchDownY)) {
                    needSlide = true;
                }else {
                    needSlide = false;
                }
                // Moves are measured from the down point, so every touch starts the thumb again
                // from the left.
                slideX = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                //当滑动时禁止上级控件获得事件
                if (getParent() != null)
                    getParent().requestDisallowInterceptTouchEvent(true);
                float moveX = getEventX(event);
                float moveY = getEventY(event);
                if (needSlide) {
                    if (isSlideVailTouch(moveX, moveY)) {
                        // Dragging left of the down point clamps to 0. For example, a down at 30
                        // and a move to 250 give slideX 220.
                        slideX = Math.max(0,(moveX - touchDownX));
                    }else {
                        needSlide = false;
                    }

                }
                // 不在滑动状态时，根据当前位置决定是否触发关机或回弹
                if (!needSlide || !isSlideVailTouch(moveX, moveY)) {
                    if (slideX > getWidth() * 2/3) {
                        slideX = getWidth();
                        if (mListering != null) {
                            mListering.powerOffClick();
                            isPowerOff = true;
                        }
                    }else {
                        slideX = 0;
                    }
                }
                postInvalidate();
                break;

            default:
                return super.onTouchEvent(event);
        }
        return true;
    }

    private void drawBackground(Canvas canvas) {
        int width = getWidth();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int height = getHeight();
        /*加圆角*/
        RectF rectF = new RectF(left, top, width, height);
        mPaint.setColor(Color.parseColor("#1A1A1A"));
        // Restores FILL because the previous draw left the paint on STROKE for the chevron.
        mPaint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectF, getHeight()/2, getHeight()/2, mPaint);

        mPaint.setColor(Color.parseColor("#808080"));
        // Three gray ticks starting at two-thirds of the width, 14dp apart, each 2dp wide and 8dp
        // tall around mid-height.
        for (int i = 0; i < 3; i++){
            RectF rectF1 = new RectF(left + (getWidth() * 2/3 + (AutoSizeUtils.dp2px(getContext(),14) * i)), top + getHeight()/2 - AutoSizeUtils.dp2px(getContext(),4), left + (getWidth() * 2/3 + (AutoSizeUtils.dp2px(getContext(),14) * i)) + AutoSizeUtils.dp2px(getContext(),2), top + getHeight()/2 + AutoSizeUtils.dp2px(getContext(),4));
            canvas.drawRoundRect(rectF1, AutoSizeUtils.dp2px(getContext(),1),AutoSizeUtils.dp2px(getContext(),1), mPaint);
        }

        // Past the three ticks, at two-thirds plus 42dp, a '>' 6dp wide and 12dp tall is drawn,
        // with a circle 26dp to its right. The circle is drawn before the switch to STROKE, so it
        // is filled and only the chevron is outlined.
        float chevronX=left + getWidth() * 2/3 + (AutoSizeUtils.dp2px(getContext(),14) * 3);
        float chevronTop=top + getHeight()/2 - AutoSizeUtils.dp2px(getContext(),6);
        mPath.moveTo(chevronX,chevronTop);
        mPath.lineTo(AutoSizeUtils.dp2px(getContext(),6)+chevronX,AutoSizeUtils.dp2px(getContext(),6)+chevronTop);
        mPath.lineTo(chevronX,chevronTop+AutoSizeUtils.dp2px(getContext(),12));
        canvas.drawCircle(chevronX + AutoSizeUtils.dp2px(getContext(),26), getHeight()/2, AutoSizeUtils.dp2px(getContext(),6), mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(mPath, mPaint);

        // The disabled thumb sits at the left while offline, and at the right end whenever powered
        // off. Otherwise the enabled thumb follows slideX.
        if (isOffLine) {
            if (isPowerOff) {
                canvas.drawBitmap(mThumDisableBitmap, width- mThumDisableBitmap.getWidth(), top, mBitmapPaint);
            }else {
                canvas.drawBitmap(mThumDisableBitmap, left, top, mBitmapPaint);
            }
        }else {
            if (isPowerOff) {
                canvas.drawBitmap(mThumDisableBitmap, width- mThumBitmap.getWidth(), top, mBitmapPaint);
            }else {
                // Clamped so the thumb never passes the right edge. At width 300 with a 60 px
                // thumb, slideX 300 draws at 240.
                canvas.drawBitmap(mThumBitmap, Math.min(left + slideX, width - mThumBitmap.getWidth()), top, mBitmapPaint);
            }
        }
    }

    // 关机监听
    public interface OnPowerOffListering {
        void powerOffClick();
    }

    // 关机监听
    public void setOnPowerOffListering(OnPowerOffListering listering) {
        this.mListering = listering;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBackground(canvas);
    }
}
