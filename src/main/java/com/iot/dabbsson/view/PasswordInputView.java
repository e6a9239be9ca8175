/*
 * The field accepts numbers only, at most six of them through a length filter, and hides its
 * cursor and background. onDraw replaces the usual text rendering with six rounded boxes centred
 * in the view, each showing one typed digit. onTextChanged calls the listener only when the text
 * reaches full length by growing, so replacing a digit in a full field does not report again.
 */
package com.iot.dabbsson.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A six-digit code field drawn as six boxes. When the sixth digit is typed the whole code is
 * reported to the listener.
 */
public class PasswordInputView extends AppCompatEditText {

    private static final int LENGTH = 6;

    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private OnInputTextListener mListener;

    public interface OnInputTextListener {
        void onInputTextComplete(CharSequence mString);
    }

    public PasswordInputView(Context context) {
        this(context, null);
    }

    public PasswordInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // LengthFilter cuts off input beyond six characters, so the text length never exceeds
        // LENGTH.
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        setCursorVisible(false);
        setBackground(null);
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(density);
        mBoxPaint.setColor(Color.GRAY);
        // Digits are drawn with the text colour and size the view has at construction time.
        mTextPaint.setColor(getCurrentTextColor());
        mTextPaint.setTextSize(getTextSize());
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setOnInputTextListener(OnInputTextListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // lengthAfter > lengthBefore limits the callback to insertions. Typing the sixth digit
        // replaces 0 characters with 1 and reports; overwriting one digit in a full field replaces
        // 1 with 1 and does not.
        if (text != null && text.length() == LENGTH && lengthAfter > lengthBefore && mListener != null) {
            mListener.onInputTextComplete(text);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDraw does not call super, so EditText's own text and cursor are never drawn; only the
        // boxes and digits below appear.
        float gap = 8 * getResources().getDisplayMetrics().density;
        // The box side is the width share left after five 8dp gaps, capped by the height minus the
        // stroke so borders are not clipped. Example: 400 px wide, 100 px tall, density 2 gives
        // gap 16, (400-80)/6 = 53.3 against 98, so 53.3 px boxes filling the width exactly.
        float box = Math.min((getWidth() - gap * (LENGTH - 1)) / LENGTH, getHeight() - mBoxPaint.getStrokeWidth());
        float total = box * LENGTH + gap * (LENGTH - 1);
        float left = (getWidth() - total) / 2;
        float top = (getHeight() - box) / 2;
        CharSequence text = getText();
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        for (int i = 0; i < LENGTH; i++) {
            float l = left + i * (box + gap);
            mRect.set(l, top, l + box, top + box);
            canvas.drawRoundRect(mRect, box / 8, box / 8, mBoxPaint);
            if (text != null && i < text.length()) {
                // The baseline is placed so the digit is vertically centred in its box; ascent is
                // negative, so subtracting the half-sum moves it down.
                float baseline = mRect.centerY() - (fm.ascent + fm.descent) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), mRect.centerX(), baseline, mTextPaint);
            }
        }
    }
}
