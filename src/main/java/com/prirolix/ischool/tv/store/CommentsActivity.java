/*
 * Lists the comments for one item, identified by a long id from the launch intent, under its
 * average score shown as text and as a read-only rating bar. The presenter reads the id through
 * getId and pages the data. A pull calls getData(true) and replaces the list, and reaching the end
 * calls getData(false) and appends. onAllPageLoaded turns further loading off, and the next pull
 * turns it back on.
 */
package com.prirolix.ischool.tv.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.views.FlexibleRatingBar;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.CommentsAdapter;
import com.prirolix.ischool.model.bean.Comment;
import com.prirolix.ischool.presenter.CommentsPresenter;
import com.prirolix.ischool.view.CommentsView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class CommentsActivity extends BaseActivity<CommentsView, CommentsPresenter> implements CommentsView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav) NavBar nav;
    @Bind(R.id.score) TextView score;
    @Bind(R.id.rating) FlexibleRatingBar rating;
    @Bind(R.id.ptr_comments) PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrComments;
    @Bind(R.id.empty) TextView empty;
    private CommentsAdapter adapter;
    /**
     * Read from the EXTRA_ID extra; it is 0 when the intent carries no such extra.
     */
    private long id;

    public static Intent getLaunchIntent(Context context, long id) {
        return new Intent(context, CommentsActivity.class).putExtra("EXTRA_ID", id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ac_comments;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        id = getIntent().getLongExtra("EXTRA_ID", 0);
        // Disabled so the bar only displays the average and takes no input.
        rating.setEnabled(false);
        initNav();
        initList();
    }

    private void initNav() {
        nav.setTitle(R.string.comment);
    }

    private void initList() {
        adapter = new CommentsAdapter(this);
        ptrComments.getPtrView().setAdapter(adapter);
        ptrComments.setRefreshLoadCallback(this);
    }

    @Override
    protected CommentsPresenter createPresenter() {
        return new CommentsPresenter();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrComments.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public void renderComments(boolean reload, float average, List<Comment> comments) {
        // The average appears twice: as text, so 4.5f shows "4.5", and as the bar's rating. reload
        // true replaces the list with the first page, and false appends the next page.
        score.setText(String.valueOf(average));
        rating.setRating(average);
        if (reload) adapter.replaceAll(comments);
        else adapter.addAll(comments);
    }

    @Override
    public void showLoading() {
        ptrComments.setRefreshing();
    }

    @Override
    public void hideLoading() {
        ptrComments.complete();
    }

    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
        ptrComments.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Loading is re-enabled first so paging resumes after an earlier onAllPageLoaded. An auto
        // refresh started by showLoading does not fetch a second time.
        ptrComments.enableLoading();
        if (!frame.isAutoRefresh()) presenter.getData(true);
    }
}
