/*
 * Stacks its children as full-size pages and shows one at a time, chosen by page. Interception
 * decides when a vertical drag belongs to this layout rather than to the current page: an upward
 * drag once page 0 cannot scroll further down, or a downward drag once page 1 is at its top.
 * onTouchEvent then tracks whether the drag has passed a 60 dp threshold, reports each crossing to
 * the listener, and on release flips the page and lays the children out again.
 */
package com.example.evm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 上下两页：第一页滚到底后继续上拉，松开进入第二页；第二页在顶部下拉，松开回到第一页
 */
public class SlidingDetailsLayout extends ViewGroup {
	/**
	 * Index of the shown page; the flip on release only ever produces 0 or 1.
	 */
	private int page;
	private float downY;
	/**
	 * True while the current drag is beyond the threshold; decides whether release switches pages.
	 */
	private boolean armed;
	private PositionChangListener listener;

	public interface PositionChangListener {
		void position(int positon);

		void onBottom();

		void backBottom();

		void onTop();

		void backTop();
	}

	public SlidingDetailsLayout(Context context) {
		super(context);
	}

	public SlidingDetailsLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPositionChangListener(PositionChangListener listener) {
		this.listener = listener;
	}

	private float threshold() {
		return getResources().getDisplayMetrics().density * 60;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int height = b - t;
		for (int i = 0; i < getChildCount(); i++) {
			// Offsets each child by whole heights relative to page. On page 1, child 0 sits at
			// -height and child 1 at 0.
			int top = (i - page) * height;
			getChildAt(i).layout(0, top, r - l, top + height);
		}
	}

	private View current() {
		return getChildAt(page);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// downY is recorded here because, once a MOVE is intercepted, onTouchEvent never
			// receives the DOWN, yet it measures its distance from this point.
			downY = ev.getY();
			armed = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dy = ev.getY() - downY;
			// canScrollVertically(1) false means the first page is already at its bottom. The
			// child-count check keeps a single-page layout from taking the drag.
			if (page == 0 && dy < 0 && getChildCount() > 1 && !current().canScrollVertically(1)) {
				return true;
			}
			if (page == 1 && dy > 0 && !current().canScrollVertically(-1)) {
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			// The distance is measured from the original down. At density 3, for example, the
			// threshold is 180 px.
			boolean past = Math.abs(dy) > threshold();
			// The listener hears only threshold crossings, in either direction, not every move;
			// page selects the onBottom/backBottom pair or the onTop/backTop pair.
			if (past != armed) {
				armed = past;
				if (listener != null) {
					if (page == 0) {
						if (armed) listener.onBottom(); else listener.backBottom();
					} else {
						if (armed) listener.onTop(); else listener.backTop();
					}
				}
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (armed) {
				// Toggles between the two pages; requestLayout makes onLayout shift the children
				// to the new offsets.
				page = page == 0 ? 1 : 0;
				requestLayout();
				if (listener != null) {
					listener.position(page);
				}
			}
			// Cleared on every release so the next drag starts unarmed.
			armed = false;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
