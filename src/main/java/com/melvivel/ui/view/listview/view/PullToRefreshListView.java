/*
 * A ListView serves as the content, and its first and last rows decide the pull edges. This class
 * is the list's only scroll listener and forwards events to a caller's listener after the load
 * check. A footer TextView, added the first time scroll load is enabled, shows the loading,
 * more-data and no-more-data states.
 */
package com.melvivel.ui.view.listview.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A pull-to-refresh ListView. With scroll load enabled, reaching the last row while more data
 * is there loads the next page (onPullUpToRefresh); setHasMoreData(false) stops that and says
 * so in the footer.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> implements OnScrollListener {

    /**
     * Assigned in createRefreshableView during the superclass constructor; it has no initialiser,
     * so that value survives.
     */
    private ListView listView;
    private TextView footerView;
    private boolean hasMoreData = true;
    /**
     * The caller's listener, forwarded to because this class already occupies the ListView's own
     * scroll-listener slot.
     */
    private OnScrollListener scrollListener;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        listView = new ListView(context);
        listView.setOnScrollListener(this);
        return listView;
    }

    public void setOnScrollListener(OnScrollListener l) {
        scrollListener = l;
    }

    @Override
    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        super.setScrollLoadEnabled(scrollLoadEnabled);
        // The footer is created at most once; disabling scroll load later leaves it in the list.
        if (scrollLoadEnabled && footerView == null) {
            footerView = new TextView(getContext());
            footerView.setGravity(Gravity.CENTER);
            footerView.setTextColor(Color.GRAY);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                    getResources().getDisplayMetrics());
            footerView.setPadding(0, pad, 0, pad);
            footerView.setVisibility(View.GONE);
            // Added as non-selectable, so the list does not treat it as a clickable row; it stays
            // hidden until a state needs it.
            listView.addFooterView(footerView, null, false);
        }
    }

    /**
     * Before the footer exists only the flag is stored; the footer text is not set until a later
     * call.
     */
    public void setHasMoreData(boolean hasMoreData) {
        this.hasMoreData = hasMoreData;
        if (footerView != null) {
            footerView.setText(hasMoreData ? "上拉加载更多" : "没有更多数据了");
            // The footer stays visible only in the no-more-data state; the more-data text is set
            // but hidden.
            footerView.setVisibility(hasMoreData ? View.GONE : View.VISIBLE);
        }
    }

    public boolean hasMoreData() {
        return hasMoreData;
    }

    @Override
    protected void startLoading() {
        // The footer shows the loading text before the listener runs its load.
        if (footerView != null) {
            footerView.setText("正在加载...");
            footerView.setVisibility(View.VISIBLE);
        }
        super.startLoading();
    }

    @Override
    public void onPullUpRefreshComplete() {
        super.onPullUpRefreshComplete();
        // With no more data the footer stays visible and keeps its final text.
        if (footerView != null && hasMoreData) {
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPullDownRefreshComplete() {
        super.onPullDownRefreshComplete();
        // A fresh first page may have more pages again.
        if (hasMoreData && footerView != null) {
            // If a refresh reported no more data before completing, the footer stays visible here.
            footerView.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isReadyForPullDown() {
        ListAdapter adapter = listView.getAdapter();
        // With no rows a pull down is always allowed, so an empty list can still be refreshed.
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return true;
        }
        // At the top only when row 0 is the first visible row and its top is not scrolled under
        // the top padding.
        return listView.getFirstVisiblePosition() == 0
                && listView.getChildAt(0).getTop() >= listView.getPaddingTop();
    }

    @Override
    protected boolean isReadyForPullUp() {
        ListAdapter adapter = listView.getAdapter();
        // An empty list never loads more; a pull-down refresh fills it instead.
        if (adapter == null || adapter.isEmpty() || listView.getChildCount() == 0) {
            return false;
        }
        // Example: with 20 adapter rows, a last visible position of 19 or more counts as the end.
        return listView.getLastVisiblePosition() >= adapter.getCount() - 1;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Skipped while the finger drags the list; a change to fling or idle with the end in view
        // starts one load.
        if (isScrollLoadEnabled() && hasMoreData && scrollState != SCROLL_STATE_TOUCH_SCROLL
                && isReadyForPullUp()) {
            startLoading();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
