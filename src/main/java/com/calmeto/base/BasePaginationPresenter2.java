package com.calmeto.base;

import java.util.List;

/**
 * Presenter of a paged list: doPagination(reload) moves to the first or the next page (false once
 * the last page was marked), getPageNo()/getPageSize() are sent with the request, and a page
 * shorter than getPageSize() is the last one (markAsLastPage tells the view).
 */
public abstract class BasePaginationPresenter2<V extends BasePaginationView> extends BasePresenter2<V> {

    private final PageState pageState = new PageState();

    /**
     * Reload resets to page 1 and clears the last mark. Without reload it returns false after
     * markAsLastPage, or else it moves one page on.
     */
    protected boolean doPagination(boolean reload) {
        return pageState.next(reload);
    }

    protected int getPageNo() {
        return pageState.pageNo();
    }

    protected int getPageSize() {
        return PageState.DEFAULT_PAGE_SIZE;
    }

    /**
     * A null list is last. With size 10, 9 items end the paging and 10 items do not.
     */
    protected boolean isLastPage(List<?> list) {
        return PageState.isShort(list, getPageSize());
    }

    protected void markAsLastPage() {
        pageState.markLast();
        if (view != null) view.onAllPageLoaded();
    }
}
