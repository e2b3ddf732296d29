/*
 * Draws a vertical strip of index entries, each in an equal slice of the view's height, and turns
 * touches into entries. onTouchEvent maps the finger's y to an index with letterIndexAt, stores it
 * in choose, tells the listener and fills the optional TextView; onDraw then paints the chosen
 * entry highlighted and bold. Subclasses pass their own entries through the protected constructor.
 * Lifting or cancelling the touch clears the choice and hides the TextView.
 */
package com.melvivel.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * The letter index at the side of a sorted list: touching or sliding over it tells the
 * listener the letter under the finger and shows it in the given TextView.
 */
public class SideBar extends View {

    /** Told the letter under the finger. */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final String[] letters;
    private OnTouchingLetterChangedListener listener;
    private TextView textDialog;
    /**
     * Index of the highlighted entry, -1 while no finger is down; it also stops the listener being
     * called again while the finger stays on one entry.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, LETTERS);
    }

    /**
     * Lets a subclass supply the entries; the text size is 11sp converted to pixels for this
     * screen, and each entry is centred horizontally when drawn.
     */
    protected SideBar(Context context, AttributeSet attrs, String[] letters) {
        super(context, attrs);
        this.letters = letters;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11,
                context.getResources().getDisplayMetrics()));
    }

    public void setTextView(TextView textDialog) {
        this.textDialog = textDialog;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (letters.length == 0) {
            return;
        }
        // Each entry gets an equal band with its baseline three quarters down the band: a height
        // of 540 and 27 entries give a band of 20, so entry 3 is drawn at 75.
        float singleHeight = getHeight() / (float) letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#007EC8") : Color.parseColor("#666666"));
            paint.setTypeface(i == choose ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
            canvas.drawText(letters[i], getWidth() / 2f, singleHeight * i + singleHeight * 0.75f, paint);
        }
    }

    /** The entry at a height inside the strip, or -1. */
    protected int letterIndexAt(float y) {
        if (getHeight() <= 0) {
            return -1;
        }
        // Scales y to an entry: height 540, 27 entries and y 100 give (int) 5.0, entry 5; y at or
        // below the bottom gives -1.
        int index = (int) (y / getHeight() * letters.length);
        return index >= 0 && index < letters.length ? index : -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Computed for every action, including the first down, so the first touch already selects
        // an entry through the default branch.
        int index = letterIndexAt(event.getY());
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                if (textDialog != null) {
                    // INVISIBLE rather than GONE, so the TextView keeps its place in the layout.
                    textDialog.setVisibility(View.INVISIBLE);
                }
                invalidate();
                return true;
            default:
                // Touches outside the strip (-1) keep the last choice, and the same entry again
                // does nothing, so one slide over a letter calls the listener once.
                if (index != -1 && index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onTouchingLetterChanged(letters[index]);
                    }
                    if (textDialog != null) {
                        textDialog.setText(letters[index]);
                        textDialog.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                // Always true, so this view keeps receiving the rest of the gesture.
                return true;
        }
    }
}
