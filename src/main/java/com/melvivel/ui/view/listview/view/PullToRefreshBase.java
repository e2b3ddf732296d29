/*
 * A content view sits under a text header that has zero height. Touch interception detects a
 * downward drag once the content is at its top. onTouchEvent then grows the header by the finger
 * distance divided by 2.5, and a release at full header height calls startRefreshing, which fires
 * the listener. pullRefreshing and pullLoading block overlapping requests until the matching
 * complete method clears them. Subclasses supply the content view and the two edge tests.
 */
package com.melvivel.ui.view.listview.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout of a pull header over a refreshable view. Pulling down at the top of the
 * content past the header's height, or doPullRefreshing, starts a refresh: the listener's
 * onPullDownToRefresh runs, and the screen ends it with onPullDownRefreshComplete. Subclasses
 * start the pull-up load (onPullUpToRefresh) when their content reaches its end.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Listener of the pull-down refresh and the pull-up load. */
    public interface OnRefreshListener<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * Finger travel per pixel of header: a 150 px drag grows the header by 60 px.
     */
    private static final float OFFSET_RADIO = 2.5f;

    private final TextView headerView;
    private final T refreshableView;
    /**
     * 60 dp in pixels, used both as the height a release must reach to refresh and as the height
     * held while refreshing.
     */
    private final int headerHeight;
    /**
     * Minimum downward movement before a drag counts as a pull.
     */
    private final int touchSlop;
    private OnRefreshListener<T> refreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    private boolean scrollLoadEnabled = false;
    private boolean pullRefreshing;
    private boolean pullLoading;
    private CharSequence lastUpdatedLabel;
    /**
     * Touch reference point, reset on down and again when a pull is recognised, so header growth
     * is measured from where the pull began.
     */
    private float lastY = -1;
    /**
     * Set by onInterceptTouchEvent once a pull is recognised; onTouchEvent moves the header only
     * while it is set.
     */
    private boolean pulling;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                context.getResources().getDisplayMetrics());
        headerView = new TextView(context);
        headerView.setGravity(Gravity.CENTER);
        headerView.setTextColor(Color.GRAY);
        headerView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        // The header starts at height 0, so it stays hidden until pulled or refreshing.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // This runs inside the superclass constructor, before the subclass's own field
        // initialisers; a subclass field with an initialiser that is assigned here would be
        // overwritten afterwards.
        refreshableView = createRefreshableView(context, attrs);
        // Height 0 with weight 1 gives the content all the space left under the header.
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /** Creates the content view (for a list, its ListView). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content is scrolled to its top, so that a pull down refreshes. */
    protected abstract boolean isReadyForPullDown();

    /** True when the content is scrolled to its end, so that a pull up loads more. */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener<T> refreshListener) {
        this.refreshListener = refreshListener;
    }

    protected OnRefreshListener<T> getRefreshListener() {
        return refreshListener;
    }

    public void setPullRefreshEnabled(boolean pullRefreshEnabled) {
        this.pullRefreshEnabled = pullRefreshEnabled;
    }

    public boolean isPullRefreshEnabled() {
        return pullRefreshEnabled;
    }

    public void setPullLoadEnabled(boolean pullLoadEnabled) {
        this.pullLoadEnabled = pullLoadEnabled;
    }

    public boolean isPullLoadEnabled() {
        return pullLoadEnabled;
    }

    public void setScrollLoadEnabled(boolean scrollLoadEnabled) {
        this.scrollLoadEnabled = scrollLoadEnabled;
    }

    public boolean isScrollLoadEnabled() {
        return scrollLoadEnabled;
    }

    public boolean isPullRefreshing() {
        return pullRefreshing;
    }

    public boolean isPullLoading() {
        return pullLoading;
    }

    public void setLastUpdatedLabel(CharSequence label) {
        lastUpdatedLabel = label;
        // Rewrites the header at once so the new label shows with the current state line.
        showHeaderText(pullRefreshing ? "正在加载..." : "下拉可以刷新");
    }

    private void showHeaderText(String state) {
        // With a null or empty label only the state line shows; otherwise the label follows on a
        // second line.
        if (TextUtils.isEmpty(lastUpdatedLabel)) {
            headerView.setText(state);
        } else {
            headerView.setText(state + "\n最后更新: " + lastUpdatedLabel);
        }
    }

    private void setHeaderHeight(int height) {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        // Skips setLayoutParams when the height is unchanged, so repeated touch moves at the same
        // height request no new layout.
        if (lp.height != height) {
            // Negative heights, for example from a drag back above its start point, are clamped to
            // 0.
            lp.height = Math.max(0, height);
            headerView.setLayoutParams(lp);
        }
    }

    /**
     * Starts a pull-down refresh as if the user had pulled: after delayMillis the header shows
     * and the listener's onPullDownToRefresh runs. Each list screen loads its first page so.
     */
    public void doPullRefreshing(final boolean smoothScroll, final long delayMillis) {
        // A main-looper handler, not View.postDelayed: the list is often not attached yet when a
        // screen's onCreate asks for its first page.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // startRefreshing returns at once if a refresh is already running.
                startRefreshing();
            }
        }, delayMillis);
    }

    protected void startRefreshing() {
        // Prevents a second onPullDownToRefresh while one is pending; only
        // onPullDownRefreshComplete clears the flag.
        if (pullRefreshing) {
            return;
        }
        pullRefreshing = true;
        showHeaderText("正在加载...");
        // Holds the header open at full height for the whole refresh.
        setHeaderHeight(headerHeight);
        if (refreshListener != null) {
            refreshListener.onPullDownToRefresh(this);
        }
    }

    /** Starts a pull-up load: the listener's onPullUpToRefresh runs. */
    protected void startLoading() {
        // A load never starts during a refresh, and at most one load runs until
        // onPullUpRefreshComplete.
        if (pullLoading || pullRefreshing) {
            return;
        }
        pullLoading = true;
        if (refreshListener != null) {
            refreshListener.onPullUpToRefresh(this);
        }
    }

    /**
     * The refresh owner must call this when it finishes; until then onInterceptTouchEvent returns
     * false, so no new pull can start.
     */
    public void onPullDownRefreshComplete() {
        pullRefreshing = false;
        showHeaderText("下拉可以刷新");
        setHeaderHeight(0);
    }

    /**
     * Clears the load guard so the next time the content reaches its end, a load can start again.
     */
    public void onPullUpRefreshComplete() {
        pullLoading = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh is running every touch goes to the content.
        if (!pullRefreshEnabled || pullRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - lastY;
                // Only a downward move beyond the slop, made while the content is at its top,
                // starts a pull; upward moves never intercept.
                if (dy > touchSlop && isReadyForPullDown()) {
                    pulling = true;
                    // Re-bases the reference point so the header grows from where the pull was
                    // recognised, not from the original down position.
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the content and routes it to
        // onTouchEvent.
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // Claims the down only when pulls are enabled; a down reaches this method when no
                // child took it.
                return pullRefreshEnabled;
            case MotionEvent.ACTION_MOVE:
                if (pulling) {
                    // Example: a finger 150 px below lastY gives a 60 px header; the release text
                    // shows once the height reaches headerHeight.
                    int height = (int) ((ev.getY() - lastY) / OFFSET_RADIO);
                    setHeaderHeight(height);
                    showHeaderText(height >= headerHeight ? "松开后刷新" : "下拉可以刷新");
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // Compares the height actually stored, so the value after clamping decides
                    // between refreshing and collapsing.
                    if (headerView.getLayoutParams().height >= headerHeight) {
                        startRefreshing();
                    } else {
                        setHeaderHeight(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
