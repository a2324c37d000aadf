package com.calmeto.base;

/**
 * A screen with a paged list.
 */
public interface BasePaginationView extends BaseView {

    /**
     * The pagination presenters here leave calling this to their subclasses.
     */
    void onLoadingCompleted();

    /**
     * Called by the presenter once the last page has arrived (markAsLastPage).
     */
    void onAllPageLoaded();
}
