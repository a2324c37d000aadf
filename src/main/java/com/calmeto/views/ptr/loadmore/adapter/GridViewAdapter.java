/*
 * Forwards footer changes to the grid's own header and footer support, because a plain GridView
 * has none; scroll events and row counts come from AbsListViewAdapter.
 */
package com.calmeto.views.ptr.loadmore.adapter;

import android.view.View;

import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreGridView;

/**
 * LoadMoreAdapter over an AutoLoadMoreGridView.
 */
public class GridViewAdapter<T extends AutoLoadMoreGridView> extends AbsListViewAdapter<T> {

    public GridViewAdapter(T view) {
        super(view);
    }

    @Override
    public void addFooterView(View footer, Object data, boolean isSelectable) {
        view.addFooterView(footer, data, isSelectable);
    }

    @Override
    public boolean removeFooterView(View v) {
        return view.removeFooterView(v);
    }
}
