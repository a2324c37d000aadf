/*
 * Lists teaching videos in a pull-to-refresh grid that also loads more items when scrolled down.
 * The activity is both the presenter's view and the layout's refresh/load callback. A user pull
 * requests the first page with getData(true), and load-more requests the next one with
 * getData(false). The presenter then reports back through the loading, all-pages and renderVideos
 * methods. Tapping a cell opens MonitorDetailActivity for that video, and back returns to
 * MainActivity.
 */
package com.prirolix.ischool.phone.factor;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.calmeto.common.AppManager;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.TechVideoAdapter;
import com.prirolix.ischool.model.bean.TeachVideo;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.phone.monitor.MonitorDetailActivity;
import com.prirolix.ischool.presenter.TeacherVideoPresenter;
import com.prirolix.ischool.view.TeacherVideoView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class TeachVideoActivity extends BaseActivity2<TeacherVideoView, TeacherVideoPresenter>
        implements TeacherVideoView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_video)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptrVideo;
    @Bind(R.id.empty)
    TextView empty;

    private TechVideoAdapter adapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, TeachVideoActivity.class);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zhibo_onebyone;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("教学视频");
        adapter = new TechVideoAdapter(getViewContext());
        ptrVideo.getPtrView().setAdapter(adapter);
        ptrVideo.setRefreshLoadCallback(this);
        ptrVideo.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TeachVideo teachVideo = adapter.getItem(position);
                // The TeachVideo object itself goes into the detail intent, not an id.
                startActivity(MonitorDetailActivity.getLaunchIntent(getViewContext(),teachVideo));
            }
        });

    }

    @Override
    protected TeacherVideoPresenter createPresenter() {
        return new TeacherVideoPresenter();
    }

    @Override
    public void showLoading() {
        // showLoading and hideLoading only drive the layout's refresh indicator; they fetch
        // nothing themselves.
        ptrVideo.setRefreshing();
    }

    @Override
    public void hideLoading() {
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {
        ptrVideo.complete();
    }

    @Override
    public void onAllPageLoaded() {
        // Turns off load-more once the presenter reports no further pages; onRefreshing turns it
        // back on.
        ptrVideo.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        // Requests the next page (reload = false) when the grid reaches its end.
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Load-more is re-enabled first, so a refresh after the last page can page again.
        ptrVideo.enableLoading();
        // An automatic refresh does not fetch here; only a refresh the layout marks as not
        // automatic issues getData(true).
        if (!frame.isAutoRefresh())
            presenter.getData(true);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    /**
     * Starts MainActivity only if AppManager has no live instance, then finishes either way.
     */
    private void onFinish() {
        if (AppManager.getAppManager().getActivity(MainActivity.class) == null)
            startActivity(MainActivity.getLaunchIntent(this));
        finish();
    }

    @Override
    public void renderVideos(boolean reload, List<TeachVideo> videos) {
        // Whatever the reload flag, the grid ends up showing just the latest delivered list.
        adapter.clear();
        adapter.replaceAll(videos);
        adapter.notifyDataSetChanged();
    }
}
