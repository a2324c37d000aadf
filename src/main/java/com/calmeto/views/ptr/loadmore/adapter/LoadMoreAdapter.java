/*
 * Abstracts a scrolling ViewGroup of type T for load-more code: footer views, scroll listening,
 * access to the view and its row count.
 */
package com.calmeto.views.ptr.loadmore.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.calmeto.views.ptr.loadmore.OnScrollListener;

public interface LoadMoreAdapter<T extends ViewGroup> {

    void addFooterView(View view, Object data, boolean isSelectable);

    boolean removeFooterView(View v);

    T getView();

    void setOnScrollListener(OnScrollListener<T> onScrollListener);

    int getRowCount();
}
