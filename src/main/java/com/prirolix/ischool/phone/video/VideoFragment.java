/*
 * Lists videos with pull-to-refresh, automatic load-more and a two-level grade and class filter
 * menu. The fragment only forwards input: a refresh, a load-more or a menu choice each calls
 * presenter.getData. The presenter answers through renderVideos, the empty-hint methods and the
 * loading callbacks. Tapping a row opens VideoDetailActivity with the row's id as the video id.
 */
package com.prirolix.ischool.phone.video;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseFragment;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.VideoAdapter;
import com.prirolix.ischool.model.bean.Grade;
import com.prirolix.ischool.model.bean.MenuItem;
import com.prirolix.ischool.model.bean.Video;
import com.prirolix.ischool.presenter.VideoPresenter;
import com.prirolix.ischool.util.ListHelper;
import com.prirolix.ischool.util.UserHelper;
import com.prirolix.ischool.view.VideoView;
import com.prirolix.ischool.widget.NavBar;
import com.prirolix.ischool.widget.SimpleHorizontalMenu;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends BaseFragment<VideoView, VideoPresenter> implements VideoView, PtrAutoLoadMoreLayout.RefreshLoadCallback {

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.menu)
    SimpleHorizontalMenu menu;
    @Bind(R.id.ptr_video)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrVideo;
    @Bind(R.id.empty)
    TextView empty;

    /**
     * Created in initList; showEmptyHint and renderVideos use it and rely on init having run.
     */
    private VideoAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fr_find;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav();
        initList();
        initMenu();
    }

    @Override
    protected VideoPresenter createPresenter() {
        return new VideoPresenter();
    }

    private void initNav() {
        nav.hideBack();
        nav.setTitle(R.string.video);
    }

    private void initList() {
        adapter = new VideoAdapter(getActivity());
        ptrVideo.getPtrView().setAdapter(adapter);
        ptrVideo.setRefreshLoadCallback(this);
        ptrVideo.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id passed is the one the adapter reports for the tapped row.
                startActivity(VideoDetailActivity.getLaunchIntent(getViewContext(), id));
            }
        });
    }

    private void initMenu() {
        // The second level lists grades and the third lists classes. Grades load only when the
        // user has a school; otherwise a toast asks them to apply for admission and nothing is
        // requested.
        menu.setMenuText(R.string.video_grade, R.string.video_class, new SimpleHorizontalMenu.Callback() {
            @Override
            public void onGetSecondMenus() {
                if (!UserHelper.hasSchool())
                    showToastMessage("请先申请入学");
                else
                    presenter.getGrades();
            }

            @Override
            public void onGetThirdMenus() {
                presenter.getClasses();
            }

            @Override
            public void onChoose(boolean isDefault, int position, MenuItem menu) {
                // A null menu item sends 0 as the filter id together with the chosen position.
                presenter.getData(true, position, menu != null ? menu.getId() : 0L);
            }
        });
    }

    /**
     * 隐藏无数据提示
     */
    @Override
    public void hideEmptyHint() {
        // Also makes the list visible again, since showEmptyHint clears its rows but does not hide
        // it.
        empty.setVisibility(View.GONE);
        ptrVideo.setVisibility(View.VISIBLE);
    }

    /**
     * 显示无数据提示
     */
    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        // Clearing the adapter keeps rows from an earlier result from showing with the hint.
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
        // Stops load-more once the presenter reports the last page; onRefreshing turns it back on.
        ptrVideo.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // Load-more asks for data with false, while a manual refresh passes true.
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Re-enabled first because a fresh refresh may have more pages, even after onAllPageLoaded
        // turned loading off.
        ptrVideo.enableLoading();
        //非自动刷新时才重新加载数据
        if (!frame.isAutoRefresh())
            presenter.getData(true);
    }

    @Override
    public void renderGrades(List<Grade> grades) {
        // Grades are converted into menu items in a new list and shown as the second level.
        menu.setSecondMenus(ListHelper.convert(grades, new ArrayList<MenuItem>()));
    }

    @Override
    public void renderClasses(List<Grade> classes) {
        // Classes arrive as Grade objects too and fill the third level.
        menu.setThirdMenus(ListHelper.convert(classes, new ArrayList<MenuItem>()));
    }

    @Override
    public void renderVideos(boolean reload, List<Video> videos) {
        // With reload the list is replaced, for example after a refresh; without it the new page
        // is appended to the rows already shown.
        if (reload)
            adapter.replaceAll(videos);
        else
            adapter.addAll(videos);
    }
}
