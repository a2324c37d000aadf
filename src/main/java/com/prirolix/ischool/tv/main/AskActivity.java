/*
 * Leave-record list screen. A pull-to-refresh list asks AskPresenter for the first page on refresh
 * and the next page on load-more, and the presenter calls back through AskView to toggle the empty
 * hint, end the spinner, stop paging and render rows. Tapping a row opens AskItemActivity with
 * type "1", and the adapter's delete callback asks the presenter to delete by the ask's id. The
 * nav's right text opens ForAskActivity and closes this screen, while Back and the nav back arrow
 * both go through onFinish.
 */
package com.prirolix.ischool.tv.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;

import com.calmeto.base.BaseActivity;
import com.calmeto.common.AppManager;
import com.calmeto.views.cube.ptr.PtrFrameLayout;
import com.calmeto.views.ptr.layout.PtrAutoLoadMoreLayout;
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.AskAdapter;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.presenter.AskPresenter;
import com.prirolix.ischool.tv.MainActivity;
import com.prirolix.ischool.view.AskView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

/**
 * 请假记录
 */
public class AskActivity extends BaseActivity<AskView, AskPresenter> implements AskView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, AskActivity.class);
    }

    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_ask)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrAsk;
    @Bind(R.id.empty)
    TextView empty;

    private AskAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.ac_ask;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        nav.setTitle("请假");
        nav.setOnBackClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFinish();
            }
        });
        nav.showRightText(R.string.ask_post, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(ForAskActivity.getLaunchIntent(getViewContext()));
                finish();
            }
        });
        initList();
    }

    private void initList() {
        ptrAsk.setRefreshLoadCallback(this);
        adapter = new AskAdapter(getApplicationContext(), new AskAdapter.Callback() {
            @Override
            public void onDeclectClick(int position, Ask ask) {
                presenter.delect(ask.id);
            }
        });
        ptrAsk.getPtrView().setAdapter(adapter);
        // The row is read from the adapter the list reports and cast to Ask; type "1" tells
        // AskItemActivity which detail endpoint to build.
        ptrAsk.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Ask ask = (Ask) parent.getAdapter().getItem(position);
                startActivity(AskItemActivity.getLaunchIntent(getViewContext(), ask, "1"));
            }
        });
    }

    @Override
    protected AskPresenter createPresenter() {
        return new AskPresenter();
    }

    /**
     * MainActivity is launched first only when AppManager reports no live instance of it, so
     * finishing here still leaves the main screen behind.
     */
    private void onFinish() {
        if (AppManager.getAppManager().getActivity(MainActivity.class) == null) {
            startActivity(MainActivity.getLaunchIntent(this));
        }
        finish();
    }

    @Override
    public void hideEmptyHint() {
        empty.setVisibility(View.GONE);
        ptrAsk.setVisibility(View.VISIBLE);
    }

    /**
     * ptrAsk stays visible while the hint shows; only hideEmptyHint switches both views back.
     */
    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        adapter.clear();
    }

    @Override
    public void showLoading() {
        ptrAsk.setRefreshing();
    }

    /**
     * Both paths end the same way, by calling ptrAsk.complete().
     */
    @Override
    public void hideLoading() {
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {
        ptrAsk.complete();
    }

    /**
     * Load-more stays disabled until the next refresh, which re-enables it in onRefreshing.
     */
    @Override
    public void onAllPageLoaded() {
        ptrAsk.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false);
    }

    /**
     * A programmatic refresh (isAutoRefresh) only resets load-more and requests nothing. A user
     * pull also asks the presenter for page one with reload set to true.
     */
    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        ptrAsk.enableLoading();
        if (!frame.isAutoRefresh()) {
            presenter.getData(true);
        }
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so any child activity that finishes with RESULT_OK triggers
        // a full reload.
        if (resultCode == RESULT_OK) {
            // 刷新
            presenter.getData(true);
        }
    }

    @Override
    public void renderAsk(boolean reload, List<Ask> asks) {
        List<Ask> askList = asks;
        // A reload replaces the list; the next page is appended.
        if (reload) adapter.replaceAll(askList);
        else adapter.addAll(askList);
    }
}
