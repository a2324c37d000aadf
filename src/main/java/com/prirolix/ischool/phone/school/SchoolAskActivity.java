/*
 * Shows a paged, pull-to-refresh list of leave requests and lets the user post a new one or delete
 * one. The refresh and load-more gestures call onRefreshing and onLoading, which ask the presenter
 * for the first page or the next page. The presenter answers through the view methods: renderAsk
 * replaces or appends rows, the empty-hint pair toggles the hint, and onAllPageLoaded stops
 * load-more. A RESULT_OK from the posting screen or a successful delete reloads from the first
 * page. Both back paths go through onFinish.
 */
package com.prirolix.ischool.phone.school;

import android.app.Activity;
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
import com.calmeto.views.ptr.loadmore.widget.AutoLoadMoreListView;
import com.prirolix.ischool.R;
import com.prirolix.ischool.adapter.AskAdapter;
import com.prirolix.ischool.model.bean.Ask;
import com.prirolix.ischool.phone.MainActivity;
import com.prirolix.ischool.phone.main.AskItemActivity;
import com.prirolix.ischool.phone.teacher.TeacherForAskActivity;
import com.prirolix.ischool.presenter.TeacherAskPresenter;
import com.prirolix.ischool.view.TeacherAskView;
import com.prirolix.ischool.widget.NavBar;

import java.util.List;

/**
 * 显示请假信息
 */

public class SchoolAskActivity extends BaseActivity2<TeacherAskView, TeacherAskPresenter> implements TeacherAskView, PtrAutoLoadMoreLayout.RefreshLoadCallback {
    @Bind(R.id.nav)
    NavBar nav;
    @Bind(R.id.ptr_ask)
    PtrAutoLoadMoreLayout<AutoLoadMoreListView> ptrAsk;
    @Bind(R.id.empty)
    TextView empty;

    private AskAdapter adapter;

    public static Intent getLaunchIntent(Context context){
        return new Intent(context, SchoolAskActivity.class);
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
                // Request code 1 is not checked on return; onActivityResult reloads on any
                // RESULT_OK.
                startActivityForResult(TeacherForAskActivity.getLaunchIntent(getViewContext()), 1);
            }
        });
        initList();
    }

    /**
     * 加载请假的适配器
     */
    private void initList(){
        // The layout reports pulls and load-more requests back to onRefreshing and onLoading on
        // this activity.
        ptrAsk.setRefreshLoadCallback(this);
        adapter = new AskAdapter(getApplicationContext(), new AskAdapter.Callback() {
            @Override
            public void onDeclectClick(int pos, Ask item) {
                // Deletes by the item's id only. The list is refreshed when delecSuccess is
                // called, not here.
                presenter.delect(item.id);
            }
        });
        ptrAsk.getPtrView().setAdapter(adapter);
        ptrAsk.getPtrView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the list view's own adapter rather than the field, so the
                // position is resolved by whatever adapter the list exposes.
                Ask ask = (Ask) parent.getAdapter().getItem(position);
                startActivity(AskItemActivity.getLaunchIntent(getViewContext(),ask,"2"));
                // The list closes once the details screen opens, which receives type "2".
                finish();
            }
        });
    }

    @Override
    protected TeacherAskPresenter createPresenter() {
        return new TeacherAskPresenter();
    }

    private void onFinish(){
        // MainActivity is started only when AppManager tracks no instance, so leaving this screen
        // does not stack a second main screen.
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

    @Override
    public void showEmptyHint() {
        // ptrAsk stays visible and the adapter is cleared, so rows from an earlier load do not
        // show next to the hint.
        empty.setVisibility(View.VISIBLE);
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
        // Stops load-more after the last page; onRefreshing turns it back on.
        ptrAsk.disableLoading();
    }

    @Override
    public void onLoading(PtrFrameLayout frame) {
        presenter.getData(false);
    }

    @Override
    public void onRefreshing(PtrFrameLayout frame) {
        // Load-more is re-enabled first because a refresh starts again from page one. Only a
        // refresh that is not automatic requests data here.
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
        // Any request code with RESULT_OK reloads from the first page, for example after a post in
        // TeacherForAskActivity.
        if(resultCode == Activity.RESULT_OK)
            presenter.getData(true);
    }

    /**
     * A refresh replaces the whole list; the next page is appended.
     */
    @Override
    public void renderAsk(boolean refresh, List<Ask> asks) {
        if (refresh)
            adapter.replaceAll(asks);
        else
            adapter.addAll(asks);
    }

    @Override
    public void delecSuccess() {
        // Reloads from the first page instead of removing the deleted row from the adapter.
        presenter.getData(true);
        adapter.notifyDataSetChanged();
    }
}
