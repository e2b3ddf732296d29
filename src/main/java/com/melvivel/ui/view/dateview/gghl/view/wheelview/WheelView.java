/*
 * Keeps a list of strings and a current index, draws the current row between two lines with its
 * neighbours above and below, and turns vertical drags into index changes. Drag distance collects
 * in scrollOffset, which shifts the drawn rows. Every full item height moves the index by one, and
 * on release a leftover of more than half a row moves it one more before the offset resets. All
 * index changes go through setCurrentItem, which wraps or clamps the index and notifies the
 * listeners.
 */
package com.melvivel.ui.view.dateview.gghl.view.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of text items: the middle row is the current item, dragging turns the wheel
 * and it settles on the nearest item.
 */
public class WheelView extends View {

    /** Told when the current item changes. */
    public interface OnWheelChangedListener {
        void onChanged(WheelView wheel, int oldValue, int newValue);
    }

    private static final int VISIBLE_ITEMS = 5;

    private List<String> items = new ArrayList<String>();
    private String label = "";
    private int currentItem;
    private boolean cyclic;
    private final List<OnWheelChangedListener> listeners = new ArrayList<OnWheelChangedListener>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int itemHeight;
    private float lastY;
    /**
     * Drag distance in pixels not yet turned into whole items; it is 0 between gestures and stays
     * within one item height while dragging.
     */
    private float scrollOffset;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each row is 36dp tall; measuring, drawing and dragging all use this height.
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                context.getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics()));
    }

    public void setItems(List<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        // Shrinking the list below the current index moves to the last item and notifies
        // listeners; an empty list leaves currentItem unchanged, and getItem then returns "".
        if (currentItem >= this.items.size()) {
            setCurrentItem(Math.max(0, this.items.size() - 1));
        }
        invalidate();
    }

    /** Items min..max as numbers, zero-padded to two digits. */
    public void setNumbers(int min, int max) {
        List<String> list = new ArrayList<String>();
        for (int i = min; i <= max; i++) {
            // Numbers below 10 get a leading zero: setNumbers(1, 12) gives "01" to "12".
            list.add(i < 10 ? "0" + i : String.valueOf(i));
        }
        setItems(list);
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItem(int index) {
        return index >= 0 && index < items.size() ? items.get(index) : "";
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        if (items.isEmpty()) {
            return;
        }
        if (cyclic) {
            // Cyclic wheels wrap: with 12 items, -1 becomes 11 and 13 becomes 1; other wheels
            // clamp to the first or last item.
            index = ((index % items.size()) + items.size()) % items.size();
        } else {
            index = Math.max(0, Math.min(items.size() - 1, index));
        }
        // Listeners are told only on a real change, after currentItem already holds the new value.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener l : listeners) {
                l.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener l) {
        listeners.add(l);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height and two rows' worth of width, within the parent's limits.
        int height = resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec);
        int width = resolveSize(itemHeight * 2, widthMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int cx = getWidth() / 2;
        int cy = getHeight() / 2;
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, cy - itemHeight / 2f, getWidth(), cy - itemHeight / 2f, paint);
        canvas.drawLine(0, cy + itemHeight / 2f, getWidth(), cy + itemHeight / 2f, paint);
        // Draws rows -3 to 3, one beyond the five visible rows at each end, so rows sliding in
        // during a drag are already painted.
        for (int i = -VISIBLE_ITEMS / 2 - 1; i <= VISIBLE_ITEMS / 2 + 1; i++) {
            int index = currentItem + i;
            if (cyclic && !items.isEmpty()) {
                index = ((index % items.size()) + items.size()) % items.size();
            }
            // Non-cyclic wheels leave blank rows past either end.
            if (index < 0 || index >= items.size()) {
                continue;
            }
            // scrollOffset shifts every row with the finger; subtracting half of ascent plus
            // descent centres the text on its row.
            float y = cy + i * itemHeight + scrollOffset - (paint.descent() + paint.ascent()) / 2;
            paint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(items.get(index) + (i == 0 ? label : ""), cx, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Keeps a scrolling parent from taking over the vertical drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                // Whole items dragged so far, and dragging down (positive) moves to earlier items:
                // with a 108px row and an offset of 250, steps is 2 and 34 stays in the offset.
                // The cast truncates toward zero, so -250 gives -2 and leaves -34.
                int steps = (int) (scrollOffset / itemHeight);
                if (steps != 0) {
                    scrollOffset -= steps * itemHeight;
                    setCurrentItem(currentItem - steps);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Snaps to the nearer row: a leftover of 60 with a 108px row is more than 54, so
                // the wheel moves one more item in the drag's direction.
                if (Math.abs(scrollOffset) > itemHeight / 2f) {
                    setCurrentItem(currentItem - (int) Math.signum(scrollOffset));
                }
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
