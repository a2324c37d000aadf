/*
 * A ListView that counts how many header and footer views it holds and builds a load-more handler
 * around itself through a ListViewAdapter. The overridden add and remove methods update plain
 * counter fields, and only after the ListView call returns. The getters report any negative count
 * as zero.
 */
package com.calmeto.views.ptr.loadmore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

import com.calmeto.views.ptr.loadmore.AutoLoadMoreHandler;
import com.calmeto.views.ptr.loadmore.AutoLoadMoreHook;
import com.calmeto.views.ptr.loadmore.adapter.ListViewAdapter;

public class AutoLoadMoreListView extends ListView implements AutoLoadMoreHook{

    /**
     * The header count can drop below zero after a remove, so read it through getHeadCount.
     */
    private int headCount;
    private int footerCount;

    public AutoLoadMoreListView(Context context) {
        super(context);
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLoadMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Builds a new handler on each call, pairing the context with a ListViewAdapter that wraps
     * this list.
     */
    @Override
    public AutoLoadMoreHandler getLoadMoreHandler() {
        return new AutoLoadMoreHandler<>(getContext(),new ListViewAdapter<>(this));
    }

    public int getHeadCount(){
        return headCount < 0 ? 0 : headCount;
    }

    public int getFooterCount(){
        return footerCount < 0 ? 0 : footerCount;
    }


    public void addFooterCount(){
        if(footerCount < 0){
            footerCount = 0;
        }
        footerCount++;
    }

    /**
     * Starting from 1 or 0, the reset and then the decrement leave -1, which getFooterCount
     * reports as 0 and addFooterCount resets to 0 before counting. Starting from 3, the result is
     * 2.
     */
    public void subFooterCount(){
        if(footerCount <= 1){
            footerCount = 0;
        }
        footerCount--;
    }

    public void addHeadCount(){
        if(headCount < 0){
            headCount = 0;
        }
        headCount++;
    }

    public void subHeadCount(){
        if(headCount <= 1){
            headCount = 0;
        }
        headCount--;
    }

    @Override
    public void addHeaderView(View v) {
        super.addHeaderView(v);
        addHeadCount();
    }

    @Override
    public void addHeaderView(View v, Object data, boolean isSelectable) {
        super.addHeaderView(v, data, isSelectable);
        addHeadCount();
    }

    @Override
    public void addFooterView(View v) {
        super.addFooterView(v);
        addFooterCount();
    }

    @Override
    public void addFooterView(View v, Object data, boolean isSelectable) {
        super.addFooterView(v, data, isSelectable);
        addFooterCount();
    }

    /**
     * The count drops only when ListView actually removed the view, so removing a view it never
     * held leaves the count unchanged.
     */
    @Override
    public boolean removeHeaderView(View v) {
        boolean is = super.removeHeaderView(v);
        if(is){
            subHeadCount();
        }
        return is;
    }

    @Override
    public boolean removeFooterView(View v) {
        boolean is = super.removeFooterView(v);
        if(is){
            subFooterCount();
        }
        return is;
    }
}
