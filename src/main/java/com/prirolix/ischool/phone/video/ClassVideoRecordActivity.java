/*
 * Shows an unfiltered, paged, pull-to-refresh list of class items, reusing the class list layout
 * with its label and tab menu hidden. ClassVideoRecordPresenter receives only a reload flag.
 * Results return through the ClassVideoRecordView methods this class implements, which fill the
 * adapter and drive the empty hint and the refresh and load-more widget. Tapping a row opens the
 * detail screen by the item's vid field.
 */
package com.prirolix.ischool.phone.video;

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
import com.prirolix.ischool.widget.HorizontalMenu;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;

public class ClassVideoRecordActivity extends BaseActivity<ClassVideoRecordView, ClassVideoRecordPresenter> implements ClassVideoRecordView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    /**
     * Carries no extras; this screen takes no input.
     */
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, ClassVideoRecordActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fr_class;
    }

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.tv_fenlei)
    TextView tvFenlei;
    @Bind(R.id.menu)
    HorizontalMenu menu;
    @Bind(R.id.ptr_video)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrVideo;
    @Bind(R.id.empty)
    TextView empty;

    private ClassVideoAdapter adapter;

    @Override
    protected void init(Bundle savedInstanceState) {
        // No menu or category setup, so requests carry only the reload flag.
        initNav();
        initList();
    }

    @Override
    protected ClassVideoRecordPresenter createPresenter() {
        return new ClassVideoRecordPresenter();
    }

    private void initNav() {
        nav.setTitle(R.string.vcr);
        // The layout is shared with the class screens; hiding the label and the tab menu removes
        // their filter controls.
        tvFenlei.setVisibility(View.GONE);
        menu.setVisibility(View.GONE);
    }

    private void initList() {
        // The flag is false here, where the class screens pass true.
        adapter = new ClassVideoAdapter(this, false);
        ptrVideo.getPtrView().setAdapter(adapter);
        ptrVideo.setRefreshLoadCallback(this);

        ptrVideo.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassVideo video = adapter.getItem(position);
                // Uses vid rather than id, unlike the class screens.
                toDetail(video.vid);
            }
        });
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        // Brings the list back; showEmptyHint does not hide it.
        ptrVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        // Empties the adapter so no old rows remain under the hint.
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
        // Load-more stays off until onRefreshing re-enables it.
        ptrVideo.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // false asks for the next page, which renderVideos appends.
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Re-enables load-more before any reload. Only a refresh that is not an auto refresh
        // fetches page one here.
        ptrVideo.enableLoading();
        if (!frame.isAutoRefresh()) {
            presenter.getData(true);
        }
    }

    @Override
    public void toDetail(long id) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    @Override
    public void renderVideos(boolean reload, List<ClassVideo> videos) {
        // A reload replaces all rows; a later page is added after them.
        if (reload) {
            adapter.replaceAll(videos);
        } else {
            adapter.addAll(videos);
        }
    }
}
