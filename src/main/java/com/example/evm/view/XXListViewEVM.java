/*
 * A ListView with a text header for pull-to-refresh and a text footer for click-to-load-more.
 * Touch handling measures raw Y from the down: while the list is at its top and the finger moves
 * down, the header appears with either a release hint or the last refresh time. A release beyond
 * 60 dp shows refreshing text and calls onRefresh. The caller ends each cycle with stopRefresh or
 * stopLoadMore, which reset the header or footer. Every event still reaches the ListView, so
 * normal scrolling continues during the pull.
 */
package com.example.evm.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、底部“加载更多”的 ListView：在顶部下拉超过一定距离后松开即刷新，点底部加载下一页
 */
public class XXListViewEVM extends ListView {
	private IXListViewListener listener;
	/**
	 * Pull-to-refresh starts enabled. Load-more starts disabled, so the footer stays hidden until
	 * setPullLoadEnable(true).
	 */
	private boolean pullRefresh = true;
	private boolean pullLoad;
	private final TextView header;
	private final TextView footer;
	/**
	 * -1 means no gesture is in progress; the downY >= 0 guards ignore moves and releases without
	 * a recorded down.
	 */
	private float downY = -1;
	/**
	 * Empty until the first setRefreshTime or stopRefresh, so the first hint shows no time.
	 */
	private String refreshTime = "";

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	public XXListViewEVM(Context context) {
		this(context, null);
	}

	public XXListViewEVM(Context context, AttributeSet attrs) {
		super(context, attrs);
		int pad = (int) (getResources().getDisplayMetrics().density * 10);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setPadding(0, pad, 0, pad);
		header.setVisibility(View.GONE);
		// Header and footer are added as non-selectable, so tapping them does not count as an item
		// click.
		addHeaderView(header, null, false);
		footer = new TextView(context);
		footer.setGravity(Gravity.CENTER);
		footer.setPadding(0, pad, 0, pad);
		footer.setText("查看更多");
		footer.setVisibility(View.GONE);
		footer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A footer tap loads more only when load-more is enabled and a listener is set;
				// the footer shows loading text until stopLoadMore resets it.
				if (pullLoad && listener != null) {
					footer.setText("正在加载...");
					listener.onLoadMore();
				}
			}
		});
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footer.setText("查看更多");
		// Resets the footer text too, so a load that was in progress no longer shows as loading.
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 记下当前时间作为最后刷新时间 */
	public void setRefreshTime() {
		// Only the time of day is kept, with no date.
		refreshTime = new SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(new Date());
	}

	public void stopRefresh() {
		// Hides the header and records the finish time, which the next pull shows.
		header.setVisibility(View.GONE);
		setRefreshTime();
	}

	public void stopLoadMore() {
		footer.setText("查看更多");
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Position 0 is the header row itself, so this holds whenever the header is at least
			// partly on screen and the finger is below its down point.
			if (pullRefresh && getFirstVisiblePosition() == 0 && downY >= 0 && ev.getRawY() - downY > 0) {
				header.setVisibility(View.VISIBLE);
				// At density 2, for example, a drag over 120 px shows the release hint; a shorter
				// one shows the last refresh time.
				header.setText(ev.getRawY() - downY > threshold() ? "松开刷新" : "下拉刷新  最后更新：" + refreshTime);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// A release uses the same conditions as the move branch, but the drag must exceed the
			// threshold. Anything else hides the header.
			if (pullRefresh && getFirstVisiblePosition() == 0 && downY >= 0 && ev.getRawY() - downY > threshold()
					&& listener != null) {
				header.setText("正在刷新...");
				listener.onRefresh();
			} else {
				header.setVisibility(View.GONE);
			}
			// Cleared so that moves after this release are ignored until the next down.
			downY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	private float threshold() {
		return getResources().getDisplayMetrics().density * 60;
	}
}
