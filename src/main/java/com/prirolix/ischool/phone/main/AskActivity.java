/*
 * Shows a paged list of Ask entries in a pull-to-refresh list with automatic load-more. The nav's
 * right text opens ForAskActivity to post a new entry. Tapping a row opens AskItemActivity, and
 * each row's delete callback asks the presenter to delete that entry's id. A user pull calls
 * getData(true), reaching the end calls getData(false), and renderAsk replaces or appends rows
 * accordingly. A RESULT_OK activity result triggers a reload, and back returns to MainActivity.
 */
package com.prirolix.ischool.phone.main;

import android.app.Activity;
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
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.presenter.AskPresenter;
import com.prirolix.ischool.view.AskView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

public class AskActivity extends BaseActivity<AskView, AskPresenter> implements AskView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_ask)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrAsk;
    @Bind(R.id.empty)
    TextView empty;

    private AskAdapter adapter;

    public static Intent getLaunchIntent(Context context) {
        return new Intent(context, AskActivity.class);
    }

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
            }
        });
        initList();
    }

    private void initList() {
        // The adapter gets the application context.
        adapter = new AskAdapter(getApplicationContext(), new AskAdapter.Callback() {
            @Override
            public void onDeclectClick(int position, Ask ask) {
                presenter.delect(ask.id);
            }
        });
        ptrAsk.getPtrView().setAdapter(adapter);
        ptrAsk.setRefreshLoadCallback(this);
        ptrAsk.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reading the item through the list's own adapter keeps position mapping right
                // even if the list wraps the adapter, for example with headers.
                Ask item = (Ask) parent.getAdapter().getItem(position);
                startActivity(AskItemActivity.getLaunchIntent(getViewContext(),item,"1"));
            }
        });
    }

    @Override
    protected AskPresenter createPresenter() {
        return new AskPresenter();
    }

    /**
     * Launches MainActivity only when AppManager tracks no live instance, then always finishes
     * this screen.
     */
    private void onFinish() {
        if (AppManager.getAppManager().getActivity(MainActivity.class) == null)
            startActivity(MainActivity.getLaunchIntent(this));
        finish();
    }

    @Override
    public void hideEmptyHint() {
        // The list is made visible again here, because a later refresh may follow an empty result.
        empty.setVisibility(View.GONE);
        ptrAsk.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyHint() {
        empty.setVisibility(View.VISIBLE);
        // Clearing the adapter removes rows left from an earlier load, so only the empty text is
        // shown.
        adapter.clear();
    }

    @Override
    public void showLoading() {
        ptrAsk.setRefreshing();
    }

    @Override
    public void hideLoading() {
        onLoadingCompleted();
    }

    @Override
    public void onLoadingCompleted() {
        ptrAsk.complete();
    }

    @Override
    public void onAllPageLoaded() {
        // Load-more stays off until the next refresh calls enableLoading.
        ptrAsk.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        ptrAsk.enableLoading();
        // An automatic refresh does not request data here; only a refresh the layout marks as not
        // automatic fetches the first page.
        if (!frame.isAutoRefresh())
            presenter.getData(true);
    }

    @Override
    public void onBackPressed() {
        onFinish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any OK result reloads from the first page, whatever the request code.
        if (resultCode == Activity.RESULT_OK) {
            presenter.getData(true);
        }
    }

    @Override
    public void renderAsk(boolean reload, List<Ask> lessons) {
        // Reload replaces and paging appends: a refresh delivering 10 entries followed by a
        // load-more of 10 leaves 20 rows, while a second refresh resets to its own list.
        if (reload)
            adapter.replaceAll(lessons);
        else
            adapter.addAll(lessons);
    }
}
