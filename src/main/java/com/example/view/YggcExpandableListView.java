package com.example.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉 (或点击底部) 加载更多的 ExpandableListView
 */
public class YggcExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {
	private static final int PULL_DISTANCE = 120;

	private IXListViewListener mListener;
	private TextView mHeader;
	private TextView mFooter;
	private boolean mPullRefresh = true;
	private boolean mPullLoad;
	private boolean mLoading;
	private float mDownY = -1;
	private String mRefreshTime = "";

	public YggcExpandableListView(Context context) {
		super(context);
		init(context);
	}

	public YggcExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		mHeader = new TextView(context);
		mHeader.setGravity(Gravity.CENTER);
		mHeader.setVisibility(View.GONE);
		addHeaderView(mHeader, null, false);
		mFooter = new TextView(context);
		mFooter.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		mFooter.setPadding(0, pad, 0, pad);
		mFooter.setText("查看更多");
		mFooter.setVisibility(View.GONE);
		mFooter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		addFooterView(mFooter, null, false);
		super.setOnScrollListener(this);
	}

	public void setPullRefreshEnable(boolean enable) {
		mPullRefresh = enable;
		if (!enable) {
			mHeader.setVisibility(View.GONE);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mPullLoad = enable;
		mFooter.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 不分页: 关闭加载更多 */
	public void setPullLoadEnable() {
		setPullLoadEnable(false);
	}

	/** 记下本次刷新时间, 下拉时显示 */
	public void setRefreshTime() {
		mRefreshTime = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
	}

	public void setXListViewListener(IXListViewListener listener) {
		mListener = listener;
	}

	public void stopRefresh() {
		mHeader.setVisibility(View.GONE);
	}

	public void stopLoadMore() {
		mLoading = false;
		mFooter.setText("查看更多");
	}

	private void startLoadMore() {
		if (mPullLoad && !mLoading && mListener != null) {
			mLoading = true;
			mFooter.setText("正在加载...");
			mListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mDownY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mPullRefresh && getFirstVisiblePosition() == 0 && mDownY >= 0
					&& ev.getRawY() - mDownY > PULL_DISTANCE / 2) {
				mHeader.setText("松开刷新 " + mRefreshTime);
				mHeader.setVisibility(View.VISIBLE);
			}
			break;
		default:
			if (mPullRefresh && getFirstVisiblePosition() == 0 && mDownY >= 0
					&& ev.getRawY() - mDownY > PULL_DISTANCE && mListener != null) {
				mHeader.setText("正在刷新...");
				mListener.onRefresh();
			} else if (mHeader.getVisibility() == View.VISIBLE) {
				mHeader.setVisibility(View.GONE);
			}
			mDownY = -1;
			break;
		}
		return super.onTouchEvent(ev);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
			startLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
