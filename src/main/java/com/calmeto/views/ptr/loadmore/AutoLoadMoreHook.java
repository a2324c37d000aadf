package com.calmeto.views.ptr.loadmore;

/**
 * A view that can load more rows as it is scrolled to its end.
 */
public interface AutoLoadMoreHook {

    /**
     * Called once from onFinishInflate; the returned handler takes over the view's scroll
     * listener.
     */
    AutoLoadMoreHandler getLoadMoreHandler();
}
