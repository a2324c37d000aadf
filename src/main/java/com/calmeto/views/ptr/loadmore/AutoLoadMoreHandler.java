package com.calmeto.views.ptr.loadmore;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmeto.R;
import com.calmeto.views.ptr.loadmore.adapter.LoadMoreAdapter;

/**
 * Watches the scrolling of a view T and asks for more rows when its last row comes into view
 * while loading is enabled and no load runs. A footer shows "loading" while a load runs and
 * "no more" once loading is disabled.
 */
public class AutoLoadMoreHandler<T extends ViewGroup> {

    private static final int FOOTER_NONE = 0;
    private static final int FOOTER_LOADING = 1;
    private static final int FOOTER_NO_MORE = 2;

    private final LoadMoreAdapter<T> adapter;
    private final View footer;
    private final View footerProgress;
    private final TextView footerText;

    private OnLoadMoreListener onLoadMoreListener;
    private OnScrollListener<T> onScrollListener;
    private boolean enabled = true;
    private boolean loading;
    /**
     * Whether the previous scroll event was at the end. Together with triggeredRows it allows one
     * load per arrival at the end.
     */
    private boolean wasAtEnd;
    /** Row count when the last load was asked for; -1 after enableLoading. */
    private int triggeredRows = -1;
    private int footerState = FOOTER_NONE;
    /**
     * Keeps at most one syncFooter runnable queued.
     */
    private boolean syncPosted;

    private final Runnable syncFooter = new Runnable() {
        @Override
        public void run() {
            // Cleared before syncing so that a change made later can post again.
            syncPosted = false;
            syncFooter();
        }
    };

    public AutoLoadMoreHandler(Context context, LoadMoreAdapter<T> adapter) {
        this.adapter = adapter;
        // The view is passed only for layout params; the footer is attached later by syncFooter.
        footer = LayoutInflater.from(context).inflate(R.layout.calmeto_load_more_footer, adapter.getView(), false);
        footerProgress = footer.findViewById(R.id.calmeto_footer_progress);
        footerText = (TextView) footer.findViewById(R.id.calmeto_footer_text);
        adapter.setOnScrollListener(new OnScrollListener<T>() {
            @Override
            public void onScroll(T view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                handleScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    /**
     * Receives every scroll notification of the view.
     */
    public void setOnScrollListener(OnScrollListener<T> listener) {
        this.onScrollListener = listener;
    }

    public void enableLoading() {
        enabled = true;
        // Also resets triggeredRows, so the next arrival at the end asks again even if the row
        // count is unchanged.
        loading = false;
        triggeredRows = -1;
        postSync();
    }

    public void disableLoading() {
        enabled = false;
        postSync();
    }

    public void loadCompleted() {
        loading = false;
        postSync();
    }

    private void handleScroll(T view, int first, int visible, int total) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(view, first, visible, total);
        }
        // visible > 0 keeps an empty or not yet laid out view from counting as at the end.
        // Example: first 10, visible 5, total 15 is at the end.
        boolean atEnd = visible > 0 && first + visible >= total;
        int rows = adapter.getRowCount();
        // a load that ended without new rows (e.g. an error) is not asked again until the user
        // scrolls away from the end and back
        if (atEnd && enabled && !loading && rows > 0 && onLoadMoreListener != null
                && (!wasAtEnd || rows != triggeredRows)) {
            // Set before the call, so a scroll event raised inside onLoadMore cannot start a
            // second load.
            loading = true;
            if (onLoadMoreListener.onLoadMore()) {
                triggeredRows = rows;
            } else {
                loading = false;
            }
        }
        wasAtEnd = atEnd;
        // This runs on every scroll event, so it posts only when the footer would change.
        if (wantedFooterState() != footerState) {
            postSync();
        }
    }

    private int wantedFooterState() {
        if (loading) {
            return FOOTER_LOADING;
        }
        // An empty list gets no "no more" footer.
        if (!enabled && adapter.getRowCount() > 0) {
            return FOOTER_NO_MORE;
        }
        return FOOTER_NONE;
    }

    /**
     * Footers are changed outside the view's layout pass, which may be running now.
     */
    private void postSync() {
        if (!syncPosted) {
            syncPosted = true;
            adapter.getView().post(syncFooter);
        }
    }

    private void syncFooter() {
        int state = wantedFooterState();
        if (state == footerState) {
            return;
        }
        if (state == FOOTER_NONE) {
            adapter.removeFooterView(footer);
        } else {
            footerProgress.setVisibility(state == FOOTER_LOADING ? View.VISIBLE : View.GONE);
            footerText.setText(state == FOOTER_LOADING ? R.string.calmeto_loading : R.string.calmeto_no_more);
            // The footer is added only when none is attached; switching between loading and
            // no-more only updates its views.
            if (footerState == FOOTER_NONE) {
                adapter.addFooterView(footer, null, false);
            }
        }
        footerState = state;
    }

    public interface OnLoadMoreListener {
        /**
         * @return false when no load was started
         */
        boolean onLoadMore();
    }
}
