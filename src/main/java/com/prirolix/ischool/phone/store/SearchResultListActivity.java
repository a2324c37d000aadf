/*
 * Lists the search results of one category page by page, with pull-to-refresh and automatic
 * loading of further pages. init reads the search type, keyword and category sent by
 * SearchResultActivity, requests the first page and wires the adapter and callbacks to the list.
 * The presenter reports back through renderSearchResult1, the empty-hint methods and the loading
 * hooks. onRefreshing asks for a first page and onLoading for a further one; renderSearchResult1
 * replaces the list for a first page and appends for a further one.
 */
package com.prirolix.ischool.phone.store;

import android.os.Bundle;
import android.util.Log;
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
import com.prirolix.ischool.tv.video.ClassVideoDetailActivity;
import com.prirolix.ischool.presenter.SearchProductPresenter;
import com.prirolix.ischool.view.SearchProductView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class SearchResultListActivity extends BaseActivity<SearchProductView, SearchProductPresenter>
        implements SearchProductView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.empty)
    TextView empty;
    @Bind(R.id.ptr)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrVideo;

    private ClassVideoAdapter adapter;

    private String seacherType;
    private String title;//搜索关键字
    private String category;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_search_result_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        initNav();
        seacherType = getIntent().getStringExtra("seacherType");
        title = getIntent().getStringExtra("title");
        category = getIntent().getStringExtra("category");
        Log.d("----->>>", seacherType + ">>>" + title);
        // The adapter has to exist before initList attaches it to the list and before any result
        // is rendered into it.
        adapter = new ClassVideoAdapter(this, true);
        if ("1".equals(seacherType)) {
            presenter.getData2(true, title, "",category);
        } else {
            presenter.getData2(true, "", title,category);
        }
        initList();
    }

    @Override
    protected SearchProductPresenter createPresenter() {
        return new SearchProductPresenter();
    }

    private void initNav() {
        nav.setTitle("搜索结果");
    }

    public void initList() {
        ptrVideo.getPtrView().setAdapter(adapter);
        ptrVideo.setRefreshLoadCallback(this);
        ptrVideo.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClassVideo video = adapter.getItem(position);
                toDetail(video.id);
            }
        });
    }

    public void toDetail(long id) {
        startActivity(ClassVideoDetailActivity.getLaunchIntent(getViewContext(), id));
    }

    /**
     * Clearing the adapter as well as showing the hint leaves no rows from an earlier page under
     * the hint.
     */
    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrVideo.setVisibility(View.VISIBLE);
    }

    @Override
    public void renderSearchResult(boolean reload, List<ClassVideo> classVideo) {

    }

    /**
     * When reload is true the adapter's items are replaced; when false the page is appended after
     * the items already shown.
     */
    @Override
    public void renderSearchResult1(boolean reload, List<ClassVideo> classVideo) {
        if (reload) {
            adapter.replaceAll(classVideo);
        } else {
            adapter.addAll(classVideo);
        }
    }

    @Override
    public void showProductEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void hideProductEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrVideo.setVisibility(View.VISIBLE);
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

    /**
     * After the presenter reports the last page, automatic loading stays off until onRefreshing
     * turns it back on.
     */
    @Override
    public void onAllPageLoaded() {
        ptrVideo.disableLoading();
    }

    /**
     * Asks for the next page using the same argument split as init, with reload false so the
     * results are appended.
     */
    @Override
    public void onLoading(PtrFrameLayout frame) {
        if ("1".equals(seacherType)) {
            presenter.getData2(false, title, "",category);
        } else {
            presenter.getData2(false, "", title,category);
        }
    }

    /**
     * Loading is re-enabled first, so a list that has reached its last page can load more after a
     * refresh. An automatic refresh requests nothing here; only a manual pull does.
     */
    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        ptrVideo.enableLoading();
        if (!frame.isAutoRefresh()) {
            if ("1".equals(seacherType)) {
                presenter.getData2(true, title, "",category);
            } else {
                presenter.getData2(true, "", title,category);
            }
        }
    }

}
