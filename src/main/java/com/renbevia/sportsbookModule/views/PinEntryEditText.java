package com.renbevia.sportsbookModule.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * PIN input: accepts at most mNumChars characters and draws one underlined slot per character,
 * each typed character (or its mask, for a password input type) centred in its slot.
 */
public class PinEntryEditText extends AppCompatEditText {

    private int mNumChars = 4;
    private final float mSpace;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mSpace = 8 * density;
        mLinePaint.setStrokeWidth(2 * density);
        // The slots replace the usual underline and cursor.
        setBackgroundResource(0);
        setCursorVisible(false);
        setmNumChars(mNumChars);
    }

    /**
     * Sets the PIN length; longer input is cut off.
     */
    public void setmNumChars(int numChars) {
        mNumChars = numChars;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(numChars)});
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mNumChars <= 0) {
            return;
        }
        CharSequence text = getTransformationMethod() != null
                ? getTransformationMethod().getTransformation(getText(), this) : getText();
        int length = text == null ? 0 : text.length();
        float slotWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - mSpace * (mNumChars - 1)) / mNumChars;
        float bottom = getHeight() - getPaddingBottom() - mLinePaint.getStrokeWidth();
        TextPaint textPaint = getPaint();
        textPaint.setColor(getCurrentTextColor());
        for (int i = 0; i < mNumChars; i++) {
            float left = getPaddingLeft() + i * (slotWidth + mSpace);
            mLinePaint.setColor(i < length ? getCurrentTextColor() : getCurrentHintTextColor());
            canvas.drawLine(left, bottom, left + slotWidth, bottom, mLinePaint);
            if (i < length) {
                float charWidth = textPaint.measureText(text, i, i + 1);
                canvas.drawText(text, i, i + 1, left + (slotWidth - charWidth) / 2, bottom - mSpace, textPaint);
            }
        }
    }
}
