// Stand-in for the byl/kankan wheel widget's WheelView (not served by any registry): a vertical
// picker that draws the adapter's texts around the current item; dragging scrolls it, releasing
// snaps to the nearest item and tells the scrolling listeners when scrolling starts and ends.
package com.byl.datepicker.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.byl.datepicker.wheelview.adapter.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;

    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final int itemHeight;
    private WheelViewAdapter adapter;
    private boolean cyclic;
    private int currentItem;
    private float scrollOffset;
    private float lastY;
    private boolean scrolling;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        itemHeight = (int) (36 * density);
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.GRAY);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        this.adapter = adapter;
        currentItem = 0;
        scrollOffset = 0;
        invalidate();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (!cyclic) {
                return;
            }
            index = ((index % count) + count) % count;
        }
        currentItem = index;
        scrollOffset = 0;
        invalidate();
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize(itemHeight * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom(),
                heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = itemsCount();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        int half = VISIBLE_ITEMS / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(index);
            if (text == null) {
                continue;
            }
            float y = centerY + i * itemHeight + scrollOffset;
            textPaint.setColor(i == 0 ? Color.BLACK : Color.GRAY);
            canvas.drawText(text.toString(), getWidth() / 2f, y - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!scrolling) {
                    scrolling = true;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingStarted(this);
                    }
                }
                scrollBy(event.getY() - lastY);
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing snaps at once to the nearest item and ends scrolling straight away.
                // The kankan wheel flings with momentum and animates the snap before it calls
                // onScrollingFinished.
                if (Math.abs(scrollOffset) > itemHeight / 2f) {
                    scrollBy(scrollOffset > 0 ? itemHeight - scrollOffset : -itemHeight - scrollOffset);
                }
                scrollOffset = 0;
                invalidate();
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener l : scrollingListeners) {
                        l.onScrollingFinished(this);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    /** Moves the texts by dy pixels; whole items passed change the current item. */
    private void scrollBy(float dy) {
        int count = itemsCount();
        scrollOffset += dy;
        int steps = (int) (scrollOffset / itemHeight);
        if (steps != 0) {
            int target = currentItem - steps;
            if (cyclic) {
                target = ((target % count) + count) % count;
            } else if (target < 0) {
                target = 0;
                steps = currentItem;
            } else if (target >= count) {
                target = count - 1;
                steps = currentItem - target;
            }
            currentItem = target;
            scrollOffset -= steps * itemHeight;
        }
        if (!cyclic) {
            // No texts past the first or last item.
            if (currentItem == 0 && scrollOffset > 0) {
                scrollOffset = 0;
            } else if (currentItem == count - 1 && scrollOffset < 0) {
                scrollOffset = 0;
            }
        }
        invalidate();
    }
}
