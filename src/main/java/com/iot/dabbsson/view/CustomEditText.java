/*
 * Edit text that draws its own clear-text icon at the right edge and empties the field when that
 * icon is tapped. init loads the icon from a theme attribute and widens the end padding so the
 * text stops short of it. onFocusChanged records focus, and onDraw paints the icon only while
 * focused with text present, keeping its position in mRect. onTouchEvent tests finger-up positions
 * against the listener's compound drawables or against mRect. The text watcher notifies the
 * listener after each change.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatEditText;

import com.iot.dabbsson.R;
import com.iot.dabbsson.utils.ImageUtils;
import com.iot.dabbsson.utils.StringUtils;

import me.jessyan.autosize.utils.AutoSizeUtils;

/**
 * The Delete button is different according to the control editbox status
 *
 */
public class CustomEditText extends AppCompatEditText {

    private Bitmap delBitmap;
    private Rect mRect;
    private OnDrawableListener listener;
    /**
     * Indexes into the left, top, right, bottom array returned by getCompoundDrawables.
     */
    private final int LEFT = 0, RIGHT = 2;

    private EditTextWatcherBuilder mEditTextWatcherBuilder;
    private boolean hasFocusColor = false;
    private int drawablePadding;

    public CustomEditText(Context context) {
        super(context);
        init(context);
    }

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        TypedValue tv = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.dbs_ic_et_delete, tv, true);
        delBitmap = ImageUtils.drawable2Bitmap(AppCompatResources.getDrawable(context, tv.resourceId));
        mRect = new Rect();
        mEditTextWatcherBuilder = new EditTextWatcherBuilder();
        this.addTextChangedListener(mEditTextWatcherBuilder);
        drawablePadding = AutoSizeUtils.dp2px(context, 2);
        // The added end padding is the icon width plus the 2 dp gap. onDraw and onTouchEvent
        // subtract it again to locate the icon strip.
        this.setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + delBitmap.getWidth() + drawablePadding, getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasFocusColor && !StringUtils.isEmpty(getText())) {
            //Gets the width and height of the bitmap
            int width = delBitmap.getWidth();
            int height = delBitmap.getHeight();

            //Gets the width and height of the edittext
            int editWidth = getWidth();
            int editheight = getHeight();

            //You can get the bitmap padding
            int paddingRight = getPaddingEnd() - width - drawablePadding;

            //Sets the bitmap display position for the edittext
            int left = editWidth - paddingRight - width + getScrollX();
            int right = (editWidth - paddingRight) + getScrollX();
            int top = (editheight - height) / 2;
            int bottom = top + height;
            mRect.set(left, top, right, bottom);

            int count = canvas.save();
            canvas.drawBitmap(delBitmap
                    , new Rect(0, 0, width, height)
                    , mRect
                    , new Paint());
            canvas.restoreToCount(count);
        }
    }

    public void setDrawableListener(OnDrawableListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Focus decides whether onDraw shows the icon, so a redraw follows.
        this.hasFocusColor = focused;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only finger-up is examined. Any path that does not return true falls through to normal
        // text handling.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (listener != null) {
                Drawable drawableLeft = getCompoundDrawables()[LEFT];
                if (drawableLeft != null && event.getX() <= (getPaddingLeft() + drawableLeft.getBounds().width())) {
                    listener.onLeft(this, drawableLeft);
                    return true;
                }
                Drawable drawableRight = getCompoundDrawables()[RIGHT];
                // The right drawable's hit zone spans its width just inside paddingEnd. A tap
                // further right, inside the padding strip, clears the text instead of calling
                // onRight, and both cases consume the event.
                if (drawableRight != null && event.getX() >= (getWidth() - drawableRight.getBounds().width()) - getPaddingEnd()) {
                    if (event.getX() <= getWidth() - getPaddingEnd()) {
                        listener.onRight(this, drawableRight);
                    } else {
                        if (hasFocus() && !StringUtils.isEmpty(getText())) {
                            setText("");
                            invalidate();
                        }
                    }

                    return true;
                } else if (event.getX() >= (getWidth() + drawablePadding - getPaddingEnd()) && event.getX() <= (getWidth() + drawablePadding - getPaddingEnd() + delBitmap.getWidth())) {
                    if (hasFocus() && !StringUtils.isEmpty(getText())) {
                        setText("");
                        invalidate();
                    }

                }
            } else {
                // mRect is in scrolled coordinates, so the scroll is removed before comparing with
                // the touch x. It stays all zero until the icon is first drawn.
                if (event.getX() >= mRect.left - getScrollX() && event.getX() <= mRect.right - getScrollX()) {
                    if (hasFocus() && !StringUtils.isEmpty(getText())) {
                        setText("");
                        invalidate();
                    }
                }
            }
        }
        return super.onTouchEvent(event);
    }


    public interface OnDrawableListener {
        void onLeft(View v, Drawable left);

        void onRight(View v, Drawable right);

        void updateButtonState();

        void updatenNameEditTextType();
    }

    private class EditTextWatcherBuilder implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every change, including setText("") from a clear tap, calls both listener hooks.
            if (listener != null) {
                listener.updateButtonState();
                listener.updatenNameEditTextType();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
