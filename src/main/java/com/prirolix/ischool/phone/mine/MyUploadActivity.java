/*
 * Lists uploaded class videos in a pull-to-refresh grid that loads further pages on demand. The
 * activity registers itself as the grid's refresh callback, so onRefreshing and onLoading become
 * presenter.getMyUpload calls, with true for a fresh first page and false for the next page. The
 * presenter answers through renderUpload, the loading and empty-hint methods and onAllPageLoaded.
 * Loading more is switched off after the last page and switched back on by each refresh.
 */
package com.prirolix.ischool.phone.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity2;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreGridView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.ClassVideoAdapter;
import com.prirolix.ischool.model.bean.ClassVideo;
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.presenter.MyUploadPresenter;
import com.prirolix.ischool.view.MyUploadView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

/**
 * 描述：我上传的
 *
 */
public class MyUploadActivity extends BaseActivity2<MyUploadView, MyUploadPresenter> implements MyUploadView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr)
    PtrAutoLoadMoreLayout<AutoLoadMoreGridView> ptr;
    @Bind(R.id.empty)
    TextView empty;

    private ClassVideoAdapter adapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, MyUploadActivity.class);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.ac_records;
    }


    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle(R.string.my);
        // The nav's right text opens UploadActivity to add a new video.
        nav.showRightText(R.string.my_upload, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(UploadActivity.getLaunchIntent(getViewContext()));
            }
        });
        initListAndAdapter();
    }

    private void initListAndAdapter() {
        adapter = new ClassVideoAdapter(this,true);
        ptr.getPtrView().setAdapter(adapter);
        ptr.setRefreshCallback(this);
        ptr.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Items are read back from the adapter by position and cast to ClassVideo; only
                // the id is passed to the detail screen.
                ClassVideo item = (ClassVideo) adapter.getItem(position);
                startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), item.id));
            }
        });
    }

    @Override
    protected MyUploadPresenter createPresenter() {
        return new MyUploadPresenter();
    }


    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptr.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        // Clearing the adapter removes stale rows. The grid is not hidden here; only hideEmptyHint
        // changes its visibility.
        adapter.clear();
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        ptr.setRefreshing();
    }

    @Override
    public void hideLoading() {
        // Ends the refresh or load-more indicator through the same complete call used by the
        // layout callback.
        onLoadingCompleted();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getMyUpload(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Each refresh re-enables loading more, undoing onAllPageLoaded. When the refresh was
        // started automatically, no request is made here.
        ptr.enableLoading();
        if (!frame.isAutoRefresh())
            presenter.getMyUpload(true);
    }

    @Override
    public void onLoadingCompleted() {
        ptr.complete();
    }

    @Override
    public void onAllPageLoaded() {
        ptr.disableLoading();
    }

    /**
     * 我上传的回调
     * @param reload boolean: 刷新还是加载更多
     * @param classVideo List<ClassVideo>: 我上传的集合
     */
    @Override
    public void renderUpload(boolean reload, List<ClassVideo> classVideo) {
        // A refresh swaps the whole list, e.g. 20 shown rows become the 10 newly returned, while a
        // page load appends, e.g. 20 plus 10 gives 30.
        if (reload) {
            adapter.replaceAll(classVideo);
        } else {
            adapter.addAll(classVideo);
        }
    }
}
