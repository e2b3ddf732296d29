/*
 * Hides the EditText's own text and cursor and draws four boxes across the width instead, each
 * showing one typed character. A length filter caps input at four characters so there is never
 * more text than boxes, and the box after the last typed character is outlined in the highlight
 * colour.
 */
package com.melvivel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * A code entry of 4 boxes, one character each.
 */
public class SplitEditText extends EditText {

    private static final int BOX_COUNT = 4;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SplitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(BOX_COUNT)});
        setCursorVisible(false);
        setBackground(null);
        setTextColor(Color.TRANSPARENT);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                getResources().getDisplayMetrics()));
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The character size is read once here, from the EditText's text size.
        textPaint.setTextSize(getTextSize());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The gap is a sixth of a box slot: a width of 480 gives a gap of 20 and boxes of (480 -
        // 60) / 4 = 105, starting at 0, 125, 250 and 375.
        float gap = getWidth() / (BOX_COUNT * 6f);
        float box = (getWidth() - gap * (BOX_COUNT - 1)) / BOX_COUNT;
        float top = Math.max(0, (getHeight() - box) / 2);
        // Boxes are square unless the view is shorter than a box; top centres them vertically.
        float size = Math.min(box, getHeight());
        CharSequence text = getText();
        for (int i = 0; i < BOX_COUNT; i++) {
            float left = i * (box + gap);
            // Only the box at index text.length() is highlighted, so none is once all four are
            // filled.
            boxPaint.setColor(i == text.length() ? Color.parseColor("#007EC8") : Color.GRAY);
            canvas.drawRect(left, top, left + box, top + size, boxPaint);
            if (i < text.length()) {
                // Centres the glyph vertically: ascent is negative, so this moves the baseline
                // down by half the text height.
                float y = top + size / 2 - (textPaint.descent() + textPaint.ascent()) / 2;
                canvas.drawText(String.valueOf(text.charAt(i)), left + box / 2, y, textPaint);
            }
        }
    }
}
