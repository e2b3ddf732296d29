/*
 * Lays out every adapter item as a child of one horizontal LinearLayout inside a
 * HorizontalScrollView, without recycling views. Setting an adapter registers a data-set observer,
 * so any change or invalidation rebuilds the whole row through fill. Item taps are forwarded to an
 * AdapterView-style listener. While a finger is down, the optional outer ViewPager is told not to
 * intercept the gesture; it is released again on up or cancel.
 */
package com.example.evm.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * 横向列表：按适配器的各项横排，可左右滑动；滑动时不让外层 ViewPager 抢走手势
 */
public class HorizontalListView extends HorizontalScrollView {
	/**
	 * The single direct child that a HorizontalScrollView allows; every item view is added here.
	 */
	private final LinearLayout row;
	private ListAdapter adapter;
	private AdapterView.OnItemClickListener onItemClickListener;
	private ViewPager pager;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	public void setAdapter(ListAdapter adapter) {
		// Unregisters from the old adapter first, so that adapter's later changes no longer
		// rebuild this row.
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
		fill();
	}

	public ListAdapter getAdapter() {
		return adapter;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	/** 外层的 ViewPager */
	public void setPager(ViewPager pager) {
		this.pager = pager;
	}

	private void fill() {
		// Each call discards all item views and asks the adapter for fresh ones with a null
		// convertView, so the work grows with the item count.
		row.removeAllViews();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// A final copy of the index, captured by the click handler.
			final int position = i;
			View child = adapter.getView(i, null, row);
			child.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickListener != null) {
						// The AdapterView argument is always null because this class is not an
						// AdapterView, so listeners must rely only on the view, position and id.
						onItemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
					}
				}
			});
			row.addView(child);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (pager != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Claims the gesture from the outer pager as soon as a touch starts inside the row.
			pager.requestDisallowInterceptTouchEvent(true);
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Gives interception back to the pager once the gesture ends.
		if (pager != null && (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL)) {
			pager.requestDisallowInterceptTouchEvent(false);
		}
		return super.onTouchEvent(ev);
	}
}
