/*
 * Forwards footer changes to ListView's built-in addFooterView and removeFooterView; scroll events
 * and row counts come from AbsListViewAdapter.
 */
package com.calmeto.views.ptr.loadmore.adapter;

import android.view.View;
import android.widget.ListView;

/**
 * LoadMoreAdapter over a ListView.
 */
public class ListViewAdapter<T extends ListView> extends AbsListViewAdapter<T> {

    public ListViewAdapter(T view) {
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
