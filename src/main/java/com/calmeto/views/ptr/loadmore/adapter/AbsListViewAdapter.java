/*
 * Bridges an AbsListView to the load-more handler: scroll events are passed on together with the
 * typed view, and rows are counted on the app's adapter beneath any wrapper.
 */
package com.calmeto.views.ptr.loadmore.adapter;

import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.calmeto.views.ptr.loadmore.OnScrollListener;

/**
 * What the list and grid LoadMoreAdapters share: the view, its scroll events and its row count.
 */
abstract class AbsListViewAdapter<T extends AbsListView> implements LoadMoreAdapter<T> {

    protected final T view;

    AbsListViewAdapter(T view) {
        this.view = view;
    }

    @Override
    public T getView() {
        return view;
    }

    @Override
    public void setOnScrollListener(final OnScrollListener<T> onScrollListener) {
        // An AbsListView holds a single scroll listener, so this replaces any listener set on the
        // view before.
        view.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView v, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView v, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        });
    }

    /**
     * Rows of the app's adapter, without header and footer views.
     */
    @Override
    public int getRowCount() {
        ListAdapter adapter = view.getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            // Unwrapping leaves out headers, footers and padding cells: a grid with 3 columns, one
            // header, 7 items and a footer reports 15 positions but 7 rows here.
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }
}
