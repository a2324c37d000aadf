package com.calmeto.views.ptr.loadmore.adapter;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import com.calmeto.views.ptr.loadmore.OnScrollListener;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreGridView;

/**
 * LoadMoreAdapter over an AutoLoadMoreGridView.
 */
public class GridViewAdapter<T extends AutoLoadMoreGridView> implements LoadMoreAdapter<T> {

    private final T view;

    public GridViewAdapter(T view) {
        this.view = view;
    }

    @Override
    public void addFooterView(View footer, Object data, boolean isSelectable) {
        view.addFooterView(footer, data, isSelectable);
    }

    @Override
    public boolean removeFooterView(View v) {
        return view.removeFooterView(v);
    }

    @Override
    public T getView() {
        return view;
    }

    @Override
    public void setOnScrollListener(final OnScrollListener<T> onScrollListener) {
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
     * Items of the app's adapter, without header and footer views.
     */
    @Override
    public int getRowCount() {
        ListAdapter adapter = view.getAdapter();
        if (adapter instanceof WrapperListAdapter) {
            adapter = ((WrapperListAdapter) adapter).getWrappedAdapter();
        }
        return adapter == null ? 0 : adapter.getCount();
    }
}
