/*
 * Shows a paged list of class video records with pull-to-refresh and auto load-more, and serves as
 * the view for ClassVideoRecordPresenter. The bound fields must be filled before init runs,
 * because init sets the title and wires the adapter, the refresh and load callbacks, and the row
 * click. Pulls and scroll-to-end loads reach the presenter through getData. The presenter answers
 * through renderVideos, the empty-hint methods and the loading methods. Tapping a row opens the
 * detail screen for that row's video.
 */
package com.prirolix.ischool.tv.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.ClassVideoAdapter;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.presenter.ClassVideoRecordPresenter;
import com.prirolix.ischool.view.ClassVideoRecordView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class ClassVideoRecordActivity extends BaseActivity<ClassVideoRecordView, ClassVideoRecordPresenter>
    implements ClassVideoRecordView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_video)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrVideo;
    @Bind(R.id.empty)
    TextView empty;

    /**
     * Created in initList and shared by the click listener, renderVideos and showEmptyHint, so it
     * is null until init has run.
     */
    private ClassVideoAdapter adapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, ClassVideoRecordActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_class;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav();
        initList();
    }

    @Override
    protected ClassVideoRecordPresenter createPresenter() {
        return new ClassVideoRecordPresenter();
    }

    private void initNav() {
        nav.setTitle(R.string.vcr);
    }

    private void initList() {
        adapter = new ClassVideoAdapter(this, false);
        ptrVideo.getPtrView().setAdapter(adapter);
        ptrVideo.setRefreshLoadCallback(this);
        ptrVideo.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassVideo video = adapter.getItem(position);
                // The detail screen gets the item's own vid, not the row id that onItemClick
                // receives.
                toDetail(video.vid);
            }
        });
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        // Clearing the adapter removes the rows from the last result, so only the hint shows
        // content; hideEmptyHint hides the hint and shows the list again.
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }


    @Override
    public void showLoading() {
        ptrVideo.setRefreshing();
    }

    @Override
    public void hideLoading() {
        ptrVideo.complete();
    }


    @Override
    public void onLoadingCompleted() {
        hideLoading();
    }

    @Override
    public void onAllPageLoaded() {
        // Load-more stays off until the next refresh calls enableLoading in onRefreshing.
        ptrVideo.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // Passing false asks for the next page, which renderVideos appends.
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        ptrVideo.enableLoading();
        // Load-more is turned back on first, so a list that reached its last page can page again.
        // Only a refresh that is not automatic fetches here, with reload true, so renderVideos
        // replaces the rows.
        if (!frame.isAutoRefresh()) presenter.getData(true);
    }

    @Override
    public void toDetail(long id) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    @Override
    public void renderVideos(boolean reload, List<ClassVideo> videos) {
        // A reload, as after a pull, replaces every row; a page load appends, so after page 1 (say
        // 10 rows) and page 2 (10 more) the list holds 20.
        if (reload) adapter.replaceAll(videos);
        else adapter.addAll(videos);
    }


}
