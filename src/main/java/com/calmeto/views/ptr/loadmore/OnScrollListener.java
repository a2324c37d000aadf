package com.calmeto.views.ptr.loadmore;

/**
 * Scroll notifications of a list or grid view T.
 */
public interface OnScrollListener<T> {

    /**
     * totalItemCount includes header, footer and placeholder positions, not just rows.
     */
    void onScroll(T view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
}
