/*
 * Extends ListView with two triggers: scrolling so the last row shows calls onLoadMore, and
 * releasing a long enough downward drag while at the top calls onRefresh. The view registers
 * itself as its own scroll listener and passes scroll callbacks on to any listener given through
 * setOnScrollListener. The loadingMore and refreshing flags stop repeat requests until the caller
 * clears them, and a pending refresh also blocks load-more.
 */
package com.valvirex.android.view.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list that asks its listener for more rows when scrolled to the end, and for a refresh when
 * pulled down at the top. Each request stays pending until stopLoadMore or stopRefresh; a spinner
 * at the foot shows a pending load.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * A drag shorter than this, in dp, does not count as a refresh; at density 3 the threshold is
     * 180 px.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private IXListViewListener listener;
    private OnScrollListener userScrollListener;
    private final ProgressBar footer;
    private boolean pullLoadEnabled;
    private boolean pullRefreshEnabled = true;
    private boolean loadingMore;
    private boolean refreshing;
    /**
     * Holds the y of the last ACTION_DOWN, or -1 when no gesture is tracked, in which case a
     * release counts as no pull.
     */
    private float downY = -1;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The spinner is added as a non-selectable footer row and stays hidden until a load
        // starts. As the last item, it also marks the end of the list for onScroll.
        footer = new ProgressBar(context);
        footer.setVisibility(View.GONE);
        addFooterView(footer, null, false);
        // This calls super because this class's own setOnScrollListener only stores the user's
        // listener and would never register this view.
        super.setOnScrollListener(this);
    }

    public void setXListViewListener(IXListViewListener listener) {
        this.listener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnabled = enable;
        // Turning loading off also ends any pending load and hides the spinner.
        if (!enable) {
            stopLoadMore();
        }
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnabled = enable;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void stopLoadMore() {
        loadingMore = false;
        footer.setVisibility(View.GONE);
    }

    public void stopRefresh() {
        refreshing = false;
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        // The listener is only stored and is called from this view's callbacks, so the end-of-list
        // check keeps running.
        userScrollListener = l;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
        // The footer is the last item, so seeing it means the end of the rows is on screen.
        boolean atEnd = totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        // Every condition must hold, and a list with no data rows never counts as at the end.
        // loadingMore is set before the call, so a scroll during the callback does not ask again.
        if (atEnd && pullLoadEnabled && !loadingMore && !refreshing && listener != null) {
            loadingMore = true;
            footer.setVisibility(View.VISIBLE);
            listener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // The pull is positive only for a downward drag, and it is 0 when no down event
                // was recorded.
                float pulled = downY < 0 ? 0 : ev.getY() - downY;
                downY = -1;
                // The list counts as at the top when row 0 is visible and not scrolled above the
                // padding, or when there are no children.
                boolean atTop = getFirstVisiblePosition() == 0
                        && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
                if (atTop && pullRefreshEnabled && !refreshing && listener != null
                        && pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    listener.onRefresh();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                downY = -1;
                break;
            default:
                break;
        }
        // The event always goes on to ListView, so scrolling and clicks behave as usual, and
        // refresh detection only watches.
        return super.onTouchEvent(ev);
    }
}
