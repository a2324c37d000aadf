/*
 * Video tab fragment: a pull-to-refresh list with auto load-more, filtered through a horizontal
 * menu by grade and class. init sets up the nav bar, then the list, then the menu. When the menu
 * asks for its second or third level, the fragment requests grades or classes from the presenter,
 * and renderGrades or renderClasses fills that level. Choosing an entry reloads the videos with
 * that entry's position and id. Refresh and paging work through getData and renderVideos, as in
 * the class record screen, and a tapped row opens VideoDetailActivity.
 */
package com.prirolix.ischool.tv.video;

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
     * Created in initList and used by renderVideos and showEmptyHint, so it is null before init.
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
        // The back button is hidden because this fragment is a top-level tab.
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
                // The row id from the adapter is passed as the video id to the detail screen.
                startActivity(VideoDetailActivity.getLaunchIntent(getViewContext(), id));
            }
        });
    }

    private void initMenu() {
        menu.setMenuText(R.string.video_grade, R.string.video_class, new SimpleHorizontalMenu.Callback() {
            @Override
            public void onGetSecondMenus() {
                // Without a school, a toast is shown and grades are not requested, so the second
                // menu level gets no entries.
                if (!UserHelper.hasSchool()) {
                    showToastMessage("请先申请入学");
                } else {
                    presenter.getGrades();
                }
            }

            @Override
            public void onGetThirdMenus() {
                presenter.getClasses();
            }


            @Override
            public void onChoose(boolean isDefault, int position, MenuItem menu) {
                // A null menu item sends id 0L; reload is always true here, so a new filter
                // replaces the list instead of adding to it.
                presenter.getData(true, position, menu != null ? menu.getId() : 0L);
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
        ptrVideo.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // The single-argument overload with false asks for the next page, which renderVideos
        // appends.
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        ptrVideo.enableLoading();
        // Load-more is turned back on before any fetch; an automatic refresh does not call getData
        // here.
        if (!frame.isAutoRefresh()) presenter.getData(true);
    }


    @Override
    public void renderGrades(List<Grade> grades) {
        // ListHelper.convert fills a new MenuItem list from the grades for the second menu level.
        menu.setSecondMenus(ListHelper.convert(grades, new ArrayList<MenuItem>()));
    }

    @Override
    public void renderClasses(List<Grade> classes) {
        // Classes also arrive as Grade objects and are converted the same way for the third level.
        menu.setThirdMenus(ListHelper.convert(classes, new ArrayList<MenuItem>()));
    }

    @Override
    public void renderVideos(boolean reload, List<Video> videos) {
        // A reload replaces all rows; otherwise the page is added to the end.
        if (reload) adapter.replaceAll(videos);
        else adapter.addAll(videos);
    }

}
