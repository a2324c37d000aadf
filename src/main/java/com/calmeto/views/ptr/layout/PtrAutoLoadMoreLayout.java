/*
 * Adds load-more to the refresh layout: once inflated, it takes the load-more handler from its
 * content view and gives that handler a listener that forwards to the callback's onLoading.
 * complete() ends both a refresh and a load, and the enable, disable and scroll-listener calls
 * pass straight to the handler.
 */
package com.calmeto.views.ptr.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.loadmore.AutoLoadMoreHandler;
import com.calmeto.views.ptr.loadmore.AutoLoadMoreHook;
import com.calmeto.views.ptr.loadmore.OnScrollListener;

/**
 * Pull-to-refresh around a list or grid T that also loads more: scrolling to the last row calls
 * RefreshLoadCallback.onLoading, until disableLoading().
 */
public class PtrAutoLoadMoreLayout<T extends ViewGroup & AutoLoadMoreHook> extends PtrLollipopLayout<T> {

    /**
     * Null until inflation ends, and it stays null when the content view is not an
     * AutoLoadMoreHook; every method that uses it then does nothing.
     */
    private AutoLoadMoreHandler<T> loadMoreHandler;
    /**
     * Non-null only when the refresh callback also implements RefreshLoadCallback.
     */
    private RefreshLoadCallback loadCallback;

    public PtrAutoLoadMoreLayout(Context context) {
        super(context);
    }

    public PtrAutoLoadMoreLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PtrAutoLoadMoreLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onFinishInflate() {
        super.onFinishInflate();
        View content = getContentView();
        if (content instanceof AutoLoadMoreHook) {
            loadMoreHandler = ((AutoLoadMoreHook) content).getLoadMoreHandler();
            loadMoreHandler.setOnLoadMoreListener(new AutoLoadMoreHandler.OnLoadMoreListener() {
                @Override
                public boolean onLoadMore() {
                    // Returning false makes the handler clear its loading flag, so no load counts
                    // as started while a refresh runs or no callback is set.
                    if (loadCallback == null || isRefreshRunning()) {
                        return false;
                    }
                    loadCallback.onLoading(PtrAutoLoadMoreLayout.this);
                    return true;
                }
            });
        }
    }

    public void setRefreshLoadCallback(RefreshLoadCallback callback) {
        setRefreshCallback(callback);
    }

    /**
     * A RefreshLoadCallback given here also receives onLoading.
     */
    @Override
    public void setRefreshCallback(RefreshCallback callback) {
        super.setRefreshCallback(callback);
        // Setting a plain RefreshCallback clears any earlier load callback, which stops onLoading
        // from being called.
        loadCallback = callback instanceof RefreshLoadCallback ? (RefreshLoadCallback) callback : null;
    }

    public void enableLoading() {
        if (loadMoreHandler != null) {
            loadMoreHandler.enableLoading();
        }
    }

    public void disableLoading() {
        if (loadMoreHandler != null) {
            loadMoreHandler.disableLoading();
        }
    }

    /**
     * Ends the refresh or the load-more, whichever runs.
     */
    @Override
    public void complete() {
        // Clears the refresh state first, then tells the handler its load ended, which clears its
        // loading flag and updates the footer.
        super.complete();
        if (loadMoreHandler != null) {
            loadMoreHandler.loadCompleted();
        }
    }

    /**
     * Events reach this listener only once inflation has set up the handler; a listener set before
     * that is dropped.
     */
    public void setOnScrollListener(OnScrollListener<T> listener) {
        if (loadMoreHandler != null) {
            loadMoreHandler.setOnScrollListener(listener);
        }
    }

    public interface RefreshLoadCallback extends RefreshCallback {
        void onLoading(PtrFrameLayout frame);
    }
}
