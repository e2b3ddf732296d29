/*
 * Moves the surface child by a signed offset kept between 0 and the bottom view's width or height,
 * applied as a translation after normal FrameLayout layout. Touch handling intercepts a drag along
 * the edge's axis, passes the finger distance to moveTo, and on release opens or closes the row; a
 * tap without a drag becomes the row's click. open and close notify SwipeListeners, and onUpdate
 * fires for every change of offset. The offset and the open flag together form the state, and
 * layout only reapplies them.
 */
package com.melvivel.ui.view.listview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import com.melvivel.ui.view.listview.enums.DragEdge;
import com.melvivel.ui.view.listview.enums.ShowMode;
import com.melvivel.ui.view.listview.listener.SwipeListener;

import java.util.ArrayList;
import java.util.List;

/**
 * A list row that is swiped open to show its actions. The first child is the bottom (action)
 * view, the last child the surface that covers it. Dragging the surface away from the drag
 * edge reveals the bottom view; released past half of it the row opens, otherwise it closes.
 */
public class ZSwipeItem extends FrameLayout {

    /**
     * With Right the bottom view sits at the right edge and the surface moves left, so offsets are
     * negative.
     */
    private DragEdge dragEdge = DragEdge.Right;
    private ShowMode showMode = ShowMode.PullOut;
    private final List<SwipeListener> listeners = new ArrayList<SwipeListener>();
    private final int touchSlop;

    /** Current offset of the surface: x for Left/Right, y for Top/Bottom. */
    private int offset;
    /**
     * Drag reference point; re-based when interception starts a drag, so the movement counts from
     * there.
     */
    private float downX, downY;
    /**
     * Set once movement passes the slop; on release it chooses open-or-close over a click.
     */
    private boolean dragging;
    /**
     * Set only by open() and cleared only by close(); a partial drag leaves it unchanged until
     * release.
     */
    private boolean open;

    public ZSwipeItem(Context context) {
        this(context, null);
    }

    public ZSwipeItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZSwipeItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
        requestLayout();
    }

    public void setShowMode(ShowMode showMode) {
        this.showMode = showMode;
        requestLayout();
    }

    public void addSwipeListener(SwipeListener l) {
        listeners.add(l);
    }

    public boolean isOpen() {
        return open;
    }

    private View getSurfaceView() {
        // The last child is the surface; with a single child there is a surface but no bottom
        // view.
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    private View getBottomView() {
        // At least two children are needed; children between the first and last are left where
        // FrameLayout places them.
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    private boolean horizontal() {
        return dragEdge == DragEdge.Left || dragEdge == DragEdge.Right;
    }

    /** The signed offset of the fully open surface. */
    private int openOffset() {
        View bottom = getBottomView();
        if (bottom == null) {
            return 0;
        }
        // Uses the laid-out size, so it is 0 before the first layout; for example, a 180 px wide
        // bottom view with Right gives -180.
        switch (dragEdge) {
            case Left:
                return bottom.getWidth();
            case Right:
                return -bottom.getWidth();
            case Top:
                return bottom.getHeight();
            default:
                return -bottom.getHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // FrameLayout places every child first; the bottom view is then moved to the drag edge,
        // and applyOffset recomputes the translations for a changed bottom size or edge.
        super.onLayout(changed, left, top, right, bottom);
        View b = getBottomView();
        if (b != null) {
            int w = getWidth(), h = getHeight(), bw = b.getMeasuredWidth(), bh = b.getMeasuredHeight();
            switch (dragEdge) {
                case Left:
                    b.layout(0, 0, bw, h);
                    break;
                case Right:
                    b.layout(w - bw, 0, w, h);
                    break;
                case Top:
                    b.layout(0, 0, w, bh);
                    break;
                default:
                    b.layout(0, h - bh, w, h);
                    break;
            }
        }
        applyOffset();
    }

    private void applyOffset() {
        View s = getSurfaceView();
        View b = getBottomView();
        if (s == null) {
            return;
        }
        int open = openOffset();
        if (horizontal()) {
            s.setTranslationX(offset);
        } else {
            s.setTranslationY(offset);
        }
        if (b != null) {
            // PullOut: the bottom view slides in with the surface; LayDown: it stays put.
            float t = showMode == ShowMode.PullOut ? offset - open : 0;
            if (horizontal()) {
                b.setTranslationX(t);
            } else {
                b.setTranslationY(t);
            }
            // At offset 0 the bottom view is invisible, so a closed row shows only the surface.
            b.setVisibility(offset == 0 ? INVISIBLE : VISIBLE);
        }
    }

    private void moveTo(int newOffset) {
        int open = openOffset();
        // Clamp range: Right with a 180 px bottom gives [-180, 0]; a drag to -250 stops at -180,
        // and a drag to +30 stops at 0.
        int min = Math.min(0, open), max = Math.max(0, open);
        newOffset = Math.max(min, Math.min(max, newOffset));
        // A move that leaves the offset unchanged sends no onUpdate.
        if (newOffset == offset) {
            return;
        }
        offset = newOffset;
        applyOffset();
        for (SwipeListener l : listeners) {
            l.onUpdate(this, horizontal() ? offset : 0, horizontal() ? 0 : offset);
        }
    }

    public void open() {
        // Start and end callbacks fire only on a change from closed to open; calling open() again
        // just moves to the full offset silently.
        if (!open) {
            for (SwipeListener l : listeners) {
                l.onStartOpen(this);
            }
        }
        moveTo(openOffset());
        if (!open) {
            open = true;
            for (SwipeListener l : listeners) {
                l.onOpen(this);
            }
        }
    }

    public void close() {
        close(true);
    }

    public void close(boolean notify) {
        // A partly dragged row counts as open for notification even though the open flag is false.
        boolean wasOpen = open || offset != 0;
        if (wasOpen && notify) {
            for (SwipeListener l : listeners) {
                l.onStartClose(this);
            }
        }
        // The surface jumps straight to 0 with no animation.
        offset = 0;
        applyOffset();
        open = false;
        if (wasOpen && notify) {
            for (SwipeListener l : listeners) {
                l.onClose(this);
            }
        }
    }

    /** A tap: the item's own click listener, else the list's item click for this row. */
    private void clickRow() {
        // The item's own click listener takes precedence over the list's item click.
        if (hasOnClickListeners()) {
            performClick();
            return;
        }
        View child = this;
        ViewParent parent = getParent();
        // Walks up to the nearest AdapterView; child ends as the ancestor directly under the list,
        // the row view that performItemClick receives.
        while (parent instanceof View && !(parent instanceof AdapterView)) {
            child = (View) parent;
            parent = parent.getParent();
        }
        if (parent instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) parent;
            int position = list.getPositionForView(child);
            // A row the list cannot place, such as a detached one, sends no click.
            if (position != AdapterView.INVALID_POSITION) {
                list.performItemClick(child, position, list.getItemIdAtPosition(position));
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // d is the movement along the drag axis and other is the movement across it.
                float d = horizontal() ? ev.getX() - downX : ev.getY() - downY;
                float other = horizontal() ? ev.getY() - downY : ev.getX() - downX;
                // Takes the gesture only for a move past the slop that is larger along the axis
                // than across it: on a horizontal edge, 20 px sideways against 5 px down starts a
                // drag, while a mostly vertical move stays with the list.
                if (Math.abs(d) > touchSlop && Math.abs(d) > Math.abs(other)) {
                    dragging = true;
                    // Stops the ListView and PullToRefreshBase above it from taking the rest of
                    // the swipe.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // Re-bases the reference so the surface does not jump by the slop distance on
                    // the next move.
                    downX = ev.getX();
                    downY = ev.getY();
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Claims the down so that later moves and the up reach this view when no child
                // took it.
                return true;
            case MotionEvent.ACTION_MOVE: {
                float d = horizontal() ? ev.getX() - downX : ev.getY() - downY;
                // Reached when the down landed on this view directly, so the drag starts here
                // rather than in interception.
                if (!dragging && Math.abs(d) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // The drag is relative to the resting position: an open Right row at -180
                    // dragged 60 px right moves to -120.
                    moveTo((open ? openOffset() : 0) + (int) d);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    for (SwipeListener l : listeners) {
                        l.onHandRelease(this, 0, 0);
                    }
                    // Opens when past half: with a 180 px bottom, an offset of 91 opens and 90
                    // closes.
                    if (Math.abs(offset) * 2 > Math.abs(openOffset())) {
                        open();
                    } else {
                        close();
                    }
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    clickRow();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
