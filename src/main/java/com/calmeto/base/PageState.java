package com.calmeto.base;

import java.util.List;

/**
 * Paging state of one presenter: the page last asked for (from 1), the page size and the
 * last-page mark.
 */
final class PageState {

    static final int DEFAULT_PAGE_SIZE = 10;

    /**
     * Starts at 1, so the first next(false) asks for page 2. Use next(true) for page 1.
     */
    private int pageNo = 1;
    private boolean lastPage;

    boolean next(boolean reload) {
        if (reload) {
            pageNo = 1;
            lastPage = false;
            return true;
        }
        // After markLast only a reload resets, and pageNo stays at the last page.
        if (lastPage) return false;
        pageNo++;
        return true;
    }

    int pageNo() {
        return pageNo;
    }

    void markLast() {
        lastPage = true;
    }

    static boolean isShort(List<?> list, int pageSize) {
        return list == null || list.size() < pageSize;
    }
}
