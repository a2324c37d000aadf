/*
 * Shows teaching videos in a pull-to-refresh grid that loads more pages as it scrolls. The layout
 * calls onRefreshing for page one and onLoading for the next page, and each asks the presenter.
 * The presenter answers through the TeacherVideoView methods to fill the adapter and to stop or
 * disable the loading indicators. Tapping a video opens MonitorDetailActivity with that item while
 * this screen stays open. Back starts MainActivity if none is tracked.
 */
package com.prirolix.ischool.tv.factor;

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
import com.prirolix.ischool.presenter.TeacherVideoPresenter;
import com.prirolix.ischool.tv.MainActivity;
import com.prirolix.ischool.tv.monitor.MonitorDetailActivity;
import com.prirolix.ischool.view.TeacherVideoView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

/**
 * 教学视频
 */
public class TeachVideoActivity extends BaseActivity2<TeacherVideoView, TeacherVideoPresenter> implements
        TeacherVideoView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar                                             nav;
    @Bind(R.id.ptr_video)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptrVideo;
    @Bind(R.id.empty)
    TextView    empty;

    /**
     * Created in init and used by the grid, the item-click handler and renderVideos, so those must
     * follow init.
     */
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
                TeachVideo detial = adapter.getItem(position);
                // The whole TeachVideo item is passed to MonitorDetailActivity's intent builder,
                // not just an id.
                startActivity(MonitorDetailActivity.getLaunchIntent(getViewContext(),detial));
            }
        });
    }



    @Override
    protected TeacherVideoPresenter createPresenter() {
        return new TeacherVideoPresenter();
    }

    @Override
    public void showLoading() {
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
        // After the last page, scroll loads stay off until onRefreshing re-enables them.
        ptrVideo.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Re-enabling first lets load-more work again after an earlier onAllPageLoaded.
        ptrVideo.enableLoading();
        // Only a refresh that is not an auto refresh requests page one from this callback.
        if (!frame.isAutoRefresh()) {
            presenter.getData(true);
        }
        // Runs right away with the adapter's current contents. Newly loaded data is signalled
        // again in renderVideos.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    private void onFinish() {
        // Starts MainActivity only when AppManager tracks none, so finishing leaves a home screen
        // behind.
        if (AppManager.getAppManager().getActivity(MainActivity.class) == null){
            startActivity(MainActivity.getLaunchIntent(this));
        }
        finish();
    }

    @Override
    public void renderVideos(boolean reload, List<TeachVideo> videos) {
        // reload is not consulted. After clear and replaceAll the grid shows exactly the list
        // passed in, and notifyDataSetChanged redraws it.
        adapter.clear();
        adapter.replaceAll(videos);
        adapter.notifyDataSetChanged();
    }
}
