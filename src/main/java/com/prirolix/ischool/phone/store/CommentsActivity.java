/*
 * Lists the comments for one item, chosen by the id taken from its launch intent, with the average
 * score as text and as a display-only rating bar. The presenter reads that id through getId and
 * pages comments into renderComments: a pull refresh asks for a reload, scrolling to the end asks
 * for the next page, and onAllPageLoaded turns further paging off until the next refresh.
 */
package com.prirolix.ischool.phone.store;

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

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.score)
    TextView score;
    @Bind(R.id.rating)
    FlexibleRatingBar rating;
    @Bind(R.id.ptr_comments)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrComments;
    @Bind(R.id.empty)
    TextView empty;

    private CommentsAdapter adapter;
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
        // The id travels under the EXTRA_ID key set by getLaunchIntent; without it the value falls
        // back to 0.
        id = getIntent().getLongExtra("EXTRA_ID", 0);

        // Disabling the bar keeps users from changing the shown average.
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
    public void renderComments(boolean reload, float avg, List<Comment> comments) {
        // The average updates on every page; for example avg 4.5 shows as "4.5" and sets the bar
        // to 4.5. A reload replaces the list, while a later page is appended.
        score.setText(String.valueOf(avg));
        rating.setRating(avg);
        if (reload)
            adapter.replaceAll(comments);
        else
            adapter.addAll(comments);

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
        // Paging is switched back on first because onAllPageLoaded may have disabled it; a refresh
        // the frame marks as automatic fetches nothing here.
        ptrComments.enableLoading();
        if (!frame.isAutoRefresh())
            presenter.getData(true);
    }
}
